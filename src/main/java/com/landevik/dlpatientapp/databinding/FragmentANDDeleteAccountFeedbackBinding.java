/*
 * Inflates or wraps the layout fragment_a_n_d_delete_account_feedback and keeps typed references
 * to its RelativeLayout root and four required children. Either inflate overload leads to bind,
 * which looks up each child by id under the root. Only after all four are found does bind call the
 * private constructor, so an instance exists only when every view is present. Callers display
 * getRoot and reach the button and texts through the public fields.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentANDDeleteAccountFeedbackBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. bind casts the view it is given to RelativeLayout, so a root of
   * any other class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton giveFeedback;

  @NonNull
  public final TextView returnToSettings;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topTitle;

  private FragmentANDDeleteAccountFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton giveFeedback, @NonNull TextView returnToSettings,
      @NonNull TextView title, @NonNull RelativeLayout topTitle) {
    this.rootView = rootView;
    this.giveFeedback = giveFeedback;
    this.returnToSettings = returnToSettings;
    this.title = title;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentANDDeleteAccountFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDDeleteAccountFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps it from
    // attaching. The returned view is therefore the layout's own root rather than the parent, and
    // attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_a_n_d_delete_account_feedback, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDDeleteAccountFeedbackBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.giveFeedback;
      MaterialButton giveFeedback = ViewBindings.findChildViewById(rootView, id);
      if (giveFeedback == null) {
        break missingId;
      }

      id = R.id.returnToSettings;
      TextView returnToSettings = ViewBindings.findChildViewById(rootView, id);
      if (returnToSettings == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topTitle;
      RelativeLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      return new FragmentANDDeleteAccountFeedbackBinding((RelativeLayout) rootView, giveFeedback,
          returnToSettings, title, topTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
