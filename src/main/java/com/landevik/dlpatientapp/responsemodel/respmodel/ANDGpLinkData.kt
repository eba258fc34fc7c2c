/*
 * Gson model of one record linking a pharmacy, a GP and a script request type, each by id.
 */
package com.landevik.dlpatientapp.responsemodel.respmodel

import com.google.gson.annotations.SerializedName

data class ANDGpLinkData(
    @SerializedName("PharmacyGPLinkId")
    val PharmacyGPLinkId:Int? = null,
    @SerializedName("PharmacyId")
    val PharmacyId:Int? = null,
    @SerializedName("ScriptRequestTypeId")
    val ScriptRequestTypeId:Int? = null,
    @SerializedName("GPId")
    val GPId:Int? = null,
    @SerializedName("ScriptRequestTypeName")
    val ScriptRequestTypeName:String? = null,
)
