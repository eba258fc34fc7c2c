/*
 * One array element, holding a patient NHS number and a nominated pharmacy code, each null when
 * its key is absent.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class ANDPDAPatientDetailsModelDataItem(
    @SerializedName("PatientNHSNumber")
    val patientNHSNumber: String? = null,
    @SerializedName("PDSNominatedPharmacyODSCode")
    val pDSNominatedPharmacyODSCode: String? = null
)
