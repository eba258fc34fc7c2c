/*
 * Reads the reply of an IM1 patient status check and sets isIm1 from it, or reports the failure. A
 * 200 reply logs its body and sets isIm1, and any other successful code shows a toast. An
 * unsuccessful reply has its error body parsed and posted with a location string to the
 * error-logging API.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

suspend fun ANDPharmacyDetails.handleIm1PatientStatus(statusResponse: Response<ANDGlobalResponseModel>) {

    // Nothing here switches to the main thread, so the caller must run this on it for the toast to
    // be shown.
    if (statusResponse?.isSuccessful!!) {
        when (statusResponse?.code()) {
            200 -> {
                val statusModel: ANDGlobalResponseModel = statusResponse.body()!!
                Log.d(TAG, "status update: ${Gson().toJson(statusModel)}")
                Log.e(TAG, "PDACheckIM1Patient response${Gson().toJson(statusModel)}")

                // Only the exact string "1" gives true; "0", "01" or a null message give false.
                isIm1 = statusModel.responseMessage == "1"
            }
            else -> {
                requireActivity().toast("Token verification failed")

            }
        }
    } else {
        val gson = GsonBuilder().create()
        val tempResp: ANDGlobalResponseModel?
        val serverResp = statusResponse.errorBody()!!
        tempResp = gson.fromJson(
            serverResp.string(),
            ANDGlobalResponseModel::class.java
        )

        val location = "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                "Class Name: ${Throwable().stackTrace[0].className}\n" +
                "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                "Method Name: ${Throwable().stackTrace[0].methodName}"

        CommonApis.postError(
            ANDErrorPostRequestModel(
                statusResponse?.code().toString(),
                tempResp.responseMessage,
                "Android",
                location
            )
        )
    }
}
