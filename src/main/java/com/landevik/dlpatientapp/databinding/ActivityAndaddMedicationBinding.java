/*
 * Gives typed, final references to nine child views of layout activity_andadd_medication and to
 * its LinearLayout root. The inflate overloads inflate that layout and hand the root to bind,
 * which can also wrap a view inflated elsewhere. bind resolves every child by id before the
 * private constructor runs, so a returned binding never has a null field. An absent child ends in
 * a NullPointerException naming its id.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityAndaddMedicationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final MaterialButton btnAddMedicine;

  @NonNull
  public final MaterialButton btnAddMedicinesLater;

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
  public final LinearLayout topLayout;

  /**
   * Private, so only bind creates instances; it stores the references without checking them.
   */
  private ActivityAndaddMedicationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomButtons, @NonNull MaterialButton btnAddMedicine,
      @NonNull MaterialButton btnAddMedicinesLater, @NonNull MaterialButton btnReviewSelected,
      @NonNull MaterialButton btnScanBarcode, @NonNull AppCompatEditText etMedicineName,
      @NonNull TextView noMedication, @NonNull RecyclerView rvMedicineList,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.btnAddMedicine = btnAddMedicine;
    this.btnAddMedicinesLater = btnAddMedicinesLater;
    this.btnReviewSelected = btnReviewSelected;
    this.btnScanBarcode = btnScanBarcode;
    this.etMedicineName = etMedicineName;
    this.noMedication = noMedication;
    this.rvMedicineList = rvMedicineList;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAndaddMedicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndaddMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed because with true the inflater would return the parent instead of the
    // inflated root that bind needs; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_andadd_medication, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception propagates while the root
    // stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAndaddMedicationBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // break skips the return with id still holding the id just tried; lookups run in the order
    // shown, so if noMedication and topLayout are both absent the message names noMedication.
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

      id = R.id.btnAddMedicinesLater;
      MaterialButton btnAddMedicinesLater = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMedicinesLater == null) {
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
      TextView noMedication = ViewBindings.findChildViewById(rootView, id);
      if (noMedication == null) {
        break missingId;
      }

      id = R.id.rvMedicineList;
      RecyclerView rvMedicineList = ViewBindings.findChildViewById(rootView, id);
      if (rvMedicineList == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new ActivityAndaddMedicationBinding((LinearLayout) rootView, bottomButtons,
          btnAddMedicine, btnAddMedicinesLater, btnReviewSelected, btnScanBarcode, etMedicineName,
          noMedication, rvMedicineList, topLayout);
    }
    // getResourceName gives a package:type/entry name such as
    // com.landevik.dlpatientapp:id/topLayout; the String may share the label's name because Java
    // keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
