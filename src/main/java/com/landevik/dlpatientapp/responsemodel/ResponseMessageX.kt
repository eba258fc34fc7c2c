/*
 * Gson model with the same fields as ResponseMessage except ERDHigh and ERDLow.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

/**
 * prescriptionId is typed Any?, so Gson keeps the raw JSON type: a number 42 becomes the Double
 * 42.0, and a string stays a String.
 */
data class ResponseMessageX(
    @SerializedName("CreatedBy")
    val createdBy: String? = null,
    @SerializedName("CreatedDTStamp")
    val createdDTStamp: String? = null,
    @SerializedName("DrugIdentifier")
    val drugIdentifier: String? = null,
    @SerializedName("IsActive")
    val isActive: Boolean? = null,
    @SerializedName("PrescriptionId")
    val prescriptionId: Any? = null,
    @SerializedName("ProductName")
    val productName: String? = null,
    @SerializedName("StagingOrderHeaderBasketId")
    val stagingOrderHeaderBasketId: Int? = null,
    @SerializedName("StagingOrderLineBasketId")
    val stagingOrderLineBasketId: Int? = null
)
