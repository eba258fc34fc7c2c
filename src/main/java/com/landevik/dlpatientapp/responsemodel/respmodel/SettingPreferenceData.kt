/*
 * Pairs an integer PreferencesTypeId with its PreferencesTypeName, as Gson reads them from JSON.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class SettingPreferenceData(
    @SerializedName("PreferencesTypeId")
    val preferencesTypeId: Int?=null,
    @SerializedName("PreferencesTypeName")
    val preferencesTypeName: String?=null
)
