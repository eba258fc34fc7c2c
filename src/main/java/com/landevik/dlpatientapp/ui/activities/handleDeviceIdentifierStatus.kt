package com.landevik.dlpatientapp.ui.activities

import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

//**************************************************************************************************//
//                                                                                                  //
//            This extension function handles the response of the Device Identifier API.             //
//            It logs a successful status response or posts the error details.                      //
//                                                                                                  //
//**************************************************************************************************//
internal fun ANDSplashScreen.handleDeviceIdentifierStatus(statusResponse: Response<ANDGlobalResponseModel>) {

    // Checks if the statusResponse is successful.
    if (statusResponse.isSuccessful) {
        // Checks if the HTTP status code is OK (200).
        if (statusResponse.code() == 200) {
            // Retrieves the body of the statusResponse.
            val statusResult = statusResponse.body()!!
            // Logs the statusResult as a JSON string.
            Log.d(TAG, "status update: " + Gson().toJson(statusResult))
        }
    } else {
        // Create a new Gson instance for JSON parsing.
        val gson = GsonBuilder().create()
        // Parse the error body from statusResponse into an response data model.
        val statusError = gson.fromJson(statusResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java)

        // Create a detailed exception message with file name, class name, line number, and method name.
        val exception = ("File Name: ${Throwable().stackTrace[0].fileName}"
            + "\nClass Name: ${Throwable().stackTrace[0].className}"
            + "\nLine Number: ${Throwable().stackTrace[0].lineNumber}"
            + "\nMethod Name: ${Throwable().stackTrace[0].methodName}")
        // Post the error details to the error logging service.
        CommonApis.postError(ANDErrorPostRequestModel(statusResponse.code().toString(), statusError.responseMessage, "Android",exception))
    }
}
