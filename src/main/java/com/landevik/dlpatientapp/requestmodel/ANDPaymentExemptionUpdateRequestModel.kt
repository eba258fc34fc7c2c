/*
 * Bundles exemption fields for Gson; expiryDate is a String, so its date format is not checked
 * here.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDPaymentExemptionUpdateRequestModel(

	@SerializedName("exemptionId")
	val exemptionId: Int? = null,

	@SerializedName("expiryDate")
	val expiryDate: String? = null,

	@SerializedName("patientId")
	val patientId: Int? = null
)
