/*
 * Binds R.layout.activity_andadd_carer_s3: a RelativeLayout root, two ShapeableImageView children
 * and one ProgressView from the skydoves progressview library. inflate builds the hierarchy
 * detached, optionally adds it to the parent, and passes it to bind. bind resolves the three ids
 * in order. It either returns the binding or throws NullPointerException naming the first id not
 * found.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.skydoves.progressview.ProgressView;

public final class ActivityAndaddCarerS3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView imageCheck;

  @NonNull
  public final ShapeableImageView imageChecked;

  @NonNull
  public final ProgressView progressView1;

  /**
   * Called only from bind, after all three lookups have returned non-null views.
   */
  private ActivityAndaddCarerS3Binding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView imageCheck, @NonNull ShapeableImageView imageChecked,
      @NonNull ProgressView progressView1) {
    this.rootView = rootView;
    this.imageCheck = imageCheck;
    this.imageChecked = imageChecked;
    this.progressView1 = progressView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAndaddCarerS3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndaddCarerS3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. The parent, when given, only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_andadd_carer_s3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAndaddCarerS3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a view is absent the break leaves it naming that view
    // and the remaining lookups are skipped.
    missingId: {
      id = R.id.imageCheck;
      ShapeableImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.imageChecked;
      ShapeableImageView imageChecked = ViewBindings.findChildViewById(rootView, id);
      if (imageChecked == null) {
        break missingId;
      }

      id = R.id.progressView1;
      // The declared type drives the cast of the found view, so anything other than a ProgressView
      // under this id throws ClassCastException.
      ProgressView progressView1 = ViewBindings.findChildViewById(rootView, id);
      if (progressView1 == null) {
        break missingId;
      }

      return new ActivityAndaddCarerS3Binding((RelativeLayout) rootView, imageCheck, imageChecked,
          progressView1);
    }
    // For a missing progressView1 this yields "com.landevik.dlpatientapp:id/progressView1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
