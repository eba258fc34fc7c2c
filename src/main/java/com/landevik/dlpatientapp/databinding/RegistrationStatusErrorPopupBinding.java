/*
 * Binds a popup layout whose root is a RelativeLayout holding a row of buttons with a help button
 * and a recheck button. inflate creates the tree and hands it to bind. bind looks up the three
 * children one after another, stopping at the first that is absent. The instance is built only
 * when all three are present, so its fields are never null.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class RegistrationStatusErrorPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final MaterialButton btnHelp;

  @NonNull
  public final MaterialButton btnRecheck;

  private RegistrationStatusErrorPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomButtons, @NonNull MaterialButton btnHelp,
      @NonNull MaterialButton btnRecheck) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.btnHelp = btnHelp;
    this.btnRecheck = btnRecheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationStatusErrorPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationStatusErrorPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root take the parent's layout parameters.
    // inflate then returns the root itself for bind. A caller that passes true must also pass a
    // parent.
    View root = inflater.inflate(R.layout.registration_status_error_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationStatusErrorPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before searching. For example, if bottomButtons and btnHelp are
    // found but btnRecheck is not, the break leaves id at R.id.btnRecheck and only that view is
    // named.
    missingId: {
      id = R.id.bottomButtons;
      LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      MaterialButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnRecheck;
      MaterialButton btnRecheck = ViewBindings.findChildViewById(rootView, id);
      if (btnRecheck == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException when the root view is of another
      // type.
      return new RegistrationStatusErrorPopupBinding((RelativeLayout) rootView, bottomButtons,
          btnHelp, btnRecheck);
    }
    // The resource name of the missing id, in package:id/name form, becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
