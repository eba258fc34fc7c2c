/*
 * Gives typed access to the views of R.layout.fragment_a_n_d_security: three SwitchMaterial
 * toggles, two TextViews and a nested LinearLayout. Both inflate overloads end in bind, which
 * finds each view by id under the given root and stops at the first one absent. The resulting
 * object holds only these references and the root returned by getRoot().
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentANDSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial isFaceId;

  @NonNull
  public final SwitchMaterial isPasscodeId;

  @NonNull
  public final SwitchMaterial isTouchId;

  @NonNull
  public final TextView prefTitle;

  @NonNull
  public final TextView returnToSettings;

  @NonNull
  public final LinearLayout topTitle;

  /**
   * Only bind calls this, and only after all six lookups returned non-null, so no public field can
   * be null.
   */
  private FragmentANDSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial isFaceId, @NonNull SwitchMaterial isPasscodeId,
      @NonNull SwitchMaterial isTouchId, @NonNull TextView prefTitle,
      @NonNull TextView returnToSettings, @NonNull LinearLayout topTitle) {
    this.rootView = rootView;
    this.isFaceId = isFaceId;
    this.isPasscodeId = isPasscodeId;
    this.isTouchId = isTouchId;
    this.prefTitle = prefTitle;
    this.returnToSettings = returnToSettings;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentANDSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for the root's layout params. addView below does the attaching, so
    // a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_a_n_d_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDSecurityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The check order decides which id is reported. With both isFaceId and topTitle missing, the
      // break happens at isFaceId and topTitle is never looked up.
      id = R.id.isFaceId;
      SwitchMaterial isFaceId = ViewBindings.findChildViewById(rootView, id);
      if (isFaceId == null) {
        break missingId;
      }

      id = R.id.isPasscodeId;
      SwitchMaterial isPasscodeId = ViewBindings.findChildViewById(rootView, id);
      if (isPasscodeId == null) {
        break missingId;
      }

      id = R.id.isTouchId;
      SwitchMaterial isTouchId = ViewBindings.findChildViewById(rootView, id);
      if (isTouchId == null) {
        break missingId;
      }

      id = R.id.prefTitle;
      TextView prefTitle = ViewBindings.findChildViewById(rootView, id);
      if (prefTitle == null) {
        break missingId;
      }

      id = R.id.returnToSettings;
      TextView returnToSettings = ViewBindings.findChildViewById(rootView, id);
      if (returnToSettings == null) {
        break missingId;
      }

      id = R.id.topTitle;
      LinearLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException after the
      // six lookups have already passed.
      return new FragmentANDSecurityBinding((LinearLayout) rootView, isFaceId, isPasscodeId,
          isTouchId, prefTitle, returnToSettings, topTitle);
    }
    // Example: a layout lacking only returnToSettings gets past the four earlier checks and ends
    // here with id equal to R.id.returnToSettings. getResourceName turns that into a name ending
    // in id/returnToSettings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
