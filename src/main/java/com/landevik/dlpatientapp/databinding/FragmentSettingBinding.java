/*
 * Gives typed access to the views of R.layout.fragment_setting under a RelativeLayout root: two
 * RelativeLayouts, two ImageViews, a RecyclerView and two TextViews. inflate creates the tree and
 * calls bind. bind resolves seven ids one after another and either returns the populated object or
 * throws at the first missing view. No state beyond these references is kept.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout deleteAccount;

  @NonNull
  public final ImageView moveForward;

  @NonNull
  public final ImageView preferenceIcon;

  @NonNull
  public final RecyclerView preferenceList;

  @NonNull
  public final TextView preferenceName;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topTitle;

  private FragmentSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout deleteAccount, @NonNull ImageView moveForward,
      @NonNull ImageView preferenceIcon, @NonNull RecyclerView preferenceList,
      @NonNull TextView preferenceName, @NonNull TextView title,
      @NonNull RelativeLayout topTitle) {
    this.rootView = rootView;
    this.deleteAccount = deleteAccount;
    this.moveForward = moveForward;
    this.preferenceIcon = preferenceIcon;
    this.preferenceList = preferenceList;
    this.preferenceName = preferenceName;
    this.title = title;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, so a true flag with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.deleteAccount;
      RelativeLayout deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.moveForward;
      ImageView moveForward = ViewBindings.findChildViewById(rootView, id);
      if (moveForward == null) {
        break missingId;
      }

      id = R.id.preferenceIcon;
      ImageView preferenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (preferenceIcon == null) {
        break missingId;
      }

      id = R.id.preferenceList;
      RecyclerView preferenceList = ViewBindings.findChildViewById(rootView, id);
      if (preferenceList == null) {
        break missingId;
      }

      id = R.id.preferenceName;
      TextView preferenceName = ViewBindings.findChildViewById(rootView, id);
      if (preferenceName == null) {
        break missingId;
      }

      // title is checked sixth, so with title and topTitle both absent, only title appears in the
      // error.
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

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException here
      // even though every lookup passed.
      return new FragmentSettingBinding((RelativeLayout) rootView, deleteAccount, moveForward,
          preferenceIcon, preferenceList, preferenceName, title, topTitle);
    }
    // Example: if deleteAccount exists but moveForward does not, id is R.id.moveForward here and
    // the message ends with id/moveForward. The five later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
