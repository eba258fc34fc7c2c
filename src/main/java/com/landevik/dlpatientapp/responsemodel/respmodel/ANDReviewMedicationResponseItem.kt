/*
 * Pairs each review medication's id with its name.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

/**
 * Neither field has a default, so both must be passed, though either may be null.
 */
data class ANDReviewMedicationResponseItem(
  @SerializedName("MedicationId")
  val medicationId: Long?,
  @SerializedName("MedicationName")
  val medicationName: String?
)
