/*
 * Holds device identifier fields, tying a device id and type to a patient id, for Gson to write
 * under the given camel-case keys. Every field starts null.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDDeviceIdentifierRequestModel(
    @SerializedName("createdBy") var createdBy: String? = null,
    @SerializedName("deviceId") var deviceId:String? = null,
    @SerializedName("deviceType") var deviceType:String? = null,
    @SerializedName("isActive") var isActive:Boolean? = null,
    @SerializedName("patientId") var patientId:Int? = null
)
