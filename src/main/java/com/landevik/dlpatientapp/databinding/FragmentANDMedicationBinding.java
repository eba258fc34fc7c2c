/*
 * Binds fragment_a_n_d_medication, which has a RelativeLayout root and seven required children: a
 * RecyclerView, a LinearLayout, two MaterialButtons, two TextViews and a RelativeLayout. inflate
 * builds the hierarchy, and bind gathers the children by id. bind passes them to the private
 * constructor only when every lookup returned a view. The first failed lookup ends bind with a
 * NullPointerException naming that id.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentANDMedicationBinding implements ViewBinding {
  /**
   * Returned by getRoot as the view to place on screen. Every public field refers to a descendant
   * of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView RvReviewMedicineList;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton btnAddMore;

  @NonNull
  public final MaterialButton btnConfirmSelection;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * A RelativeLayout inside the root, not the root itself, although both have the same class.
   */
  @NonNull
  public final RelativeLayout topTitle;

  private FragmentANDMedicationBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView RvReviewMedicineList, @NonNull LinearLayout bottomLayout,
      @NonNull MaterialButton btnAddMore, @NonNull MaterialButton btnConfirmSelection,
      @NonNull TextView subTitle, @NonNull TextView title, @NonNull RelativeLayout topTitle) {
    this.rootView = rootView;
    this.RvReviewMedicineList = RvReviewMedicineList;
    this.bottomLayout = bottomLayout;
    this.btnAddMore = btnAddMore;
    this.btnConfirmSelection = btnConfirmSelection;
    this.subTitle = subTitle;
    this.title = title;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentANDMedicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; attaching happens separately so that root stays the
    // layout root bind expects.
    View root = inflater.inflate(R.layout.fragment_a_n_d_medication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDMedicationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.RvReviewMedicineList;
      // findChildViewById returns null when rootView is not a ViewGroup, so passing a single plain
      // view makes bind fail on this first id.
      RecyclerView RvReviewMedicineList = ViewBindings.findChildViewById(rootView, id);
      if (RvReviewMedicineList == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnAddMore;
      MaterialButton btnAddMore = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMore == null) {
        break missingId;
      }

      id = R.id.btnConfirmSelection;
      MaterialButton btnConfirmSelection = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmSelection == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The lookup is limited to this root's subtree, so views in other hierarchies that use the
      // same title or topTitle ids are never picked up.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topTitle;
      RelativeLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      return new FragmentANDMedicationBinding((RelativeLayout) rootView, RvReviewMedicineList,
          bottomLayout, btnAddMore, btnConfirmSelection, subTitle, title, topTitle);
    }
    // Reached only through a break. id then holds the last id tried, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
