/*
 * Gson fills this reply envelope from three JSON keys, each kept as nullable text.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON leaves it null.
 */
data class ANDGetPatientExemptionDetailModel (
    @SerializedName("ResponseCode")
    val responseCode: String? = null,

    @SerializedName("ResponseData")
    val responseData: String? = null,

    @SerializedName("ResponseMessage")
    val responseMessage: String? = null
)
