package com.landevik.dlpatientapp.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val ADD_PATIENT_TO_STATING =
    "api/PatientMedication/PMCAAddPatientMedicationToStagingAPI"
private const val HOME_MEDICATION_LIST = "api/PatientMedication/PMCAGetPatientMedicaitonListAPI"
private const val CONFIRM_MEDICATION = "api/PatientMedication/PMCAComfirmMedicationSelectionAPI"
private const val REVIEW_MEDICATION = "api/PatientMedication/PMCAGetPatientMedicaitonSelectedListAPI"
private const val REMOVE_MEDICATION = "api/PatientMedication/PMCARemovePAtientMedicationFromStagingAPI"
private const val COPY_MEDICATION_TO_STAGING = "api/PatientMedication/PMCACopyMedicationFromMasterToStagingAPI"

/**
 * Built once when the file is first used. The base URL must end in "/" or Retrofit throws. HEADERS
 * logging writes the headers of every call, with only "authorization" masked, and no bodies.
 */
internal val patientMedicationRetrofit: Retrofit =
    Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(BaseUrl.PATIENT_MEDICATION_BASE_URL)
        .client(
            OkHttpClient.Builder()
                .addInterceptor(
                    // Keep the auth token out of the logged headers
                    HttpLoggingInterceptor().apply { redactHeader("authorization") }
                        .setLevel(HttpLoggingInterceptor.Level.HEADERS)
                )
                .build()
        )
        .build()
