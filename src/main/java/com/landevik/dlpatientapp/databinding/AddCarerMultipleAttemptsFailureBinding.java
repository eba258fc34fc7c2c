/*
 * Binds the add_carer_multiple_attempts_failure layout and keeps a cancel button and an image
 * under a RelativeLayout root. inflate creates the tree and hands its root to bind. bind finds
 * btnCancel and then imageCheck, and throws a NullPointerException naming the first one absent, so
 * a binding always has both.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * ViewBinding for the “Add Carer – Multiple Attempts Failure” screen.
 * Exposes references to the cancel button and status image.
 */
public final class AddCarerMultipleAttemptsFailureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final ShapeableImageView imageCheck;

  /**
   * Called only by bind once both views are found; the fields are final and not reassigned.
   */
  private AddCarerMultipleAttemptsFailureBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull ShapeableImageView imageCheck) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.imageCheck = imageCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCarerMultipleAttemptsFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCarerMultipleAttemptsFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the step below so that
    // root stays the inflated layout.
    View root = inflater.inflate(R.layout.add_carer_multiple_attempts_failure, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCarerMultipleAttemptsFailureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.btnCancel is the same constant AddCarerFailureBinding uses, so the search is limited
      // to views under this rootView and cannot pick up a button from another layout.
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Reached only after btnCancel is found, so a layout missing both views reports btnCancel.
      id = R.id.imageCheck;
      ShapeableImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new AddCarerMultipleAttemptsFailureBinding((RelativeLayout) rootView, btnCancel,
          imageCheck);
    }
    // id holds the failed lookup, so the message names it, for example
    // "com.landevik.dlpatientapp:id/imageCheck".
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
