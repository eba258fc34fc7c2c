/*
 * Binds a settings preference row, with a LinearLayout at its root, to a bottom container, an
 * icon, a forward arrow image, the preference name text, and the row itself. The inflate methods
 * create the row, optionally add it to a parent, and call bind. bind finds four children by id in
 * a fixed order, then takes rootLayout from the root. It either returns a complete binding or
 * throws, naming the first missing id.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;

public final class SingleSettingPreferenceRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ImageView moveForward;

    @NonNull
    public final ImageView preferenceIcon;

    @NonNull
    public final TextView preferenceName;

    /**
     * Refers to the same view as rootView. It is assigned by casting the root in bind, not by
     * searching for a child.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Private, so instances exist only once bind has found all four child views.
     */
    private SingleSettingPreferenceRowBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout bottomLayout, @NonNull ImageView moveForward,
            @NonNull ImageView preferenceIcon, @NonNull TextView preferenceName,
            @NonNull LinearLayout rootLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.moveForward = moveForward;
        this.preferenceIcon = preferenceIcon;
        this.preferenceName = preferenceName;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleSettingPreferenceRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the row is returned detached and without layout params taken from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleSettingPreferenceRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the row, not the parent, is returned. parent must be non-null when
        // attachToParent is true because addView is called on it.
        View root = inflater.inflate(R.layout.single_setting_preference_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleSettingPreferenceRowBinding bind(@NonNull View rootView) {
        int id;
        // The id is set before each search, so a break reports the first missing view in the order
        // bottomLayout, moveForward, preferenceIcon, preferenceName. For example, if only
        // preferenceName is absent, the first three are found and the error names preferenceName.
        missingId: {
            id = R.id.bottomLayout;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.moveForward;
            ImageView moveForward = ViewBindings.findChildViewById(rootView, id);
            if (moveForward == null) {
                break missingId;
            }

            id = R.id.preferenceIcon;
            ImageView preferenceIcon = ViewBindings.findChildViewById(rootView, id);
            if (preferenceIcon == null) {
                break missingId;
            }

            id = R.id.preferenceName;
            TextView preferenceName = ViewBindings.findChildViewById(rootView, id);
            if (preferenceName == null) {
                break missingId;
            }

            // Comes after all the lookups and needs no id of its own. It throws ClassCastException
            // if the root is not a LinearLayout.
            LinearLayout rootLayout = (LinearLayout) rootView;

            return new SingleSettingPreferenceRowBinding((LinearLayout) rootView, bottomLayout,
                    moveForward, preferenceIcon, preferenceName, rootLayout);
        }
        // Looks up the package:id/name resource name of the failed id so the message identifies
        // the missing entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
