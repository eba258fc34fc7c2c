/*
 * Here ResponseMessage holds a list of ResponseMessageXX records rather than text, and both fields
 * default to null.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDErdListForSelectResponse(

    @SerializedName("ResponseCode") val responseCode: String? = null,
    @SerializedName("ResponseMessage") val responseMessage: List<ResponseMessageXX>? = null
)
