package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

/**
 * @param:patientNHSNumber : The nhs number of the patient to check the product exists in the eRD prescriptions.
 * @param:drugIdentifier : The product id to be checked in the eRD
 */
data class ANDCheckProductInErdPrescriptionRequestModel(
    @SerializedName("drugIdentifier")
    var drugIdentifier: String? =null,
    @SerializedName("patientNHSNumber")
    var patientNHSNumber: String? =null
)
