/*
 * Holds one lazily created PatientMedicationApiCallService, built from patientMedicationRetrofit
 * on first access and reused afterwards.
 */
package com.landevik.dlpatientapp.network

object PatientMedicationServiceApi {
    val patientMedicationRetrofitService: PatientMedicationApiCallService by lazy {
        patientMedicationRetrofit.create(
            PatientMedicationApiCallService::class.java
        )
    }
}
