/*
 * Gson fills this reply from the ResponseCode, ResponseData and ResponseMessage keys, each as text
 * that may be null.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDChangePatientRegistrationStatusResponseModel(

    @SerializedName("ResponseCode") val responseCode : String?,
    @SerializedName("ResponseData") val responseData : String?,
    @SerializedName("ResponseMessage") val responseMessage : String?
)
