/*
 * Gson maps a flat patient record rather than a code-and-data envelope: names, birth date, NHS
 * number, GP surgery and nominated pharmacy.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

/**
 * PatientAddress is typed Any?, so Gson yields a map, list, string, number or boolean depending on
 * the JSON, and callers must check which.
 */
data class ANDGetPatientPharmacyResponseModel (
    @SerializedName("FirstName")
    val firstName: String? = null,

    @SerializedName("GPODSCode")
    val gPODSCode: String? = null,

    @SerializedName("GPSurgeryId")
    val gPSurgeryId: Int? = null,

    @SerializedName("LastName")
    val lastName: String? = null,

    @SerializedName("NominatedPharmacyCode")
    val nominatedPharmacyCode: String? = null,

    @SerializedName("NominatedPharmacyId")
    val nominatedPharmacyId: Int? = null,

    @SerializedName("PatientAddress")
    val patientAddress: Any? = null,

    @SerializedName("PatientDateOfBirth")
    val patientDateOfBirth: String? = null,

    @SerializedName("PatientId")
    val patientId: Int? = null,

    @SerializedName("PatientNHSNumber")
    val patientNHSNumber: String? = null
)
