/*
 * Exposes the RelativeLayout root of R.layout.a_n_d_home_medication and eight of its child views
 * as final typed fields. Whether the caller starts from inflate or from an existing view,
 * construction goes through bind. bind resolves the eight ids one by one and stops at the first
 * absent view. Unlike the pharmacy and GP bindings, topTitle here is a RelativeLayout, so this
 * layout's view under R.id.topTitle must be of that class even though other layouts use a
 * LinearLayout under the same id.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class ANDHomeMedicationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final MaterialButton btnAddMedicine;

  @NonNull
  public final MaterialButton btnReviewSelected;

  @NonNull
  public final MaterialButton btnScanBarcode;

  @NonNull
  public final AppCompatEditText etMedicineName;

  @NonNull
  public final TextView noMedication;

  @NonNull
  public final RecyclerView rvMedicineList;

  @NonNull
  public final RelativeLayout topTitle;

  /**
   * Argument order matches the field order and the call in bind. Adding or changing a view means
   * updating the field, this constructor and bind together.
   */
  private ANDHomeMedicationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomButtons, @NonNull MaterialButton btnAddMedicine,
      @NonNull MaterialButton btnReviewSelected, @NonNull MaterialButton btnScanBarcode,
      @NonNull AppCompatEditText etMedicineName, @NonNull TextView noMedication,
      @NonNull RecyclerView rvMedicineList, @NonNull RelativeLayout topTitle) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.btnAddMedicine = btnAddMedicine;
    this.btnReviewSelected = btnReviewSelected;
    this.btnScanBarcode = btnScanBarcode;
    this.etMedicineName = etMedicineName;
    this.noMedication = noMedication;
    this.rvMedicineList = rvMedicineList;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ANDHomeMedicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ANDHomeMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent. The
    // parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.a_n_d_home_medication, parent, false);
    // When true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ANDHomeMedicationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup skip the constructor call. id keeps the value of the last
    // lookup tried, which is the failing one.
    missingId: {
      id = R.id.bottomButtons;
      LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.btnAddMedicine;
      MaterialButton btnAddMedicine = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMedicine == null) {
        break missingId;
      }

      id = R.id.btnReviewSelected;
      MaterialButton btnReviewSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewSelected == null) {
        break missingId;
      }

      id = R.id.btnScanBarcode;
      MaterialButton btnScanBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btnScanBarcode == null) {
        break missingId;
      }

      id = R.id.etMedicineName;
      AppCompatEditText etMedicineName = ViewBindings.findChildViewById(rootView, id);
      if (etMedicineName == null) {
        break missingId;
      }

      id = R.id.noMedication;
      // As with every lookup here, a null result is treated as a broken layout rather than an
      // optional view, since no field of this binding may be null.
      TextView noMedication = ViewBindings.findChildViewById(rootView, id);
      if (noMedication == null) {
        break missingId;
      }

      id = R.id.rvMedicineList;
      RecyclerView rvMedicineList = ViewBindings.findChildViewById(rootView, id);
      if (rvMedicineList == null) {
        break missingId;
      }

      id = R.id.topTitle;
      // Assigning the result to RelativeLayout casts the found view, so a view of another class
      // under topTitle throws ClassCastException rather than the missing-view exception.
      RelativeLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      return new ANDHomeMedicationBinding((RelativeLayout) rootView, bottomButtons, btnAddMedicine,
          btnReviewSelected, btnScanBarcode, etMedicineName, noMedication, rvMedicineList,
          topTitle);
    }
    // If noMedication is absent, the message reads "Missing required view with ID:
    // com.landevik.dlpatientapp:id/noMedication".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
