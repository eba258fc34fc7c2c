/*
 * Declares the address search call: a suspend GET to v1/addresses that passes the api_key and the
 * search text as query parameters.
 */
package com.landevik.dlpatientapp.network

import com.landevik.dlpatientapp.responsemodel.postcode.PostCodeResponseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface PostCodeApiCallService {
    @GET("v1/addresses")
    suspend fun ANDSearchPincode(
        @Query("api_key") api_key: String,
        @Query("query") query: String
    ): Response<PostCodeResponseModel>
}
