/*
 * Holds three nullable Boolean security flags and a patient id; every field defaults to null, so
 * callers can set any subset of them.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDUpdateSecurityPreferenceRequestModel(
        @SerializedName("isFaceID") val isFaceID: Boolean? = null,
        @SerializedName("isPasscodeID") val isPasscodeID: Boolean? = null,
        @SerializedName("isTouchID") val isTouchID: Boolean? = null,
        @SerializedName("patientId") val patientId: Int? = null
)
