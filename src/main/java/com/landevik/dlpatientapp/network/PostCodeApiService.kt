package com.landevik.dlpatientapp.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val SEARCH_POST_CODE = "v1/addresses"

/**
 * No header is redacted here. Logging is set to NONE, so neither the request URL with the api_key
 * value nor the bodies are printed.
 */
internal val postCodeRetrofit: Retrofit =
    Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(BaseUrl.POST_CODE_URL)
        .client(
            OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .build()
        )
        .build()
