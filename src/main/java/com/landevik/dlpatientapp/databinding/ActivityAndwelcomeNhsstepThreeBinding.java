/*
 * Binds the third welcome-step layout into typed references: two ShapeableImageViews and a
 * ProgressView from the skydoves progressview library, under a RelativeLayout root. Every inflate
 * call routes through bind. bind fills all three fields or throws, so callers can use each field
 * without a null check.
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

/**
 * ViewBinding for {@code R.layout.activity_andwelcome_nhsstep_three}. Instances link Android
 * views to the XML via direct references instead of {@code findViewById} calls.
 */
public final class ActivityAndwelcomeNhsstepThreeBinding implements ViewBinding {
  /** Root view for this binding. */
  @NonNull
  private final RelativeLayout rootView;

  /** View for {@code R.id.imageCheck}. */
  @NonNull
  public final ShapeableImageView imageCheck;

  /** View for {@code R.id.imageChecked}. */
  @NonNull
  public final ShapeableImageView imageChecked;

  /** View for {@code R.id.progressView1}. */
  @NonNull
  public final ProgressView progressView1;

  /**
   * Private; bind checks each of the three views before calling it.
   */
  private ActivityAndwelcomeNhsstepThreeBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityAndwelcomeNhsstepThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no parent-derived LayoutParams are applied to the root at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndwelcomeNhsstepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. When attachToParent is true, addView does the attaching
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_andwelcome_nhsstep_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAndwelcomeNhsstepThreeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run imageCheck, imageChecked, then progressView1. The first one that returns null
    // leaves its id in id, and the rest are skipped.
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

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityAndwelcomeNhsstepThreeBinding((RelativeLayout) rootView, imageCheck,
          imageChecked, progressView1);
    }
    // Converts the numeric id into its full resource name, so the message names the view rather
    // than giving an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
