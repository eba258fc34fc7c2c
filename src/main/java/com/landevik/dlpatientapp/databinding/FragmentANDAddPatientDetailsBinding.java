/*
 * Collects the twelve named views of the add-patient-details layout into final public fields.
 * These are the two buttons, the address container and title, a calendar image, the text and date
 * fields, and two spinners. A binding comes either from inflate, which builds the tree and defers
 * to bind, or from bind applied directly to an already-inflated root. bind fetches the views in a
 * fixed order and calls the private constructor only after all of them are found, so a returned
 * binding never holds a null view. A layout lacking any of the ids yields a NullPointerException
 * instead of a binding.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.landevik.dlpatientapp.utils.DateEditText;
import com.google.android.material.button.MaterialButton;

public final class FragmentANDAddPatientDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a view found beneath this root by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addressAnchor;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final ImageView calendar;

  @NonNull
  public final AppCompatAutoCompleteTextView edtAddress;

  /**
   * Typed as the app's DateEditText, so the view under this id must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DateEditText edtBirthdate;

  @NonNull
  public final AppCompatEditText edtFirstName;

  @NonNull
  public final AppCompatEditText edtLastName;

  @NonNull
  public final AppCompatEditText edtPostCode;

  @NonNull
  public final Spinner genderSpinner;

  @NonNull
  public final Spinner relationShipSpinner;

  private FragmentANDAddPatientDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addressAnchor, @NonNull TextView addressTitle,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnContinue,
      @NonNull ImageView calendar, @NonNull AppCompatAutoCompleteTextView edtAddress,
      @NonNull DateEditText edtBirthdate, @NonNull AppCompatEditText edtFirstName,
      @NonNull AppCompatEditText edtLastName, @NonNull AppCompatEditText edtPostCode,
      @NonNull Spinner genderSpinner, @NonNull Spinner relationShipSpinner) {
    this.rootView = rootView;
    this.addressAnchor = addressAnchor;
    this.addressTitle = addressTitle;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.calendar = calendar;
    this.edtAddress = edtAddress;
    this.edtBirthdate = edtBirthdate;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtPostCode = edtPostCode;
    this.genderSpinner = genderSpinner;
    this.relationShipSpinner = relationShipSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentANDAddPatientDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDAddPatientDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is always the layout's own top view. The
    // manual addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_a_n_d_add_patient_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDAddPatientDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches beneath rootView, and each assignment casts the result to the
      // declared field type. A view of another class under the same id therefore throws
      // ClassCastException rather than being treated as missing.
      id = R.id.addressAnchor;
      RelativeLayout addressAnchor = ViewBindings.findChildViewById(rootView, id);
      if (addressAnchor == null) {
        break missingId;
      }

      id = R.id.addressTitle;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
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

      id = R.id.relationShipSpinner;
      Spinner relationShipSpinner = ViewBindings.findChildViewById(rootView, id);
      if (relationShipSpinner == null) {
        break missingId;
      }

      // Runs only when all twelve lookups succeeded. The root is cast to LinearLayout to match
      // getRoot's return type, so a layout whose top view is another class fails here.
      return new FragmentANDAddPatientDetailsBinding((LinearLayout) rootView, addressAnchor,
          addressTitle, btnCancel, btnContinue, calendar, edtAddress, edtBirthdate, edtFirstName,
          edtLastName, edtPostCode, genderSpinner, relationShipSpinner);
    }
    // For example, if edtPostCode and genderSpinner are both absent, id still holds
    // R.id.edtPostCode. The break happens at the first failure, so the genderSpinner lookup never
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
