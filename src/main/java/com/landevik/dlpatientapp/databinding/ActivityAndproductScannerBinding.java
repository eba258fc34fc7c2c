/*
 * Binds the activity_andproduct_scanner layout's LinearLayout root to its two required children, a
 * FrameLayout and a TextView, as typed final fields. inflate produces the root, and bind finds
 * both children by id before calling the private constructor. An instance therefore always holds
 * both views, and no other state is kept.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;

public final class ActivityAndproductScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name contentFrame differs from its id R.id.content_frame, and the exception message
   * uses the id's snake_case name when this view is missing.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView productInfo;

  private ActivityAndproductScannerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull TextView productInfo) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.productInfo = productInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAndproductScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndproductScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_andproduct_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAndproductScannerBinding bind(@NonNull View rootView) {
    int id;
    // contentFrame is checked before productInfo, so when both are missing only content_frame is
    // reported.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.productInfo;
      TextView productInfo = ViewBindings.findChildViewById(rootView, id);
      if (productInfo == null) {
        break missingId;
      }

      return new ActivityAndproductScannerBinding((LinearLayout) rootView, contentFrame,
          productInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
