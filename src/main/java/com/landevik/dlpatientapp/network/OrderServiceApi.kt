/*
 * Lazily creates, on first use, one OrderApiCallService implementation from orderRetrofit.
 */
package com.landevik.dlpatientapp.network

object OrderServiceApi {
    val orderApiCallService: OrderApiCallService by lazy {
        orderRetrofit.create(OrderApiCallService::class.java)
    }
}
