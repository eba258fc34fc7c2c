/*
 * Gives typed access to the views of R.layout.fragment_order under a RelativeLayout root: three
 * TextViews, a FrameLayout, a RelativeLayout and a MaterialButton. Both inflate overloads finish
 * in bind, which checks six ids in a fixed order. bind builds the instance only if all six are
 * found; otherwise it throws, naming the first absent id.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activeOrders;

  @NonNull
  public final RelativeLayout bottomButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView orderHistory;

  @NonNull
  public final TextView patientName;

  @NonNull
  public final MaterialButton placeOtherOrder;

  /**
   * Private, with bind as the only caller, so every instance holds six views that were actually
   * found.
   */
  private FragmentOrderBinding(@NonNull RelativeLayout rootView, @NonNull TextView activeOrders,
      @NonNull RelativeLayout bottomButton, @NonNull FrameLayout frameLayout,
      @NonNull TextView orderHistory, @NonNull TextView patientName,
      @NonNull MaterialButton placeOtherOrder) {
    this.rootView = rootView;
    this.activeOrders = activeOrders;
    this.bottomButton = bottomButton;
    this.frameLayout = frameLayout;
    this.orderHistory = orderHistory;
    this.patientName = patientName;
    this.placeOtherOrder = placeOtherOrder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params matching that container without attaching it.
    // addView below attaches only on request, and throws NullPointerException if parent is null at
    // that point.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.activeOrders;
      TextView activeOrders = ViewBindings.findChildViewById(rootView, id);
      if (activeOrders == null) {
        break missingId;
      }

      id = R.id.bottomButton;
      RelativeLayout bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      // frameLayout is checked third, so a layout missing both frameLayout and patientName reports
      // frameLayout only.
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.orderHistory;
      TextView orderHistory = ViewBindings.findChildViewById(rootView, id);
      if (orderHistory == null) {
        break missingId;
      }

      id = R.id.patientName;
      TextView patientName = ViewBindings.findChildViewById(rootView, id);
      if (patientName == null) {
        break missingId;
      }

      id = R.id.placeOtherOrder;
      MaterialButton placeOtherOrder = ViewBindings.findChildViewById(rootView, id);
      if (placeOtherOrder == null) {
        break missingId;
      }

      // Reached after all six lookups succeed; a root that is not a RelativeLayout makes this cast
      // throw ClassCastException.
      return new FragmentOrderBinding((RelativeLayout) rootView, activeOrders, bottomButton,
          frameLayout, orderHistory, patientName, placeOtherOrder);
    }
    // Example: a layout lacking only placeOtherOrder passes five checks and arrives here with id
    // equal to R.id.placeOtherOrder. That gives a message ending in id/placeOtherOrder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
