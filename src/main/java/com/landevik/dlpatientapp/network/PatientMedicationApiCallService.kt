/*
 * Declares the Retrofit endpoints for a patient's medication: fetching the full list, copying
 * master medications into staging, adding or removing one staged medication, listing the selected
 * ones for review, and confirming the selection. Every call is a suspend POST with the token in an
 * "authorization" header and a JSON body. PatientMedicationServiceApi builds the implementation
 * from patientMedicationRetrofit.
 */
package com.landevik.dlpatientapp.network

import com.landevik.dlpatientapp.requestmodel.ANDAddPatientMedicationStagingRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDMedicationRemoveRequestModel
import com.landevik.dlpatientapp.requestmodel.PDAGetPatientDetailsRequetModel
import com.landevik.dlpatientapp.responsemodel.ANDAddPatientMedicationStagingResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDConfirmMedicationResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDHomePatientMedicationResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDMedicationRemovedResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDReviewMedicationResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * A non-2xx reply still comes back as a Response with a null body and errorBody set, so callers
 * must check isSuccessful. Network failures are thrown from the suspend call instead.
 */
interface PatientMedicationApiCallService {

    /**
     * Paths are relative and resolve against the Retrofit base URL. The same strings also appear
     * as private constants in PatientMedicationApiService.kt, which these annotations do not read.
     */
    @POST("api/PatientMedication/PMCAGetPatientMedicaitonListAPI")
    suspend fun getPatientMedicationHomeApiCall(
        @Header("authorization") token: String,
        @Body
        patientDetailsRequetModel: PDAGetPatientDetailsRequetModel
    ): Response<ANDHomePatientMedicationResponseModel>

    @POST("api/PatientMedication/PMCAComfirmMedicationSelectionAPI")
    suspend fun confirmMedicationApiCall(
        @Header("authorization") token: String,
        @Body
        patientDetailsRequetModel: PDAGetPatientDetailsRequetModel
    ): Response<ANDConfirmMedicationResponseModel>

    @POST("api/PatientMedication/PMCACopyMedicationFromMasterToStagingAPI")
    suspend fun copyMedicationToStaging(
        @Header("authorization") token: String,
        @Body
        patientDetailsRequetModel: PDAGetPatientDetailsRequetModel
    ): Response<ANDGlobalResponseModel>

    /**
     * The list, copy, review and confirm calls send the patient details model, while this one
     * sends a body naming a single medication.
     */
    @POST("api/PatientMedication/PMCAAddPatientMedicationToStagingAPI")
    suspend fun addPatientToMedicationStatingApiCall(
        @Header("authorization") token: String,
        @Body
        andAddPatientMedicationStagingRequestModel: ANDAddPatientMedicationStagingRequestModel
    ): Response<ANDAddPatientMedicationStagingResponseModel>

    @POST("api/PatientMedication/PMCAGetPatientMedicaitonSelectedListAPI")
    suspend fun getMedicationListForReviewApiCall(
        @Header("authorization") token: String,
        @Body
        patientDetailsRequetModel: PDAGetPatientDetailsRequetModel
    ): Response<ANDReviewMedicationResponseModel>

    @POST("api/PatientMedication/PMCARemovePAtientMedicationFromStagingAPI")
    suspend fun medicationRemoveApiCall(
        @Header("authorization") token: String,
        @Body
        andMedicationRemoveRequestModel: ANDMedicationRemoveRequestModel
    ): Response<ANDMedicationRemovedResponseModel>
}
