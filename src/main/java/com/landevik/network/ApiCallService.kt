/*
 * Declares the Retrofit contract for the patient, FAQ, error-log and account-setting endpoints,
 * where each method maps to one relative path under the base URL of the Retrofit instance that
 * creates it. Every method is a suspend function, so it must be called from a coroutine. Each one
 * takes the caller's token and sends it unchanged as the authorization header. Results come back
 * as Response<T>, so an HTTP error status does not throw: callers check isSuccessful and read
 * body(), which is null on failure, or errorBody(). Transport failures still surface as exceptions
 * from the suspend call.
 */
package com.landevik.network

import com.landevik.dlpatientapp.requestmodel.ANDConsentRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDDLPatientSearchRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDDeviceIdentifierRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDPatientDetailRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDPatientRegistrationRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDPaymentExemptionUpdateRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDSaveCommunicationPreferenceRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDSavePatientContactDetailRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDSetCollectionDeliveryRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDUpdateNominatedGpRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDUpdatePatientRegistrationStatusRequetModel
import com.landevik.dlpatientapp.requestmodel.ANDUpdatePharmacySelectionRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDUpdateSecurityPreferenceRequestModel
import com.landevik.dlpatientapp.requestmodel.PDAGetPatientDetailsRequetModel
import com.landevik.dlpatientapp.responsemodel.ANDChangePatientRegistrationStatusResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDGenderReponseModel
import com.landevik.dlpatientapp.responsemodel.ANDGetExemptionMasterListModel
import com.landevik.dlpatientapp.responsemodel.ANDGetPatientCollectionMethodModel
import com.landevik.dlpatientapp.responsemodel.ANDGetPatientExemptionDetailModel
import com.landevik.dlpatientapp.responsemodel.ANDGetPatientNominatedGpResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDGetSecurityPreferenceModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDNHSPatientInformationResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDNominatedGpResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDPatientDataResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDPatientDetailResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDPatientRegistrationResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDPatientRegistrationStatusResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDRelationShipToYouResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDFaqResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDSettingPreferencesResponseModel
import com.landevik.requestmodel.ANDconfirmPharmacySelectionRequestModel
import com.landevik.responsemodel.ANDPatientRegistrationCheckRespModel
import com.landevik.responsemodel.ANDconfirmPharmacySelectionRespModel

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Several lookups here are declared as POST, so the verb and path in each annotation decide the
 * request that is sent, not the method name.
 */
interface ApiCallService {

    /**
     * Posts the search model as the JSON body. The reply is decoded into the shared
     * ANDGlobalResponseModel, so the result type alone does not show which endpoint produced it.
     */
    @POST("api/Patient/GetDLPatientPDSSearch")
    suspend fun ANDDLPatientSearch(
        @Header("authorization") token: String,
        @Body anddlPatientSearchRequestModel: ANDDLPatientSearchRequestModel
    ): Response<ANDGlobalResponseModel>


    /**
     * Uses the same path as ANDGetCarerList below but decodes the reply into
     * ANDPatientDataResponseModel, so one server response has two typed views that must stay
     * compatible with it.
     */
    @GET("api/Patient/PDAGetPatientsFromCarerAPI")
    suspend fun getPatientId(
        @Header("authorization") token: String
    ): Response<ANDPatientDataResponseModel>


    /**
     * Sends no patient id or body, so only the token identifies whose details are returned.
     */
    @GET("api/Patient/PDAGetPatientNameAPI")
    suspend fun getPatientDetailApiCall(
        @Header("authorization") token: String
    ): Response<ANDPatientDetailResponseModel>


    /**
     * Sends the full registration model, and the result is typed as
     * ANDPatientRegistrationResponseModel rather than the global model.
     */
    @POST("api/Patient/PDAUpdatePatientRegistrationDetailAPI")
    suspend fun patientRegistrationApiCall(
        @Header("authorization") token: String,
        @Body andPatientRegistrationRequestModel: ANDPatientRegistrationRequestModel
    ): Response<ANDPatientRegistrationResponseModel>


    @POST("api/patient/PDAGetGenderListAPI")
    suspend fun getGenderListApiCall(
        @Header("authorization") token: String
    ): Response<ANDGenderReponseModel>


    /**
     * Sends only the token and returns the verification-status model. nhsStatusUpdate returns the
     * same type from a different path.
     */
    @POST("api/Patient/PDACheckPatientVerificationStatusAPI")
    suspend fun patientRegistrationStatusUpdate(
        @Header("authorization") token: String
    ): Response<ANDPatientRegistrationStatusResponseModel>

    /**
     * A token-only GET and the only call on the Faq controller. Its model comes from the respmodel
     * subpackage.
     */
    @GET("api/Faq/PDBGetFaqAPI")
    suspend fun ANDGetFaq(
        @Header("authorization") token: String
    ): Response<ANDFaqResponseModel>

    @POST("api/Patient/PDAGetRelationshipTypeListAPI")
    suspend fun ANDRelationshipInformation(
        @Header("authorization") token: String
    ): Response<ANDRelationShipToYouResponseModel>

    @GET("api/Patient/PDAGetNHSPatientDetailAPI")
    suspend fun ANDNHSGetPatientInformation(
        @Header("authorization") token: String
    ): Response<ANDNHSPatientInformationResponseModel>


    /**
     * Reads error-message content into the global model. This is separate from ANDErrorLog, which
     * posts an error to the server.
     */
    @GET("api/Patient/PDAGetPatientErrorMessageAPI")
    suspend fun ANDPatientErrorMessage(
        @Header("authorization") token: String
    ): Response<ANDGlobalResponseModel>

    /**
     * Unlike patientRegistrationStatusUpdate and changePatientRegistrationStatusApiCall, this call
     * carries a request model in the body.
     */
    @POST("api/Patient/PDAUpdatePatientRegistrationStatusAPI")
    suspend fun ANDNHSUpdatePatientRegistrationStatus(
        @Header("authorization") token: String,
        @Body andUpdatePatientRegistrationStatusRequetModel: ANDUpdatePatientRegistrationStatusRequetModel
    ): Response<ANDGlobalResponseModel>


    @GET("api/Patient/PDAGetPatientsFromCarerAPI")
    suspend fun ANDGetCarerList(
        @Header("authorization") token: String
    ): Response<ANDGlobalResponseModel>

    /**
     * Deletion takes the same ANDPatientDetailRequestModel as the read-only lookups further down,
     * so only the path decides whether a call reads data or deletes the account.
     */
    @POST("api/Patient/PDADeletePatientAPI")
    suspend fun ANDAccountDelete(
        @Header("authorization") token: String,
        @Body andPatientDetailRequestModel: ANDPatientDetailRequestModel
    ): Response<ANDGlobalResponseModel>


    /**
     * A token-only POST. Its response type comes from com.landevik.responsemodel, like the
     * pharmacy-selection models.
     */
    @POST("api/Patient/PDACheckPatientRegistrationStatusAPI")
    suspend fun checkUserRegistrationStatusApiCall(
        @Header("authorization") token: String
    ): Response<ANDPatientRegistrationCheckRespModel>


    /**
     * Calls the Set nomination path. updatePharmacySelectionApiCall uses a different path and
     * request model but decodes into the same ANDconfirmPharmacySelectionRespModel, so both
     * replies must fit that shape.
     */
    @POST("api/patient/PDASetPharmacyNominationAPI")
    suspend fun confirmPharmacySelectionApiCall(
        @Header("authorization") token: String,
        @Body anDconfirmPharmacySelectionRequestModel: ANDconfirmPharmacySelectionRequestModel
    ): Response<ANDconfirmPharmacySelectionRespModel>


    /**
     * Sends nothing but the token, and the result comes back in the global model.
     */
    @GET("api/Patient/PDACheckPatientNHSNumber")
    suspend fun andGetNHSNumber(
        @Header("authorization") token: String
    ): Response<ANDGlobalResponseModel>


    /**
     * Returns the same status model as patientRegistrationStatusUpdate, but from the NHS-login
     * verification path.
     */
    @POST("api/Patient/DLWCheckNHSLoginPatientVerificationStatus")
    suspend fun nhsStatusUpdate(
        @Header("authorization") token: String
    ): Response<ANDPatientRegistrationStatusResponseModel>


    @POST("api/Patient/PDACheckIM1PatientAPI")
    suspend fun PDACheckIM1Patient(
        @Header("authorization") token: String,
        @Body andPatientDetailRequestModel: ANDPatientDetailRequestModel
    ): Response<ANDGlobalResponseModel>


    @POST("api/patient/PDAUpdatePharmacyNominationAPI")
    suspend fun updatePharmacySelectionApiCall(
        @Header("authorization") token: String,
        @Body andUpdatePharmacySelectionRequestModel: ANDUpdatePharmacySelectionRequestModel
    ): Response<ANDconfirmPharmacySelectionRespModel>


    /**
     * This is the only method in this interface with a query parameter, and it is appended to the
     * URL. For example, 42 produces api/Patient/PDAGetPatientNominatedGPAPI?patientId=42. Because
     * it is a non-null Int, it is always sent.
     */
    @GET("api/Patient/PDAGetPatientNominatedGPAPI")
    suspend fun getPatientNominatedGpApiCall(
        @Header("authorization") token: String,
        @Query("patientId") patientId: Int
    ): Response<ANDGetPatientNominatedGpResponseModel>


    /**
     * Setting the GP returns ANDNominatedGpResponseModel, which is a different type from the
     * getter's ANDGetPatientNominatedGpResponseModel.
     */
    @POST("api/Patient/PDAUpdateNominatedGPAPI")
    suspend fun setNominatedGpApiCall(
        @Header("authorization") token: String,
        @Body andUpdateNominatedGpRequestModel: ANDUpdateNominatedGpRequestModel
    ): Response<ANDNominatedGpResponseModel>


    @POST("api/Patient/PDASetDeviceIndentifier")
    suspend fun ANDDeviceIdentifier(
        @Header("authorization") token: String,
        @Body andDeviceIdentifierRequestModel: ANDDeviceIdentifierRequestModel
    ): Response<ANDGlobalResponseModel>


    /**
     * This is the only call on the ErrorLogs controller. It still requires a token argument like
     * every other call here.
     */
    @POST("api/ErrorLogs/PostError")
    suspend fun ANDErrorLog(
        @Header("authorization") token: String,
        @Body andErrorPostRequestModel: ANDErrorPostRequestModel
    ): Response<ANDGlobalResponseModel>

    @POST("api/Patient/PDAUpdateMarketingConsentAPI")
    suspend fun ANDPatientConsentCheckBox(
        @Header("authorization") token: String,
        @Body andConsentRequestModel: ANDConsentRequestModel
    ): Response<ANDGlobalResponseModel>

    /**
     * A token-only POST that returns the available preference types, decoded into a model from the
     * respmodel subpackage.
     */
    @POST("api/AccountSetting/PDAGetPreferencesTypeDetailsAPI")
    suspend fun getSettingsPreferences(
        @Header("authorization") token: String
    ): Response<ANDSettingPreferencesResponseModel>

    /**
     * The read calls send the patient-detail model and return the global model. The matching
     * writes are saveCommunicationPreference and savePatientDetail, each with its own request
     * model.
     */
    @POST("api/AccountSetting/PDAGetPatientCommunicationPreferencesAPI")
    suspend fun getPatientCommunicationPreferenceDetails(
        @Header("authorization") token: String,
        @Body andPatientDetailRequestModel: ANDPatientDetailRequestModel
    ): Response<ANDGlobalResponseModel>


    @POST("api/AccountSetting/PDAGetPatientContactDetailAPI")
    suspend fun getPatientContactDetails(
        @Header("authorization") token: String,
        @Body andPatientDetailRequestModel: ANDPatientDetailRequestModel
    ): Response<ANDGlobalResponseModel>


    @POST("api/AccountSetting/PDAUpdatePatientContactDetailAPI")
    suspend fun savePatientDetail(
        @Header("authorization") token: String,
        @Body andSavePatientContactDetailRequestModel: ANDSavePatientContactDetailRequestModel
    ): Response<ANDGlobalResponseModel>


    @POST("api/AccountSetting/PDAUpdatePatientCommunicationPreferencesAPI")
    suspend fun saveCommunicationPreference(
        @Header("authorization") token: String,
        @Body saveCommunicationPreferenceRequestModel: ANDSaveCommunicationPreferenceRequestModel
    ): Response<ANDGlobalResponseModel>


    /**
     * Uses only the token, with no body. The response has its own dedicated model rather than the
     * global one.
     */
    @POST("api/Patient/PDASetPatientRegistrationStatusCompletedAPI")
    suspend fun changePatientRegistrationStatusApiCall(
        @Header("authorization") token: String,
    ): Response<ANDChangePatientRegistrationStatusResponseModel>

    /**
     * The exemption read sends the patient-detail model and gets a typed result.
     * ANDUpdateExemptionFunctiom writes with ANDPaymentExemptionUpdateRequestModel and gets back
     * only the global model.
     */
    @POST("api/AccountSetting/PDAGetPatientExemptionDetailAPI")
    suspend fun ANDGetPatientExemptionDetailFunction(
        @Header("authorization") token: String,
        @Body andPatientDetailRequestModel: ANDPatientDetailRequestModel
    ): Response<ANDGetPatientExemptionDetailModel>

    @POST("api/AccountSetting/PDAUpdateExemptionAPI ")
    suspend fun ANDUpdateExemptionFunctiom(
        @Header("authorization") token: String,
        @Body andPaymentExemptionUpdateRequestModel: ANDPaymentExemptionUpdateRequestModel
    ): Response<ANDGlobalResponseModel>

    /**
     * The exemption master list is requested with the token alone, with no patient model.
     */
    @POST("api/AccountSetting/PDAGetExemptionMasterListAPI")
    suspend fun ANDGetExemptionMasterListFunction(
        @Header("authorization") token: String
    ): Response<ANDGetExemptionMasterListModel>

    /**
     * Security preferences follow the same read/write pairing. The read uses the patient-detail
     * model and the write uses ANDUpdateSecurityPreferenceRequestModel.
     */
    @POST("api/AccountSetting/PDAGetSecurityPreferenceAPI")
    suspend fun ANDGetSecurityPreferenceFunction(
        @Header("authorization") token: String,
        @Body andPatientDetailRequestModel: ANDPatientDetailRequestModel
    ): Response<ANDGetSecurityPreferenceModel>

    @POST("api/AccountSetting/PDAUpdateSecurityPreferenceAPI")
    suspend fun ANDUpdateSecurityPreferenceFunction(
        @Header("authorization") token: String,
        @Body andUpdateSecurityPreferenceRequestModel: ANDUpdateSecurityPreferenceRequestModel
    ): Response<ANDGlobalResponseModel>

    /**
     * Collection and delivery preferences follow the same pairing. The read sends the
     * patient-detail model and the write sends ANDSetCollectionDeliveryRequestModel.
     */
    @POST("api/AccountSetting/PDAGetCollectionDeliveryPreferenceAPI")
    suspend fun ANDGetPatientCollectionMethodFunction(
        @Header("authorization") token: String,
        @Body andPatientDetailRequestModel: ANDPatientDetailRequestModel
    ): Response<ANDGetPatientCollectionMethodModel>

    @POST("api/AccountSetting/PDAUpdateCollectionDeliveryPreferenceAPI")
    suspend fun ANDSetPatientCollectionMethodFunction(
        @Header("authorization") token: String,
        @Body andSetCollectionDeliveryRequestModel: ANDSetCollectionDeliveryRequestModel
    ): Response<ANDGlobalResponseModel>


    /**
     * This call and PDAGETPatientDetails take the same PDAGetPatientDetailsRequetModel and return
     * the global model. They differ only by path.
     */
    @POST("api/Patient/GetPatientPharmacyDetail")
    suspend fun GetPatientPharmacyDetails(
        @Header("authorization") token: String,
        @Body pdaGetPatientDetailsRequetModel: PDAGetPatientDetailsRequetModel
    ): Response<ANDGlobalResponseModel>

    @POST("api/Patient/PDAGetPatientDetailsAPI")
    suspend fun PDAGETPatientDetails(
        @Header("authorization") token: String,
        @Body pdaGetPatientDetailsRequetModel: PDAGetPatientDetailsRequetModel
    ): Response<ANDGlobalResponseModel>

}
