package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

/**
 * One product line of an ERD prescription; the lines of a prescription share PrescriptionId.
 */
data class ResponseMessageXX(
    @SerializedName("ERDHigh")
    val ERDHigh: Int? = null,
    @SerializedName("ERDLow")
    val ERDLow: Int? = null,
    @SerializedName("PrescriptionId")
    val prescriptionId: Int? = null,
    @SerializedName("ProductName")
    val productName: String? = null
) {
    /**
     * Client-side only: whether the prescription is in the basket. The adapters write it as
     * selected, ANDErdMedication reads it as isSelected.
     */
    @Transient
    var selected = false
    val isSelected get() = selected
}
