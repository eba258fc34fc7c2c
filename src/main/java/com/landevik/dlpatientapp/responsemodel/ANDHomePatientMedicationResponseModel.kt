/*
 * Holds a Gson-parsed server reply whose code, data and message keys each map to a nullable
 * string.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDHomePatientMedicationResponseModel(

	@field:SerializedName("ResponseCode")
	val responseCode: String?,

	@field:SerializedName("ResponseData")
	val responseData: String?,

	@field:SerializedName("ResponseMessage")
	val responseMessage: String?
)
