/*
 * Carries a drug identifier, patient id and updater that Gson serializes as the JSON body of a
 * remove-from-basket request.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDRemoveMedicationFromBasketRequestModel(

	@field:SerializedName("drugIdentifier")
	val drugIdentifier: String? = null,

	@field:SerializedName("patientId")
	val patientId: Int? = null,

	@field:SerializedName("updatedBy")
	val updatedBy: String? = null,

)
