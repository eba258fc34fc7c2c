/*
 * One Text/Value pair read by Gson, in which either field is null when its key is absent.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class GenderResponseMessage(

        @SerializedName("Text")
        val text: String?,

        @SerializedName("Value")
        val value: String?
)
