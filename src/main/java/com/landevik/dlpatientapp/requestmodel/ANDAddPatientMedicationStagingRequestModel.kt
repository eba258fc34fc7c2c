/*
 * Gson body that names one medication to add to a patient's staging list. The patient id is sent
 * under the key "PatientId", with a capital P.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDAddPatientMedicationStagingRequestModel(
    @SerializedName("medicationId")
    val medicationId: String?,
    @SerializedName("medicationName")
    val medicationName: String?,
    @SerializedName("productIdentifireTypeId")
    val productIdentifireTypeId: Int?,
    @SerializedName("PatientId")
    val patientId: Int?
)
