/*
 * Holds a Gson-parsed reply with a code, a list of message strings and a ResponseResponseData
 * string, all nullable.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDPatientAddressResponseModel(

	@field:SerializedName("ResponseCode")
	val responseCode: String?,

	@field:SerializedName("ResponseMessage")
	val responseMessage: ArrayList<String>?,

	@field:SerializedName("ResponseResponseData")
	val responseResponseData: String?
)
