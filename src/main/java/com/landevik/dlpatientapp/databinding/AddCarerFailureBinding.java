/*
 * Binds the add_carer_failure layout and exposes two MaterialButtons and a ShapeableImageView
 * under a RelativeLayout root. Both inflate overloads create the tree and pass its root to bind.
 * bind looks up btnCancel, btnReCheckAndTryAgain and imageCheck in that order, and builds the
 * binding only when all three exist. Otherwise it throws, naming the first id that is absent.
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
 * ViewBinding for the “add carer failure” layout.
 * Provides references to the buttons and image used in the failure state UI.
 */
public final class AddCarerFailureBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout; it is the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnReCheckAndTryAgain;

  @NonNull
  public final ShapeableImageView imageCheck;

  /**
   * Reached only from bind with non-null views; all fields are final, so the binding stays fixed
   * from here on.
   */
  private AddCarerFailureBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnReCheckAndTryAgain,
      @NonNull ShapeableImageView imageCheck) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnReCheckAndTryAgain = btnReCheckAndTryAgain;
    this.imageCheck = imageCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCarerFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCarerFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as this layout rather than parent; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.add_carer_failure, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCarerFailureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides the message: with btnCancel and imageCheck both missing, the block
      // exits at btnCancel, so that is the id reported.
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnReCheckAndTryAgain;
      MaterialButton btnReCheckAndTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnReCheckAndTryAgain == null) {
        break missingId;
      }

      id = R.id.imageCheck;
      ShapeableImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or this cast throws ClassCastException after all
      // three views were found.
      return new AddCarerFailureBinding((RelativeLayout) rootView, btnCancel,
          btnReCheckAndTryAgain, imageCheck);
    }
    // id holds the failed lookup, for example "com.landevik.dlpatientapp:id/btnReCheckAndTryAgain"
    // if that button is absent.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
