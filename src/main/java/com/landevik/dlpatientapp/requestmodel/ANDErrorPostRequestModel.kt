/*
 * Packs an error report's code, message, source and stack trace as nullable strings for Gson, each
 * starting null.
 */
package com.landevik.dlpatientapp.requestmodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ANDErrorPostRequestModel(
    @SerializedName("ErrorCode")
    var errorCode: String? = null,

    @SerializedName("ErrorMessage")
    var errorMessage: String? = null,

    @SerializedName("ErrorSource")
    var errorSource: String? = null,

    @SerializedName("StackTrace")
    var stackTrace: String? = null
) {
}
