package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;

/**
 * Immutable, generated ViewBinding for the "choose patient address popup" layout.
 * <p>
 * This class provides access to the RecyclerView that displays the patient’s address options.
 */
public final class ChoosePatientAddressPopupBinding implements ViewBinding {
  /** Root view for this popup layout. */
  @NonNull
  private final LinearLayout rootView;

  /** RecyclerView that holds the list of address items. */
  @NonNull
  public final RecyclerView rvAddressList;

  /**
   * Only bind calls this, after rvAddressList was found.
   */
  private ChoosePatientAddressPopupBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAddressList) {
    this.rootView = rootView;
    this.rvAddressList = rvAddressList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout and returns the associated binding. */
  @NonNull
  public static ChoosePatientAddressPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout into the provided parent and optionally attaches it.
   */
  @NonNull
  public static ChoosePatientAddressPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. The inflater never attaches the view itself.
    View root = inflater.inflate(R.layout.choose_patient_address_popup, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rvAddressList is the only required child. rootView must be a LinearLayout, or the cast below
   * throws ClassCastException.
   */
  @NonNull
  public static ChoosePatientAddressPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvAddressList;
      RecyclerView rvAddressList = ViewBindings.findChildViewById(rootView, id);
      if (rvAddressList == null) {
        break missingId;
      }

      return new ChoosePatientAddressPopupBinding((LinearLayout) rootView, rvAddressList);
    }
    // Reached only when the list is absent, giving "com.landevik.dlpatientapp:id/rvAddressList".
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
