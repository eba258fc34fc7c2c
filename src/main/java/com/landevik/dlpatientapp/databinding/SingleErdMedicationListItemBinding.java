/*
 * Binds a layout rooted in a RelativeLayout that holds a RecyclerView, a title, a select button,
 * an inner LinearLayout and a text view. inflate builds the tree and passes it to bind. bind
 * resolves the five children in declaration order and stops at the first one missing. Only a
 * complete set of views produces an instance, so every public field refers to a view that was
 * found.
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

public final class SingleErdMedicationListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView RvErdMedicationList;

  @NonNull
  public final TextView Title;

  @NonNull
  public final MaterialButton btnSelect;

  @NonNull
  public final LinearLayout erdLayout;

  @NonNull
  public final TextView tvMedicationItem;

  private SingleErdMedicationListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView RvErdMedicationList, @NonNull TextView Title,
      @NonNull MaterialButton btnSelect, @NonNull LinearLayout erdLayout,
      @NonNull TextView tvMedicationItem) {
    this.rootView = rootView;
    this.RvErdMedicationList = RvErdMedicationList;
    this.Title = Title;
    this.btnSelect = btnSelect;
    this.erdLayout = erdLayout;
    this.tvMedicationItem = tvMedicationItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleErdMedicationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleErdMedicationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root suitable layout parameters, and attachment is done separately so
    // bind receives the root. If the flag is true, parent must not be null.
    View root = inflater.inflate(R.layout.single_erd_medication_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleErdMedicationListItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides what is reported. For example, if RvErdMedicationList, Title and
    // btnSelect are found but erdLayout is not, the break leaves id at R.id.erdLayout. In that
    // case tvMedicationItem is never searched.
    missingId: {
      id = R.id.RvErdMedicationList;
      RecyclerView RvErdMedicationList = ViewBindings.findChildViewById(rootView, id);
      if (RvErdMedicationList == null) {
        break missingId;
      }

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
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

      id = R.id.tvMedicationItem;
      TextView tvMedicationItem = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicationItem == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different root type fails here with
      // ClassCastException.
      return new SingleErdMedicationListItemBinding((RelativeLayout) rootView, RvErdMedicationList,
          Title, btnSelect, erdLayout, tvMedicationItem);
    }
    // The missing view's id is turned into its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
