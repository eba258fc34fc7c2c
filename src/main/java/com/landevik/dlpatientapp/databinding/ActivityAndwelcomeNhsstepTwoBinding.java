/*
 * Binds the second welcome-step layout, a RelativeLayout root with two MaterialButtons and a
 * ShapeableImageView, into one typed field per view. Both inflate overloads end in bind. bind
 * resolves btnConnected, btnNoThanks and imageCheck in that order and throws on the first one
 * absent, so no field of a returned binding is null.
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
 * ViewBinding for {@code R.layout.activity_andwelcome_nhsstep_two}. Instances link Android
 * views to the XML via direct references instead of {@code findViewById} calls.
 */
public final class ActivityAndwelcomeNhsstepTwoBinding implements ViewBinding {
  /** Root view for this binding. */
  @NonNull
  private final RelativeLayout rootView;

  /** View for {@code R.id.btnConnected}. */
  @NonNull
  public final MaterialButton btnConnected;

  /** View for {@code R.id.btnNoThanks}. */
  @NonNull
  public final MaterialButton btnNoThanks;

  /** View for {@code R.id.imageCheck}. */
  @NonNull
  public final ShapeableImageView imageCheck;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private ActivityAndwelcomeNhsstepTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnConnected, @NonNull MaterialButton btnNoThanks,
      @NonNull ShapeableImageView imageCheck) {
    this.rootView = rootView;
    this.btnConnected = btnConnected;
    this.btnNoThanks = btnNoThanks;
    this.imageCheck = imageCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAndwelcomeNhsstepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's LayoutParams are not derived from one at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndwelcomeNhsstepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent is passed only for LayoutParams. addView below attaches
    // the view and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_andwelcome_nhsstep_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment, if requested, has already happened before bind can throw.
    return bind(root);
  }

  @NonNull
  public static ActivityAndwelcomeNhsstepTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step writes its id into id before the lookup. If btnConnected is found but
      // btnNoThanks is not, the break leaves R.id.btnNoThanks in id and imageCheck is never
      // searched for.
      id = R.id.btnConnected;
      MaterialButton btnConnected = ViewBindings.findChildViewById(rootView, id);
      if (btnConnected == null) {
        break missingId;
      }

      id = R.id.btnNoThanks;
      MaterialButton btnNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (btnNoThanks == null) {
        break missingId;
      }

      id = R.id.imageCheck;
      ShapeableImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityAndwelcomeNhsstepTwoBinding((RelativeLayout) rootView, btnConnected,
          btnNoThanks, imageCheck);
    }
    // Resolves the id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
