/*
 * Looks up the root and fourteen child views of the activity_nhsuser_data_confirmation layout once
 * and keeps them in final fields, so screen code can read them without searching by id again. Both
 * inflate overloads build the view tree and pass its root to bind, and bind is the only caller of
 * the private constructor. bind checks each child id in a fixed order and stops at the first
 * absent one, throwing with that id's name. A binding therefore exists only when every view is
 * present. Nothing in it changes after construction.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Immutable ViewBinding for the NHS user data confirmation screen.
 * Provides references to the views defined in the corresponding XML.
 */
public final class ActivityNhsuserDataConfirmationBinding implements ViewBinding {
  /**
   * Returns the same RelativeLayout that was passed to bind, which is the tree every other field
   * was found under.
   */
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /** Root container of the layout. */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is final and non-null, assigned once from bind's lookups, and matches
   * the layout id of the same name.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton continueText;

  @NonNull
  public final TextView dateOfBirth;

  @NonNull
  public final TextView header;

  @NonNull
  public final ShapeableImageView imageCheck;

  /** Checkbox for marketing consent. */
  @NonNull
  public final CheckBox marketingConsentCheckBox;

  @NonNull
  public final TextView mobileNo;

  @NonNull
  public final TextView nhsNumber;

  @NonNull
  public final TextView prefTitle;

  @NonNull
  public final CheckBox serviceConsentCheckBox;

  @NonNull
  public final LinearLayout topLayout;

  /** Checkbox for user consent. */
  @NonNull
  public final CheckBox userConsentCheckBox;

  /** Text shown with the user consent checkbox. */
  @NonNull
  public final TextView userConsentText;

  /**
   * Private, so a binding can only come from bind, which passes views already checked against
   * null; this constructor stores them without checking again.
   */
  private ActivityNhsuserDataConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView address, @NonNull LinearLayout bottomLayout,
      @NonNull MaterialButton continueText, @NonNull TextView dateOfBirth,
      @NonNull TextView header, @NonNull ShapeableImageView imageCheck,
      @NonNull CheckBox marketingConsentCheckBox, @NonNull TextView mobileNo,
      @NonNull TextView nhsNumber, @NonNull TextView prefTitle,
      @NonNull CheckBox serviceConsentCheckBox, @NonNull LinearLayout topLayout,
      @NonNull CheckBox userConsentCheckBox, @NonNull TextView userConsentText) {
    this.rootView = rootView;
    this.address = address;
    this.bottomLayout = bottomLayout;
    this.continueText = continueText;
    this.dateOfBirth = dateOfBirth;
    this.header = header;
    this.imageCheck = imageCheck;
    this.marketingConsentCheckBox = marketingConsentCheckBox;
    this.mobileNo = mobileNo;
    this.nhsNumber = nhsNumber;
    this.prefTitle = prefTitle;
    this.serviceConsentCheckBox = serviceConsentCheckBox;
    this.topLayout = topLayout;
    this.userConsentCheckBox = userConsentCheckBox;
    this.userConsentText = userConsentText;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent, so no parent supplies layout
   * params for the root, and nothing is attached.
   */
  @NonNull
  public static ActivityNhsuserDataConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNhsuserDataConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the inflated layout itself; with true,
    // LayoutInflater would return the parent, and bind would run on the wrong view. The parent is
    // passed only so the root's layout params can be generated.
    View root = inflater.inflate(R.layout.activity_nhsuser_data_confirmation, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the same tree whether or not it was attached, so its lookups give the same result
    // in both cases.
    return bind(root);
  }

  /**
   * Looks up the fourteen ids in field order inside a labeled block, and any failed check jumps
   * straight past the return. If header and nhsNumber are both missing, header is checked first,
   * so the exception names header and nhsNumber is never looked up.
   */
  @NonNull
  public static ActivityNhsuserDataConfirmationBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after the block it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.address;
      // Returns null when nothing under rootView has this id; a view with this id but of another
      // type instead fails the implicit cast with ClassCastException.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.continueText;
      MaterialButton continueText = ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      id = R.id.dateOfBirth;
      TextView dateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirth == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageCheck;
      ShapeableImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.marketingConsentCheckBox;
      CheckBox marketingConsentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (marketingConsentCheckBox == null) {
        break missingId;
      }

      id = R.id.mobileNo;
      TextView mobileNo = ViewBindings.findChildViewById(rootView, id);
      if (mobileNo == null) {
        break missingId;
      }

      id = R.id.nhsNumber;
      TextView nhsNumber = ViewBindings.findChildViewById(rootView, id);
      if (nhsNumber == null) {
        break missingId;
      }

      id = R.id.prefTitle;
      TextView prefTitle = ViewBindings.findChildViewById(rootView, id);
      if (prefTitle == null) {
        break missingId;
      }

      id = R.id.serviceConsentCheckBox;
      CheckBox serviceConsentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (serviceConsentCheckBox == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.userConsentCheckBox;
      CheckBox userConsentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (userConsentCheckBox == null) {
        break missingId;
      }

      id = R.id.userConsentText;
      TextView userConsentText = ViewBindings.findChildViewById(rootView, id);
      if (userConsentText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new ActivityNhsuserDataConfirmationBinding((RelativeLayout) rootView, address,
          bottomLayout, continueText, dateOfBirth, header, imageCheck, marketingConsentCheckBox,
          mobileNo, nhsNumber, prefTitle, serviceConsentCheckBox, topLayout, userConsentCheckBox,
          userConsentText);
    }
    // getResourceName returns the full name, for example "com.landevik.dlpatientapp:id/nhsNumber",
    // so the message names the id the layout lacks.
    String resourceName = rootView.getResources().getResourceName(id);
    // Throwing rather than returning a partial binding is what lets every field be declared
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
