/*
 * Provides typed, final references to five views of the activity_andpost_collection_feedback
 * layout under a RelativeLayout root: a RatingBar, a LinearLayout, two MaterialButtons and a
 * TextView. The inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * child by id and builds the instance through the private constructor only if all five exist. No
 * other state is kept, and reading or changing the views is left to the caller.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityAndpostCollectionFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field and its id keep the capitalised name Ratingbar exactly as it stands.
   */
  @NonNull
  public final RatingBar Ratingbar;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final MaterialButton btnSubmitFeedback;

  @NonNull
  public final TextView gpName;

  private ActivityAndpostCollectionFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull RatingBar Ratingbar, @NonNull LinearLayout bottomLayout,
      @NonNull MaterialButton btnSkip, @NonNull MaterialButton btnSubmitFeedback,
      @NonNull TextView gpName) {
    this.rootView = rootView;
    this.Ratingbar = Ratingbar;
    this.bottomLayout = bottomLayout;
    this.btnSkip = btnSkip;
    this.btnSubmitFeedback = btnSubmitFeedback;
    this.gpName = gpName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAndpostCollectionFeedbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndpostCollectionFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent only when attachToParent is true, in
    // which case parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_andpost_collection_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAndpostCollectionFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup leaves this block with id naming that view. For example, with
    // Ratingbar found and bottomLayout missing, the exception reports R.id.bottomLayout, and the
    // three later views are not searched.
    missingId: {
      id = R.id.Ratingbar;
      RatingBar Ratingbar = ViewBindings.findChildViewById(rootView, id);
      if (Ratingbar == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btnSubmitFeedback;
      MaterialButton btnSubmitFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitFeedback == null) {
        break missingId;
      }

      id = R.id.gpName;
      TextView gpName = ViewBindings.findChildViewById(rootView, id);
      if (gpName == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws a ClassCastException if the inflated layout has another
      // root type.
      return new ActivityAndpostCollectionFeedbackBinding((RelativeLayout) rootView, Ratingbar,
          bottomLayout, btnSkip, btnSubmitFeedback, gpName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
