/*
 * Carries a reply of three nullable strings with null defaults, and ResponseData and
 * ResponseMessage stay as raw text with no further parsing.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDGetPatientCollectionMethodModel(

    @SerializedName("ResponseCode") val responseCode : String? = null,
    @SerializedName("ResponseData") val responseData : String? = null,
    @SerializedName("ResponseMessage") val responseMessage : String? = null
)
