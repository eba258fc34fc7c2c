/*
 * Wraps the activity_andsearch_gpscreen layout with typed, final references to its RelativeLayout
 * root and seven required children. These are a LinearLayout, three MaterialButtons, an
 * AppCompatEditText, a FragmentContainerView and a RecyclerView. Both inflate overloads pass the
 * inflated root to bind, which checks each id in field order and calls the private constructor
 * only when all seven are found. The class stores nothing beyond these views, and getRoot returns
 * the root.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class ActivityAndsearchGpscreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton btnConfirmGP;

  @NonNull
  public final MaterialButton btnHelp;

  @NonNull
  public final MaterialButton btnSearch;

  @NonNull
  public final AppCompatEditText etPharmacyName;

  /**
   * Only the FragmentContainerView is held here; any fragment placed in it must be obtained
   * through a FragmentManager, not through this binding.
   */
  @NonNull
  public final FragmentContainerView pharmacyLocationMap;

  @NonNull
  public final RecyclerView rvGpList;

  private ActivityAndsearchGpscreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull MaterialButton btnConfirmGP,
      @NonNull MaterialButton btnHelp, @NonNull MaterialButton btnSearch,
      @NonNull AppCompatEditText etPharmacyName,
      @NonNull FragmentContainerView pharmacyLocationMap, @NonNull RecyclerView rvGpList) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnConfirmGP = btnConfirmGP;
    this.btnHelp = btnHelp;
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
  public static ActivityAndsearchGpscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the placement of getRoot() to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndsearchGpscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the addView below is the only attaching step. A
    // true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_andsearch_gpscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAndsearchGpscreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null leaves this block with id set to the missing view. For
    // example, if btnHelp is absent, the message names R.id.btnHelp, and the later lookups from
    // btnSearch to rvGpList are skipped.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnConfirmGP;
      MaterialButton btnConfirmGP = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmGP == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      MaterialButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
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

      // The cast throws a ClassCastException if the layout's top element is not a RelativeLayout.
      return new ActivityAndsearchGpscreenBinding((RelativeLayout) rootView, bottomLayout,
          btnConfirmGP, btnHelp, btnSearch, etPharmacyName, pharmacyLocationMap, rvGpList);
    }
    // getResourceName renders the failed id as package:type/entry for the message and throws
    // Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
