/*
 * Gson reads a first name, a last name and an integer PatientId from JSON into this class.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class PatientDetailResponseData(
    @SerializedName("FirstName")
    val firstName: String?=null,
    @SerializedName("LastName")
    val lastName: String?=null,
    @SerializedName("PatientId")
    val patientId: Int?=null
)
