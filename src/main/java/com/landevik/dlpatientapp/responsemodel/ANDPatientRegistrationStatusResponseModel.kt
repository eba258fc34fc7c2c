/*
 * Gson fills this registration status reply from three JSON keys of the same names, each a
 * nullable string left null when absent.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDPatientRegistrationStatusResponseModel(

        @SerializedName("ResponseCode")
        val responseCode: String?,

        @SerializedName("ResponseData")
        val responseData: String?,

        @SerializedName("ResponseMessage")
        val responseMessage: String?
)
