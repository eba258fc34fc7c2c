/*
 * Holds registration details as read-only nullable properties that Gson serialises under each
 * SerializedName key.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

/**
 * No defaults, so callers must pass all seven values, even null ones.
 */
data class ANDPatientRegistrationRequestModel(

	@SerializedName("address")
	val address: String?,

	@SerializedName("dob")
	val dob: String?,

	@SerializedName("firstName")
	val firstName: String?,

	@SerializedName("gender")
	val gender: Int?,

	@SerializedName("lastName")
	val lastName: String?,

	@SerializedName("mobileNumber")
	val mobileNumber: String?,

	@SerializedName("postCode")
	val postCode: String?
)
