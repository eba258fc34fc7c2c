/*
 * Holds typed references to a collection-and-delivery preference layout rooted in a LinearLayout.
 * It has three SwitchMaterial toggles, a confirm button, a title text and a title bar. inflate
 * builds the tree and hands it to bind, which resolves every child by id before the constructor
 * runs, so a returned binding never has a null field. The switches are only exposed here; this
 * class does not read, link or restrict their checked states, so keeping the choices consistent is
 * left to the code that uses the binding.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentANDCollectionAndDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial cancellationPoint;

  @NonNull
  public final SwitchMaterial collectInPharmacy;

  @NonNull
  public final MaterialButton confirmSelection;

  @NonNull
  public final SwitchMaterial delivery;

  @NonNull
  public final TextView prefTitle;

  @NonNull
  public final LinearLayout topTitle;

  /**
   * Private, so a binding can only come from bind, which has already checked all six children.
   */
  private FragmentANDCollectionAndDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial cancellationPoint, @NonNull SwitchMaterial collectInPharmacy,
      @NonNull MaterialButton confirmSelection, @NonNull SwitchMaterial delivery,
      @NonNull TextView prefTitle, @NonNull LinearLayout topTitle) {
    this.rootView = rootView;
    this.cancellationPoint = cancellationPoint;
    this.collectInPharmacy = collectInPharmacy;
    this.confirmSelection = confirmSelection;
    this.delivery = delivery;
    this.prefTitle = prefTitle;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentANDCollectionAndDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false: no parent layout params, nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDCollectionAndDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating rather than by the inflater. A null parent with
    // attachToParent true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_a_n_d_collection_and_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDCollectionAndDeliveryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first lookup that fails ends the block. If both delivery and prefTitle are missing, only
    // delivery is named in the exception.
    missingId: {
      id = R.id.cancellationPoint;
      SwitchMaterial cancellationPoint = ViewBindings.findChildViewById(rootView, id);
      if (cancellationPoint == null) {
        break missingId;
      }

      id = R.id.collectInPharmacy;
      SwitchMaterial collectInPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (collectInPharmacy == null) {
        break missingId;
      }

      id = R.id.confirmSelection;
      MaterialButton confirmSelection = ViewBindings.findChildViewById(rootView, id);
      if (confirmSelection == null) {
        break missingId;
      }

      id = R.id.delivery;
      SwitchMaterial delivery = ViewBindings.findChildViewById(rootView, id);
      if (delivery == null) {
        break missingId;
      }

      id = R.id.prefTitle;
      TextView prefTitle = ViewBindings.findChildViewById(rootView, id);
      if (prefTitle == null) {
        break missingId;
      }

      id = R.id.topTitle;
      LinearLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if rootView comes from a layout with a
      // different root type.
      return new FragmentANDCollectionAndDeliveryBinding((LinearLayout) rootView, cancellationPoint,
          collectInPharmacy, confirmSelection, delivery, prefTitle, topTitle);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into a name
    // such as package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
