/*
 * Declares the Retrofit contract for the master-data service, covering address lookup, product
 * catalogue search, GP surgery lookup and pharmacy search. Every method is a suspend POST that
 * sends the caller's token as the authorization header and a request model as the body. Each
 * returns Response<T>, so HTTP errors arrive as unsuccessful responses rather than exceptions.
 * Instances are created from masterDataRetrofit, whose Gson converter encodes the bodies and
 * decodes the replies, and whose master-data base URL is the root for these relative paths.
 */
package com.landevik.network

import com.landevik.dlpatientapp.requestmodel.ANDGetGpDetailsRequest
import com.landevik.dlpatientapp.requestmodel.ANDGetPharmacyDetailRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDGpIdByODSRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDGpLinkRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDPharmacyDetailsByOdsCodeRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDSearchEANProductRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDSearchGpRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDSearchMediciationRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDSearchPatientAddressRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDGpIdByOdsResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDPatientAddressResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDPharmacyDetailResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDSearchScannerProductResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGpListResponseModel
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.ANDSearchMedicationResponseModel
import com.landevik.requestmodel.ANDSearchPharmacyRequestModel
import com.landevik.responsemodel.ANDSearchPharmacyRespModel

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface MasterDataApiCallService {


    @POST("api/AddressSearch/MDAAddressLookupAPI")
    suspend fun patientAddressLookupApiCall(
        @Header("authorization") token: String,
        @Body andSearchPatientAddressRequestModel: ANDSearchPatientAddressRequestModel
    ): Response<ANDPatientAddressResponseModel>


    /**
     * Looks up a product by EAN. searchMedicationApiCall below searches the same catalogue, with
     * its own request model and response type.
     */
    @POST("api/ProductCatalogue/MDASearchByEANAPI")
    suspend fun searchEANProductApiCall(
        @Header("authorization") token: String,
        @Body andSearchEANProductRequestModel: ANDSearchEANProductRequestModel
    ): Response<ANDSearchScannerProductResponseModel>


    @POST("api/ProductCatalogue/MDASearchAPI")
    suspend fun searchMedicationApiCall(
        @Header("authorization") token: String,
        @Body andSearchMediciationRequestModel: ANDSearchMediciationRequestModel
    ): Response<ANDSearchMedicationResponseModel>


    @POST("api/GPSurgery/MDAGetMatchingGPListAPI")
    suspend fun getGpListApiCall(
        @Header("authorization") token: String,
        @Body andSearchGpRequestModel: ANDSearchGpRequestModel
    ): Response<ANDGpListResponseModel>


    /**
     * Resolves a GP id from an ODS code. getGpDetails then looks up details by GP id but decodes
     * into the same ANDGpIdByOdsResponseModel, so both replies must fit that shape.
     */
    @POST("api/GPSurgery/MDAGetGPIDByODSCodeAPI")
    suspend fun getGpIdByOdsCodeApiCall(
        @Header("authorization") token: String,
        @Body andGpIdByODSRequestModel: ANDGpIdByODSRequestModel
    ): Response<ANDGpIdByOdsResponseModel>


    @POST("api/GPSurgery/MDDGetGPDetailsByGPIDAPI")
    suspend fun getGpDetails(
        @Header("authorization") token: String,
        @Body andGetGpDetailsRequest: ANDGetGpDetailsRequest
    ): Response<ANDGpIdByOdsResponseModel>

    /**
     * The nearby search uses request and response models from com.landevik rather than the
     * dlpatientapp packages.
     */
    @POST("api/Pharmacy/MDASearchNearByPharmacyAPI")
    suspend fun searchNearbyPharmacyApiCall(
        @Header("authorization") token: String,
        @Body andSearchPharmacyRequestModel: ANDSearchPharmacyRequestModel
    ): Response<ANDSearchPharmacyRespModel>


    /**
     * This call and getPharmacyDetailsByOdsCode both return the shared ANDGlobalResponseModel,
     * while getPharmacyDetails below has its own typed model.
     */
    @POST("api/Pharmacy/MDAGetPharmacyGPLinkDetailsAPI")
    suspend fun getGpLink(
        @Header("authorization") token: String,
        @Body andGpLinkRequestModel: ANDGpLinkRequestModel
    ): Response<ANDGlobalResponseModel>


    @POST("api/Pharmacy/MDAGetPharmacyDetailByODSCodeAPI")
    suspend fun getPharmacyDetailsByOdsCode(
        @Header("authorization") token: String,
        @Body andPharmacyDetailsByOdsCodeRequestModel: ANDPharmacyDetailsByOdsCodeRequestModel
    ): Response<ANDGlobalResponseModel>


    @POST("api/Pharmacy/MDAGetPharmacyDetailsAPI")
    suspend fun getPharmacyDetails(
        @Header("authorization") token: String,
        @Body andGetPharmacyDetailRequestModel: ANDGetPharmacyDetailRequestModel
    ): Response<ANDPharmacyDetailResponseModel>


}
