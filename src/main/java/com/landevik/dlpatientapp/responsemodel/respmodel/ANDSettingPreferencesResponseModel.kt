/*
 * Wraps a settings preferences reply: a response code, a data string and the preference entries.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * The preference list comes under ResponseMessage, not ResponseData, and both the list and its
 * items may be null.
 */
data class ANDSettingPreferencesResponseModel(
  @SerializedName("ResponseCode")
  val responseCode: String? = null,
  @SerializedName("ResponseData")
  val responseData: String? = null,
  @SerializedName("ResponseMessage")
  val responseMessage: ArrayList<SettingPreferenceData?>? = null
)
