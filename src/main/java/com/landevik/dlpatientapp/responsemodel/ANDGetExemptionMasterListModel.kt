/*
 * Holds a reply of three strings that default to null, so any key missing from the JSON reads as
 * null.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDGetExemptionMasterListModel(

    @SerializedName("ResponseCode") val responseCode : String? = null,
    @SerializedName("ResponseData") val responseData : String? = null,
    @SerializedName("ResponseMessage") val responseMessage : String? = null
)
