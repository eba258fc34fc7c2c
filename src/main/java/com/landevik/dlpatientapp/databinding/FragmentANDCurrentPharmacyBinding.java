/*
 * Holds typed references to a current-pharmacy layout rooted in a LinearLayout. The layout has the
 * pharmacy name, address and telephone texts, their titles, a title bar and one button to change
 * pharmacy. inflate builds the tree and hands it to bind. bind finds all seven children by id
 * before constructing the binding, so any returned instance has every field set and non-null. It
 * has the same views as the carer version except for that binding's confirm button, so code shared
 * between the two screens can only rely on these seven.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentANDCurrentPharmacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final MaterialButton changePharmacy;

  @NonNull
  public final TextView pharmacyName;

  @NonNull
  public final TextView prefTitle;

  @NonNull
  public final TextView tel;

  @NonNull
  public final LinearLayout topTitle;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private FragmentANDCurrentPharmacyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView address, @NonNull TextView addressTitle,
      @NonNull MaterialButton changePharmacy, @NonNull TextView pharmacyName,
      @NonNull TextView prefTitle, @NonNull TextView tel, @NonNull LinearLayout topTitle) {
    this.rootView = rootView;
    this.address = address;
    this.addressTitle = addressTitle;
    this.changePharmacy = changePharmacy;
    this.pharmacyName = pharmacyName;
    this.prefTitle = prefTitle;
    this.tel = tel;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentANDCurrentPharmacyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDCurrentPharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; adding the root is done by hand below. With
    // attachToParent true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_a_n_d_current_pharmacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDCurrentPharmacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Fixed lookup order: when changePharmacy and prefTitle are both missing, only changePharmacy
    // is named in the exception.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressTitle;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.changePharmacy;
      MaterialButton changePharmacy = ViewBindings.findChildViewById(rootView, id);
      if (changePharmacy == null) {
        break missingId;
      }

      id = R.id.pharmacyName;
      TextView pharmacyName = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyName == null) {
        break missingId;
      }

      id = R.id.prefTitle;
      TextView prefTitle = ViewBindings.findChildViewById(rootView, id);
      if (prefTitle == null) {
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

      // ClassCastException arises here if rootView is not a LinearLayout.
      return new FragmentANDCurrentPharmacyBinding((LinearLayout) rootView, address, addressTitle,
          changePharmacy, pharmacyName, prefTitle, tel, topTitle);
    }
    // id holds the id that was not found, and getResourceName gives its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
