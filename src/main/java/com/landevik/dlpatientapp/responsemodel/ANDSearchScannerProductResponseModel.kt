/*
 * Gson fills this scanner product search reply from ResponseCode, ResponseData and
 * ResponseMessage, each a nullable string.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDSearchScannerProductResponseModel(

        @SerializedName("ResponseCode")
        val responseCode: String?,

        @SerializedName("ResponseData")
        val responseData: String?,

        @SerializedName("ResponseMessage")
        val responseMessage: String?
)
