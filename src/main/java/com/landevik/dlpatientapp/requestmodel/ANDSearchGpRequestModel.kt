/*
 * Wraps the GP search text, sent under the lowercase JSON key "searchterm".
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDSearchGpRequestModel(

	@field:SerializedName("searchterm")
	val searchterm: String?,

)
