/*
 * Spinner adapter over the given names that uses the platform's stock item layouts.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.content.Context
import android.widget.ArrayAdapter

/**
 * Spinner of exemption type names, "Select" first.
 */
class ExemptionSpinnerAdapter(context: Context, names: ArrayList<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, names) {
    /**
     * Rows in the open list use the platform dropdown layout, not the closed-spinner one.
     */
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
