/*
 * Wraps one EAN string, sent under the key "ean", for a product search.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDSearchEANProductRequestModel(

	@field:SerializedName("ean")
	val ean: String?,

)
