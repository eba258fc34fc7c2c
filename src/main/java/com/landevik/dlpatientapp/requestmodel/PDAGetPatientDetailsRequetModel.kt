/*
 * Wraps a single optional patient id under the JSON key patientId.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class PDAGetPatientDetailsRequetModel(
        @SerializedName("patientId") val patientId: Int? = null
)
