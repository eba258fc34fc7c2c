/*
 * A nominated GP entry using the detail model's keys, minus coordinates; the fields have no
 * defaults, so Gson leaves absent keys null.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class ANDGpResponseItem(
    @SerializedName("PDSGPAddress")
    val pDSGPAddress: String?,
    @SerializedName("PDSGPName")
    val pDSGPName: String?,
    @SerializedName("PDSGPODSCode")
    val pDSGPODSCode: String?,
    @SerializedName("NominatedGPSurgeryId")
    val nominatedGPSurgeryId: Int?,
)
