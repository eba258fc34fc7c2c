/*
 * Parsed exemption entry pairing a numeric id with its display name; absent JSON keys leave null.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class ANDGetExemptionMasterListModelData(
	@field:SerializedName("ExemptionId")
	val exemptionId: Int? = null,
	@field:SerializedName("ExemptionName")
	val exemptionName: String? = null
)
