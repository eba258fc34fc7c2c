/*
 * Carries three handover flags (pharmacy collection, collection point, delivery) and a patient id;
 * nothing here stops more than one flag being true.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDSetCollectionDeliveryRequestModel(

	@field:SerializedName("isCollectionInPharmacy")
	val isCollectionInPharmacy: Boolean? = null,

	@field:SerializedName("isCollectionPoint")
	val isCollectionPoint: Boolean? = null,

	@field:SerializedName("isDelivery")
	val isDelivery: Boolean? = null,

	@field:SerializedName("patientId")
	val patientId: Int? = null
)
