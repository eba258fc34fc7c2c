/*
 * Top of the postcode lookup reply; result stays null when the key is absent.
 */
package com.landevik.dlpatientapp.responsemodel.postcode

import com.google.gson.annotations.SerializedName

data class PostCodeResponseModel(
    @SerializedName("result")
    val result: Result? = null
)
