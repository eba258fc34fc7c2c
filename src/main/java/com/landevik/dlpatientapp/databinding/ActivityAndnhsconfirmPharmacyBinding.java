/*
 * Gives typed references to six child views of layout activity_andnhsconfirm_pharmacy, whose root
 * is a RelativeLayout. Callers use an inflate overload, which inflates the layout and passes its
 * root to bind, or call bind on a view they already have. bind resolves the children one by one
 * and creates the binding only when every lookup succeeds. The first missing id ends it with a
 * NullPointerException carrying that id's resource name.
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

public final class ActivityAndnhsconfirmPharmacyBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout only after all lookups succeed, so a different root type
   * surfaces there as ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MaterialButton btnSelectPharmacy;

  /**
   * Only the container view is fetched; bind neither creates nor reads any fragment inside it.
   */
  @NonNull
  public final FragmentContainerView pharmacyLocationMap;

  @NonNull
  public final TextView pharmacyName;

  @NonNull
  public final LinearLayout topBar;

  private ActivityAndnhsconfirmPharmacyBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull MaterialButton btnConfirm,
      @NonNull MaterialButton btnSelectPharmacy,
      @NonNull FragmentContainerView pharmacyLocationMap, @NonNull TextView pharmacyName,
      @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.btnSelectPharmacy = btnSelectPharmacy;
    this.pharmacyLocationMap = pharmacyLocationMap;
    this.pharmacyName = pharmacyName;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAndnhsconfirmPharmacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndnhsconfirmPharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value as the inflated root rather than parent. Attaching
    // is done separately by addView, which throws NullPointerException if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.activity_andnhsconfirm_pharmacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAndnhsconfirmPharmacyBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // Lookup order decides which id is reported: if btnSelectPharmacy and topBar are both missing,
    // break fires at btnSelectPharmacy and the message names it.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnSelectPharmacy;
      MaterialButton btnSelectPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPharmacy == null) {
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

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityAndnhsconfirmPharmacyBinding((RelativeLayout) rootView, bottomLayout,
          btnConfirm, btnSelectPharmacy, pharmacyLocationMap, pharmacyName, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
