/*
 * Looks up addresses for the text typed into the address field of ANDAddPatientDetails and offers
 * them as drop-down suggestions. searchAddress makes the postcode service call on the caller's
 * coroutine context. It then switches to the main thread to rebuild the fragment's shared
 * searchListResponse and searchList and attach a new adapter to the address field. For a
 * non-success response, the error body is parsed and reported through CommonApis.postError. Any
 * exception along the way is only logged.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.text.Editable
import android.util.Log
import android.widget.ArrayAdapter
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.network.PostCodeServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.postcode.PostCodeResponseModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the field's current text unchanged as the search term. It must be called from a coroutine
 * because the service call suspends.
 */
internal suspend fun ANDAddPatientDetails.searchAddress(it: Editable) {
    try {
        val andSearchPincode = PostCodeServiceApi.postCodeApiCallService.ANDSearchPincode(
            "YOUR_POSTCODE_API_KEY",
            it.toString()
        )
        // The lists and the adapter are touched only after switching to Dispatchers.Main.
        withContext(Dispatchers.Main) {
            if (andSearchPincode.isSuccessful) {
                // Only a 200 refreshes the suggestions. Other success codes leave the previous
                // lists and adapter as they were.
                if (andSearchPincode.code() == 200) {
                    // Both lists are cleared first, so each search replaces the earlier results
                    // instead of adding to them. Entry i of searchList is built from entry i of
                    // searchListResponse.
                    searchList.clear()
                    searchListResponse.clear()
                    val andPostCodeResponseModel: PostCodeResponseModel =
                        andSearchPincode.body()!!
                    Log.d(
                        TAG,
                        "status update: ${Gson().toJson(andPostCodeResponseModel)}"
                    )
                    val result = andPostCodeResponseModel.result
                    searchListResponse.addAll(result!!.hits!!)

                    // Join the non-empty address parts, comma-separated
                    searchListResponse.forEach {
                        var searchAddress = ""
                        // Each non-empty part is followed by ", " except the postcode. For
                        // example, line1 "1 High St", empty line2 and line3, postTown "Leeds",
                        // empty county, country "England" and postcode "LS1 1AA" give "1 High St,
                        // Leeds, England, LS1 1AA".
                        searchAddress =
                            if (it.line1!!.isNotEmpty()) searchAddress + "${it.line1}, " else searchAddress
                        searchAddress =
                            if (it.line2!!.isNotEmpty()) searchAddress + "${it.line2}, " else searchAddress
                        searchAddress =
                            if (it.line3!!.isNotEmpty()) searchAddress + "${it.line3}, " else searchAddress
                        searchAddress =
                            if (it.postTown!!.isNotEmpty()) searchAddress + "${it.postTown}, " else searchAddress
                        searchAddress =
                            if (it.county!!.isNotEmpty()) searchAddress + "${it.county}, " else searchAddress
                        searchAddress =
                            if (it.country!!.isNotEmpty()) searchAddress + "${it.country}, " else searchAddress
                        searchAddress =
                            if (it.postcode!!.isNotEmpty()) searchAddress + it.postcode else searchAddress
                        searchList.add(searchAddress)
                    }

                    // The adapter wraps searchList itself, so later changes to that list change
                    // what the drop-down shows.
                    val adapter = ArrayAdapter(
                        requireActivity(),
                        R.layout.drop_down_item_layout,
                        R.id.name,
                        searchList
                    )
                    binding?.edtAddress?.setAdapter(adapter)
                    adapter.notifyDataSetChanged()
                }
            } else {
                val gson = GsonBuilder().create()
                val mError: ANDGlobalResponseModel
                mError = gson.fromJson(
                    andSearchPincode.errorBody()!!.string(),
                    ANDGlobalResponseModel::class.java
                )
                // stackTrace[0] of a new Throwable is the frame where it is created, so these
                // lines describe this block.
                var errorLocation: String? = "File Name: " + Throwable().stackTrace[0].fileName + "\n"
                errorLocation += "Class Name: " + Throwable().stackTrace[0].className + "\n"
                errorLocation += "Line Number: " + Throwable().stackTrace[0].lineNumber + "\n"
                errorLocation += "Method Name: " + Throwable().stackTrace[0].methodName

                CommonApis.postError(
                    ANDErrorPostRequestModel(
                        andSearchPincode.code().toString(),
                        mError.responseMessage,
                        "Android",
                        errorLocation
                    )
                )
            }
        }
    } catch (e: Exception) {
        // Also reached from the error branch, for example when errorBody is null or its JSON fails
        // to parse.
        withContext(Dispatchers.Main) {
            Log.d(TAG, "getNhsNumber: ${e.message}")
        }
    }
}
