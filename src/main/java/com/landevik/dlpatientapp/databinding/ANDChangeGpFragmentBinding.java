/*
 * Wraps the views of the GP-change layout for typed access. Callers get a binding either from
 * inflate, which inflates a_n_d_change_gp_fragment and passes the root to bind, or from bind on a
 * view they already hold. bind looks each required view up beneath the root and either returns a
 * binding holding all of them or throws, naming the first one it could not find. getRoot returns
 * the same view that was bound.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds a_n_d_change_gp_fragment. The root must be a RelativeLayout, and bind fails on the first
 * of its five required views that is absent.
 */
public final class ANDChangeGpFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnConfirmGP;

  @NonNull
  public final MaterialButton btnSearch;

  @NonNull
  public final AppCompatEditText etPharmacyName;

  @NonNull
  public final FragmentContainerView pharmacyLocationMap;

  @NonNull
  public final RecyclerView rvGpList;

  private ANDChangeGpFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnConfirmGP, @NonNull MaterialButton btnSearch,
      @NonNull AppCompatEditText etPharmacyName,
      @NonNull FragmentContainerView pharmacyLocationMap, @NonNull RecyclerView rvGpList) {
    this.rootView = rootView;
    this.btnConfirmGP = btnConfirmGP;
    this.btnSearch = btnSearch;
    this.etPharmacyName = etPharmacyName;
    this.pharmacyLocationMap = pharmacyLocationMap;
    this.rvGpList = rvGpList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ANDChangeGpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ANDChangeGpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the inflater build layout params
    // from parent while still returning the layout's own root, which bind needs. The root is then
    // attached with addView only when the caller asks.
    View root = inflater.inflate(R.layout.a_n_d_change_gp_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ANDChangeGpFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view currently being looked up, so after a break it names the first
    // absent one. For example, with btnSearch absent the lookups stop there and the message names
    // btnSearch, not rvGpList.
    int id;
    missingId: {
      id = R.id.btnConfirmGP;
      MaterialButton btnConfirmGP = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmGP == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      MaterialButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etPharmacyName;
      AppCompatEditText etPharmacyName = ViewBindings.findChildViewById(rootView, id);
      if (etPharmacyName == null) {
        break missingId;
      }

      id = R.id.pharmacyLocationMap;
      FragmentContainerView pharmacyLocationMap = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyLocationMap == null) {
        break missingId;
      }

      id = R.id.rvGpList;
      RecyclerView rvGpList = ViewBindings.findChildViewById(rootView, id);
      if (rvGpList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ANDChangeGpFragmentBinding((RelativeLayout) rootView, btnConfirmGP, btnSearch,
          etPharmacyName, pharmacyLocationMap, rvGpList);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the exact
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
