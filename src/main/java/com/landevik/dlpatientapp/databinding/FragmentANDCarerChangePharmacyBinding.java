/*
 * Collects the ten named views of the carer change-pharmacy layout, whose root is a
 * RelativeLayout. These are a pharmacy RecyclerView, a post-code field, search, confirm and
 * view-more buttons, a scroll container, a map container, and several LinearLayout sections.
 * inflate builds the tree and passes the root to bind. bind looks up each view in a fixed order
 * and constructs the binding only once all are found; otherwise it throws NullPointerException
 * naming the first absent id. Callers read the public fields and display getRoot().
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

public final class FragmentANDCarerChangePharmacyBinding implements ViewBinding {
  /**
   * Unlike the other bindings, here the root and getRoot's return type are RelativeLayout, so the
   * layout's top view must be of that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Checked first in bind, so its id is the one reported whenever it is missing, whatever else is
   * also absent.
   */
  @NonNull
  public final RecyclerView RvPharmacyList;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton btnConfirmPharmacy;

  @NonNull
  public final MaterialButton btnSearch;

  @NonNull
  public final AppCompatEditText edtPostCode;

  /**
   * Holds a NestedScrollView, so only scroll-container methods are reachable through this field.
   */
  @NonNull
  public final NestedScrollView listView;

  @NonNull
  public final LinearLayout mapLayout;

  /**
   * Holds only the container view itself; bind does nothing with any fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView pharmacyLocationMap;

  @NonNull
  public final LinearLayout topTitle;

  @NonNull
  public final MaterialButton viewMore;

  private FragmentANDCarerChangePharmacyBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView RvPharmacyList, @NonNull LinearLayout bottomLayout,
      @NonNull MaterialButton btnConfirmPharmacy, @NonNull MaterialButton btnSearch,
      @NonNull AppCompatEditText edtPostCode, @NonNull NestedScrollView listView,
      @NonNull LinearLayout mapLayout, @NonNull FragmentContainerView pharmacyLocationMap,
      @NonNull LinearLayout topTitle, @NonNull MaterialButton viewMore) {
    this.rootView = rootView;
    this.RvPharmacyList = RvPharmacyList;
    this.bottomLayout = bottomLayout;
    this.btnConfirmPharmacy = btnConfirmPharmacy;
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

  @NonNull
  public static FragmentANDCarerChangePharmacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentANDCarerChangePharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning root rather than parent depends on attachToRoot being false. The addView below
    // then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_a_n_d_carer_change_pharmacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentANDCarerChangePharmacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup writes id before searching, so an early break leaves id on the failed view. A
      // view of the wrong class under an id throws ClassCastException at the assignment instead.
      id = R.id.RvPharmacyList;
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

      // Runs only after all ten lookups succeeded. The cast to RelativeLayout matches the root
      // field's type, so a layout whose top view is another class fails here.
      return new FragmentANDCarerChangePharmacyBinding((RelativeLayout) rootView, RvPharmacyList,
          bottomLayout, btnConfirmPharmacy, btnSearch, edtPostCode, listView, mapLayout,
          pharmacyLocationMap, topTitle, viewMore);
    }
    // For example, with mapLayout and viewMore both absent, id still equals R.id.mapLayout here,
    // because the break happens before viewMore is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
