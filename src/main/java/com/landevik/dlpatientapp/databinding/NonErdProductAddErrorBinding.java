/*
 * Wraps a card layout that holds a close button and a title, giving callers typed references to
 * them instead of repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind finds each required child, checks that it exists and stores it in a final field.
 * getRoot returns the card for the caller to place on screen.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class NonErdProductAddErrorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final TextView title;

  private NonErdProductAddErrorBinding(@NonNull CardView rootView, @NonNull MaterialButton btnClose,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NonErdProductAddErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonErdProductAddErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it. Attaching is done
    // separately so that inflate returns the card rather than the parent.
    View root = inflater.inflate(R.layout.non_erd_product_add_error, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonErdProductAddErrorBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last lookup tried, so leaving the block by break reports the view that
    // was not found. For example, if btnClose is found but title is not, id is R.id.title and the
    // message names that entry.
    missingId: {
      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in has a root that is not a
      // CardView.
      return new NonErdProductAddErrorBinding((CardView) rootView, btnClose, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
