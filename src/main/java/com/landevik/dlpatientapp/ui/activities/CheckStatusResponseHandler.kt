/*
 * Routes the user after the patient registration status check. On HTTP 200 it saves the response
 * message as currentScreen. If a user token is stored, it then continues to the patient id step or
 * the security preference step; if none is stored, it generates tokens and shows the screen for
 * that status. Any other 2xx code logs out. A non-2xx response is reported to the error endpoint
 * with its code, the server message and the code location, then logs out.
 */
package com.landevik.dlpatientapp.ui.activities

import android.view.View
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.responsemodel.ANDPatientRegistrationCheckRespModel
import com.landevik.utils.AppPreferences
import com.google.gson.GsonBuilder
import retrofit2.Response

suspend fun ANDSplashScreen.handleCheckStatusResponse(checkStatus: Response<ANDPatientRegistrationCheckRespModel>, screen: ANDSplashScreen) {
    if (checkStatus.isSuccessful) {
        // isSuccessful accepts any 2xx code, so a code such as 204 reaches the logout below.
        if (checkStatus.code() == 200) {
            val checkStatusResponse = checkStatus.body()!!
            screen.currentScreen = checkStatusResponse.responseMessage!!

            if (AppPreferences.getUserData("user_token").isNotEmpty()) {
                // An empty patient_id means it must be fetched first; handlePatientIdResponse
                // stores it and then calls ANDGetSecurityPreference itself.
                if (AppPreferences.getUserData("patient_id").isEmpty())  {
                    screen.getPatientId(screen.currentScreen)
                } else {
                    screen.ANDGetSecurityPreference(screen.currentScreen)
                }
            } else {
                // With no stored user token, the three tokens are requested and the device
                // identifier is set up before the status screen is shown.
                screen.tokenGeneratorViewModel.generateMedicationToken(screen)
                screen.tokenGeneratorViewModel.generateMasterToken(screen)
                screen.tokenGeneratorViewModel.generateOrderToken(screen)
                screen.ANDDeviceIdentifier()
                screen.showScreenBasedOnStatus(checkStatusResponse.responseMessage)
            }
        } else {
            screen.performLogoutAction()
        }
    } else {
        // A non-2xx body is parsed as ANDGlobalResponseModel so that its responseMessage can go
        // into the error report.
        val responseCode = checkStatus.code()
        val errorBody = checkStatus.errorBody()
        val gson = GsonBuilder().create()
        val errorRespModel = gson.fromJson(
            errorBody!!.string(),
            ANDGlobalResponseModel::class.java
        )

        // Location of this failure, sent along with the error report
        val fileName = Throwable().stackTrace[0].fileName
        // Each call creates a new Throwable, so the top frame is this function at the line where
        // that Throwable was built.
        val className = Throwable().stackTrace[0].className
        val lineNumber = Throwable().stackTrace[0].lineNumber
        val methodName = Throwable().stackTrace[0].methodName

        val errorMessage = "File Name: $fileName\nClass Name: $className\nLine Number: $lineNumber\nMethod Name: $methodName"

        val errorPostRequestModel = ANDErrorPostRequestModel(
            responseCode.toString(),
            errorRespModel.responseMessage, "Android",
            errorMessage
        )
        CommonApis.postError(errorPostRequestModel)

        screen.performLogoutAction()
    }
    // Runs after either branch finishes normally, including after a logout.
    screen.binding.progressBar.visibility = View.GONE
}
