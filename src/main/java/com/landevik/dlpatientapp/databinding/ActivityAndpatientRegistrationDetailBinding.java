/*
 * Gathers typed, final references to the eleven required views of the
 * activity_andpatient_registration_detail layout under its LinearLayout root. These are four
 * AppCompatEditText fields, an AppCompatAutoCompleteTextView, a DateEditText, an ImageView, a
 * Spinner, two MaterialButtons and a RelativeLayout. Either inflate overload inflates the layout
 * and hands the root to bind. bind resolves every id in a fixed order and calls the private
 * constructor only when all of them are found. The binding keeps no state beyond these fields.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.landevik.dlpatientapp.utils.DateEditText;
import com.google.android.material.button.MaterialButton;

public final class ActivityAndpatientRegistrationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This RelativeLayout is resolved like any other required child, so removing its id from the
   * layout makes bind throw.
   */
  @NonNull
  public final RelativeLayout addressAnchor;

  @NonNull
  public final MaterialButton btnConfirmDetails;

  @NonNull
  public final MaterialButton btnUseAddress;

  @NonNull
  public final ImageView calendar;

  @NonNull
  public final AppCompatAutoCompleteTextView edtAddress;

  /**
   * DateEditText is a class from the project's utils package. If the view with R.id.edtBirthdate
   * is of an unrelated class, bind fails with a ClassCastException when it assigns the lookup
   * result.
   */
  @NonNull
  public final DateEditText edtBirthdate;

  @NonNull
  public final AppCompatEditText edtFirstName;

  @NonNull
  public final AppCompatEditText edtLastName;

  @NonNull
  public final AppCompatEditText edtMobile;

  @NonNull
  public final AppCompatEditText edtPostCode;

  @NonNull
  public final Spinner genderSpinner;

  private ActivityAndpatientRegistrationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addressAnchor, @NonNull MaterialButton btnConfirmDetails,
      @NonNull MaterialButton btnUseAddress, @NonNull ImageView calendar,
      @NonNull AppCompatAutoCompleteTextView edtAddress, @NonNull DateEditText edtBirthdate,
      @NonNull AppCompatEditText edtFirstName, @NonNull AppCompatEditText edtLastName,
      @NonNull AppCompatEditText edtMobile, @NonNull AppCompatEditText edtPostCode,
      @NonNull Spinner genderSpinner) {
    this.rootView = rootView;
    this.addressAnchor = addressAnchor;
    this.btnConfirmDetails = btnConfirmDetails;
    this.btnUseAddress = btnUseAddress;
    this.calendar = calendar;
    this.edtAddress = edtAddress;
    this.edtBirthdate = edtBirthdate;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtMobile = edtMobile;
    this.edtPostCode = edtPostCode;
    this.genderSpinner = genderSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAndpatientRegistrationDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller decides where getRoot() is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndpatientRegistrationDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent, when given, only supplies layout params for the
    // root, and the addView below does the attaching. A true attachToParent with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_andpatient_registration_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAndpatientRegistrationDetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the first missing view breaks out with id still set to
    // it. For example, if every view up to edtLastName is found but edtMobile is not, the
    // exception names R.id.edtMobile, and genderSpinner is never searched.
    missingId: {
      id = R.id.addressAnchor;
      RelativeLayout addressAnchor = ViewBindings.findChildViewById(rootView, id);
      if (addressAnchor == null) {
        break missingId;
      }

      id = R.id.btnConfirmDetails;
      MaterialButton btnConfirmDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmDetails == null) {
        break missingId;
      }

      id = R.id.btnUseAddress;
      MaterialButton btnUseAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnUseAddress == null) {
        break missingId;
      }

      id = R.id.calendar;
      ImageView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.edtAddress;
      AppCompatAutoCompleteTextView edtAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtAddress == null) {
        break missingId;
      }

      id = R.id.edtBirthdate;
      DateEditText edtBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (edtBirthdate == null) {
        break missingId;
      }

      id = R.id.edtFirstName;
      AppCompatEditText edtFirstName = ViewBindings.findChildViewById(rootView, id);
      if (edtFirstName == null) {
        break missingId;
      }

      id = R.id.edtLastName;
      AppCompatEditText edtLastName = ViewBindings.findChildViewById(rootView, id);
      if (edtLastName == null) {
        break missingId;
      }

      id = R.id.edtMobile;
      AppCompatEditText edtMobile = ViewBindings.findChildViewById(rootView, id);
      if (edtMobile == null) {
        break missingId;
      }

      id = R.id.edtPostCode;
      AppCompatEditText edtPostCode = ViewBindings.findChildViewById(rootView, id);
      if (edtPostCode == null) {
        break missingId;
      }

      id = R.id.genderSpinner;
      Spinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's top element is not a LinearLayout;
      // none of the lookups above checks the root's class.
      return new ActivityAndpatientRegistrationDetailBinding((LinearLayout) rootView, addressAnchor,
          btnConfirmDetails, btnUseAddress, calendar, edtAddress, edtBirthdate, edtFirstName,
          edtLastName, edtMobile, edtPostCode, genderSpinner);
    }
    // getResourceName turns the failed id into package:type/entry form for the message, and it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
