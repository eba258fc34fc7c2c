/*
 * Wraps the pharmacy-selection layout so that callers reach its nine child views through typed
 * final fields. A caller either inflates the layout through one of the two inflate overloads, both
 * of which end in bind, or passes an already inflated view straight to bind. bind resolves every
 * field before the constructor runs, so a returned instance never holds a null view. If any id is
 * absent, bind throws rather than returning a partial binding. getRoot hands back the
 * RelativeLayout that bind received.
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

/**
 * ViewBinding for {@code R.layout.activity_andselect_your_pharmacy}. Instances link Android
 * views to the XML via direct references instead of {@code findViewById} calls.
 */
public final class ActivityAndselectYourPharmacyBinding implements ViewBinding {
  /** Root view for this binding. */
  @NonNull
  private final RelativeLayout rootView;

  /** View for {@code R.id.RvPharmacyList}. */
  @NonNull
  public final RecyclerView RvPharmacyList;

  /** View for {@code R.id.bottomLayout}. */
  @NonNull
  public final LinearLayout bottomLayout;

  /** View for {@code R.id.btnConfirmPharmacy}. */
  @NonNull
  public final MaterialButton btnConfirmPharmacy;

  /** View for {@code R.id.btnSearch}. */
  @NonNull
  public final MaterialButton btnSearch;

  /** View for {@code R.id.edtPostCode}. */
  @NonNull
  public final AppCompatEditText edtPostCode;

  /** View for {@code R.id.listView}. */
  @NonNull
  public final NestedScrollView listView;

  /** View for {@code R.id.mapLayout}. */
  @NonNull
  public final LinearLayout mapLayout;

  /** View for {@code R.id.pharmacyLocationMap}. */
  @NonNull
  public final FragmentContainerView pharmacyLocationMap;

  /** View for {@code R.id.viewMore}. */
  @NonNull
  public final MaterialButton viewMore;

  /**
   * Private, so bind is the only way to build an instance; bind checks each view for null before
   * passing it here, which is what makes the NonNull fields hold.
   */
  private ActivityAndselectYourPharmacyBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView RvPharmacyList, @NonNull LinearLayout bottomLayout,
      @NonNull MaterialButton btnConfirmPharmacy, @NonNull MaterialButton btnSearch,
      @NonNull AppCompatEditText edtPostCode, @NonNull NestedScrollView listView,
      @NonNull LinearLayout mapLayout, @NonNull FragmentContainerView pharmacyLocationMap,
      @NonNull MaterialButton viewMore) {
    this.rootView = rootView;
    this.RvPharmacyList = RvPharmacyList;
    this.bottomLayout = bottomLayout;
    this.btnConfirmPharmacy = btnConfirmPharmacy;
    this.btnSearch = btnSearch;
    this.edtPostCode = edtPostCode;
    this.listView = listView;
    this.mapLayout = mapLayout;
    this.pharmacyLocationMap = pharmacyLocationMap;
    this.viewMore = viewMore;
  }

  /**
   * Returns the same object that bind cast from its argument, typed as RelativeLayout so callers
   * need no cast of their own.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no parent to build LayoutParams from, and the root's
   * layout attributes do not take effect until the view is added somewhere.
   */
  @NonNull
  public static ActivityAndselectYourPharmacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndselectYourPharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. parent is still passed
    // so the root gets LayoutParams that match the parent's type. Attaching is done by addView
    // below, so parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_andselect_your_pharmacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. If a required id is absent, the view has already been added
    // to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityAndselectYourPharmacyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so after a break id names the view that
    // failed. For example, if RvPharmacyList, bottomLayout and btnConfirmPharmacy are found but
    // btnSearch is not, id holds R.id.btnSearch and the later five ids are never looked up.
    missingId: {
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

      id = R.id.viewMore;
      MaterialButton viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout. A view from
      // another layout is accepted only if its root has this type and all nine ids are found.
      return new ActivityAndselectYourPharmacyBinding((RelativeLayout) rootView, RvPharmacyList,
          bottomLayout, btnConfirmPharmacy, btnSearch, edtPostCode, listView, mapLayout,
          pharmacyLocationMap, viewMore);
    }
    // Reached only through a break. The full resource name, such as
    // com.landevik.dlpatientapp:id/btnSearch, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time as an exception instead of as a null field that would fail
    // later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
