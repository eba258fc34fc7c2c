/*
 * Binds a medication list row, with a LinearLayout at its root, to its select button and its
 * medication-name text. inflate builds the row detached, adds it to the parent on request, and
 * calls bind. bind checks the two children in order and either returns a complete binding or
 * throws, naming the first id it did not find.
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
import com.google.android.material.textview.MaterialTextView;

public final class SingleOrderMedicationListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnSelect;

    @NonNull
    public final MaterialTextView tvMedicationName;

    private SingleOrderMedicationListItemBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnSelect, @NonNull MaterialTextView tvMedicationName) {
        this.rootView = rootView;
        this.btnSelect = btnSelect;
        this.tvMedicationName = tvMedicationName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleOrderMedicationListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the row comes back detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleOrderMedicationListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the row itself. The parent is only used to
        // create layout params, and it must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.single_order_medication_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleOrderMedicationListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // btnSelect is searched first. If it is missing, tvMedicationName is never looked up
            // and the error names btnSelect.
            id = R.id.btnSelect;
            MaterialButton btnSelect = ViewBindings.findChildViewById(rootView, id);
            if (btnSelect == null) {
                break missingId;
            }

            id = R.id.tvMedicationName;
            MaterialTextView tvMedicationName = ViewBindings.findChildViewById(rootView, id);
            if (tvMedicationName == null) {
                break missingId;
            }

            // The cast to LinearLayout throws ClassCastException if bind receives a root of any
            // other type.
            return new SingleOrderMedicationListItemBinding((LinearLayout) rootView, btnSelect,
                    tvMedicationName);
        }
        // Turns the id of the first missing view into its package:id/name resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
