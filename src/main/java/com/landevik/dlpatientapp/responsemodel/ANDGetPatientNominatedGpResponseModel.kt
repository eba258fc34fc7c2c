/*
 * Gson maps this reply envelope from JSON, with ResponseCode read as a Boolean rather than text.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

/**
 * No defaults are given, so code that builds one must pass all three values.
 */
data class ANDGetPatientNominatedGpResponseModel(
    @SerializedName("ResponseCode")
    val responseCode: Boolean?,

    @SerializedName("ResponseData")
    val responseData: String?,

    @SerializedName("ResponseMessage")
    val responseMessage: String?
)
