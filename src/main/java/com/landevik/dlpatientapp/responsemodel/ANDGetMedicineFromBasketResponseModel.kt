/*
 * ResponseMessage arrives as a list of ResponseMessageX records rather than text, and both fields
 * default to null.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDGetMedicineFromBasketResponseModel(

    @SerializedName("ResponseCode") val responseCode : String? = null,
    @SerializedName("ResponseMessage") val responseMessage : List<ResponseMessageX>? = null
)
