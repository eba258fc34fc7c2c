/*
 * Pairs a pharmacy id with a GP id in one Gson body, and both start as null if omitted.
 */
package com.landevik.dlpatientapp.requestmodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ANDGpLinkRequestModel(

    @SerializedName("pharmacyId")
    val pharmacyId: Int? = null,

    @SerializedName("gpId")
    val gpId: Int? = null
) {
}
