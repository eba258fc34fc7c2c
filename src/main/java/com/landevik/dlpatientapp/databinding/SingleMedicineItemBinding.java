/*
 * Connects the single_medicine_item layout to typed view fields, with a RelativeLayout at its
 * root. The inflate methods build the view tree, optionally add it to a parent, and pass the root
 * to bind. bind looks up each required child by id and either returns a binding holding all of
 * them or throws a NullPointerException naming the first id it could not find. Every field is
 * final and set once in the private constructor, so one binding always refers to one inflated
 * tree.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;

public final class SingleMedicineItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView isSelected;

    @NonNull
    public final ImageView medicineImage;

    @NonNull
    public final TextView medicineName;

    /**
     * Holds the same object as rootView, because bind casts the root itself instead of searching
     * for a child with this id.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout topBar;

    /**
     * Private, so instances come only from bind, and only after every lookup has returned a
     * non-null view.
     */
    private SingleMedicineItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView isSelected,
            @NonNull ImageView medicineImage, @NonNull TextView medicineName,
            @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout topBar) {
        this.rootView = rootView;
        this.isSelected = isSelected;
        this.medicineImage = medicineImage;
        this.medicineName = medicineName;
        this.rootLayout = rootLayout;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleMedicineItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the returned root is detached and gets no layout params from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleMedicineItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the inflated root rather than the parent,
        // while passing parent still lets the inflater build layout params suited to it. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.single_medicine_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleMedicineItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so a break leaves id holding the first
        // missing view. For example, if isSelected is found but medicineImage is not, the lookups
        // stop there and the error names medicineImage.
        missingId: {
            id = R.id.isSelected;
            ImageView isSelected = ViewBindings.findChildViewById(rootView, id);
            if (isSelected == null) {
                break missingId;
            }

            id = R.id.medicineImage;
            ImageView medicineImage = ViewBindings.findChildViewById(rootView, id);
            if (medicineImage == null) {
                break missingId;
            }

            id = R.id.medicineName;
            TextView medicineName = ViewBindings.findChildViewById(rootView, id);
            if (medicineName == null) {
                break missingId;
            }

            // No lookup is done because the child search covers only the root's descendants. The
            // cast throws ClassCastException if the bound root is not a RelativeLayout, and it
            // never triggers the missing-id path.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.topBar;
            RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            return new SingleMedicineItemBinding((RelativeLayout) rootView, isSelected,
                    medicineImage, medicineName, rootLayout, topBar);
        }
        // getResourceName gives the full resource name of the id in package:id/name form, so the
        // message shows which entry is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
