/*
 * Wraps a medication name as the only field of a search request body.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDSearchMediciationRequestModel(

	@field:SerializedName("medicationName")
	val medicationName: String?,

	)
