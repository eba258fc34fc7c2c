/*
 * Binds a list-item layout rooted in a LinearLayout with a single required text view,
 * medicationItem. inflate creates the tree and passes it to bind. bind checks that the text view
 * exists before building the instance, and getRoot then returns the row root.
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

public final class SingleErdOrderMedicationListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView medicationItem;

  private SingleErdOrderMedicationListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView medicationItem) {
    this.rootView = rootView;
    this.medicationItem = medicationItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleErdOrderMedicationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleErdOrderMedicationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, so inflate returns the item root for bind. A
    // true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.single_erd_order_medication_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleErdOrderMedicationListItemBinding bind(@NonNull View rootView) {
    // With a single child the id is used directly, both for the search and in the error message
    // when the view is absent.
    TextView medicationItem = ViewBindings.findChildViewById(rootView, R.id.medicationItem);
    if (medicationItem == null) {
      String missingId = rootView.getResources().getResourceName(R.id.medicationItem);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new SingleErdOrderMedicationListItemBinding((LinearLayout) rootView, medicationItem);
  }
}
