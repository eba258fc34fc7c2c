/*
 * Handles a server response inside ANDGetDataFromBasket and decides the next step from its
 * outcome. A successful 200 reply is logged as JSON, then the basket data is fetched again through
 * OPAGetDataFromBasket if the device is online, otherwise an offline toast is shown. Any other
 * successful code shows a token failure toast. An unsuccessful reply has its error body parsed and
 * sent to CommonApis.postError along with a location string.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

fun ANDGetDataFromBasket.handleNONERDRemoveResponse(statusResponse: Response<ANDGlobalResponseModel>) {
    try {
        if (statusResponse.isSuccessful) {
            when (statusResponse.code()) {
                200 -> {
                    // A 200 reply without a body throws a NullPointerException here.
                    val responseBody = statusResponse.body()!!
                    Log.d(TAG, "status update: ${Gson().toJson(responseBody)}")
                    val responseMsg = statusResponse.body()!!.responseMessage!!
                    if (requireActivity().isOnline()) {
                        OPAGetDataFromBasket()
                    } else {
                        requireActivity().toast(getString(R.string.offline_message))
                    }
                }

                else -> {
                    requireActivity().toast("Token verification failed")
                }
            }
        } else {
            // A null error body throws here, and the error body stream can be read only once.
            val errorResponse = GsonBuilder().create().fromJson(statusResponse.errorBody()!!.string(),
                ANDGlobalResponseModel::class.java)
            // Frame zero of a fresh Throwable is this function, so the report points at this file
            // and method.
            val errorLog =  "File Name: ${Throwable().stackTrace[0].fileName}" +
                    "\nClass Name: ${Throwable().stackTrace[0].className}" +
                    "\nLine Number: ${Throwable().stackTrace[0].lineNumber}" +
                    "\nMethod Name: ${Throwable().stackTrace[0].methodName}"
            CommonApis.postError(
                ANDErrorPostRequestModel(
                    errorCode = statusResponse.code().toString(),
                    errorMessage = errorResponse.responseMessage,
                    errorSource = "Android",
                    stackTrace = errorLog
                )
            )
        }
    } catch (e: Throwable) {
        // Exceptions are rethrown unchanged, so the caller handles them.
        throw e
    }
}
