/*
 * Handles the registration response. A 200 whose response code reads success in any letter case
 * opens the verification loading screen, and any other code shows the server's message. An HTTP
 * error is reported through the shared error endpoint, and the progress dialog is dismissed
 * afterwards.
 */
package com.landevik.dlpatientapp.ui.activities

import android.content.Intent
import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDPatientRegistrationResponseModel
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Locale
import retrofit2.Response

fun ANDPatientRegistrationDetail.sendRegistrationResult(registerResponse: Response<ANDPatientRegistrationResponseModel>,context: ANDPatientRegistrationDetail){
    if (registerResponse.isSuccessful) {
        //Receive success response body
        if (registerResponse.code() == 200) {
            val responseBody = registerResponse.body()!!
            Log.d(context.TAG, "register user: ${Gson().toJson(responseBody)}")
            // Lowercasing first means that "Success" and "SUCCESS" both take the success branch.
            when (responseBody.responseCode!!.lowercase(Locale.getDefault())) {
                "success" -> {
                    val intent =
                        Intent(this, ANDPatientDetailverificationLoadingScreen::class.java)
                    startActivity(intent)
                }
                else -> context.toast(responseBody.responseMessage!!)
            }
        }
    }else {
        val gson: Gson = GsonBuilder().create()
        val errorBody = gson.fromJson(registerResponse.errorBody()!!.string(),ANDGlobalResponseModel::class.java)
        // Each Throwable's top stack frame is this function, so the report names this file, class
        // and method rather than a caller.
        val errorMessage =
            "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                    "Class Name: ${Throwable().stackTrace[0].className}\n" +
                    "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                    "Method Name: ${Throwable().stackTrace[0].methodName}"
        CommonApis.postError(ANDErrorPostRequestModel(registerResponse.code().toString(),
            errorBody.responseMessage,"Android",errorMessage))
    }
    // This runs after either branch, unless a non-null assertion above throws first.
    context.progressDialog.dialog.dismiss()
}
