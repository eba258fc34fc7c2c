/*
 * Pairs a patient id with medicationList, one String rather than a collection, under capitalised
 * JSON keys.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDRemoveMedicationFromBasketRequest(

	@SerializedName("MedicationList")
	val medicationList: String? = null,

	@SerializedName("PatientId")
	val patientId: Int? = null
)
