/*
 * Binds fragment_a_n_d_erd_medication, whose LinearLayout root must contain three RecyclerViews, a
 * TextView, two MaterialButtons and a nested LinearLayout. inflate creates the hierarchy and hands
 * its root to bind, which checks the seven children in a fixed order. bind builds the binding only
 * when all seven exist; otherwise it throws and names the first absent id. The public fields keep
 * pointing at the views of that one inflated copy for as long as the binding is held.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentANDErdMedicationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView RvErdMedicationList;

  @NonNull
  public final RecyclerView RvNonErdMedicationList;

  @NonNull
  public final RecyclerView RvSingleErdMedicationList;

  @NonNull
  public final TextView Title;

  @NonNull
  public final MaterialButton btnAddToBasket;

  @NonNull
  public final MaterialButton btnSelect;

  /**
   * A LinearLayout nested below the root and distinct from rootView, even though both have the
   * same class.
   */
  @NonNull
  public final LinearLayout erdLayout;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentANDErdMedicationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView RvErdMedicationList, @NonNull RecyclerView RvNonErdMedicationList,
      @NonNull RecyclerView RvSingleErdMedicationList, @NonNull TextView Title,
      @NonNull MaterialButton btnAddToBasket, @NonNull MaterialButton btnSelect,
      @NonNull LinearLayout erdLayout) {
    this.rootView = rootView;
    this.RvErdMedicationList = RvErdMedicationList;
    this.RvNonErdMedicationList = RvNonErdMedicationList;
    this.RvSingleErdMedicationList = RvSingleErdMedicationList;
    this.Title = Title;
    this.btnAddToBasket = btnAddToBasket;
    this.btnSelect = btnSelect;
    this.erdLayout = erdLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentANDErdMedicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDErdMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps root as the layout's own root. bind's cast
    // to LinearLayout depends on that.
    View root = inflater.inflate(R.layout.fragment_a_n_d_erd_medication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDErdMedicationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.RvErdMedicationList;
      // findChildViewById searches the children of rootView and their descendants, but not
      // rootView itself, and it returns null when rootView is not a ViewGroup. A plain
      // non-container view therefore makes bind fail on this first id.
      RecyclerView RvErdMedicationList = ViewBindings.findChildViewById(rootView, id);
      if (RvErdMedicationList == null) {
        break missingId;
      }

      id = R.id.RvNonErdMedicationList;
      RecyclerView RvNonErdMedicationList = ViewBindings.findChildViewById(rootView, id);
      if (RvNonErdMedicationList == null) {
        break missingId;
      }

      id = R.id.RvSingleErdMedicationList;
      RecyclerView RvSingleErdMedicationList = ViewBindings.findChildViewById(rootView, id);
      if (RvSingleErdMedicationList == null) {
        break missingId;
      }

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.btnAddToBasket;
      MaterialButton btnAddToBasket = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToBasket == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      MaterialButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.erdLayout;
      LinearLayout erdLayout = ViewBindings.findChildViewById(rootView, id);
      if (erdLayout == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed. A root of the wrong class that has
      // every child present still fails here with ClassCastException.
      return new FragmentANDErdMedicationBinding((LinearLayout) rootView, RvErdMedicationList,
          RvNonErdMedicationList, RvSingleErdMedicationList, Title, btnAddToBasket, btnSelect,
          erdLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
