/*
 * Parsed security preferences as three nullable flags for face ID, passcode and touch ID; null
 * means the key was absent or null.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class ANDGetSecurityPreferenceModelData(
	@field:SerializedName("IsFaceID")
	val isFaceID: Boolean? = null,
	@field:SerializedName("IsPasscodeID")
	val isPasscodeID: Boolean? = null,
	@field:SerializedName("IsTouchID")
	val isTouchID: Boolean? = null
)
