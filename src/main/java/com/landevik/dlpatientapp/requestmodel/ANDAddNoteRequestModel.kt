/*
 * Gson body carrying order notes, a patient id and a staging basket id. All fields default to
 * null, and Gson omits null fields when serializing.
 */
package com.landevik.dlpatientapp.requestmodel

import com.google.gson.annotations.SerializedName

data class ANDAddNoteRequestModel (
    @SerializedName("orderNotes")
    var orderNotes: String? = null,
    @SerializedName("patientId")
    var patientId: Int? = null,
    @SerializedName("stagingOrderHeaderBasketId")
    var stagingOrderHeaderBasketId: Int? = null,
)
