/*
 * Pairs a required GP id with a patient id that defaults to null and can be reassigned later.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDUpdateNominatedGpRequestModel(
        @SerializedName("gpId") val gpId: Int?,
        @SerializedName("patientId") var patientId: Int? = null
)
