/*
 * Carries a Gson-parsed reply of code, data and message strings, each null by default when not
 * supplied.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDPatientDataResponseModel(

	@field:SerializedName("ResponseCode")
	val responseCode: String? = null,

	@field:SerializedName("ResponseData")
	val responseData: String? = null,

	@field:SerializedName("ResponseMessage")
	val responseMessage: String? = null
)
