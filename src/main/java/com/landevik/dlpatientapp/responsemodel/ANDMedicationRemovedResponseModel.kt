/*
 * Maps a Gson-parsed reply's code, data and message keys onto three nullable strings, all left
 * unchecked.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDMedicationRemovedResponseModel(

	@field:SerializedName("ResponseCode")
	val responseCode: String?,

	@field:SerializedName("ResponseData")
	val responseData: String?,

	@field:SerializedName("ResponseMessage")
	val responseMessage: String?
)
