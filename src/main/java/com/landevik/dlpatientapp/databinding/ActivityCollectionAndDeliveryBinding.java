/*
 * Binds a layout that exposes no child views, so the binding holds only its ConstraintLayout root.
 * Every inflate call ends in bind, which does nothing but a null check and a cast.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevik.dlpatientapp.R;

/**
 * ViewBinding for {@code R.layout.activity_collection_and_delivery}. Instances link Android
 * views to the XML via direct references instead of {@code findViewById} calls.
 */
public final class ActivityCollectionAndDeliveryBinding implements ViewBinding {
  /** Root view for this binding. */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only state is the root. There are no child fields to keep in step with the layout.
   */
  private ActivityCollectionAndDeliveryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionAndDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent-derived LayoutParams are applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionAndDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. When attachToParent is true, addView attaches the view
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_collection_and_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionAndDeliveryBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is the only guard in bind. Its
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if rootView is not a ConstraintLayout.
    return new ActivityCollectionAndDeliveryBinding((ConstraintLayout) rootView);
  }
}
