/*
 * Binds the activity_splash_screen layout and keeps its RelativeLayout root, a ProgressBar and a
 * MaterialTextView. The inflate methods create the tree and pass it through bind. bind finds
 * progressBar and then subHeading, and builds the binding only when both exist; otherwise it
 * throws a NullPointerException naming the first id it did not find.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Generated ViewBinding for activity_splash_screen.xml.
 * Provides a type-safe reference to the splash layout views.
 */
public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Loading indicator.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Sub-heading text.
   */
  @NonNull
  public final MaterialTextView subHeading;

  /**
   * Only bind calls this, with both views already checked against null, and the final fields never
   * change afterwards.
   */
  private ActivitySplashScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull MaterialTextView subHeading) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.subHeading = subHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so root stays the inflated layout; parent only supplies its layout
    // params.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // progressBar is checked first, so if both views are absent the message names progressBar,
      // not subHeading.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subHeading;
      MaterialTextView subHeading = ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }

      // A root other than RelativeLayout fails this cast with ClassCastException.
      return new ActivitySplashScreenBinding((RelativeLayout) rootView, progressBar, subHeading);
    }
    // For example "com.landevik.dlpatientapp:id/subHeading" when only the sub-heading is absent.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
