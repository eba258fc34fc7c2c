/*
 * Holds typed references to a delete-account confirmation layout rooted in a RelativeLayout. The
 * layout has a delete button, a return-to-settings text, a title text and a title bar. inflate
 * builds the tree and passes it to bind. bind looks up the four children in order and either
 * returns a binding with all fields non-null or throws a NullPointerException naming the first
 * missing id. This class only exposes the views; what a tap on either control does is up to the
 * code using it.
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

public final class FragmentANDDeleteAccountConfirmationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton deleteAccount;

  @NonNull
  public final TextView returnToSettings;

  @NonNull
  public final TextView title;

  /**
   * Unlike most title bars, this one is a RelativeLayout. A layout that declares topTitle with
   * another type makes bind throw ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final RelativeLayout topTitle;

  private FragmentANDDeleteAccountConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton deleteAccount, @NonNull TextView returnToSettings,
      @NonNull TextView title, @NonNull RelativeLayout topTitle) {
    this.rootView = rootView;
    this.deleteAccount = deleteAccount;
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
  public static FragmentANDDeleteAccountConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDDeleteAccountConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so a true attachToParent needs a non-null parent,
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_a_n_d_delete_account_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDDeleteAccountConfirmationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If both title and topTitle are missing, only title is reported, because the lookups stop at
    // the first failure.
    missingId: {
      id = R.id.deleteAccount;
      MaterialButton deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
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

      // The cast throws ClassCastException when rootView is not a RelativeLayout.
      return new FragmentANDDeleteAccountConfirmationBinding((RelativeLayout) rootView, deleteAccount,
          returnToSettings, title, topTitle);
    }
    // id is the id whose lookup failed; its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
