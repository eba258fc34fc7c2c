/*
 * Binds the first welcome-step layout, a RelativeLayout root with two MaterialButtons and a
 * ShapeableImageView, into one typed field per view. Both inflate overloads end in bind. bind
 * checks btnNoThanks, btnTellMore and imageCheck in that order and throws on the first one that is
 * absent, so a returned binding never has a null field.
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
 * ViewBinding for {@code R.layout.activity_andwelcome_nhsstep_one}. Instances link Android
 * views to the XML via direct references instead of {@code findViewById} calls.
 */
public final class ActivityAndwelcomeNhsstepOneBinding implements ViewBinding {
  /** Root view for this binding. */
  @NonNull
  private final RelativeLayout rootView;

  /** View for {@code R.id.btnNoThanks}. */
  @NonNull
  public final MaterialButton btnNoThanks;

  /** View for {@code R.id.btnTellMore}. */
  @NonNull
  public final MaterialButton btnTellMore;

  /** View for {@code R.id.imageCheck}. */
  @NonNull
  public final ShapeableImageView imageCheck;

  /**
   * Reached only from bind, after all three views have been checked non-null.
   */
  private ActivityAndwelcomeNhsstepOneBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnNoThanks, @NonNull MaterialButton btnTellMore,
      @NonNull ShapeableImageView imageCheck) {
    this.rootView = rootView;
    this.btnNoThanks = btnNoThanks;
    this.btnTellMore = btnTellMore;
    this.imageCheck = imageCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAndwelcomeNhsstepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no parent-derived LayoutParams until it
    // is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndwelcomeNhsstepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. Attaching happens through addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_andwelcome_nhsstep_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already attached, if requested, before bind can throw.
    return bind(root);
  }

  @NonNull
  public static ActivityAndwelcomeNhsstepOneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break getResourceName reports the first id
      // not found. For example, it reports R.id.btnTellMore when btnNoThanks was found but
      // btnTellMore was not.
      id = R.id.btnNoThanks;
      MaterialButton btnNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (btnNoThanks == null) {
        break missingId;
      }

      id = R.id.btnTellMore;
      MaterialButton btnTellMore = ViewBindings.findChildViewById(rootView, id);
      if (btnTellMore == null) {
        break missingId;
      }

      id = R.id.imageCheck;
      ShapeableImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when all three ids are
      // present.
      return new ActivityAndwelcomeNhsstepOneBinding((RelativeLayout) rootView, btnNoThanks,
          btnTellMore, imageCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
