/*
 * Gson request body that adds a medication to a patient's basket, describing the drug by
 * identifier and identifier type id, matched and plain product names, AMP and VTM codes, and a PDS
 * medicine id and issue number.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null; only patientNHSNumber is a var, so it alone can be set after
 * construction, and the JSON keys follow the annotations, e.g. PDSMedicineId rather than
 * pDSMedicineId.
 */
data class ANDOPAAddMedicationToBasketRequetModel(
    @SerializedName("createdBy"            ) val createdBy               : String? = null,
    @SerializedName("drugIdentifier"       ) val drugIdentifier          : String? = null,
    @SerializedName("drugIdentifierTypeId" ) val drugIdentifierTypeId    : Int?    = null,
    @SerializedName("matchedProductName"   ) val matchedProductName      : String? = null,
    @SerializedName("patientId"            ) val patientId               : Int?    = null,
    @SerializedName("productAMPCode"       ) val productAMPCode          : String? = null,
    @SerializedName("productName"          ) val productName             : String? = null,
    @SerializedName("productVTMCode"       ) val productVTMCode          : String? = null,
    @SerializedName("PDSMedicineId"        ) val pDSMedicineId           : String? = null,
    @SerializedName("PDSIssueNumber"       ) val pDSIssueNumber          : Int? = null,
    @SerializedName("patientNHSNumber"     ) var patientNHSNumber        : String? = null
)
