/*
 * Gson fills this reply for the security preference call from three JSON keys, each kept as text.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave their property null through the defaults.
 */
data class ANDGetSecurityPreferenceModel (
    @SerializedName("ResponseCode")
    val responseCode: String? = null,

    @SerializedName("ResponseData")
    val responseData: String? = null,

    @SerializedName("ResponseMessage")
    val responseMessage: String? = null
)
