/*
 * Carries a server reply whose three keys Gson maps to nullable strings, and any key absent from
 * the JSON stays null.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDAddPatientMedicationStagingResponseModel(

    @SerializedName("ResponseCode") val responseCode : String?,
    @SerializedName("ResponseData") val responseData : String?,
    @SerializedName("ResponseMessage") val responseMessage : String?
)
