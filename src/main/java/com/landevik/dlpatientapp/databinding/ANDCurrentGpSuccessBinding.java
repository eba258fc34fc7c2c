/*
 * Holds typed references to the RelativeLayout root and six child views of
 * R.layout.a_n_d_current_gp_success. inflate creates the hierarchy and forwards it to bind, and
 * bind can also be called directly on a hierarchy that is already inflated. bind finds each child
 * by id in declaration order. It constructs the binding only when all six are present; otherwise
 * it throws NullPointerException carrying the resource name of the first missing id.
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

public final class ANDCurrentGpSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bottomLayout, pharmacyLocationMap and topTitle share their R.id values with other bindings,
   * since R.id constants are app-wide. The view classes declared here are the ones this layout
   * must use under those ids.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton changeGP;

  @NonNull
  public final TextView gpName;

  @NonNull
  public final FragmentContainerView pharmacyLocationMap;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final LinearLayout topTitle;

  private ANDCurrentGpSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull MaterialButton changeGP,
      @NonNull TextView gpName, @NonNull FragmentContainerView pharmacyLocationMap,
      @NonNull LinearLayout topBar, @NonNull LinearLayout topTitle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.changeGP = changeGP;
    this.gpName = gpName;
    this.pharmacyLocationMap = pharmacyLocationMap;
    this.topBar = topBar;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ANDCurrentGpSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ANDCurrentGpSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is the layout root. Attaching, if requested,
    // follows separately.
    View root = inflater.inflate(R.layout.a_n_d_current_gp_success, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ANDCurrentGpSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so after a break it names the view that was not
    // found.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.changeGP;
      MaterialButton changeGP = ViewBindings.findChildViewById(rootView, id);
      if (changeGP == null) {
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

      id = R.id.topTitle;
      LinearLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a RelativeLayout.
      return new ANDCurrentGpSuccessBinding((RelativeLayout) rootView, bottomLayout, changeGP,
          gpName, pharmacyLocationMap, topBar, topTitle);
    }
    // getResourceName returns the full package:type/entry form, e.g.
    // "com.landevik.dlpatientapp:id/changeGP" when changeGP is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
