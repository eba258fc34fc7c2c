/*
 * Gson-mapped record of a patient's contact number, birth date, email, names, NHS number and
 * address, each read from the JSON key named in its annotation.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON leaves that property null.
 */
data class ANDNHSPatientInformationData(
    @SerializedName("ContactNumber")
    val contactNumber: String? = null,
    @SerializedName("DOB")
    val dOB: String? = null,
    @SerializedName("EmailAddress")
    val emailAddress: String? = null,
    @SerializedName("FirstName")
    val firstName: String? = null,
    @SerializedName("LastName")
    val lastName: String? = null,
    @SerializedName("NHSNumber")
    val nHSNumber: String? = null,
    @SerializedName("PDSAddress")
    val pDSAddress: String? = null
)
