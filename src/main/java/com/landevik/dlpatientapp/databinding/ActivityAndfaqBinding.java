/*
 * Provides typed access to the three child views of layout activity_andfaq under a LinearLayout
 * root. inflate creates the tree and calls bind, which looks up back, btnEmail and fqaList by id.
 * bind builds the binding only once all three exist; otherwise it throws a NullPointerException
 * naming the missing id.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityAndfaqBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so another root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView back;

  @NonNull
  public final MaterialButton btnEmail;

  @NonNull
  public final RecyclerView fqaList;

  private ActivityAndfaqBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView back,
      @NonNull MaterialButton btnEmail, @NonNull RecyclerView fqaList) {
    this.rootView = rootView;
    this.back = back;
    this.btnEmail = btnEmail;
    this.fqaList = fqaList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAndfaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndfaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_andfaq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAndfaqBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // If back is missing, id still equals R.id.back when break runs, so btnEmail and fqaList are
    // never checked and the message names back.
    missingId: {
      id = R.id.back;
      ShapeableImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      MaterialButton btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.fqaList;
      RecyclerView fqaList = ViewBindings.findChildViewById(rootView, id);
      if (fqaList == null) {
        break missingId;
      }

      return new ActivityAndfaqBinding((LinearLayout) rootView, back, btnEmail, fqaList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
