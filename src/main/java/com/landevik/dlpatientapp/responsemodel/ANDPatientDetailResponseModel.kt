/*
 * Gson fills this patient detail reply from ResponseCode, read as a Boolean, plus the ResponseData
 * and ResponseMessage strings.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDPatientDetailResponseModel(

        @SerializedName("ResponseCode")
        val responseCode: Boolean?,

        @SerializedName("ResponseData")
        val responseData: String?,

        @SerializedName("ResponseMessage")
        val responseMessage: String?
)
