/*
 * Gson request body that adds an ERD prescription to a patient's basket, carrying its creator,
 * patient and prescription ids, and the ERDLow and ERDHigh integers.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers may set any subset; by default Gson leaves null fields
 * out of the JSON.
 */
data class ANDOPAAddERDPrescriptionToBasketRequetModel(
    @SerializedName("createdBy"        ) val createdBy        : String? = null,
    @SerializedName("patientId"        ) val patientId        : Int?    = null,
    @SerializedName("prescriptionId"   ) val prescriptionId   : Int?    = null,
    @SerializedName("ERDLow"           ) val eRDLow           : Int?    = null,
    @SerializedName("ERDHigh"          ) val eRDHigh          : Int?    = null,
)
