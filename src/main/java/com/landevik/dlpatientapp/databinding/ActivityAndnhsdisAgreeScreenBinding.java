/*
 * Binds the two child views, btnSave and imageCheck, of layout activity_andnhsdis_agree_screen
 * under a RelativeLayout root. inflate creates the tree and passes the root to bind. bind returns
 * a binding only when both views are found, and otherwise throws a NullPointerException naming the
 * missing id.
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

public final class ActivityAndnhsdisAgreeScreenBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the passed view to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final ShapeableImageView imageCheck;

  private ActivityAndnhsdisAgreeScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull ShapeableImageView imageCheck) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.imageCheck = imageCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAndnhsdisAgreeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndnhsdisAgreeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root itself; addView then attaches it,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_andnhsdis_agree_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAndnhsdisAgreeScreenBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // If btnSave is absent, break runs with id equal to R.id.btnSave and imageCheck is never
    // looked up.
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.imageCheck;
      ShapeableImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      return new ActivityAndnhsdisAgreeScreenBinding((RelativeLayout) rootView, btnSave,
          imageCheck);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
