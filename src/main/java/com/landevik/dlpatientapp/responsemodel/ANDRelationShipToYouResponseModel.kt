/*
 * Gson reads this relationship reply's ResponseMessage JSON array into ANDRelationShipToYouData
 * pairs, and a missing array leaves the list null rather than empty.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDRelationShipToYouResponseModel(

        @SerializedName("ResponseCode")
        val responseCode: String? = null,

        @SerializedName("ResponseData")
        val responseData: String? = null,

        @SerializedName("ResponseMessage")
        val responseMessage: ArrayList<ANDRelationShipToYouData>? = null
)
