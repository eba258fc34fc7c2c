/*
 * Exposes typed, final references to four required views of the
 * activity_andreview_patient_modication layout: a RecyclerView, a LinearLayout and two
 * MaterialButtons under a RelativeLayout root. Both inflate overloads reach bind, which resolves
 * the children in a fixed order and calls the private constructor once all are present. Otherwise
 * it throws before any instance exists. The binding holds no state besides these references.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityAndreviewPatientModicationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The binding attaches no adapter to this RecyclerView; it only holds the reference found under
   * R.id.RvReviewMedicineList.
   */
  @NonNull
  public final RecyclerView RvReviewMedicineList;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton btnAddMore;

  @NonNull
  public final MaterialButton btnConfirmSelection;

  private ActivityAndreviewPatientModicationBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView RvReviewMedicineList, @NonNull LinearLayout bottomLayout,
      @NonNull MaterialButton btnAddMore, @NonNull MaterialButton btnConfirmSelection) {
    this.rootView = rootView;
    this.RvReviewMedicineList = RvReviewMedicineList;
    this.bottomLayout = bottomLayout;
    this.btnAddMore = btnAddMore;
    this.btnConfirmSelection = btnConfirmSelection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAndreviewPatientModicationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndreviewPatientModicationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. If attachToParent is true, the root is added to parent afterwards,
    // so a null parent in that case fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_andreview_patient_modication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAndreviewPatientModicationBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view breaks out with id still holding its id. For example, if btnAddMore
    // is absent, the message names R.id.btnAddMore, and btnConfirmSelection is not looked up.
    missingId: {
      id = R.id.RvReviewMedicineList;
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

      // The cast throws a ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityAndreviewPatientModicationBinding((RelativeLayout) rootView,
          RvReviewMedicineList, bottomLayout, btnAddMore, btnConfirmSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
