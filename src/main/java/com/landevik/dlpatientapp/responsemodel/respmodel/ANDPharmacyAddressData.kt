/*
 * Holds one pharmacy's name, ODS code, four address lines, postcode, phone number and coordinates,
 * which Gson maps from the capitalized JSON keys.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String that defaults to null, so a missing key stays null, and
 * latitude and longitude must be parsed before use as numbers.
 */
data class ANDPharmacyAddressData(
  @SerializedName("PharmacyAddressLine1")
  val pharmacyAddressLine1: String? = null,
  @SerializedName("PharmacyAddressLine2")
  val pharmacyAddressLine2: String? = null,
  @SerializedName("PharmacyAddressLine3")
  val pharmacyAddressLine3: String? = null,
  @SerializedName("PharmacyAddressLine4")
  val pharmacyAddressLine4: String? = null,
  @SerializedName("PharmacyName")
  val pharmacyName: String? = null,
  @SerializedName("PharmacyODSCode")
  val pharmacyODSCode: String? = null,
  @SerializedName("PharmacyPhoneNumber1")
  val pharmacyPhoneNumber1: String? = null,
  @SerializedName("PharmacyPostCode")
  val pharmacyPostCode: String? = null,

  @SerializedName("Latitude")
  val latitude: String? = null,

  @SerializedName("Longitude")
  val longitude: String? = null

)
