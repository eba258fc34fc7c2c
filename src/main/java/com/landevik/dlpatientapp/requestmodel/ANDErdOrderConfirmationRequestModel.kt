/*
 * Carries order confirmation details as a Gson-mapped body whose properties are nullable vars, so
 * a caller can fill them in one at a time.
 */
package com.landevik.dlpatientapp.requestmodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes the JSON keys, which mix casings, and appSource starts as "android" while
 * every other field starts null.
 */
@Keep
data class ANDErdOrderConfirmationRequestModel(

    @SerializedName("createdBy")
    var createdBy: String? = null,

    @SerializedName("gpodsCode")
    var gpodsCode: String? = null,

    @SerializedName("patientId")
    var patientId: Int? = null,

    @SerializedName("patientNHSNumber")
    var patientNHSNumber: String? = null,

    @SerializedName("pharmacyODSCode")
    var pharmacyODSCode: String? = null,

    @SerializedName("pharmacyPostCode")
    var pharmacyPostCode: String? = null,

    @SerializedName("IsIM1Patient")
    var isIM1Patient: Boolean? = null,

    @SerializedName("ScriptRequestTypeName")
    var scriptRequestTypeName: String? = null,

    @SerializedName("AppSource")
    var appSource: String? = "android"


)
