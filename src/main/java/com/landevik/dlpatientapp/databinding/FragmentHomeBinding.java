/*
 * Gives typed access to the views of R.layout.fragment_home: a MaterialButton, a Spinner and a
 * RelativeLayout, five TextViews and a RecyclerView. inflate creates the tree and hands its root
 * to bind. bind resolves all nine ids one by one and either returns a fully populated instance or
 * throws at the first view it cannot find. Callers then work through the public fields and attach
 * getRoot().
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnOrder;

  @NonNull
  public final Spinner carerSpinner;

  @NonNull
  public final RelativeLayout carerSpinnerLayout;

  @NonNull
  public final TextView changePatient;

  @NonNull
  public final TextView currentMedication;

  @NonNull
  public final TextView noMedicationText;

  @NonNull
  public final RecyclerView rvMedicineList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView welcomeMessage;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnOrder,
      @NonNull Spinner carerSpinner, @NonNull RelativeLayout carerSpinnerLayout,
      @NonNull TextView changePatient, @NonNull TextView currentMedication,
      @NonNull TextView noMedicationText, @NonNull RecyclerView rvMedicineList,
      @NonNull TextView titleText, @NonNull TextView welcomeMessage) {
    this.rootView = rootView;
    this.btnOrder = btnOrder;
    this.carerSpinner = carerSpinner;
    this.carerSpinnerLayout = carerSpinnerLayout;
    this.changePatient = changePatient;
    this.currentMedication = currentMedication;
    this.noMedicationText = noMedicationText;
    this.rvMedicineList = rvMedicineList;
    this.titleText = titleText;
    this.welcomeMessage = welcomeMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root gets no layout params from a
    // container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Attaching is done here rather than by the inflater. parent must be non-null when
      // attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Ids are checked in alphabetical order, btnOrder first and welcomeMessage last, and the
      // first null decides which id is reported.
      id = R.id.btnOrder;
      MaterialButton btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.carerSpinner;
      Spinner carerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (carerSpinner == null) {
        break missingId;
      }

      id = R.id.carerSpinnerLayout;
      RelativeLayout carerSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (carerSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.changePatient;
      TextView changePatient = ViewBindings.findChildViewById(rootView, id);
      if (changePatient == null) {
        break missingId;
      }

      id = R.id.currentMedication;
      TextView currentMedication = ViewBindings.findChildViewById(rootView, id);
      if (currentMedication == null) {
        break missingId;
      }

      id = R.id.noMedicationText;
      TextView noMedicationText = ViewBindings.findChildViewById(rootView, id);
      if (noMedicationText == null) {
        break missingId;
      }

      id = R.id.rvMedicineList;
      RecyclerView rvMedicineList = ViewBindings.findChildViewById(rootView, id);
      if (rvMedicineList == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.welcomeMessage;
      TextView welcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMessage == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; throws ClassCastException if the layout root
      // is not a LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, btnOrder, carerSpinner,
          carerSpinnerLayout, changePatient, currentMedication, noMedicationText, rvMedicineList,
          titleText, welcomeMessage);
    }
    // Example: a layout with btnOrder and carerSpinner but no carerSpinnerLayout leaves id at
    // R.id.carerSpinnerLayout. The thrown message names that id, and the six later views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
