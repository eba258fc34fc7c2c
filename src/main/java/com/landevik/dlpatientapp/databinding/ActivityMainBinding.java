/*
 * Binds the main layout, a RelativeLayout root holding a BottomNavigationView and a FrameLayout,
 * into typed fields. Both inflate overloads end in bind. bind looks up bottom_nav, then
 * navHostFragment, and throws on the first one absent, so both fields are non-null in any returned
 * binding.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * ViewBinding for {@code R.layout.activity_main}. Instances link Android
 * views to the XML via direct references instead of {@code findViewById} calls.
 */
public final class ActivityMainBinding implements ViewBinding {
  /** Root view for this binding. */
  @NonNull
  private final RelativeLayout rootView;

  /** View for {@code R.id.bottom_nav}. */
  @NonNull
  public final BottomNavigationView bottomNav;

  /** View for {@code R.id.navHostFragment}. */
  @NonNull
  public final FrameLayout navHostFragment;

  /**
   * Private; bind checks both views before calling it.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull FrameLayout navHostFragment) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no parent-derived LayoutParams are applied to the root when it is
    // inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. When attachToParent is true, addView attaches the view
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With two lookups, a missing bottom_nav stops the search at once. navHostFragment is searched
    // for only after bottom_nav is found, and id holds whichever one failed.
    missingId: {
      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.navHostFragment;
      FrameLayout navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, bottomNav, navHostFragment);
    }
    // Reports the full resource name of the id that failed, for example one ending in
    // id/bottom_nav when the navigation view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
