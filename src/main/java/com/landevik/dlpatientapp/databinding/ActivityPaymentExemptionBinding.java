/*
 * Binds the activity_payment_exemption layout by keeping only its ConstraintLayout root; no child
 * view is looked up, so bind never fails for a missing id.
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
 * Generated ViewBinding for the activity_payment_exemption layout.
 * Provides access to the root ConstraintLayout only.
 */
public final class ActivityPaymentExemptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityPaymentExemptionBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentExemptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentExemptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout itself, then added to parent only when
    // asked; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_payment_exemption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentExemptionBinding bind(@NonNull View rootView) {
    // Casting null would pass silently and leave getRoot returning null, so null is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails this cast with ClassCastException.
    return new ActivityPaymentExemptionBinding((ConstraintLayout) rootView);
  }
}
