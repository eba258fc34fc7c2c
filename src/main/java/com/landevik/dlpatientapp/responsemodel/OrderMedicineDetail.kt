/*
 * Gson model of one medicine line within an order: its name and status.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class OrderMedicineDetail(
    @SerializedName("MedicationName")
    val medicationName: String? = null,
    @SerializedName("MedicationStatus")
    val medicationStatus: String? = null
)
