package com.landevik.dlpatientapp.ui.activities

import android.content.Intent
import android.view.View
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.google.gson.GsonBuilder
import retrofit2.Response

//**************************************************************************************************//
//                                                                                                  //
//            This extension function handles the response from the patient NHS check API.          //
//            It processes the response based on whether the request was successful or not.         //
//            It checks the patient's registration status and navigates to the appropriate screen.  //
//                                                                                                  //
//**************************************************************************************************//
internal fun ANDSplashScreen.handlePatientNhsCheckStatus(checkStatus: Response<ANDGlobalResponseModel>) {
    // Checks if the checkStatus response is successful.
    if (checkStatus.isSuccessful) {
        // Checks if the HTTP status code is OK (200).
        if (checkStatus.code() == 200) {
            // Retrieves the body of the checkStatus response.
            val status = checkStatus.body()!!
            // Checks if the response message indicates the patient needs to check their registration.
            if (status.responseMessage == "0") {
                // Checks the patient's registration status.
                checkPatientRegistrationStatus()
            } else {
                // The NHS-login screens leave the splash before its security step, so the API
                // tokens the later screens read are requested here.
                tokenGeneratorViewModel.generateMedicationToken(this)
                tokenGeneratorViewModel.generateMasterToken(this)
                tokenGeneratorViewModel.generateOrderToken(this)
                // Starts the ANDWelcomeNHSStepOne activity.
                startActivity(Intent(this, ANDWelcomeNHSStepOne::class.java))
                // Finishing after starting the next activity takes the splash screen off the back
                // stack, so Back does not return to it. The progress bar line below still runs
                // after this.
                this.finish()
            }
        } else {
            // Generates a patient token.
            tokenGeneratorViewModel.generatePatientToken(this)
        }
    } else {
        // Create a new Gson instance for JSON parsing.
        val gson = GsonBuilder().create()
        // Parses the error body from checkStatus into an response data model.
        val checkError = gson.fromJson(checkStatus.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
        // Creates a detailed exception message with file name, class name, line number, and method name.
        val exception = ("File Name: ${Throwable().stackTrace[0].fileName}"
                + "\nClass Name: ${Throwable().stackTrace[0].className}"
                + "\nLine Number: ${Throwable().stackTrace[0].lineNumber}"
                + "\nMethod Name: ${Throwable().stackTrace[0].methodName}")
        // Posts the error details to the error logging service.
        CommonApis.postError(ANDErrorPostRequestModel(checkStatus.code().toString(), checkError.responseMessage, "Android",exception))
        // Any outcome other than a 200 response ends in a new patient token request, both for a
        // non-200 success code and after posting a failed response. logPatientNhsCheckError does
        // the same for a thrown exception. The error is posted before the token is requested.
        tokenGeneratorViewModel.generatePatientToken(this)
    }
    // Hides the progress bar.
    binding.progressBar.visibility = View.GONE
    }
