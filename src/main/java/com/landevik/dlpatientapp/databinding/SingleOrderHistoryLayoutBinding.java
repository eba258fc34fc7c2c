/*
 * Binds the single_order_history_layout tree, which has a LinearLayout at its root, to six typed
 * child fields, one of which is a RecyclerView for the order's medicines. inflate builds the tree
 * detached, adds it to the parent on request, and then calls bind. bind resolves the children in a
 * fixed order and either returns a fully populated binding or throws, naming the first id it could
 * not find. No public field refers to the root, so callers reach the top view only through
 * getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landevik.dlpatientapp.R;

public final class SingleOrderHistoryLayoutBinding implements ViewBinding {
    /**
     * Only getRoot exposes this field, and it returns it as a LinearLayout, which narrows the View
     * type that ViewBinding declares.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView arrowDown;

    /**
     * bind only locates this RecyclerView. Its adapter and layout manager are not set here, so the
     * caller has to attach them.
     */
    @NonNull
    public final RecyclerView medicineListRv;

    @NonNull
    public final RelativeLayout orderData;

    @NonNull
    public final TextView orderDate;

    @NonNull
    public final LinearLayout orderDescription;

    @NonNull
    public final TextView orderId;

    private SingleOrderHistoryLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView arrowDown, @NonNull RecyclerView medicineListRv,
            @NonNull RelativeLayout orderData, @NonNull TextView orderDate,
            @NonNull LinearLayout orderDescription, @NonNull TextView orderId) {
        this.rootView = rootView;
        this.arrowDown = arrowDown;
        this.medicineListRv = medicineListRv;
        this.orderData = orderData;
        this.orderDate = orderDate;
        this.orderDescription = orderDescription;
        this.orderId = orderId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleOrderHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attach set to false, so the root has no parent and no
        // layout params taken from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleOrderHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout's own root instead of the
        // parent. The parent is still used to create layout params for that root.
        View root = inflater.inflate(R.layout.single_order_history_layout, parent, false);
        // With attachToParent set to true, a null parent makes addView throw a
        // NullPointerException before bind is reached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleOrderHistoryLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single failure exit. Any null lookup breaks out with id still
        // set to that view. For example, if arrowDown and medicineListRv are found but orderData
        // is not, the later three ids are never searched and the message names orderData.
        missingId: {
            id = R.id.arrowDown;
            ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
            if (arrowDown == null) {
                break missingId;
            }

            id = R.id.medicineListRv;
            RecyclerView medicineListRv = ViewBindings.findChildViewById(rootView, id);
            if (medicineListRv == null) {
                break missingId;
            }

            id = R.id.orderData;
            RelativeLayout orderData = ViewBindings.findChildViewById(rootView, id);
            if (orderData == null) {
                break missingId;
            }

            id = R.id.orderDate;
            TextView orderDate = ViewBindings.findChildViewById(rootView, id);
            if (orderDate == null) {
                break missingId;
            }

            id = R.id.orderDescription;
            LinearLayout orderDescription = ViewBindings.findChildViewById(rootView, id);
            if (orderDescription == null) {
                break missingId;
            }

            id = R.id.orderId;
            TextView orderId = ViewBindings.findChildViewById(rootView, id);
            if (orderId == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind is given a root of another type, such as
            // one inflated from a different layout.
            return new SingleOrderHistoryLayoutBinding((LinearLayout) rootView, arrowDown,
                    medicineListRv, orderData, orderDate, orderDescription, orderId);
        }
        // Builds the error text from the resource name of the id that failed, in package:id/name
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
