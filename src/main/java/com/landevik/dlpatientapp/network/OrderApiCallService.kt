/*
 * Declares the order service's Retrofit endpoints: basket reads and edits for medicines and ERD
 * prescriptions, ERD checks, order confirmation, status changes, history and notes. Each method is
 * a suspend POST that sends the caller's authorization header and a request body. Each returns a
 * Retrofit Response, so an HTTP error status comes back for the caller to inspect, while a
 * transport failure is thrown. OrderServiceApi builds the implementation from orderRetrofit.
 */
package com.landevik.dlpatientapp.network

import com.landevik.dlpatientapp.requestmodel.ANDAddNoteRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDCheckProductInErdPrescriptionRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDErdOrderConfirmationRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDGetMedicineFromBasketRequetModel
import com.landevik.dlpatientapp.requestmodel.ANDOPAAddERDPrescriptionToBasketRequetModel
import com.landevik.dlpatientapp.requestmodel.ANDOPAAddMedicationToBasketRequetModel
import com.landevik.dlpatientapp.requestmodel.ANDOPACheckeRDPrescriptionRequetModel
import com.landevik.dlpatientapp.requestmodel.ANDOrderConfirmRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDPatientDetailRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDRemoveMedicationFromBasketRequest
import com.landevik.dlpatientapp.requestmodel.ANDRemoveMedicationFromBasketRequestModel
import com.landevik.dlpatientapp.requestmodel.OPARemoveERDPrescriptionFromBasketRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDErdListForSelectResponse
import com.landevik.dlpatientapp.responsemodel.ANDGetMedicineFromBasketResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDOPAGetPrescriptionResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDOrderListResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDNonErdConfirmOrderData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The paths are relative and resolve against the order base URL given to orderRetrofit. Its Gson
 * converter serializes the bodies to JSON and parses the replies.
 */
interface OrderApiCallService {
    /**
     * Reads the medicines held in the basket. A successful body is parsed into the basket response
     * model.
     */
    @POST("api/OPAOrder/OPAGetMedicineFromBasketAPI")
    suspend fun OPAGetMedicineFromBasket(
        @Header("authorization") authorization: String,
        @Body andGetMedicineFromBasketRequetModel: ANDGetMedicineFromBasketRequetModel): Response<ANDGetMedicineFromBasketResponseModel>

    /**
     * Removes a medicine from the basket. Like every endpoint here that doesn't fetch a list or
     * basket, it answers with ANDGlobalResponseModel, which the caller must check.
     */
    @POST("api/OPAOrder/OPARemoveMedicineFromBasketAPI")
    suspend fun OPARemoveMedicineFromBasket(
        @Header("authorization") authorization: String,
        @Body andRemoveMedicationFromBasketRequestModel: ANDRemoveMedicationFromBasketRequestModel):Response<ANDGlobalResponseModel>

    /**
     * Confirms an order built from ERD prescriptions. Non-ERD orders use OPAConfirmNonErdOrder,
     * which has a different path and body, so the caller must pick the one that matches the
     * basket.
     */
    @POST("api/OPAOrder/OPAConfirmERDPrescriptionOrderAPI")
    suspend fun OPAConfirmErdOrder(@Header("authorization") authorization: String,
                                   @Body andErdOrderConfirmationRequestModel: ANDErdOrderConfirmationRequestModel):Response<ANDGlobalResponseModel>

    @POST("api/OPAOrder/OPAConfirmOrderAPI")
    suspend fun OPAConfirmNonErdOrder(@Header("authorization") authorization: String,
                                   @Body andOrderConfirmRequestModel: ANDOrderConfirmRequestModel):Response<ANDGlobalResponseModel>

    /**
     * The body type comes from the response-model package, so a confirmed-order object can be sent
     * back as it is to update its status.
     */
    @POST("api/OPAOrder/OPDUpdateOrderStatusTypeAPI")
    suspend fun changeStatus(
        @Header("authorization") authorization: String,
        @Body andNonErdConfirmOrderData: ANDNonErdConfirmOrderData):Response<ANDGlobalResponseModel>

    @POST("api/OPAOrder/OPAAddMedicineToBasketAPI")
    suspend fun OPAAddMedicationToBasket(
        @Header("authorization") authorization: String,
        @Body andopaAddMedicationToBasketRequetModel: ANDOPAAddMedicationToBasketRequetModel): Response<ANDGlobalResponseModel>

    /**
     * Hits an OPD path that differs from OPARemoveMedicineFromBasket and takes a different body
     * type, so the two removal calls are not interchangeable.
     */
    @POST("api/OPAOrder/OPDRemoveDeletedMedicineFromBasket")
    suspend fun ANDRemoveDeletedMedicationFromBasket(
        @Header("authorization") authorization: String,
        @Body andRemoveMedicationFromBasketRequest: ANDRemoveMedicationFromBasketRequest): Response<ANDGlobalResponseModel>

    /**
     * This request type is shared with the two ERD reads below, so one model serves the check, the
     * basket read and the selection list.
     */
    @POST("api/OPAOrder/OPACheckERDPrescriptionAPI")
    suspend fun OPAChekeRDPrescription(
        @Header("authorization") authorization: String,
        @Body andopaCheckeRDPrescriptionRequetModel: ANDOPACheckeRDPrescriptionRequetModel): Response<ANDGlobalResponseModel>

    @POST("api/OPAOrder/OPAAddERDPrescriptionToBasketAPI")
    suspend fun OPAAddERDPrescriptionToBasket(
        @Header("authorization") authorization: String,
        @Body andopaAddERDPrescriptionToBasketRequetModel: ANDOPAAddERDPrescriptionToBasketRequetModel): Response<ANDGlobalResponseModel>

    /**
     * Returns the ERD prescriptions already in the basket, while OPAGeteRDPrescriptionForSelect
     * returns the list to choose from.
     */
    @POST("api/OPAOrder/OPAGetERDPrescriptionFromBasketAPI")
    suspend fun OPAGeteRDPrescription(
        @Header("authorization") authorization: String,
        @Body andopaCheckeRDPrescriptionRequetModel: ANDOPACheckeRDPrescriptionRequetModel): Response<ANDOPAGetPrescriptionResponseModel>

    @POST("api/OPAOrder/OPARemoveERDPrescriptionFromBasketAPI")
    suspend fun OPARemoveERDPrescriptionFromBasket(
        @Header("authorization") authorization: String,
        @Body andOPARemoveERDPrescriptionFromBasketRequestModel: OPARemoveERDPrescriptionFromBasketRequestModel): Response<ANDGlobalResponseModel>

    /**
     * Checks a product against an ERD prescription. The result comes back in the global response
     * model.
     */
    @POST("api/OPAOrder/OPACheckProductInERDPrescription")
    suspend fun OPACheckProductInPrescription(
        @Header("authorization") authorization: String,
        @Body andCheckProductInErdPrescriptionRequestModel: ANDCheckProductInErdPrescriptionRequestModel): Response<ANDGlobalResponseModel>

    @POST("api/OPAOrder/OPAGetERDPrescriptionAPI")
    suspend fun OPAGeteRDPrescriptionForSelect(
        @Header("authorization") authorization: String,
        @Body andopaCheckeRDPrescriptionRequetModel: ANDOPACheckeRDPrescriptionRequetModel): Response<ANDErdListForSelectResponse>

    /**
     * This call and getActiveOrderHistory share request and response types and differ only in
     * path: full history here, active orders below.
     */
    @POST("api/OPAOrder/OPAGetOrderHistoryAPI")
    suspend fun getOrderHistory(@Header("authorization") authorization: String,
                                @Body andPatientDetailRequestModel: ANDPatientDetailRequestModel): Response<ANDOrderListResponseModel>

    @POST("api/OPAOrder/OPAGetActiveOrderAPI")
    suspend fun getActiveOrderHistory(@Header("authorization") authorization: String,
                                @Body andPatientDetailRequestModel: ANDPatientDetailRequestModel): Response<ANDOrderListResponseModel>

    /**
     * Attaches a note to an order, which the request model identifies.
     */
    @POST("api/OPAOrder/OPAAddOrderNoteAPI")
    suspend fun addNote(@Header("authorization") authorization: String,
                                      @Body andAddNoteRequestModel: ANDAddNoteRequestModel): Response<ANDGlobalResponseModel>
}
