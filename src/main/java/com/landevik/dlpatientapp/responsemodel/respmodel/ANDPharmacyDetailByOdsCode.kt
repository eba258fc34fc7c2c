/*
 * Carries a pharmacy's id, name, address and coordinates for a lookup by ODS code.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

/**
 * Here the address is a single string and the id is an Int.
 */
data class ANDPharmacyDetailByOdsCode(

  @SerializedName("Latitude") val latitude: String? = null,
  @SerializedName("Longitude") val longitude: String? = null,
  @SerializedName("PharmacyAddress") val pharmacyAddress: String? = null,
  @SerializedName("PharmacyId") val pharmacyId: Int? = null,
  @SerializedName("PharmacyName") val pharmacyName: String? = null
)
