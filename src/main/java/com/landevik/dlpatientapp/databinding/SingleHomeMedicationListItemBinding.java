/*
 * Binds a list-item layout rooted in a RelativeLayout with an image view and a text view,
 * medicineImage and medicineName. inflate creates the tree and passes it to bind. bind resolves
 * both children in order and builds the instance only when both are found. getRoot then returns
 * the item root.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;

public final class SingleHomeMedicationListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView medicineImage;

  @NonNull
  public final TextView medicineName;

  private SingleHomeMedicationListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView medicineImage, @NonNull TextView medicineName) {
    this.rootView = rootView;
    this.medicineImage = medicineImage;
    this.medicineName = medicineName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleHomeMedicationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleHomeMedicationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attachment stays separate, so bind receives the
    // root rather than the parent. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.single_home_medication_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleHomeMedicationListItemBinding bind(@NonNull View rootView) {
    int id;
    // If both views are absent, the first break wins and the message names medicineImage. If only
    // medicineName is absent, id has moved on to R.id.medicineName and that is reported instead.
    missingId: {
      id = R.id.medicineImage;
      ImageView medicineImage = ViewBindings.findChildViewById(rootView, id);
      if (medicineImage == null) {
        break missingId;
      }

      id = R.id.medicineName;
      TextView medicineName = ViewBindings.findChildViewById(rootView, id);
      if (medicineName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new SingleHomeMedicationListItemBinding((RelativeLayout) rootView, medicineImage,
          medicineName);
    }
    // The missing view's id is turned into its package:id/name form and appended to the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
