/*
 * Gives typed access to the views of R.layout.nhs_status_error_popup, whose root is a
 * RelativeLayout: one LinearLayout and one MaterialButton. inflate builds the tree and passes it
 * to bind. bind finds both ids in order and throws, naming the first one missing.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class NhsStatusErrorPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final MaterialButton btnNoThanks;

  private NhsStatusErrorPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomButtons, @NonNull MaterialButton btnNoThanks) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.btnNoThanks = btnNoThanks;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhsStatusErrorPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NhsStatusErrorPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView below does the attaching, and throws
    // NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.nhs_status_error_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhsStatusErrorPopupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottomButtons;
      LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.btnNoThanks;
      MaterialButton btnNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (btnNoThanks == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast throws ClassCastException for a root
      // that is not a RelativeLayout.
      return new NhsStatusErrorPopupBinding((RelativeLayout) rootView, bottomButtons, btnNoThanks);
    }
    // Example: a layout lacking bottomButtons breaks out at once with id R.id.bottomButtons, so
    // btnNoThanks is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
