/*
 * Binds the contact-details layout into one typed field per view. The layout has a LinearLayout
 * root holding a logo image, a top bar, a contact container, three TextInputEditText fields and a
 * MaterialButton. Every inflate call ends in bind. bind resolves the seven ids in a fixed order
 * and throws on the first one absent, so every public field of a returned binding is non-null.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * ViewBinding for {@code R.layout.activity_contact_details}. Instances link Android
 * views to the XML via direct references instead of {@code findViewById} calls.
 */
public final class ActivityContactDetailsBinding implements ViewBinding {
  /** Root view for this binding. */
  @NonNull
  private final LinearLayout rootView;

  /** View for {@code R.id.appLogo}. */
  @NonNull
  public final ShapeableImageView appLogo;

  /** View for {@code R.id.btnOrderHistoryDetails}. */
  @NonNull
  public final MaterialButton btnOrderHistoryDetails;

  /** View for {@code R.id.contactDetails}. */
  @NonNull
  public final LinearLayout contactDetails;

  /** View for {@code R.id.edtEmail}. */
  @NonNull
  public final TextInputEditText edtEmail;

  /** View for {@code R.id.edtMobile}. */
  @NonNull
  public final TextInputEditText edtMobile;

  /** View for {@code R.id.edtName}. */
  @NonNull
  public final TextInputEditText edtName;

  /** View for {@code R.id.top_bar}. */
  @NonNull
  public final LinearLayout topBar;

  /**
   * Private; bind checks each of the seven views for null before calling it.
   */
  private ActivityContactDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView appLogo, @NonNull MaterialButton btnOrderHistoryDetails,
      @NonNull LinearLayout contactDetails, @NonNull TextInputEditText edtEmail,
      @NonNull TextInputEditText edtMobile, @NonNull TextInputEditText edtName,
      @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.btnOrderHistoryDetails = btnOrderHistoryDetails;
    this.contactDetails = contactDetails;
    this.edtEmail = edtEmail;
    this.edtMobile = edtMobile;
    this.edtName = edtName;
    this.topBar = topBar;
  }

  /**
   * Returns the bound LinearLayout, typed so callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's LayoutParams are not built from a parent at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent is passed only so the root gets matching LayoutParams.
    // Attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_contact_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any requested attachment is done before bind runs, so the view stays attached even if bind
    // throws.
    return bind(root);
  }

  @NonNull
  public static ActivityContactDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each of the seven lookups, so after a break it holds the first id that was
    // not found. For example, if edtEmail is absent, id is R.id.edtEmail, and edtMobile, edtName
    // and top_bar are never looked up.
    missingId: {
      id = R.id.appLogo;
      ShapeableImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.btnOrderHistoryDetails;
      MaterialButton btnOrderHistoryDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderHistoryDetails == null) {
        break missingId;
      }

      id = R.id.contactDetails;
      LinearLayout contactDetails = ViewBindings.findChildViewById(rootView, id);
      if (contactDetails == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtMobile;
      TextInputEditText edtMobile = ViewBindings.findChildViewById(rootView, id);
      if (edtMobile == null) {
        break missingId;
      }

      id = R.id.edtName;
      TextInputEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      // The field topBar is bound from the id top_bar. An error message for this view would show
      // the resource name ending in id/top_bar, not topBar.
      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all seven
      // ids are present.
      return new ActivityContactDetailsBinding((LinearLayout) rootView, appLogo,
          btnOrderHistoryDetails, contactDetails, edtEmail, edtMobile, edtName, topBar);
    }
    // Converts the numeric id into its full resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
