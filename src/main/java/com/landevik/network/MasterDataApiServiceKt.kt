/*
 * Builds the single Retrofit instance for the master-data service the first time this file's class
 * is used. It uses Gson for JSON bodies, BaseUrl.MASTER_DATA_BASE_URL as the root for relative
 * paths, and an OkHttp client that logs headers. JvmName keeps the Java facade class named
 * MasterDataApiServiceKt instead of MasterDataApiServiceKtKt.
 */
@file:JvmName("MasterDataApiServiceKt")

package com.landevik.network

import com.landevik.dlpatientapp.network.BaseUrl

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val ADDRESS_LOOKUP = "api/AddressSearch/MDAAddressLookupAPI"
private const val GET_GP_DETAILS = "api/GPSurgery/MDDGetGPDetailsByGPIDAPI"
private const val GET_GP_ID_BY_ODS = "api/GPSurgery/MDAGetGPIDByODSCodeAPI"
private const val GET_GP_LINK = "api/Pharmacy/MDAGetPharmacyGPLinkDetailsAPI"
private const val GET_PHARMACY_DETAILS = "api/Pharmacy/MDAGetPharmacyDetailsAPI"
private const val GP_LIST = "api/GPSurgery/MDAGetMatchingGPListAPI"
private const val PHARMACY_DETAILS_BT_ODS = "api/Pharmacy/MDAGetPharmacyDetailByODSCodeAPI"
private const val SEARCH_EAN_PRODUCT = "api/ProductCatalogue/MDASearchByEANAPI"
private const val SEARCH_MEDICATION = "api/ProductCatalogue/MDASearchAPI"
private const val SEARCH_NEARYBY_PHARMACY = "api/Pharmacy/MDASearchNearByPharmacyAPI"

/**
 * Retrofit rejects a base URL whose path does not end in '/', and that failure would break
 * initialisation of this file's class.
 */
val masterDataRetrofit: Retrofit = Retrofit.Builder()
    .addConverterFactory(GsonConverterFactory.create())
    .baseUrl(BaseUrl.MASTER_DATA_BASE_URL)
    .client(
        OkHttpClient.Builder()
            .addInterceptor(
                // Header logging only, and the auth token is masked in the log output
                HttpLoggingInterceptor().apply { redactHeader("authorization") }
                    .setLevel(HttpLoggingInterceptor.Level.HEADERS)
            )
            .build()
    )
    .build()
