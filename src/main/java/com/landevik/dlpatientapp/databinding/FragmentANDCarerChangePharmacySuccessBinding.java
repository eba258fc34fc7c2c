/*
 * Holds typed references to the views of the pharmacy-change success layout, whose root is a
 * RelativeLayout. inflate builds the view tree from the layout resource and passes it to bind.
 * bind can also be called directly on an existing tree; it resolves each required child by id and
 * either returns a binding or throws. In a returned binding, every public view field is final and
 * non-null, so screen code reads them without lookups or null checks.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentANDCarerChangePharmacySuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final FragmentContainerView pharmacyLocationMap;

  @NonNull
  public final TextView pharmacyName;

  @NonNull
  public final TextView tel;

  @NonNull
  public final LinearLayout topTitle;

  private FragmentANDCarerChangePharmacySuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView address, @NonNull MaterialButton btnContinue,
      @NonNull FragmentContainerView pharmacyLocationMap, @NonNull TextView pharmacyName,
      @NonNull TextView tel, @NonNull LinearLayout topTitle) {
    this.rootView = rootView;
    this.address = address;
    this.btnContinue = btnContinue;
    this.pharmacyLocationMap = pharmacyLocationMap;
    this.pharmacyName = pharmacyName;
    this.tel = tel;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentANDCarerChangePharmacySuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDCarerChangePharmacySuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout params come from it, but attaching is done by
    // hand below. If attachToParent is true, the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_a_n_d_carer_change_pharmacy_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDCarerChangePharmacySuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so only the first missing view in this sequence is reported.
    // If both tel and topTitle are absent, the message names tel.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.pharmacyLocationMap;
      FragmentContainerView pharmacyLocationMap = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyLocationMap == null) {
        break missingId;
      }

      id = R.id.pharmacyName;
      TextView pharmacyName = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyName == null) {
        break missingId;
      }

      id = R.id.tel;
      TextView tel = ViewBindings.findChildViewById(rootView, id);
      if (tel == null) {
        break missingId;
      }

      id = R.id.topTitle;
      LinearLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, for example when
      // bind is given a view from another layout.
      return new FragmentANDCarerChangePharmacySuccessBinding((RelativeLayout) rootView, address,
          btnContinue, pharmacyLocationMap, pharmacyName, tel, topTitle);
    }
    // Reached only through a break, so id holds the id that was not found; getResourceName turns
    // it into a readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
