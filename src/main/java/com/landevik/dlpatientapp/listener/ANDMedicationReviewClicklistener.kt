/*
 * Uses the same method name as ANDMedicationClickListener with a different parameter type, so one
 * class can implement both as overloads.
 */
package com.landevik.dlpatientapp.listener

import com.landevik.dlpatientapp.responsemodel.respmodel.ANDReviewMedicationResponseItem

interface ANDMedicationReviewClicklistener {
    fun onMedicationClick(respDate: ANDReviewMedicationResponseItem)
}
