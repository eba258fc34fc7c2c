/*
 * Wraps a post code as the only field of an address search body.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDSearchPatientAddressRequestModel(
	@field:SerializedName("postCode")
	val postCode: String?,
)
