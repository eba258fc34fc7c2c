/*
 * Holds typed references to a contact-details layout rooted in a LinearLayout, with eighteen
 * fields in all. The fields cover a display card with name, email and phone texts, an edit card
 * with four TextInputEditText fields, three notification Switch toggles, and the edit and save
 * buttons. inflate builds the tree and hands it to bind. bind checks all seventeen children in
 * turn and only then constructs the binding, so every field of a returned instance is non-null.
 * Both cards are exposed side by side; showing one, hiding the other, or copying text between the
 * display texts and the edit fields is left to the code that uses this binding.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentANDContactDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView appLogo;

  /**
   * Card holding the read-only name, email and phone texts; its visibility is not managed here.
   */
  @NonNull
  public final CardView contactDetails;

  /**
   * Card holding the editable fields and the save button. Like contactDetails, it is just a
   * reference, and nothing here couples the two cards.
   */
  @NonNull
  public final CardView editContactDetailsLayout;

  @NonNull
  public final MaterialButton editDetails;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtFirstName;

  @NonNull
  public final TextInputEditText edtLastName;

  @NonNull
  public final TextInputEditText edtMobile;

  /**
   * These notification toggles are the platform Switch type, unlike the Material switches used on
   * other screens, so casts or styling that assume SwitchMaterial do not apply to them.
   */
  @NonNull
  public final Switch email;

  @NonNull
  public final Switch inAppNotification;

  @NonNull
  public final MaterialButton saveChanges;

  @NonNull
  public final Switch textNotification;

  /**
   * Bound from the view whose id is top_bar; the field name is the camel-case form of that id.
   */
  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final LinearLayout topTitle;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPhone;

  /**
   * Private; the arguments arrive in the same order as the lookups in bind, and all have already
   * been checked for null.
   */
  private FragmentANDContactDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView appLogo, @NonNull CardView contactDetails,
      @NonNull CardView editContactDetailsLayout, @NonNull MaterialButton editDetails,
      @NonNull TextInputEditText edtEmail, @NonNull TextInputEditText edtFirstName,
      @NonNull TextInputEditText edtLastName, @NonNull TextInputEditText edtMobile,
      @NonNull Switch email, @NonNull Switch inAppNotification, @NonNull MaterialButton saveChanges,
      @NonNull Switch textNotification, @NonNull LinearLayout topBar,
      @NonNull LinearLayout topTitle, @NonNull TextView txtEmail, @NonNull TextView txtName,
      @NonNull TextView txtPhone) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.contactDetails = contactDetails;
    this.editContactDetailsLayout = editContactDetailsLayout;
    this.editDetails = editDetails;
    this.edtEmail = edtEmail;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtMobile = edtMobile;
    this.email = email;
    this.inAppNotification = inAppNotification;
    this.saveChanges = saveChanges;
    this.textNotification = textNotification;
    this.topBar = topBar;
    this.topTitle = topTitle;
    this.txtEmail = txtEmail;
    this.txtName = txtName;
    this.txtPhone = txtPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentANDContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflating rather than passed to the inflater. A true flag
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_a_n_d_contact_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDContactDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With seventeen lookups, a layout missing several ids reports only the earliest in this
    // order. For example, if saveChanges and txtPhone are both absent, saveChanges is named.
    missingId: {
      id = R.id.appLogo;
      ShapeableImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.contactDetails;
      CardView contactDetails = ViewBindings.findChildViewById(rootView, id);
      if (contactDetails == null) {
        break missingId;
      }

      id = R.id.editContactDetailsLayout;
      CardView editContactDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (editContactDetailsLayout == null) {
        break missingId;
      }

      id = R.id.editDetails;
      MaterialButton editDetails = ViewBindings.findChildViewById(rootView, id);
      if (editDetails == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtFirstName;
      TextInputEditText edtFirstName = ViewBindings.findChildViewById(rootView, id);
      if (edtFirstName == null) {
        break missingId;
      }

      id = R.id.edtLastName;
      TextInputEditText edtLastName = ViewBindings.findChildViewById(rootView, id);
      if (edtLastName == null) {
        break missingId;
      }

      id = R.id.edtMobile;
      TextInputEditText edtMobile = ViewBindings.findChildViewById(rootView, id);
      if (edtMobile == null) {
        break missingId;
      }

      // Each lookup is typed by the local variable. If a view with this id exists but is not a
      // Switch, the assignment throws ClassCastException instead of the missing-view exception.
      id = R.id.email;
      Switch email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.inAppNotification;
      Switch inAppNotification = ViewBindings.findChildViewById(rootView, id);
      if (inAppNotification == null) {
        break missingId;
      }

      id = R.id.saveChanges;
      MaterialButton saveChanges = ViewBindings.findChildViewById(rootView, id);
      if (saveChanges == null) {
        break missingId;
      }

      id = R.id.textNotification;
      Switch textNotification = ViewBindings.findChildViewById(rootView, id);
      if (textNotification == null) {
        break missingId;
      }

      // This id is written in snake case, unlike the others. Renaming it in the layout must be
      // matched here, or bind fails on every inflate.
      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topTitle;
      LinearLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind is handed a root of another
      // type.
      return new FragmentANDContactDetailsBinding((LinearLayout) rootView, appLogo, contactDetails,
          editContactDetailsLayout, editDetails, edtEmail, edtFirstName, edtLastName, edtMobile,
          email, inAppNotification, saveChanges, textNotification, topBar, topTitle, txtEmail,
          txtName, txtPhone);
    }
    // Reached only by a break, so id is the id that was not found; it is turned into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
