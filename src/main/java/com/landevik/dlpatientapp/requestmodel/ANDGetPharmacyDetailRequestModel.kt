/*
 * Holds one optional pharmacy id, which Gson serialises under the key pharmacyId.
 */
package com.landevik.dlpatientapp.requestmodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ANDGetPharmacyDetailRequestModel(

    @SerializedName("pharmacyId")
    val pharmacyId: Int? = null,

) {
}
