/*
 * Gson request body pairing a medication id with a patient id, both nullable and neither
 * defaulted.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDMedicationRemoveRequestModel(
    @SerializedName("medicationId"  ) val medicationId  : String?,
    @SerializedName("PatientId"     ) val patientId     : Int?,
)
