/*
 * Gson reads the ResponseMessage array into an ArrayList of GenderResponseMessage entries, while
 * code and data stay nullable strings.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDGenderReponseModel(
    @SerializedName("ResponseCode")
    val responseCode: String?,
    @SerializedName("ResponseData")
    val responseData: String?,
    @SerializedName("ResponseMessage")
    val responseMessage: ArrayList<GenderResponseMessage>?
)
