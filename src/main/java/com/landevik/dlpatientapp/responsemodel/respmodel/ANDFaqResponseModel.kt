/*
 * Parsed reply with a status code, a text payload and a list of ResponseMessage entries, each
 * filled from the JSON key named in its annotation.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class ANDFaqResponseModel(
	@field:SerializedName("ResponseCode")
	val responseCode: String? = null,
	@field:SerializedName("ResponseData")
	val responseData: String? = null,
	@field:SerializedName("ResponseMessage")
	val responseMessage: ArrayList<ResponseMessage>? = null
)
