/*
 * Gson-mapped patient name, email and contact number; any key missing from the JSON leaves its
 * property null.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class ANDPatientDetailResponseModel(
    @SerializedName("ContactNumber")
    val contactNumber: String? = null,
    @SerializedName("EmailAddress")
    val emailAddress: String? = null,
    @SerializedName("FirstName")
    val firstName: String? = null,
    @SerializedName("LastName")
    val lastName: String? = null
)
