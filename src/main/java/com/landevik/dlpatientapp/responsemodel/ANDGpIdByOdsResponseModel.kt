/*
 * Gson maps this reply envelope from JSON; ResponseCode arrives as a Boolean while data and
 * message stay text.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

/**
 * With no defaults, every value must be passed when built in code.
 */
data class ANDGpIdByOdsResponseModel(

    @SerializedName("ResponseCode")
    val responseCode: Boolean?,

    @SerializedName("ResponseData")
    val responseData: String?,

    @SerializedName("ResponseMessage")
    val responseMessage: String?
)
