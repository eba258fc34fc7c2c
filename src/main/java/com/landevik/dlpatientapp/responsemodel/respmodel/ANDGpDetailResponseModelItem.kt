/*
 * Holds one GP surgery record parsed by Gson, mapping capitalised JSON keys onto Kotlin
 * properties; every field is nullable and defaults to null.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class ANDGpDetailResponseModelItem(
    @SerializedName("Latitude")
    val latitude: Double? = null,
    @SerializedName("Longitude")
    val longitude: Double? = null,
    @SerializedName("NominatedGPSurgeryId")
    val nominatedGPSurgeryId: Int? = null,
    @SerializedName("PDSGPAddress")
    val pDSGPAddress: String? = null,
    @SerializedName("PDSGPName")
    val pDSGPName: String? = null,
    @SerializedName("PDSGPODSCode")
    val pDSGPODSCode: String? = null
)
