/*
 * Binds a card item that holds an address text, two image views, an image container and a name
 * text. The card root is also exposed as rootLayout. inflate builds the tree and passes it to
 * bind. bind looks up the five children in order and constructs the instance only when all of them
 * exist, so none of its fields is ever null.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.textview.MaterialTextView;

public final class SingleGpListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView address;

  @NonNull
  public final ImageView choose;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final ImageView isSelected;

  @NonNull
  public final CardView rootLayout;

  @NonNull
  public final MaterialTextView tvGpName;

  private SingleGpListBinding(@NonNull CardView rootView, @NonNull MaterialTextView address,
      @NonNull ImageView choose, @NonNull RelativeLayout imageLayout,
      @NonNull ImageView isSelected, @NonNull CardView rootLayout,
      @NonNull MaterialTextView tvGpName) {
    this.rootView = rootView;
    this.address = address;
    this.choose = choose;
    this.imageLayout = imageLayout;
    this.isSelected = isSelected;
    this.rootLayout = rootLayout;
    this.tvGpName = tvGpName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleGpListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleGpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only, so inflate returns the card itself for
    // bind. Callers passing true must also pass a parent.
    View root = inflater.inflate(R.layout.single_gp_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleGpListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break names the view that was not found. For example, if
    // address, choose and imageLayout are present but isSelected is not, the message names
    // isSelected.
    missingId: {
      id = R.id.address;
      MaterialTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.choose;
      ImageView choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.isSelected;
      ImageView isSelected = ViewBindings.findChildViewById(rootView, id);
      if (isSelected == null) {
        break missingId;
      }

      // Taking rootLayout from the root sits between lookups but does not change id. So if
      // tvGpName is then missing, the message still names tvGpName. The cast throws
      // ClassCastException if the root is not a CardView.
      CardView rootLayout = (CardView) rootView;

      id = R.id.tvGpName;
      MaterialTextView tvGpName = ViewBindings.findChildViewById(rootView, id);
      if (tvGpName == null) {
        break missingId;
      }

      // rootView and rootLayout are the same card object, so getRoot() and rootLayout can be used
      // interchangeably.
      return new SingleGpListBinding((CardView) rootView, address, choose, imageLayout, isSelected,
          rootLayout, tvGpName);
    }
    // The id left from the failed lookup is expanded to its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
