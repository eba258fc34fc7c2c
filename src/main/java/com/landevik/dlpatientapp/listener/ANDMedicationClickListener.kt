/*
 * Single-method callback that passes one MedicationResponseItem to the implementer.
 */
package com.landevik.dlpatientapp.listener

import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.MedicationResponseItem

interface ANDMedicationClickListener {
    fun onMedicationClick(respDate:MedicationResponseItem)
}
