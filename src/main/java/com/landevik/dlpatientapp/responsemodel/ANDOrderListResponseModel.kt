/*
 * Wraps a Gson-parsed reply whose message key carries a mutable list of OrderListData entries.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDOrderListResponseModel(

	@field:SerializedName("ResponseCode")
	val responseCode: String? = null,

	@field:SerializedName("ResponseMessage")
	val responseMessage: ArrayList<OrderListData>? = null
)
