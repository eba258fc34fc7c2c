/*
 * Carries a Gson-parsed reply of code, data and message strings, each defaulting to null when the
 * key is missing.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDNHSPatientInformationResponseModel(

	@field:SerializedName("ResponseCode")
	val responseCode: String? = null,

	@field:SerializedName("ResponseData")
	val responseData: String? = null,

	@field:SerializedName("ResponseMessage")
	val responseMessage: String? = null
)
