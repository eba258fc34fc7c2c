/*
 * Gson model of one order and its list of medicine lines.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Absent JSON keys leave properties null, so medicineDetails can be null rather than empty.
 */
data class OrderListData(
    @SerializedName("MedicineDetails")
    val medicineDetails: ArrayList<OrderMedicineDetail>? = null,
    @SerializedName("OrderId")
    val orderId: Int? = null,
    @SerializedName("RequestedDate")
    val requestedDate: String? = null
)
