/*
 * Binds a list-item layout rooted in a LinearLayout with one required text view, name. inflate
 * builds the tree and calls bind. bind searches the children for the text view and exposes the
 * root under two fields, rootView through getRoot and rootLayout.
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

public final class SingleChoosePatientLocationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout rootLayout;

  private SingleChoosePatientLocationItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView name, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.name = name;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleChoosePatientLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleChoosePatientLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters without attaching, so inflate returns the item root. A
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.single_choose_patient_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleChoosePatientLocationItemBinding bind(@NonNull View rootView) {
    // With a single lookup no label block is needed: the id is used directly in the error message.
    TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
    if (name == null) {
      String missingId = rootView.getResources().getResourceName(R.id.name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootLayout is the root view itself rather than a searched child. As a result, rootLayout and
    // getRoot() return the same object.
    LinearLayout rootLayout = (LinearLayout) rootView;

    // This cast throws ClassCastException if the root is not a LinearLayout.
    return new SingleChoosePatientLocationItemBinding((LinearLayout) rootView, name, rootLayout);
  }
}
