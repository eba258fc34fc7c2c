/*
 * Holds one patient medication entry as Gson reads it from JSON, with each capitalized key mapped
 * to a nullable property.
 */
package com.landevik.dlpatientapp.responsemodel.temp_resp_generator

import com.google.gson.annotations.SerializedName

/**
 * Only isSelected and pDSCanbeRequested are var, so they can change after parsing.
 */
data class HomePatientMedicationModelItem(
    @SerializedName("PatientMedicationId") val patientMedicationId: Int?,
    @SerializedName("ProductId") val productId: Long?,
    @SerializedName("ProductName") val productName: String?,
    @SerializedName("ProductIdentifireTypeId") val productIdentifireTypeId: Int?,
    @SerializedName("PDSMedicineId") val pDSMedicineId: String? = null,
    @SerializedName("PDSIssueNumber") val PDSIssueNumber: Int? = null,
    @SerializedName("IsSelected") var isSelected: Int? = 0,
    @SerializedName("PDSCanbeRequested") var pDSCanbeRequested: Boolean?)
