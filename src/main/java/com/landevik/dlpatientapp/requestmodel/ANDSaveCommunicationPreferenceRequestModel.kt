/*
 * Carries email, in-app and text notification flags plus a patient id; every field defaults to
 * null, so a caller may set any subset.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDSaveCommunicationPreferenceRequestModel(

	@field:SerializedName("isEmailNotification")
	val isEmailNotification: Boolean? = null,

	@field:SerializedName("isInAppNotification")
	val isInAppNotification: Boolean? = null,

	@field:SerializedName("isTextNotification")
	val isTextNotification: Boolean? = null,

	@field:SerializedName("patientId")
	val patientId: Int? = null,
)
