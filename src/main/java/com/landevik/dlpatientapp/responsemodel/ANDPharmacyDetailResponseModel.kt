/*
 * Gson reads this pharmacy detail reply into three nullable strings, and their null defaults also
 * let it be built with no arguments.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDPharmacyDetailResponseModel(

        @SerializedName("ResponseCode")
        val responseCode: String? = null,

        @SerializedName("ResponseData")
        val responseData: String? = null,

        @SerializedName("ResponseMessage")
        val responseMessage: String? = null
)
