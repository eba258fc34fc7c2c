/*
 * Parsed exemption detail holding a type name and an expiry date, the date kept as an unparsed
 * string.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class ANDGetPatientExemptionDetailModelData(
	@field:SerializedName("ExemptionExpiryDate")
	val exemptionExpiryDate: String? = null,
	@field:SerializedName("ExemptionTypeName")
	val exemptionTypeName: String? = null
)
