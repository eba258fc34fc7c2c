/*
 * Holds typed, final references to the views of the
 * activity_andpatient_detailverification_loading_screen layout: its RelativeLayout root, two
 * ShapeableImageView children and a ProgressView. Both inflate overloads end in bind, which finds
 * every required child by id before calling the private constructor, so an instance either has all
 * three views or is never created. The class keeps no other state, and getRoot returns the
 * inflated root.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.skydoves.progressview.ProgressView;

public final class ActivityAndpatientDetailverificationLoadingScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView imageCheck;

  @NonNull
  public final ShapeableImageView imageChecked;

  @NonNull
  public final ProgressView progressView1;

  private ActivityAndpatientDetailverificationLoadingScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView imageCheck, @NonNull ShapeableImageView imageChecked,
      @NonNull ProgressView progressView1) {
    this.rootView = rootView;
    this.imageCheck = imageCheck;
    this.imageChecked = imageChecked;
    this.progressView1 = progressView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAndpatientDetailverificationLoadingScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout_ attributes on the layout's root element have no container
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndpatientDetailverificationLoadingScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view below if asked. Passing parent
    // still gives the root layout params of the parent's type. When attachToParent is true, parent
    // must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_andpatient_detailverification_loading_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAndpatientDetailverificationLoadingScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id it was
    // looking for. For example, if imageChecked is absent, the message names R.id.imageChecked in
    // package:id/imageChecked form.
    missingId: {
      id = R.id.imageCheck;
      ShapeableImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.imageChecked;
      ShapeableImageView imageChecked = ViewBindings.findChildViewById(rootView, id);
      if (imageChecked == null) {
        break missingId;
      }

      id = R.id.progressView1;
      ProgressView progressView1 = ViewBindings.findChildViewById(rootView, id);
      if (progressView1 == null) {
        break missingId;
      }

      return new ActivityAndpatientDetailverificationLoadingScreenBinding((RelativeLayout) rootView,
          imageCheck, imageChecked, progressView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
