/*
 * Gives typed access to the two named views of the active-orders layout. inflate builds the view
 * tree from R.layout.fragment_a_n_d_active_orders and passes its root to bind. bind finds the
 * RecyclerView and the search field by id and keeps them, with the root, in final fields. A
 * binding is returned only when both views exist, so its view fields are never null.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;

public final class FragmentANDActiveOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ordersRv;

  @NonNull
  public final AppCompatEditText searchOrderEt;

  private FragmentANDActiveOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ordersRv, @NonNull AppCompatEditText searchOrderEt) {
    this.rootView = rootView;
    this.ordersRv = ordersRv;
    this.searchOrderEt = searchOrderEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentANDActiveOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDActiveOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the new root rather than parent.
    // parent only supplies layout params, and the attaching done by hand below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_a_n_d_active_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDActiveOrdersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ordersRv;
      RecyclerView ordersRv = ViewBindings.findChildViewById(rootView, id);
      if (ordersRv == null) {
        break missingId;
      }

      id = R.id.searchOrderEt;
      AppCompatEditText searchOrderEt = ViewBindings.findChildViewById(rootView, id);
      if (searchOrderEt == null) {
        break missingId;
      }

      // The root must be a LinearLayout, since getRoot returns that type; any other root class
      // fails this cast with ClassCastException.
      return new FragmentANDActiveOrdersBinding((LinearLayout) rootView, ordersRv, searchOrderEt);
    }
    // The name has the form "package:type/entry", e.g. "com.landevik.dlpatientapp:id/ordersRv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
