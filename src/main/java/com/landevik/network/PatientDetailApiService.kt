/*
 * Collects the relative endpoint paths for patient, account-setting, pharmacy, FAQ and error-log
 * calls, and builds the single Retrofit instance that all API calls share. The path constants are
 * private, so only declarations in this file can reference them. ServiceApi turns the internal
 * retrofit value into an ApiCallService, so each request passes through this client's Gson
 * converter and OkHttp logging to BaseUrl.BASE_URL.
 */
package com.landevik.network

import com.landevik.dlpatientapp.network.BaseUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Paths carry no leading slash, so Retrofit resolves each one under the path of BaseUrl.BASE_URL
 * rather than replacing that path; letter case differs between paths (api/Patient and api/patient)
 * and is sent exactly as written.
 */
private const val GET_PATIENT_PHARMACY_dETAILS =
    "api/Patient/GetPatientPharmacyDetail"
private const val CONFIRM_PHARMACY_SELECTION = "api/patient/PDASetPharmacyNominationAPI"
private const val UPDATE_PHARMACY_SELECTION = "api/patient/PDAUpdatePharmacyNominationAPI"
private const val DL_PATIENT_SEARCH = "api/Patient/GetDLPatientPDSSearch"
private const val SETTINGS_PREFERENCES = "api/AccountSetting/PDAGetPreferencesTypeDetailsAPI"
private const val NHS_PATIENT_GET_INFORMATION = "api/Patient/PDAGetNHSPatientDetailAPI"
private const val NHS_UPDATE_PATIENT_REGISTRATION_STATUS = "api/Patient/PDAUpdatePatientRegistrationStatusAPI"
private const val GET_PATIENT_PREFERENCE = "api/AccountSetting/PDAGetPatientCommunicationPreferencesAPI"
private const val UPDATE_PATIENT_EXEMPTION_PLAN = "api/AccountSetting/PDAUpdateExemptionAPI "
private const val NHS_STATUS_UPDATE = "api/Patient/DLWCheckNHSLoginPatientVerificationStatus"
private const val PATIENT_REGISTRATION_STATUS_UPDATE = "api/Patient/PDACheckPatientVerificationStatusAPI"
private const val GET_ALL_EXEMPTION_PLAN = "api/AccountSetting/PDAGetExemptionMasterListAPI"
private const val GET_PATIENT_EXEMPTION = "api/AccountSetting/PDAGetPatientExemptionDetailAPI"
private const val GET_COLLECTION_DELIVERY = "api/AccountSetting/PDAGetCollectionDeliveryPreferenceAPI"
private const val GET_PATIENT_SECURITY = "api/AccountSetting/PDAGetSecurityPreferenceAPI"
private const val PATIENT_REGISTRATION_CHECK = "api/Patient/PDACheckPatientRegistrationStatusAPI"
private const val GET_PATIENT_CONTACT_DETAILS = "api/AccountSetting/PDAGetPatientContactDetailAPI"
private const val PDA_GET_PATIENT_DETAILS = "api/Patient/PDAGetPatientDetailsAPI"

/**
 * Update counterparts of the preference getters above, covering communication, security and
 * collection or delivery settings.
 */
private const val SAVE_COMMUNICATION_PREFERENCE = "api/AccountSetting/PDAUpdatePatientCommunicationPreferencesAPI"
private const val SET_PATIENT_SECURITY = "api/AccountSetting/PDAUpdateSecurityPreferenceAPI"
private const val SAVE_COLLECTION_DELIVERY = "api/AccountSetting/PDAUpdateCollectionDeliveryPreferenceAPI"


private const val PATIENT_ERROR_MESSAGE = "api/Patient/PDAGetPatientErrorMessageAPI"

private const val PATIENT_REGISTRATION = "api/Patient/PDAUpdatePatientRegistrationDetailAPI"
/**
 * Holds the same path string as GET_CARER.
 */
private const val GET_PATIENT_ID = "api/Patient/PDAGetPatientsFromCarerAPI"
private const val GET_PATIENT_DETAILS = "api/Patient/PDAGetPatientNameAPI"
private const val CHANGE_PATIENT_REG_STATUS = "api/Patient/PDASetPatientRegistrationStatusCompletedAPI"

private const val PATIENT_CONSENT_CHECKBOX = "api/Patient/PDAUpdateMarketingConsentAPI"
private const val PATIENT_NOMINATED_GP = "api/Patient/PDAGetPatientNominatedGPAPI"

private const val SET_PATIENT_NOMINATED_GP = "api/Patient/PDAUpdateNominatedGPAPI"
private const val SAVE_PATIENT_DETAIL = "api/AccountSetting/PDAUpdatePatientContactDetailAPI"
private const val ACCOUNT_DELETE = "api/AccountSetting/DLWAccountDeleteConfirmationAPI"

private const val RELATIONSHIP = "api/Patient/PDAGetRelationshipTypeListAPI"
private const val ERROR_LOG = "api/ErrorLogs/PostError"
private const val GENDER_LIST = "api/patient/PDAGetGenderListAPI"

private const val CHECK_IM1_PATIENT = "api/Patient/PDACheckIM1PatientAPI"
private const val GET_NHS_NUMBER = "api/Patient/PDACheckPatientNHSNumber"
private const val DEVICE_IDENTIFIER = "api/Patient/PDASetDeviceIndentifier"
private const val DELETE_CARER_ACCOUNT = "api/Patient/PDADeletePatientAPI"
private const val GET_CARER = "api/Patient/PDAGetPatientsFromCarerAPI"

private const val FAQ = "api/Faq/PDBGetFaqAPI"
internal val retrofit: Retrofit =
    Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(BaseUrl.BASE_URL)
        .client(
            OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build()
        )
        .build()
