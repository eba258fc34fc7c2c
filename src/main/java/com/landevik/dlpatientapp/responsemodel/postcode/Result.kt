package com.landevik.dlpatientapp.responsemodel.postcode

import com.google.gson.annotations.SerializedName

/**
 * The addresses that matched the query.
 */
data class Result(
    @SerializedName("hits")
    val hits: List<Hit>? = null
)
