/*
 * Lists the order service's endpoint paths as file-private constants and builds the single
 * Retrofit instance behind OrderServiceApi, set up for JSON bodies and header logging.
 */
package com.landevik.dlpatientapp.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val ACTIVE_ORDERS = "api/OPAOrder/OPAGetActiveOrderAPI"
private const val ADD_NOTE = "api/OPAOrder/OPAAddOrderNoteAPI"
private const val CHANGE_STATUS = "api/OPAOrder/OPDUpdateOrderStatusTypeAPI"
private const val CHECK_PRODUCT_IN_PRESCRIPTION = "api/OPAOrder/OPACheckProductInERDPrescription"
private const val OPAADDERDPRESCRIPTIONTOBASKET = "api/OPAOrder/OPAAddERDPrescriptionToBasketAPI"
private const val OPAADDMEDICATIONTOBASKET = "api/OPAOrder/OPAAddMedicineToBasketAPI"
private const val OPACHECKERDPRESCRIPTION = "api/OPAOrder/OPACheckERDPrescriptionAPI"
private const val OPAGETERDPRESCRIPTION = "api/OPAOrder/OPAGetERDPrescriptionFromBasketAPI"
private const val OPAGETERDPRESCRIPTION_FOR_SELECT = "api/OPAOrder/OPAGetERDPrescriptionAPI"
private const val OPAGETMEDICINEFROMBASKET = "api/OPAOrder/OPAGetMedicineFromBasketAPI"
private const val OPAREMOVEERDPRESCRIPTIONFROMBASKET = "api/OPAOrder/OPARemoveERDPrescriptionFromBasketAPI"
private const val OPAREMOVENONERDMEDICINEFROMBASKET = "api/OPAOrder/OPARemoveMedicineFromBasketAPI"
private const val OPA_CONFIRM_ERD_ORDER = "api/OPAOrder/OPAConfirmERDPrescriptionOrderAPI"
private const val OPA_CONFIRM_NON_ERD_ORDER = "api/OPAOrder/OPAConfirmOrderAPI"
private const val ORDER_HISTORY = "api/OPAOrder/OPAGetOrderHistoryAPI"
private const val REMOVE_MEDICATION_FROM_BASKET = "api/OPAOrder/OPDRemoveDeletedMedicineFromBasket"

/**
 * Created once when this file's top-level properties are first initialized. Every order call goes
 * through it and its one OkHttp client.
 */
internal val orderRetrofit = Retrofit.Builder()
    .addConverterFactory(GsonConverterFactory.create())
    .baseUrl(BaseUrl.ORDER_BASE_URL)
    .client(
        OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().apply { redactHeader("authorization") }.setLevel(HttpLoggingInterceptor.Level.HEADERS))
            .build()
    )
    .build()
