/*
 * Carries a patient's first and last name, contact number, email address and id, which Gson
 * serializes as a JSON request body.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDSavePatientContactDetailRequestModel(

	@field:SerializedName("contactNumber")
	val contactNumber: String? = null,

	@field:SerializedName("emailAddress")
	val emailAddress: String? = null,

	@field:SerializedName("firstName")
	val firstName: String? = null,

	@field:SerializedName("lastName")
	val lastName: String? = null,

	@field:SerializedName("patientId")
	val patientId: Int? = null
)
