/*
 * Gson sets the three flags through their backing fields; each stays null, distinct from false,
 * when its key is missing.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class ANDCollectionAndDeliveryData(
	@field:SerializedName("IsCollectionInPharmacy")
	val isCollectionInPharmacy: Boolean? = null,
	@field:SerializedName("IsCollectionPoint")
	val isCollectionPoint: Boolean? = null,
	@field:SerializedName("IsDelivery")
	val isDelivery: Boolean? = null
)
