/*
 * Holds a Gson-parsed reply with only a code and a data string, both nullable.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDNominatedGpResponseModel(

	@field:SerializedName("ResponseCode")
	val responseCode: String?,

	@field:SerializedName("ResponseData")
	val responseData: String?
)
