/*
 * Binds a basket row layout, with a LinearLayout at its root, to its remove button and its
 * medication-name text. The inflate methods create the row, optionally add it to a parent, and
 * pass it to bind. bind checks both required children in a fixed order and either returns a
 * binding holding them or throws, naming the first id it could not find.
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

public final class SingleOrderMedicationBasketListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnRemove;

    @NonNull
    public final MaterialTextView tvMedicationName;

    /**
     * Private, so the only way to get an instance is through bind, after both children have been
     * found.
     */
    private SingleOrderMedicationBasketListItemBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnRemove, @NonNull MaterialTextView tvMedicationName) {
        this.rootView = rootView;
        this.btnRemove = btnRemove;
        this.tvMedicationName = tvMedicationName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleOrderMedicationBasketListItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Uses no parent, so the returned row is detached and its layout params are not derived
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleOrderMedicationBasketListItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the row itself. When attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.single_order_medication_basket_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleOrderMedicationBasketListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // btnRemove is looked up first, so if both children are missing, the exception names
            // btnRemove.
            id = R.id.btnRemove;
            MaterialButton btnRemove = ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }

            id = R.id.tvMedicationName;
            MaterialTextView tvMedicationName = ViewBindings.findChildViewById(rootView, id);
            if (tvMedicationName == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a LinearLayout.
            return new SingleOrderMedicationBasketListItemBinding((LinearLayout) rootView, btnRemove,
                    tvMedicationName);
        }
        // Resolves the id that failed to its package:id/name resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
