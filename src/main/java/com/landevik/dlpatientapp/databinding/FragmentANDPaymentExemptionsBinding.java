/*
 * Binds fragment_a_n_d_payment_exemptions, a LinearLayout root with two MaterialButtons, three
 * TextViews and a nested LinearLayout, all required. Callers get a binding either through inflate,
 * which builds the hierarchy, or through bind on an existing root. bind resolves the six children
 * in field order and hands them to the private constructor only when every lookup succeeded. A
 * failed lookup throws a NullPointerException naming the first absent id, so a partly matching
 * layout never yields a binding.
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

public final class FragmentANDPaymentExemptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addNewPaymentMethod;

  @NonNull
  public final MaterialButton changeAddException;

  @NonNull
  public final TextView exemptionExpiryDate;

  @NonNull
  public final TextView exemptionType;

  @NonNull
  public final TextView prefTitle;

  /**
   * Here the view with id topTitle must be a LinearLayout, whereas the delete-account-feedback and
   * medication bindings expect a RelativeLayout under the same id. A mismatch makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout topTitle;

  private FragmentANDPaymentExemptionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addNewPaymentMethod, @NonNull MaterialButton changeAddException,
      @NonNull TextView exemptionExpiryDate, @NonNull TextView exemptionType,
      @NonNull TextView prefTitle, @NonNull LinearLayout topTitle) {
    this.rootView = rootView;
    this.addNewPaymentMethod = addNewPaymentMethod;
    this.changeAddException = changeAddException;
    this.exemptionExpiryDate = exemptionExpiryDate;
    this.exemptionType = exemptionType;
    this.prefTitle = prefTitle;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentANDPaymentExemptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDPaymentExemptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_a_n_d_payment_exemptions, parent, false);
    if (attachToParent) {
      // Attaching happens only here, after inflation with attachToRoot false, and throws
      // NullPointerException if parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDPaymentExemptionsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.addNewPaymentMethod;
      // findChildViewById returns null when rootView is not a ViewGroup, so such a root fails on
      // this first id.
      MaterialButton addNewPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (addNewPaymentMethod == null) {
        break missingId;
      }

      id = R.id.changeAddException;
      MaterialButton changeAddException = ViewBindings.findChildViewById(rootView, id);
      if (changeAddException == null) {
        break missingId;
      }

      id = R.id.exemptionExpiryDate;
      TextView exemptionExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (exemptionExpiryDate == null) {
        break missingId;
      }

      id = R.id.exemptionType;
      TextView exemptionType = ViewBindings.findChildViewById(rootView, id);
      if (exemptionType == null) {
        break missingId;
      }

      id = R.id.prefTitle;
      TextView prefTitle = ViewBindings.findChildViewById(rootView, id);
      if (prefTitle == null) {
        break missingId;
      }

      id = R.id.topTitle;
      LinearLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      return new FragmentANDPaymentExemptionsBinding((LinearLayout) rootView, addNewPaymentMethod,
          changeAddException, exemptionExpiryDate, exemptionType, prefTitle, topTitle);
    }
    // id holds the lookup that returned null. Its resource name is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
