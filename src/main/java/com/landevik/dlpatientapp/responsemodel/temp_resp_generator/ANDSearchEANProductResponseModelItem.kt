/*
 * Gson maps each JSON product entry onto a nullable name, a string ProductId and an integer
 * ProductIdentifireTypeId.
 */
package com.landevik.dlpatientapp.responsemodel.temp_resp_generator

import com.google.gson.annotations.SerializedName

data class ANDSearchEANProductResponseModelItem(
    @SerializedName("ProductName")
    val productName: String?,
    @SerializedName("ProductId")
    val productId: String?,
    @SerializedName("ProductIdentifireTypeId")
    val productIdentifireTypeIdVMP: Int?
)
