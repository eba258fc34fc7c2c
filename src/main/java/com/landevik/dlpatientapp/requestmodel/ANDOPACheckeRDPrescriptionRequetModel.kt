/*
 * Gson request body carrying a patient's id and NHS number, both optional and null by default.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDOPACheckeRDPrescriptionRequetModel(
    @SerializedName("patientId"         ) val patientId         : Int?    = null,
    @SerializedName("patientNHSNumber"  ) val patientNHSNumber  : String? = null
)
