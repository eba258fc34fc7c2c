/*
 * Exposes six child views of layout activity_andconfirm_your_gpscreen, with a RelativeLayout root,
 * as non-null final fields. inflate produces the view tree and delegates to bind, which resolves
 * each child by id. bind constructs the binding only after all six are found. A missing child ends
 * in a NullPointerException carrying its resource name, so a partly filled binding is never
 * returned.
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

public final class ActivityAndconfirmYourGpscreenBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout, because bind casts the view it is given to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MaterialButton btnSelectGp;

  @NonNull
  public final TextView gpName;

  /**
   * Found like any other view; bind only returns the container and does nothing with any fragment
   * it holds.
   */
  @NonNull
  public final FragmentContainerView pharmacyLocationMap;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Only bind calls this private constructor, which stores the references without checks of its
   * own.
   */
  private ActivityAndconfirmYourGpscreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull MaterialButton btnConfirm,
      @NonNull MaterialButton btnSelectGp, @NonNull TextView gpName,
      @NonNull FragmentContainerView pharmacyLocationMap, @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.btnSelectGp = btnSelectGp;
    this.gpName = gpName;
    this.pharmacyLocationMap = pharmacyLocationMap;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAndconfirmYourGpscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndconfirmYourGpscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent, while a
    // non-null parent still supplies layout params. Attaching is left to addView, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_andconfirm_your_gpscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAndconfirmYourGpscreenBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // On the first null lookup, break skips the return and id holds that view's id; for example,
    // if gpName is missing, the later pharmacyLocationMap and topBar lookups never run.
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

      id = R.id.btnSelectGp;
      MaterialButton btnSelectGp = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectGp == null) {
        break missingId;
      }

      id = R.id.gpName;
      TextView gpName = ViewBindings.findChildViewById(rootView, id);
      if (gpName == null) {
        break missingId;
      }

      id = R.id.pharmacyLocationMap;
      FragmentContainerView pharmacyLocationMap = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyLocationMap == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityAndconfirmYourGpscreenBinding((RelativeLayout) rootView, bottomLayout,
          btnConfirm, btnSelectGp, gpName, pharmacyLocationMap, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
