/*
 * Binds a per-medicine detail row, with a LinearLayout at its root, to the medicine's name text,
 * its status text and a status image. The inflate methods build the row, optionally add it to a
 * parent, and hand it to bind. bind looks up the three children in a fixed order and either
 * returns a binding holding all of them or throws, naming the first id it could not find.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;

public final class SingleOrderMedicineDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView medicineName;

    @NonNull
    public final TextView medicineStatus;

    @NonNull
    public final ImageView statusImage;

    /**
     * Private, so only bind creates instances, and only after all three views have been found.
     */
    private SingleOrderMedicineDetailBinding(@NonNull LinearLayout rootView,
            @NonNull TextView medicineName, @NonNull TextView medicineStatus,
            @NonNull ImageView statusImage) {
        this.rootView = rootView;
        this.medicineName = medicineName;
        this.medicineStatus = medicineStatus;
        this.statusImage = statusImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleOrderMedicineDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is returned detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleOrderMedicineDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the return value is the row rather than the parent. With
        // attachToParent true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.single_order_medicine_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleOrderMedicineDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id before searching, and a null result breaks out of the block.
        // For example, if medicineName is found but medicineStatus is not, statusImage is skipped
        // and the message names medicineStatus.
        missingId: {
            id = R.id.medicineName;
            TextView medicineName = ViewBindings.findChildViewById(rootView, id);
            if (medicineName == null) {
                break missingId;
            }

            id = R.id.medicineStatus;
            TextView medicineStatus = ViewBindings.findChildViewById(rootView, id);
            if (medicineStatus == null) {
                break missingId;
            }

            id = R.id.statusImage;
            ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed to bind is not a LinearLayout.
            return new SingleOrderMedicineDetailBinding((LinearLayout) rootView, medicineName,
                    medicineStatus, statusImage);
        }
        // Reports the failed id by its package:id/name resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
