/*
 * Carries one nullable ODS code under key odsCode, which has no default and must be passed.
 */
package com.landevik.dlpatientapp.requestmodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ANDGpIdByODSRequestModel(
    @SerializedName("odsCode")
    val odsCode: String?
) {
}
