/*
 * Names a patient, a prescription and an updatedBy string under Gson keys; each field is read-only
 * and defaults to null.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class OPARemoveERDPrescriptionFromBasketRequestModel(
        @SerializedName("patientId") val patientId: Int? = null,
        @SerializedName("prescriptionId") val prescriptionId: Int? = null,
        @SerializedName("updatedBy") val updatedBy: String? = null
)
