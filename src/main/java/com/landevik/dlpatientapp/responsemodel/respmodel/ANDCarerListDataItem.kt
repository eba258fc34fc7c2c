package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

/**
 * A patient the signed-in carer may act for.
 */
data class ANDCarerListDataItem(
    @SerializedName("FirstName")
    val firstName: String? = null,
    @SerializedName("LastName")
    val lastName: String? = null,
    @SerializedName("PatientId")
    val patientId: Int? = null
)
