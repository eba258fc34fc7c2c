/*
 * Exposes one ApiCallService, created from the shared retrofit instance on first access.
 */
package com.landevik.network

object ServiceApi {
    val retrofitService: ApiCallService by lazy { retrofit.create(ApiCallService::class.java) }
}
