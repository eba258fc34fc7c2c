/*
 * Request body carrying the postcode for a pharmacy search, serialised under the key "postCode".
 */
package com.landevik.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDSearchPharmacyRequestModel(
    @SerializedName("postCode")
    val postCode: String?
)
