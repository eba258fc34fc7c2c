/*
 * Handles the patient data response. On HTTP 200 it converts and parses the response message,
 * takes the first record's patient id and stores it as patient_id. It then continues to the
 * security preference step with the currentScreen it was given. A non-2xx response is reported to
 * the error endpoint with its code, the server message and the code location. Unlike the status
 * check, the user is not logged out.
 */
package com.landevik.dlpatientapp.ui.activities

import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDPatientDataResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPatientDetailDataResponse
import com.landevik.utils.AppPreferences
import com.landevik.utils.convertToJson
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

suspend fun ANDSplashScreen.handlePatientIdResponse(statusResponse: Response<ANDPatientDataResponseModel>, screen: ANDSplashScreen, currentScreen: String) {
    if (statusResponse.isSuccessful) {
        // Other 2xx codes fall through without storing anything, navigating or reporting.
        if (statusResponse.code() == 200) {
            val patientIdResponse = statusResponse.body()!!
            Log.d(screen.TAG, "status update: ${Gson().toJson(patientIdResponse)}")
            val gson = Gson()
            val jsonResult = convertToJson(patientIdResponse.responseMessage!!)
            // Only the first record of the parsed result is used.
            val personalDetailsRegisteredPatientResponse = gson.fromJson(jsonResult, ANDPatientDetailDataResponse::class.java)[0]
            val patientId = personalDetailsRegisteredPatientResponse.patientId.toString()

            // Stored before ANDGetSecurityPreference, so a later status check sees a non-empty
            // patient_id and skips getPatientId.
            AppPreferences.setUserData(
                "patient_id",
                patientId
            )

            screen.ANDGetSecurityPreference(currentScreen)

            // Logged only after ANDGetSecurityPreference returns.
            Log.e(screen.TAG, "patient id::>> $patientId")

        }
    } else {
        val responseCode = statusResponse.code()
        val errorBody = statusResponse.errorBody()
        val gson = GsonBuilder().create()
        val errorRespModel = gson.fromJson(
            errorBody!!.string(),
            ANDGlobalResponseModel::class.java
        )

        // Location of this failure, sent along with the error report
        val fileName = Throwable().stackTrace[0].fileName
        val className = Throwable().stackTrace[0].className
        val lineNumber = Throwable().stackTrace[0].lineNumber
        val methodName = Throwable().stackTrace[0].methodName

        val errorMessage = "File Name: $fileName\nClass Name: $className\nLine Number: $lineNumber\nMethod Name: $methodName"

        val errorPostRequestModel = ANDErrorPostRequestModel(
            responseCode.toString(),
            errorRespModel.responseMessage, "Android",
            errorMessage
        )
        // After reporting, nothing else happens; the screen stays where it is.
        CommonApis.postError(errorPostRequestModel)
    }
}
