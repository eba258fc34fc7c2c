/*
 * Handles the reply to saving communication preferences. For a 200 response it logs the body and,
 * unless isFirstTime is set, toasts the server's responseData. A non-2xx response is parsed from
 * its error body and posted through CommonApis.postError with the status code, message, platform
 * and caller details.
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

internal fun ANDContactDetails.handleSaveCommunicationPreferenceSuccess(
    statusResponse: Response<ANDGlobalResponseModel>
) {
    // Other 2xx codes pass isSuccessful but fail the 200 check, so nothing is shown.
    if (statusResponse.isSuccessful) {
        if (statusResponse.code() == 200) {
            val commonModel = statusResponse.body()!!
            Log.d(TAG, "status update: " + Gson().toJson(commonModel))
            val responseCode = commonModel.responseCode
            // The comparison result is not used; the steps below run for any response code.
            responseCode == "Success"
            // The toast appears only while isFirstTime is false, and responseData must be non-null
            // or !! throws. When isFirstTime is true, no toast appears and the flag stays true.
            if (!isFirstTime) {
                toast(requireActivity(), commonModel.responseData!!)
            } else {
                isFirstTime = true
            }
        }
    } else {
        val gson = GsonBuilder().create()
        val pErrorResponse: ANDGlobalResponseModel = gson.fromJson(
            statusResponse.errorBody()!!.string(),
            ANDGlobalResponseModel::class.java
        )
        var fileName = ""
        fileName += "File Name: " + Throwable().stackTrace[0].fileName
        fileName += "\nClass Name: " + Throwable().stackTrace[0].className
        fileName += "\nLine Number: " + Throwable().stackTrace[0].lineNumber
        fileName += "\nMethod Name: " + Throwable().stackTrace[0].methodName

        CommonApis.postError(
            ANDErrorPostRequestModel(
                statusResponse.code().toString(),
                pErrorResponse.responseMessage,
                "Android",
                fileName
            )
        )
    }
}
