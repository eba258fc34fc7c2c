/*
 * Binds a pharmacy card layout, with a CardView at its root, to nine typed fields: text views for
 * the name, address, phone and distance, two images, two containers, and the card itself. inflate
 * builds the card detached, adds it to the parent on request, and passes it to bind. bind resolves
 * eight children by id in a fixed order and takes the ninth field directly from the root. It
 * either returns a binding with every field set or throws, naming the first id it could not find.
 */
package com.landevik.dlpatientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;
import com.google.android.material.textview.MaterialTextView;

public final class SinglePharmacyItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final MaterialTextView address;

    @NonNull
    public final ImageView choose;

    @NonNull
    public final RelativeLayout imageLayout;

    @NonNull
    public final ImageView isSelected;

    @NonNull
    public final LinearLayout pharmacyInfo;

    /**
     * The same object as rootView. bind takes it from a cast of the root rather than from a child
     * search.
     */
    @NonNull
    public final CardView rootLayout;

    @NonNull
    public final MaterialTextView tvDistance;

    @NonNull
    public final MaterialTextView tvPharmacyName;

    @NonNull
    public final MaterialTextView tvTel;

    /**
     * Private, and called only from the end of bind, so all ten references are non-null when it
     * runs.
     */
    private SinglePharmacyItemBinding(@NonNull CardView rootView, @NonNull MaterialTextView address,
            @NonNull ImageView choose, @NonNull RelativeLayout imageLayout,
            @NonNull ImageView isSelected, @NonNull LinearLayout pharmacyInfo,
            @NonNull CardView rootLayout, @NonNull MaterialTextView tvDistance,
            @NonNull MaterialTextView tvPharmacyName, @NonNull MaterialTextView tvTel) {
        this.rootView = rootView;
        this.address = address;
        this.choose = choose;
        this.imageLayout = imageLayout;
        this.isSelected = isSelected;
        this.pharmacyInfo = pharmacyInfo;
        this.rootLayout = rootLayout;
        this.tvDistance = tvDistance;
        this.tvPharmacyName = tvPharmacyName;
        this.tvTel = tvTel;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SinglePharmacyItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the card has no parent and no
        // container-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SinglePharmacyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the card itself, while the parent still shapes
        // its layout params. A null parent combined with attachToParent set to true makes addView
        // throw.
        View root = inflater.inflate(R.layout.single_pharmacy_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SinglePharmacyItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order: address, choose, imageLayout, isSelected, pharmacyInfo,
        // tvDistance, tvPharmacyName, tvTel. The first null stops the sequence. For example, if
        // only tvTel is absent, the seven earlier lookups all succeed and the message names tvTel.
        missingId: {
            id = R.id.address;
            MaterialTextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.choose;
            ImageView choose = ViewBindings.findChildViewById(rootView, id);
            if (choose == null) {
                break missingId;
            }

            id = R.id.imageLayout;
            RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.isSelected;
            ImageView isSelected = ViewBindings.findChildViewById(rootView, id);
            if (isSelected == null) {
                break missingId;
            }

            id = R.id.pharmacyInfo;
            LinearLayout pharmacyInfo = ViewBindings.findChildViewById(rootView, id);
            if (pharmacyInfo == null) {
                break missingId;
            }

            // The root is used as rootLayout without a lookup, because the child search does not
            // match the root itself. This step leaves id unchanged and can fail only with
            // ClassCastException, when the root is not a CardView.
            CardView rootLayout = (CardView) rootView;

            id = R.id.tvDistance;
            MaterialTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tvPharmacyName;
            MaterialTextView tvPharmacyName = ViewBindings.findChildViewById(rootView, id);
            if (tvPharmacyName == null) {
                break missingId;
            }

            id = R.id.tvTel;
            MaterialTextView tvTel = ViewBindings.findChildViewById(rootView, id);
            if (tvTel == null) {
                break missingId;
            }

            // The root appears twice in the call, once as rootView and once as rootLayout, which
            // is the same CardView after the same cast.
            return new SinglePharmacyItemBinding((CardView) rootView, address, choose, imageLayout,
                    isSelected, pharmacyInfo, rootLayout, tvDistance, tvPharmacyName, tvTel);
        }
        // Converts the failing id to its package:id/name resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
