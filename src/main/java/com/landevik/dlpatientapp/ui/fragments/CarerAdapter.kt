package com.landevik.dlpatientapp.ui.fragments

import android.app.Activity
import android.widget.ArrayAdapter

/**
 * Spinner of the carer's patients by name. Each row is a plain TextView, which HomeFragment relies
 * on when it recolours the selected row.
 */
class CarerAdapter(activity: Activity, names: ArrayList<String>) :
    ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, names) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
