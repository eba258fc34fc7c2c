/*
 * Wraps one optional patientId under the JSON key patientId for Gson.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDPatientDetailRequestModel(

    @SerializedName("patientId")
    var patientId: Int? = null

)
