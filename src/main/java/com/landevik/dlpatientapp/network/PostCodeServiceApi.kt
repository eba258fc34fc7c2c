/*
 * Lazily creates one PostCodeApiCallService from postCodeRetrofit on first access, then reuses it.
 */
package com.landevik.dlpatientapp.network

object PostCodeServiceApi {
    val postCodeApiCallService: PostCodeApiCallService by lazy {
        postCodeRetrofit.create(
            PostCodeApiCallService::class.java
        )
    }
}
