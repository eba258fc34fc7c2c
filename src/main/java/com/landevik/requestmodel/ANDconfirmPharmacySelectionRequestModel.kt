/*
 * Request body naming the chosen pharmacy by id; the default Gson omits a null id.
 */
package com.landevik.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDconfirmPharmacySelectionRequestModel(
    @SerializedName("pharmacyId")
    val pharmacyId: Int?
)
