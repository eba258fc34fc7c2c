/*
 * One GP surgery entry in a list response; unlike the other GP models, its JSON keys are lower
 * camel case.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class ANDGpListResponseModelItem(
    @SerializedName("address")
    val address: String?,
    @SerializedName("gpSurgeryId")
    val gpSurgeryId: Int?,
    @SerializedName("gpSurgeryName")
    val gpSurgeryName: String?,
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("longitude")
    val longitude: String?
)
