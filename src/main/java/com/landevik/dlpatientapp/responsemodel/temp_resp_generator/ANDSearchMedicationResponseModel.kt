/*
 * Holds a medication search reply: a response code string, a list of MedicationResponseItem under
 * ResponseMessage, and a ResponseResponseData string, all nullable.
 */
package com.landevik.dlpatientapp.responsemodel.temp_resp_generator

import com.google.gson.annotations.SerializedName

data class ANDSearchMedicationResponseModel(
    @SerializedName("ResponseCode")
    val responseCode: String?,
    @SerializedName("ResponseMessage")
    val responseMessage: ArrayList<MedicationResponseItem>?,
    @SerializedName("ResponseResponseData")
    val responseResponseData: String?
)
