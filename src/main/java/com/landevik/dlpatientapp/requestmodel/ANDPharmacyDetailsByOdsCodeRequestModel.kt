/*
 * Wraps one optional odsCode, serialised by Gson under key odsCode.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDPharmacyDetailsByOdsCodeRequestModel(

	@SerializedName("odsCode")
	val odsCode: String? = null

)
