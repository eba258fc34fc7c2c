/*
 * Holds a patient's consent choices for Gson to serialize under the capitalized keys. Every field
 * starts null except the app source, which defaults to android.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDConsentRequestModel(
    @SerializedName("UserConsent") var userConsent: Boolean? = null,
    @SerializedName("ServicesEmailConsent") var servicesEmailConsent: Boolean? = null,
    @SerializedName("MarketingConsent") var marketingConsent:Boolean? = null,
    @SerializedName("PatientId") var patientId:Int? = null,
    @SerializedName("AppSource") var appSource:String? = "android"
)
