/*
 * Gives typed access to the views of R.layout.fragment_a_n_d_pharmacy_details. inflate builds that
 * tree and passes its root to bind, which finds two RecyclerViews, a TextView and a MaterialButton
 * by id and keeps them in final fields. Callers either inflate a new tree or bind an existing one,
 * then use the public fields and getRoot(). Each instance belongs to exactly one view tree.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentANDPharmacyDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView RvErdMedicationList;

  @NonNull
  public final RecyclerView RvNonErdMedicationList;

  @NonNull
  public final TextView TXTAddress;

  @NonNull
  public final MaterialButton btnConfirmMyOrder;

  private FragmentANDPharmacyDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView RvErdMedicationList, @NonNull RecyclerView RvNonErdMedicationList,
      @NonNull TextView TXTAddress, @NonNull MaterialButton btnConfirmMyOrder) {
    this.rootView = rootView;
    this.RvErdMedicationList = RvErdMedicationList;
    this.RvNonErdMedicationList = RvNonErdMedicationList;
    this.TXTAddress = TXTAddress;
    this.btnConfirmMyOrder = btnConfirmMyOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentANDPharmacyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDPharmacyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent lets the inflater build the root's layout params for that parent, while false
    // keeps the root detached. Attaching is done by hand below, so attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_a_n_d_pharmacy_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDPharmacyDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.RvErdMedicationList;
      RecyclerView RvErdMedicationList = ViewBindings.findChildViewById(rootView, id);
      if (RvErdMedicationList == null) {
        break missingId;
      }

      id = R.id.RvNonErdMedicationList;
      RecyclerView RvNonErdMedicationList = ViewBindings.findChildViewById(rootView, id);
      if (RvNonErdMedicationList == null) {
        break missingId;
      }

      id = R.id.TXTAddress;
      TextView TXTAddress = ViewBindings.findChildViewById(rootView, id);
      if (TXTAddress == null) {
        break missingId;
      }

      id = R.id.btnConfirmMyOrder;
      MaterialButton btnConfirmMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmMyOrder == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentANDPharmacyDetailsBinding((LinearLayout) rootView, RvErdMedicationList,
          RvNonErdMedicationList, TXTAddress, btnConfirmMyOrder);
    }
    // Example: if both lists exist but TXTAddress does not, id still holds R.id.TXTAddress, so the
    // message ends with id/TXTAddress. Lookup stops at the first gap, so later missing views are
    // not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
