/*
 * Binds the activity_payment_and_exemptions layout. The inflate methods build the view tree and
 * pass its root to bind, which finds five child views by id and creates the binding through the
 * private constructor. Lookups run in a fixed order, and the first missing id ends the search with
 * a NullPointerException naming it, so every field of an instance is filled. The LinearLayout root
 * and the five views stay the same for the life of the binding.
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

/**
 * View binding for the activity_payment_and_exemptions layout.
 * Provides immutable access to the views defined in the XML.
 */
public final class ActivityPaymentAndExemptionsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /** RecyclerView listing payment methods */
  @NonNull
  public final RecyclerView RvPaymentMethodList;

  /** Button for adding a new payment method */
  @NonNull
  public final MaterialButton addNewPayment;

  /** Order history details button */
  @NonNull
  public final MaterialButton btnOrderHistoryDetails;

  /** Container for the contact details */
  @NonNull
  public final LinearLayout contactDetails;

  /** Top bar layout */
  @NonNull
  public final LinearLayout topBar;

  /**
   * Called only from bind, after each argument has been checked against null.
   */
  private ActivityPaymentAndExemptionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView RvPaymentMethodList, @NonNull MaterialButton addNewPayment,
      @NonNull MaterialButton btnOrderHistoryDetails, @NonNull LinearLayout contactDetails,
      @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.RvPaymentMethodList = RvPaymentMethodList;
    this.addNewPayment = addNewPayment;
    this.btnOrderHistoryDetails = btnOrderHistoryDetails;
    this.contactDetails = contactDetails;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentAndExemptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentAndExemptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching by hand below keeps root as
    // the inflated layout, whereas attach set to true would make inflate return the parent.
    View root = inflater.inflate(R.layout.activity_payment_and_exemptions, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentAndExemptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // RvPaymentMethodList is checked first, so if it is absent the block exits at once and none
      // of the other four views is looked up.
      id = R.id.RvPaymentMethodList;
      RecyclerView RvPaymentMethodList = ViewBindings.findChildViewById(rootView, id);
      if (RvPaymentMethodList == null) {
        break missingId;
      }

      id = R.id.addNewPayment;
      MaterialButton addNewPayment = ViewBindings.findChildViewById(rootView, id);
      if (addNewPayment == null) {
        break missingId;
      }

      id = R.id.btnOrderHistoryDetails;
      MaterialButton btnOrderHistoryDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderHistoryDetails == null) {
        break missingId;
      }

      id = R.id.contactDetails;
      LinearLayout contactDetails = ViewBindings.findChildViewById(rootView, id);
      if (contactDetails == null) {
        break missingId;
      }

      // The layout id is top_bar while the field is topBar, so renaming the id in the layout means
      // changing this line, not the field.
      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException even
      // when all five views were found.
      return new ActivityPaymentAndExemptionsBinding((LinearLayout) rootView, RvPaymentMethodList,
          addNewPayment, btnOrderHistoryDetails, contactDetails, topBar);
    }
    // id still holds the failed lookup, giving for example "com.landevik.dlpatientapp:id/top_bar".
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
