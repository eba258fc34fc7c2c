/*
 * Binds a question-and-answer item rooted in a LinearLayout with an answer text, an expand icon
 * and a question text. inflate builds the tree and hands it to bind. bind finds the three children
 * in order and aborts at the first missing one. The root is also exposed as rootLayout, so
 * rootLayout and getRoot() return the same object.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class SingleFaqItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final ShapeableImageView expandIcon;

  @NonNull
  public final TextView question;

  @NonNull
  public final LinearLayout rootLayout;

  private SingleFaqItemBinding(@NonNull LinearLayout rootView, @NonNull TextView answer,
      @NonNull ShapeableImageView expandIcon, @NonNull TextView question,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.answer = answer;
    this.expandIcon = expandIcon;
    this.question = question;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleFaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleFaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root fitting layout parameters and keeps the
    // root as the value handed to bind. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.single_faq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleFaqItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. For example, if answer is found but expandIcon is not, the
    // break leaves id at R.id.expandIcon and question is never searched.
    missingId: {
      id = R.id.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.expandIcon;
      ShapeableImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // rootLayout is not searched for; it is the root cast to LinearLayout, which is the same
      // view that getRoot returns.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Both the root and rootLayout come from the same cast. A root of another type therefore
      // throws ClassCastException before construction.
      return new SingleFaqItemBinding((LinearLayout) rootView, answer, expandIcon, question,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
