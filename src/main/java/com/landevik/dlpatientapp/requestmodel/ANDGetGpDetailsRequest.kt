/*
 * Wraps a single nullable GP id under key gpId, which must be passed because it has no default.
 */
package com.landevik.dlpatientapp.requestmodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ANDGetGpDetailsRequest(
    @SerializedName("gpId")
    val gpId: Int?
) {
}
