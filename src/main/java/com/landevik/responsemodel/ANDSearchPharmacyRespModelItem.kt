/*
 * Represents one pharmacy in a search result. Distance and coordinates arrive as strings, so any
 * numeric use needs parsing, and that parsing can fail on null or non-numeric text.
 */
package com.landevik.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDSearchPharmacyRespModelItem(
    @SerializedName("distance")
    val distance: String?,
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("longitude")
    val longitude: String?,
    @SerializedName("pharmacyAddress")
    val pharmacyAddress: String?,
    @SerializedName("pharmacyId")
    val pharmacyId: Int?,
    @SerializedName("pharmacyName")
    val pharmacyName: String?,
    @SerializedName("phoneNumber")
    val phoneNumber: String?
)
