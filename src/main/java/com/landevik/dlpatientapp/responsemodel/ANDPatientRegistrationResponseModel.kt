/*
 * Gson fills this registration reply from the ResponseCode, ResponseData and ResponseMessage
 * strings, and keys missing from the JSON stay null.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDPatientRegistrationResponseModel(

        @SerializedName("ResponseCode")
        val responseCode: String?,

        @SerializedName("ResponseData")
        val responseData: String?,

        @SerializedName("ResponseMessage")
        val responseMessage: String?
)
