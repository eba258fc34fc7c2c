/*
 * Wraps a reply of three nullable strings, so callers must null-check every field, responseCode
 * included, before use.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDConfirmMedicationResponseModel(

    @SerializedName("ResponseCode") val responseCode : String?,
    @SerializedName("ResponseData") val responseData : String?,
    @SerializedName("ResponseMessage") val responseMessage : String?
)
