package com.landevik.dlpatientapp.ui.activities

import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGetSecurityPreferenceModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGetSecurityPreferenceModelData
import com.landevik.utils.convertToJson
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

//**************************************************************************************************//
//                                                                                                  //
//            This extension function handles the response from the Security Preference API.        //
//            It processes the response based on whether the request was successful or not.         //
//            If Touch ID is enabled, it prompts for phone PIN security.                            //
//            If not enabled, it proceeds with token generation and other operations.               //
//                                                                                                  //
//**************************************************************************************************//
internal fun ANDSplashScreen.handleSecurityPreferenceStatus(
    statusResponse: Response<ANDGetSecurityPreferenceModel>, statusMessage: String
) {
     // Checks if the statusResponse is successful.
    if (statusResponse.isSuccessful) {
        // Checks if the HTTP status code is OK (200).
        if (statusResponse.code() == 200) {
            // Retrieves the body of the statusResponse.
            val statusResult = statusResponse.body()!!
            // Logs the statusResult as a JSON string.
            Log.d(TAG, "status update: " + Gson().toJson(statusResult))

            // Parses the response message as a security preference model.
            val securityPreferenceModel = Gson().fromJson(convertToJson(statusResult.responseMessage!!), ANDGetSecurityPreferenceModelData::class.java)

             // Checks if Touch ID is enabled in the parsed model.
            if (securityPreferenceModel.isTouchID!!)  {
                // When Touch ID is enabled the PIN prompt starts here; once it is confirmed,
                // onActivityResult makes the tokens, sends the device identifier and shows the
                // screen, as the other branch does.
                startPhonePinSecurity()
            }else{
                                // Generates tokens for medication, master, and order.
                tokenGeneratorViewModel.generateMedicationToken(this)
                // The medication, master and order tokens are requested in this fixed order, each
                // with this activity passed in, before the device identifier call below.
                tokenGeneratorViewModel.generateMasterToken(this)
                tokenGeneratorViewModel.generateOrderToken(this)
                // Reached only when the response code is exactly 200 and Touch ID is off. Another
                // 2xx code skips this whole branch and shows no screen.
                ANDDeviceIdentifier()
                // The screen is chosen from the statusMessage passed in by the caller, not from
                // the security preference response.
                showScreenBasedOnStatus(statusMessage)
            }

        }
    } else {
        // Create a new Gson instance for JSON parsing.
        val gson = GsonBuilder().create()
                 // Parse the error body from statusResponse into an response data model.
        val statusError = gson.fromJson(
            statusResponse.errorBody()!!.string(),
            ANDGlobalResponseModel::class.java
        )

        // Create a detailed exception message with file name, class name, line number, and method name.
        val exception = ("File Name: ${Throwable().stackTrace[0].fileName}"
            + "\nClass Name: ${Throwable().stackTrace[0].className}"
            + "\nLine Number: ${Throwable().stackTrace[0].lineNumber}"
            + "\nMethod Name: ${Throwable().stackTrace[0].methodName}")
        // Post the error details to the error logging service.
        CommonApis.postError(
            ANDErrorPostRequestModel(
                statusResponse.code().toString(),
                statusError.responseMessage,
                "Android",
                exception
            )
        )
    }
}
