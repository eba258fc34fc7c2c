/*
 * Binds four child views of layout activity_andgeneral_erros under a RelativeLayout root into
 * final, non-null fields. The inflate overloads inflate that layout and pass its root to bind,
 * which can also take an existing view. bind finds btnSave, customerSupport, errorMessage and
 * imageCheck in that order. It constructs the binding only when all four are present, and
 * otherwise throws a NullPointerException naming the first absent one.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityAndgeneralErrosBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind's cast requires the layout root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextView customerSupport;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ShapeableImageView imageCheck;

  /**
   * Private, so it is reached only from bind once every lookup has succeeded.
   */
  private ActivityAndgeneralErrosBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull TextView customerSupport,
      @NonNull TextView errorMessage, @NonNull ShapeableImageView imageCheck) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.customerSupport = customerSupport;
    this.errorMessage = errorMessage;
    this.imageCheck = imageCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAndgeneralErrosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndgeneralErrosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root instead of the parent; a given parent only
    // contributes layout params. addView below needs parent to be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_andgeneral_erros, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAndgeneralErrosBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.customerSupport;
      TextView customerSupport = ViewBindings.findChildViewById(rootView, id);
      if (customerSupport == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.imageCheck;
      ShapeableImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      return new ActivityAndgeneralErrosBinding((RelativeLayout) rootView, btnSave, customerSupport,
          errorMessage, imageCheck);
    }
    // id here is the first missing one, for example R.id.errorMessage when btnSave and
    // customerSupport were found; getResourceName gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
