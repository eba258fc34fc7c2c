/*
 * Same envelope shape as the registration check reply; any field is null when its key is absent.
 */
package com.landevik.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDconfirmPharmacySelectionRespModel(
    @SerializedName("ResponseCode")
    val responseCode: String?,
    @SerializedName("ResponseData")
    val responseData: String?,
    @SerializedName("ResponseMessage")
    val responseMessage: String?
)
