/*
 * Wraps a Gson-parsed reply whose message key carries a list of ResponseMessage objects, not text.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDOPAGetPrescriptionResponseModel(

	@field:SerializedName("ResponseCode")
	val responseCode: String? = null,

	@field:SerializedName("ResponseMessage")
	val responseMessage: List<ResponseMessage>? = null
)
