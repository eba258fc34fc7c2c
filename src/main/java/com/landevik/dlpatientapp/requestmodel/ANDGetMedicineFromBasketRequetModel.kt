/*
 * Request body holding only a patient id under key patientId, null unless one is given.
 */
package com.landevik.dlpatientapp.requestmodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ANDGetMedicineFromBasketRequetModel(

    @SerializedName("patientId")
    val patientId: Int? = null
) {
}
