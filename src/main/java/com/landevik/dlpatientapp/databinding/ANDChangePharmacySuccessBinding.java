/*
 * Binds the six required child views of R.layout.a_n_d_change_pharmacy_success, plus its
 * RelativeLayout root, to final fields. Both inflate overloads end in bind, which resolves every
 * id in a fixed order. It then either builds the binding through the private constructor or
 * throws, naming the first id it could not find. btnConfirmPharmacy, pharmacyLocationMap and
 * topTitle are the same app-wide R.id constants used by the change-pharmacy binding, so this
 * layout must hold its own views of the declared classes under those ids.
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

public final class ANDChangePharmacySuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final MaterialButton btnConfirmPharmacy;

  @NonNull
  public final FragmentContainerView pharmacyLocationMap;

  @NonNull
  public final TextView pharmacyName;

  @NonNull
  public final TextView tel;

  @NonNull
  public final LinearLayout topTitle;

  /**
   * Every argument has been checked for null by bind before this private constructor is called.
   */
  private ANDChangePharmacySuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView address, @NonNull MaterialButton btnConfirmPharmacy,
      @NonNull FragmentContainerView pharmacyLocationMap, @NonNull TextView pharmacyName,
      @NonNull TextView tel, @NonNull LinearLayout topTitle) {
    this.rootView = rootView;
    this.address = address;
    this.btnConfirmPharmacy = btnConfirmPharmacy;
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
  public static ANDChangePharmacySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ANDChangePharmacySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which is what bind
    // needs. The parent, if any, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.a_n_d_change_pharmacy_success, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ANDChangePharmacySuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null lookup, the break jumps past the return with id still set to that view's
    // id. Later ids are not checked.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.btnConfirmPharmacy;
      MaterialButton btnConfirmPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPharmacy == null) {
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

      // The cast requires the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown here instead of the missing-view error.
      return new ANDChangePharmacySuccessBinding((RelativeLayout) rootView, address,
          btnConfirmPharmacy, pharmacyLocationMap, pharmacyName, tel, topTitle);
    }
    // If tel is absent, the message ends in "com.landevik.dlpatientapp:id/tel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
