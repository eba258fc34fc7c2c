/*
 * Holds the patient's email, in-app and text notification choices; each Boolean is nullable, so
 * null marks an absent key rather than false.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class ANDPatientPreferenceDataResponseModel(
    @SerializedName("IsEmailNotification")
    val isEmailNotification: Boolean? = null,
    @SerializedName("IsInAppNotification")
    val isInAppNotification: Boolean? = null,
    @SerializedName("IsTextNotification")
    val isTextNotification: Boolean? = null
)
