/*
 * Gson model of one basket line tied to a prescription, with PascalCase JSON keys mapped to
 * camelCase properties.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must handle keys the server leaves out; eRDHigh and
 * eRDLow are read as JSON integers.
 */
data class ResponseMessage(
    @SerializedName("CreatedBy")
    val createdBy: String? = null,
    @SerializedName("CreatedDTStamp")
    val createdDTStamp: String? = null,
    @SerializedName("DrugIdentifier")
    val drugIdentifier: String? = null,
    @SerializedName("ERDHigh")
    val eRDHigh: Int? = null,
    @SerializedName("ERDLow")
    val eRDLow: Int? = null,
    @SerializedName("IsActive")
    val isActive: Boolean? = null,
    @SerializedName("PrescriptionId")
    val prescriptionId: Int? = null,
    @SerializedName("ProductName")
    val productName: String? = null,
    @SerializedName("StagingOrderHeaderBasketId")
    val stagingOrderHeaderBasketId: Int? = null,
    @SerializedName("StagingOrderLineBasketId")
    val stagingOrderLineBasketId: Int? = null
)
