/*
 * Gson fills this medication review reply from ResponseCode, ResponseData and ResponseMessage,
 * each a nullable string.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDReviewMedicationResponseModel(

        @SerializedName("ResponseCode")
        val responseCode: String?,

        @SerializedName("ResponseData")
        val responseData: String?,

        @SerializedName("ResponseMessage")
        val responseMessage: String?
)
