/*
 * Binds fragment_a_n_d_get_data_from_basket: a LinearLayout root with two RecyclerViews, a
 * MaterialButton and an AppCompatEditText, all required. The inflate overloads create the
 * hierarchy and pass its root to bind. bind resolves the children in field order and builds the
 * binding only if none is missing.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentANDGetDataFromBasketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView RvNonErdMedicationList;

  @NonNull
  public final RecyclerView RvSingleErdMedicationList;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * Holds the text field itself, not its text. Whatever has been typed is read from edtNote at the
   * moment it is read.
   */
  @NonNull
  public final AppCompatEditText edtNote;

  private FragmentANDGetDataFromBasketBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView RvNonErdMedicationList,
      @NonNull RecyclerView RvSingleErdMedicationList, @NonNull MaterialButton btnContinue,
      @NonNull AppCompatEditText edtNote) {
    this.rootView = rootView;
    this.RvNonErdMedicationList = RvNonErdMedicationList;
    this.RvSingleErdMedicationList = RvSingleErdMedicationList;
    this.btnContinue = btnContinue;
    this.edtNote = edtNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentANDGetDataFromBasketBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDGetDataFromBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_a_n_d_get_data_from_basket, parent, false);
    if (attachToParent) {
      // Added by hand because inflation above used attachToRoot false, which leaves root as the
      // layout's own root for bind's cast. A true flag with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDGetDataFromBasketBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.RvNonErdMedicationList;
      // Lookup order decides the error message. When several children are absent, the exception
      // names the first one checked, RvNonErdMedicationList before the others.
      RecyclerView RvNonErdMedicationList = ViewBindings.findChildViewById(rootView, id);
      if (RvNonErdMedicationList == null) {
        break missingId;
      }

      id = R.id.RvSingleErdMedicationList;
      RecyclerView RvSingleErdMedicationList = ViewBindings.findChildViewById(rootView, id);
      if (RvSingleErdMedicationList == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.edtNote;
      // Assigning to AppCompatEditText casts the found view. A view with this id of another class
      // throws ClassCastException instead of reaching the missing-id path.
      AppCompatEditText edtNote = ViewBindings.findChildViewById(rootView, id);
      if (edtNote == null) {
        break missingId;
      }

      return new FragmentANDGetDataFromBasketBinding((LinearLayout) rootView,
          RvNonErdMedicationList, RvSingleErdMedicationList, btnContinue, edtNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
