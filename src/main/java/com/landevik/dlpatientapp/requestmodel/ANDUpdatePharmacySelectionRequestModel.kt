/*
 * Maps integer pharmacy and patient ids and a string user id to capitalised JSON keys; all three
 * are mutable and must be passed, even if null.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDUpdatePharmacySelectionRequestModel(
        @SerializedName("PharmacyId") var pharmacyId: Int?,
        @SerializedName("UserId") var userId: String?,
        @SerializedName("PatientId") var patientId: Int?
)
