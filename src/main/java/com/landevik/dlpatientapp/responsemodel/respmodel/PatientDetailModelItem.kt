/*
 * Gson maps the PDSFirstName and PDSLastName JSON keys onto two nullable name strings.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class PatientDetailModelItem(
    @SerializedName("PDSFirstName")
    val pDSFirstName: String?,
    @SerializedName("PDSLastName")
    val pDSLastName: String?
)
