/*
 * Envelope for the registration check reply; a field stays null when its JSON key is absent,
 * because Gson leaves it unset.
 */
package com.landevik.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDPatientRegistrationCheckRespModel(
    @SerializedName("ResponseCode")
    val responseCode: String?,
    @SerializedName("ResponseData")
    val responseData: String?,
    @SerializedName("ResponseMessage")
    val responseMessage: String?
)
