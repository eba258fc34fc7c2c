/*
 * Binds drop_down_item_layout, a RelativeLayout root holding one TextView found by the id name.
 * inflate creates the tree and bind looks up that single view, throwing a NullPointerException if
 * it is absent, so a binding always holds a non-null name.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;

/**
 * ViewBinding for the layout used for each item in a dropdown selection list.
 * Provides a reference to the item name text view.
 */
public final class DropDownItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  /**
   * Private, so bind is the only way to create one, and it passes a name already checked against
   * null.
   */
  private DropDownItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropDownItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropDownItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item layout itself; if it were true,
    // LayoutInflater would return parent instead.
    View root = inflater.inflate(R.layout.drop_down_item_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropDownItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name;
      // A view with this id that is not a TextView throws ClassCastException on this assignment
      // instead of reaching the null check.
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new DropDownItemLayoutBinding((RelativeLayout) rootView, name);
    }
    // Reached only when the text view is absent, giving "com.landevik.dlpatientapp:id/name".
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
