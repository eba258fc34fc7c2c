/*
 * Carries the order id from a JSON reply; stays null if the key is absent.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class ANDNonErdConfirmOrderData(
    @SerializedName("OrderId")
    var orderId: Int? = null
)
