/*
 * Holds order confirmation fields for Gson, each JSON key fixed by its SerializedName, so
 * AppSource is sent capitalised unlike the other keys.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

/**
 * Only appSource has a non-null default.
 */
data class ANDOrderConfirmRequestModel(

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

    @SerializedName("AppSource")
    var appSource: String? = "Android"

)
