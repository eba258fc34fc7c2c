/*
 * Binds fragment_a_n_d_order_placed, a LinearLayout root with one required MaterialButton,
 * btnBackToHome. Both inflate overloads end in bind, which builds the binding only once the button
 * is found.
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

public final class FragmentANDOrderPlacedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the button inside this binding's root. Each inflate call yields a new hierarchy, so
   * it gives a different button and a different binding.
   */
  @NonNull
  public final MaterialButton btnBackToHome;

  private FragmentANDOrderPlacedBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnBackToHome) {
    this.rootView = rootView;
    this.btnBackToHome = btnBackToHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentANDOrderPlacedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDOrderPlacedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so root is the layout's own root. It is then added by hand only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_a_n_d_order_placed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDOrderPlacedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnBackToHome;
      MaterialButton btnBackToHome = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToHome == null) {
        break missingId;
      }

      return new FragmentANDOrderPlacedBinding((LinearLayout) rootView, btnBackToHome);
    }
    // Turns the id that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
