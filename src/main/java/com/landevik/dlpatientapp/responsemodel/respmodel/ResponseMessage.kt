/*
 * Gson reads the Body and Tital JSON keys into two nullable strings.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class ResponseMessage(
    @SerializedName("Body")
    val body: String?=null,
    @SerializedName("Tital")
    val tital: String?=null
)
