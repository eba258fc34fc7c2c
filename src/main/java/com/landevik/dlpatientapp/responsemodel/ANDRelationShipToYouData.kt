/*
 * One Text/Value pair, an entry in the relationship reply's ResponseMessage list.
 */
package com.landevik.dlpatientapp.responsemodel

import com.google.gson.annotations.SerializedName

data class ANDRelationShipToYouData(

        @SerializedName("Text")
        val text: String? = null,

        @SerializedName("Value")
        val value: String? = null
)
