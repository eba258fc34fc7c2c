/*
 * Collects the fifteen named views of the add-payment-exemptions layout: buttons, text views, a
 * spinner, an edit field, and the nested LinearLayout and RelativeLayout containers. inflate
 * builds the tree from R.layout.fragment_a_n_d_add_payment_exemptions and passes the root to bind.
 * bind looks up each view by id in a set order and builds the binding only after every lookup
 * succeeds. The resulting object only stores references; it changes no view's visibility, text or
 * listeners, so all screen behaviour is left to the caller working through the public fields.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentANDAddPaymentExemptionsBinding implements ViewBinding {
  /**
   * Exposed through getRoot with LinearLayout as the return type, so callers get the concrete
   * class without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addExemption;

  @NonNull
  public final TextView backToSettings;

  @NonNull
  public final MaterialButton changeRemoveExemption;

  @NonNull
  public final Spinner exemptionSpinner;

  /**
   * An editable AppCompatEditText, separate from the txtExpiryDate TextView held below.
   */
  @NonNull
  public final AppCompatEditText expiryDate;

  /**
   * layout1 and layout2 are held as RelativeLayout containers, so the ids in the layout must
   * belong to that class or bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final TextView prefTitle;

  @NonNull
  public final TextView returnToSettings;

  @NonNull
  public final MaterialButton send;

  /**
   * topLayout1, topLayout2 and topTitle are all LinearLayout containers; topTitle is not a text
   * view despite its name, so only container methods are reachable through it.
   */
  @NonNull
  public final LinearLayout topLayout1;

  @NonNull
  public final LinearLayout topLayout2;

  @NonNull
  public final LinearLayout topTitle;

  /**
   * txtExemptionName and txtExpiryDate are plain TextViews, unlike the spinner and edit field
   * above.
   */
  @NonNull
  public final TextView txtExemptionName;

  @NonNull
  public final TextView txtExpiryDate;

  private FragmentANDAddPaymentExemptionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addExemption, @NonNull TextView backToSettings,
      @NonNull MaterialButton changeRemoveExemption, @NonNull Spinner exemptionSpinner,
      @NonNull AppCompatEditText expiryDate, @NonNull RelativeLayout layout1,
      @NonNull RelativeLayout layout2, @NonNull TextView prefTitle,
      @NonNull TextView returnToSettings, @NonNull MaterialButton send,
      @NonNull LinearLayout topLayout1, @NonNull LinearLayout topLayout2,
      @NonNull LinearLayout topTitle, @NonNull TextView txtExemptionName,
      @NonNull TextView txtExpiryDate) {
    this.rootView = rootView;
    this.addExemption = addExemption;
    this.backToSettings = backToSettings;
    this.changeRemoveExemption = changeRemoveExemption;
    this.exemptionSpinner = exemptionSpinner;
    this.expiryDate = expiryDate;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.prefTitle = prefTitle;
    this.returnToSettings = returnToSettings;
    this.send = send;
    this.topLayout1 = topLayout1;
    this.topLayout2 = topLayout2;
    this.topTitle = topTitle;
    this.txtExemptionName = txtExemptionName;
    this.txtExpiryDate = txtExpiryDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentANDAddPaymentExemptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDAddPaymentExemptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always returns the layout's own root because attachToRoot is false; parent only
    // supplies layout params. When attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_a_n_d_add_payment_exemptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDAddPaymentExemptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order of the fields, from addExemption to txtExpiryDate. When several
      // views are missing, only the earliest in this order is reported and the rest are not
      // checked.
      id = R.id.addExemption;
      MaterialButton addExemption = ViewBindings.findChildViewById(rootView, id);
      if (addExemption == null) {
        break missingId;
      }

      id = R.id.backToSettings;
      TextView backToSettings = ViewBindings.findChildViewById(rootView, id);
      if (backToSettings == null) {
        break missingId;
      }

      id = R.id.changeRemoveExemption;
      MaterialButton changeRemoveExemption = ViewBindings.findChildViewById(rootView, id);
      if (changeRemoveExemption == null) {
        break missingId;
      }

      id = R.id.exemptionSpinner;
      Spinner exemptionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (exemptionSpinner == null) {
        break missingId;
      }

      id = R.id.expiryDate;
      AppCompatEditText expiryDate = ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.layout1;
      // A view found under this id that is not a RelativeLayout throws ClassCastException at this
      // assignment instead of taking the missing-view path.
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.prefTitle;
      TextView prefTitle = ViewBindings.findChildViewById(rootView, id);
      if (prefTitle == null) {
        break missingId;
      }

      id = R.id.returnToSettings;
      TextView returnToSettings = ViewBindings.findChildViewById(rootView, id);
      if (returnToSettings == null) {
        break missingId;
      }

      id = R.id.send;
      MaterialButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.topLayout1;
      LinearLayout topLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (topLayout1 == null) {
        break missingId;
      }

      id = R.id.topLayout2;
      LinearLayout topLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (topLayout2 == null) {
        break missingId;
      }

      id = R.id.topTitle;
      LinearLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.txtExemptionName;
      TextView txtExemptionName = ViewBindings.findChildViewById(rootView, id);
      if (txtExemptionName == null) {
        break missingId;
      }

      id = R.id.txtExpiryDate;
      TextView txtExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (txtExpiryDate == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views. The root is cast to
      // LinearLayout to fit getRoot, so any other root class fails here.
      return new FragmentANDAddPaymentExemptionsBinding((LinearLayout) rootView, addExemption,
          backToSettings, changeRemoveExemption, exemptionSpinner, expiryDate, layout1, layout2,
          prefTitle, returnToSettings, send, topLayout1, topLayout2, topTitle, txtExemptionName,
          txtExpiryDate);
    }
    // The thrown NullPointerException carries the resource name, e.g. "Missing required view with
    // ID: com.landevik.dlpatientapp:id/send".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
