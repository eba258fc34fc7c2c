/*
 * Typed holder for the views of the GP-change success layout. inflate builds the layout and always
 * routes the root through bind. bind looks up btnConfirmGp, gpName and pharmacyLocationMap in that
 * order beneath the root, and returns a binding only when all three exist.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds a_n_d_change_gp_success. The root must be a RelativeLayout, and bind fails on the first
 * of its three required views that is absent.
 */
public final class ANDChangeGpSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnConfirmGp;

  @NonNull
  public final TextView gpName;

  @NonNull
  public final FragmentContainerView pharmacyLocationMap;

  private ANDChangeGpSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnConfirmGp, @NonNull TextView gpName,
      @NonNull FragmentContainerView pharmacyLocationMap) {
    this.rootView = rootView;
    this.btnConfirmGp = btnConfirmGp;
    this.gpName = gpName;
    this.pharmacyLocationMap = pharmacyLocationMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ANDChangeGpSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ANDChangeGpSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The root is added by hand below when
    // attachToParent is set, so the returned view is the layout root either way.
    View root = inflater.inflate(R.layout.a_n_d_change_gp_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ANDChangeGpSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of this block leaves id on the view that
    // failed; views after it are not searched.
    missingId: {
      id = R.id.btnConfirmGp;
      MaterialButton btnConfirmGp = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmGp == null) {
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

      // Casting the root fails with ClassCastException when the layout root is another type.
      return new ANDChangeGpSuccessBinding((RelativeLayout) rootView, btnConfirmGp, gpName,
          pharmacyLocationMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException carries the resource name of that id, for example the gpName
    // entry when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
