/*
 * Parsed GP surgery record holding an id, a name and coordinates as strings, each read from its
 * annotated JSON key; a missing key leaves null.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class ANDGPIdResponse(
    @field:SerializedName("GPSurgeryId")
    val gPSurgeryId: Int? = null,


    @field:SerializedName("GPSurgeryName")
    val gPSurgeryName: String? = null,

    @field:SerializedName("Latitude")
val latitude: String? = null,
@field:SerializedName("Longitude")
val longitude: String? = null,




)
