/*
 * Passes the item along with its MaterialButton, so the implementer can change that button
 * directly.
 */
package com.landevik.dlpatientapp.listener

import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.HomePatientMedicationModelItem
import com.google.android.material.button.MaterialButton

interface ANDNonErdItemClickListener {
    fun onNonErdSelect(currentItem: HomePatientMedicationModelItem, btnSelect: MaterialButton)
}
