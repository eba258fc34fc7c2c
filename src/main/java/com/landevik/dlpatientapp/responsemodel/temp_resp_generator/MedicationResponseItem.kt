/*
 * Carries a medication's id, name and identifier type as Gson maps them from JSON keys; every
 * property is nullable.
 */
package com.landevik.dlpatientapp.responsemodel.temp_resp_generator

import com.google.gson.annotations.SerializedName

data class MedicationResponseItem(
    @SerializedName("MedicationId") val medicationId: Long?,
    @SerializedName("MedicationName") val medicationName: String?,
    @SerializedName("ProductIdentifireTypeId") val productIdentifireTypeId: Int?
)
