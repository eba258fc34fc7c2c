/*
 * Holds typed references to seven child views of layout activity_andbarcode_scanner, whose root is
 * a RelativeLayout. The inflate overloads inflate that layout and pass the root to bind, which may
 * also be called on a view inflated elsewhere. bind finds each child by id and only then runs the
 * private constructor, so a returned instance never has a null field. An absent child raises a
 * NullPointerException carrying that child's resource name.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityAndbarcodeScannerBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the layout root must be that type or binding
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton btnAddMedicine;

  @NonNull
  public final MaterialButton btnFinishScanning;

  /**
   * Filled from the id content_frame; the field name is the camel-case form of that id, unlike the
   * other fields, whose ids already match their names.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout internalBottomLayout;

  @NonNull
  public final TextView productName;

  @NonNull
  public final LinearLayout productNameLayout;

  private ActivityAndbarcodeScannerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull MaterialButton btnAddMedicine,
      @NonNull MaterialButton btnFinishScanning, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout internalBottomLayout, @NonNull TextView productName,
      @NonNull LinearLayout productNameLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnAddMedicine = btnAddMedicine;
    this.btnFinishScanning = btnFinishScanning;
    this.contentFrame = contentFrame;
    this.internalBottomLayout = internalBottomLayout;
    this.productName = productName;
    this.productNameLayout = productNameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAndbarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // parent is null here, so the root is neither attached nor given layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndbarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root, not the parent; a given
    // parent only supplies layout params here. A true flag with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_andbarcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAndbarcodeScannerBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // Checks go in the order shown: with btnFinishScanning and productName both absent, the
    // exception names btnFinishScanning, since id was last set just before the first break.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnAddMedicine;
      MaterialButton btnAddMedicine = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMedicine == null) {
        break missingId;
      }

      id = R.id.btnFinishScanning;
      MaterialButton btnFinishScanning = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishScanning == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.internalBottomLayout;
      LinearLayout internalBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (internalBottomLayout == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.productNameLayout;
      LinearLayout productNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (productNameLayout == null) {
        break missingId;
      }

      return new ActivityAndbarcodeScannerBinding((RelativeLayout) rootView, bottomLayout,
          btnAddMedicine, btnFinishScanning, contentFrame, internalBottomLayout, productName,
          productNameLayout);
    }
    // Runs only after a break, when id is the missing one; getResourceName yields a name like
    // com.landevik.dlpatientapp:id/content_frame for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
