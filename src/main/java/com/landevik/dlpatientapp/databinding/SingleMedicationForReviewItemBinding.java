/*
 * Binds a list-item layout rooted in a LinearLayout with a remove button and a text view holding
 * the medication name. inflate builds the tree and passes it to bind. bind finds both children in
 * order and builds the instance only when both exist, so its fields are never null.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;

public final class SingleMedicationForReviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final TextView medicationName;

  private SingleMedicationForReviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRemove, @NonNull TextView medicationName) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.medicationName = medicationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleMedicationForReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleMedicationForReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root matching layout parameters and keeps the
    // root as the value handed to bind. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.single_medication_for_review_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleMedicationForReviewItemBinding bind(@NonNull View rootView) {
    int id;
    // The button is searched first. If both views are missing, the message names btnRemove. If
    // only medicationName is missing, id already holds R.id.medicationName and that view is
    // reported.
    missingId: {
      id = R.id.btnRemove;
      Button btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.medicationName;
      TextView medicationName = ViewBindings.findChildViewById(rootView, id);
      if (medicationName == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new SingleMedicationForReviewItemBinding((LinearLayout) rootView, btnRemove,
          medicationName);
    }
    // The resource name of the failing id, in package:id/name form, forms the tail of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
