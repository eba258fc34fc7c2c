/*
 * Handles the Retrofit reply to saving the chosen pharmacy for ANDPharmacySearchScreen. On a 200
 * reply whose responseCode is "success" in any letter case, a user who came from the splash screen
 * goes on to ANDPatientRegistrationDetail. Other users go on to the screen's registration-status
 * update when online, and any other responseCode shows responseData as a toast. Unsuccessful
 * replies are reported through CommonApis.postError, and the progress dialog is dismissed once at
 * the end on every path that returns normally.
 */
package com.landevik.dlpatientapp.ui.activities

import android.content.Intent
import android.util.Log

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.responsemodel.ANDconfirmPharmacySelectionRespModel
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.Locale

import retrofit2.Response

fun handleSavePharmacyResponse(screen: ANDPharmacySearchScreen, confirmResponse: Response<ANDconfirmPharmacySelectionRespModel>) {
    if (confirmResponse.isSuccessful) {
        if (confirmResponse.code() == 200) {
            //get response data
            val getStatus = confirmResponse.body()!!

            Log.d(screen.TAG, "save pharmacy: ${Gson().toJson(getStatus)}")

            // Lowercasing with the default locale makes "SUCCESS" and "Success" match as well.
            if (getStatus.responseCode!!.lowercase(Locale.getDefault()) == "success") {
                // screenFrom must equal the exact name "ANDSplashScreen"; only that flow finishes
                // this screen, so Back does not return to it.
                if (screen.screenFrom == "ANDSplashScreen") {
                    val intent = Intent(
                        screen,
                        ANDPatientRegistrationDetail::class.java
                    )
                    screen.startActivity(intent)
                    screen.finish()
                } else {
                    //check internet connection
                    if (screen.isOnline()) {
                        screen.ANDNHSUpdatePatientRegistrationStatus()
                    } else {
                        screen.toast(screen.getString(R.string.offline_message))
                    }
                }
            } else {
                screen.toast(getStatus.responseData!!)
            }
        }
    } else {
        val props = GsonBuilder().create()
        val errorModel = props.fromJson(
            confirmResponse.errorBody()!!.string(),
            ANDGlobalResponseModel::class.java
        )

        val fileName = "File Name: ${Throwable().stackTrace[0].fileName}"
        val className = "\nClass Name: ${Throwable().stackTrace[0].className}"
        val lineNumber = "\nLine Number: ${Throwable().stackTrace[0].lineNumber}"
        val methodName = "\nMethod Name: ${Throwable().stackTrace[0].methodName}"

        val strErrorMessage = fileName + className + lineNumber + methodName

        CommonApis.postError(
            ANDErrorPostRequestModel(
                confirmResponse.code().toString(), errorModel.responseMessage,
                "Android", strErrorMessage
            )
        )
    }
    screen.progressDialog.dialog.dismiss()
}
