/*
 * Gives typed access to the views of R.layout.fragment_n_h_s_l_user_data_confirmation, whose root
 * is a RelativeLayout: a LinearLayout, a MaterialButton and a TextView. inflate builds the tree
 * and passes the root to bind. bind resolves the three ids in order and throws at the first
 * missing one.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentNHSLUserDataConfirmationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton continueText;

  @NonNull
  public final TextView prefTitle;

  private FragmentNHSLUserDataConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull MaterialButton continueText,
      @NonNull TextView prefTitle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.continueText = continueText;
    this.prefTitle = prefTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNHSLUserDataConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNHSLUserDataConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_n_h_s_l_user_data_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNHSLUserDataConfirmationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.continueText;
      MaterialButton continueText = ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      id = R.id.prefTitle;
      TextView prefTitle = ViewBindings.findChildViewById(rootView, id);
      if (prefTitle == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new FragmentNHSLUserDataConfirmationBinding((RelativeLayout) rootView, bottomLayout,
          continueText, prefTitle);
    }
    // Example: if bottomLayout and continueText are found but prefTitle is not, id is
    // R.id.prefTitle and the message ends with id/prefTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
