/*
 * Binds fragment_a_n_d_non_erd_medication, a LinearLayout root with a required RecyclerView and a
 * required MaterialButton. The inflate overloads create the views, and bind returns a binding
 * holding both, or throws if either is absent under the root.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentANDNonErdMedicationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * No adapter or layout manager is set here; the binding only exposes the list view.
   */
  @NonNull
  public final RecyclerView RvNonErdMedicationList;

  @NonNull
  public final MaterialButton btnAddToBasket;

  private FragmentANDNonErdMedicationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView RvNonErdMedicationList, @NonNull MaterialButton btnAddToBasket) {
    this.rootView = rootView;
    this.RvNonErdMedicationList = RvNonErdMedicationList;
    this.btnAddToBasket = btnAddToBasket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentANDNonErdMedicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDNonErdMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but without attaching, so root is the layout's own
    // root when it reaches bind's cast.
    View root = inflater.inflate(R.layout.fragment_a_n_d_non_erd_medication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDNonErdMedicationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.RvNonErdMedicationList;
      RecyclerView RvNonErdMedicationList = ViewBindings.findChildViewById(rootView, id);
      if (RvNonErdMedicationList == null) {
        break missingId;
      }

      id = R.id.btnAddToBasket;
      MaterialButton btnAddToBasket = ViewBindings.findChildViewById(rootView, id);
      // Reached only if the list was found. A missing button leaves id at R.id.btnAddToBasket for
      // the message below.
      if (btnAddToBasket == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind was handed a root of another
      // class.
      return new FragmentANDNonErdMedicationBinding((LinearLayout) rootView,
          RvNonErdMedicationList, btnAddToBasket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
