/*
 * Binds fragment_a_n_d_order_history, a LinearLayout root holding a RecyclerView, ordersRv, and an
 * AppCompatEditText, searchOrderEt, both required. inflate creates the views, and bind resolves
 * the two ids beneath the root before constructing the binding. Any failed lookup throws and names
 * the missing id.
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

public final class FragmentANDOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ordersRv;

  /**
   * Typed as AppCompatEditText. A view with this id of another class makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final AppCompatEditText searchOrderEt;

  private FragmentANDOrderHistoryBinding(@NonNull LinearLayout rootView,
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
  public static FragmentANDOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives root the parent's layout params while keeping
    // root as the layout's own root.
    View root = inflater.inflate(R.layout.fragment_a_n_d_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDOrderHistoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ordersRv;
      // The root's children are searched in order. If several views carry this id, the first one
      // found is bound.
      RecyclerView ordersRv = ViewBindings.findChildViewById(rootView, id);
      if (ordersRv == null) {
        break missingId;
      }

      id = R.id.searchOrderEt;
      AppCompatEditText searchOrderEt = ViewBindings.findChildViewById(rootView, id);
      if (searchOrderEt == null) {
        break missingId;
      }

      return new FragmentANDOrderHistoryBinding((LinearLayout) rootView, ordersRv, searchOrderEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as NullPointerException, so code that guards bind must catch that
    // type to handle an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
