/*
 * Binds the views of R.layout.a_n_d_change_pharmacy to typed final fields so callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate overloads or passes an already inflated root to bind. Both paths end in bind, which
 * looks up each of the eleven required child views by id and hands them, with the RelativeLayout
 * root, to the private constructor. The instance holds nothing beyond these view references, and
 * getRoot returns the root that the caller places in a view tree.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.button.MaterialButton;

public final class ANDChangePharmacyBinding implements ViewBinding {
  /**
   * Root of the inflated layout. Every public field below is a view that bind found inside this
   * root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView RvPharmacyList;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton btnConfirmPharmacy;

  @NonNull
  public final MaterialButton btnReturnToSettings;

  @NonNull
  public final MaterialButton btnSearch;

  @NonNull
  public final AppCompatEditText edtPostCode;

  @NonNull
  public final NestedScrollView listView;

  @NonNull
  public final LinearLayout mapLayout;

  @NonNull
  public final FragmentContainerView pharmacyLocationMap;

  @NonNull
  public final LinearLayout topTitle;

  @NonNull
  public final MaterialButton viewMore;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every
   * argument for null.
   */
  private ANDChangePharmacyBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView RvPharmacyList, @NonNull LinearLayout bottomLayout,
      @NonNull MaterialButton btnConfirmPharmacy, @NonNull MaterialButton btnReturnToSettings,
      @NonNull MaterialButton btnSearch, @NonNull AppCompatEditText edtPostCode,
      @NonNull NestedScrollView listView, @NonNull LinearLayout mapLayout,
      @NonNull FragmentContainerView pharmacyLocationMap, @NonNull LinearLayout topTitle,
      @NonNull MaterialButton viewMore) {
    this.rootView = rootView;
    this.RvPharmacyList = RvPharmacyList;
    this.bottomLayout = bottomLayout;
    this.btnConfirmPharmacy = btnConfirmPharmacy;
    this.btnReturnToSettings = btnReturnToSettings;
    this.btnSearch = btnSearch;
    this.edtPostCode = edtPostCode;
    this.listView = listView;
    this.mapLayout = mapLayout;
    this.pharmacyLocationMap = pharmacyLocationMap;
    this.topTitle = topTitle;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must put getRoot() into a view tree
   * itself.
   */
  @NonNull
  public static ANDChangePharmacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ANDChangePharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false, even when attachToParent is true. The parent, if given, is
    // then only used to build the root's LayoutParams, and inflate returns the layout's own root
    // rather than the parent. That root is what bind needs.
    View root = inflater.inflate(R.layout.a_n_d_change_pharmacy, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly and a
    // null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ANDChangePharmacyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching. When a view is missing, the break jumps
    // past the return with id still holding that view's id for the message below. Lookups stop at
    // the first missing view, so only that one is reported.
    missingId: {
      id = R.id.RvPharmacyList;
      // findChildViewById searches below rootView and returns null when no view carries the id.
      // Its generic result is cast to the declared type, so a view of another class under this id
      // fails here with ClassCastException.
      RecyclerView RvPharmacyList = ViewBindings.findChildViewById(rootView, id);
      if (RvPharmacyList == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnConfirmPharmacy;
      MaterialButton btnConfirmPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPharmacy == null) {
        break missingId;
      }

      id = R.id.btnReturnToSettings;
      MaterialButton btnReturnToSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnToSettings == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      MaterialButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edtPostCode;
      AppCompatEditText edtPostCode = ViewBindings.findChildViewById(rootView, id);
      if (edtPostCode == null) {
        break missingId;
      }

      id = R.id.listView;
      NestedScrollView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mapLayout;
      LinearLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.pharmacyLocationMap;
      FragmentContainerView pharmacyLocationMap = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyLocationMap == null) {
        break missingId;
      }

      id = R.id.topTitle;
      LinearLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.viewMore;
      MaterialButton viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the layout root to be a
      // RelativeLayout.
      return new ANDChangePharmacyBinding((RelativeLayout) rootView, RvPharmacyList, bottomLayout,
          btnConfirmPharmacy, btnReturnToSettings, btnSearch, edtPostCode, listView, mapLayout,
          pharmacyLocationMap, topTitle, viewMore);
    }
    // For example, a missing search button gives "Missing required view with ID:
    // com.landevik.dlpatientapp:id/btnSearch".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so bind never returns a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
