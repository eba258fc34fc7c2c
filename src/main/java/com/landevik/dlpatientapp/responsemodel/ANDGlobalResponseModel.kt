/*
 * Gson fills this reply envelope from ResponseCode, ResponseData and ResponseMessage, each read as
 * nullable text.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

/**
 * Missing keys stay null through the defaults.
 */
data class ANDGlobalResponseModel (
    @SerializedName("ResponseCode")
    val responseCode: String? = null,

    @SerializedName("ResponseData")
    val responseData: String? = null,

    @SerializedName("ResponseMessage")
    val responseMessage: String? = null
)
