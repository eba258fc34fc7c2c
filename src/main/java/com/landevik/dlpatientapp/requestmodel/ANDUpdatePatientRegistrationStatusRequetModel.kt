/*
 * Wraps one optional registration status id under the JSON key registrationStatusId.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDUpdatePatientRegistrationStatusRequetModel(
        @SerializedName("registrationStatusId") val registrationStatusId: Int? = null
)
