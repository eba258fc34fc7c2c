/*
 * Hands out one MasterDataApiCallService, created from masterDataRetrofit on first use.
 */
package com.landevik.network

object MasterDataServiceApi {
    val masterDataRetrofitService: MasterDataApiCallService by lazy {
        masterDataRetrofit.create(MasterDataApiCallService::class.java)
    }
}
