/*
 * Single-method callback that passes a ResponseMessage to the implementer of onErdNedication.
 */
package com.landevik.dlpatientapp.listener

import com.landevik.dlpatientapp.responsemodel.ResponseMessage

interface ANDErdMedicationClickListner {
    fun onErdNedication(responseMessageModel: ResponseMessage)
}
