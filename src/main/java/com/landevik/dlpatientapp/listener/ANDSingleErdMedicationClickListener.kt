/*
 * Passes a ResponseMessageXX along with its MaterialButton, so the implementer can update that
 * button directly.
 */
package com.landevik.dlpatientapp.listener

import com.landevik.dlpatientapp.responsemodel.ResponseMessageXX
import com.google.android.material.button.MaterialButton

interface ANDSingleErdMedicationClickListener {
    fun onSingleErdNedication(responseMessageModel: ResponseMessageXX, btnSelect: MaterialButton)
}
