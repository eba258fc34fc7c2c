/*
 * Binds the add_carer_success layout and exposes two MaterialButtons and a ShapeableImageView
 * under a RelativeLayout root. Both inflate overloads create the tree and pass its root to bind.
 * bind checks btnAddMedication, btnDoThisLater and imageCheck in that order and builds the binding
 * only when all three are present. Otherwise it throws, naming the first absent id.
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
 * ViewBinding for the “add carer success” layout.
 * <p>
 * This binding provides access to the image and buttons defined in
 * {@code add_carer_success.xml}.
 */
public final class AddCarerSuccessBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnAddMedication;

  @NonNull
  public final MaterialButton btnDoThisLater;

  @NonNull
  public final ShapeableImageView imageCheck;

  /**
   * Only bind calls this, with every view already checked against null, and the final fields never
   * change afterwards.
   */
  private AddCarerSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnAddMedication, @NonNull MaterialButton btnDoThisLater,
      @NonNull ShapeableImageView imageCheck) {
    this.rootView = rootView;
    this.btnAddMedication = btnAddMedication;
    this.btnDoThisLater = btnDoThisLater;
    this.imageCheck = imageCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCarerSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCarerSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this layout and not parent; parent, when given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.add_carer_success, parent, false);
    // When this is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCarerSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if btnAddMedication and imageCheck are both missing, the exception names
      // btnAddMedication.
      id = R.id.btnAddMedication;
      MaterialButton btnAddMedication = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMedication == null) {
        break missingId;
      }

      id = R.id.btnDoThisLater;
      MaterialButton btnDoThisLater = ViewBindings.findChildViewById(rootView, id);
      if (btnDoThisLater == null) {
        break missingId;
      }

      // R.id.imageCheck is also used by the carer failure layouts; the lookup stays correct
      // because it searches only under this rootView.
      id = R.id.imageCheck;
      ShapeableImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other type throws ClassCastException here.
      return new AddCarerSuccessBinding((RelativeLayout) rootView, btnAddMedication, btnDoThisLater,
          imageCheck);
    }
    // id holds the failed lookup, for example "com.landevik.dlpatientapp:id/btnDoThisLater".
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
