/*
 * Handles the address lookup response on the registration screen. A 200 with addresses opens the
 * location chooser, a 200 without any shows the server's text, and an HTTP error is reported
 * through the shared error endpoint before the progress dialog closes.
 */
package com.landevik.dlpatientapp.ui.activities

import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDPatientAddressResponseModel
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

fun ANDPatientRegistrationDetail.handleAddressSearchResult(
    checkStatus: Response<ANDPatientAddressResponseModel>,context: ANDPatientRegistrationDetail
){
    if (checkStatus.isSuccessful) {
        // Any other 2xx code, such as 204, is shown to the user as a failed token check.
        if (checkStatus.code() == 200) {
            val responseBody = checkStatus.body()!!
            Log.d(context.TAG, "searchpharmacy: ${responseBody.responseMessage!!.size}")
            if (responseBody.responseMessage.isNotEmpty()) {
                showChooseLocationPopup(responseBody.responseMessage)
            } else
                context.toast(responseBody.responseResponseData!!)
        } else {
            context.toast("Token verification failed")
        }
    }else{
        val gson: Gson = GsonBuilder().create()
        // The error body is parsed into the global response model only to take its message for the
        // report.
        val errorBody = gson.fromJson(checkStatus.errorBody()!!.string(),ANDGlobalResponseModel::class.java)
        // Each Throwable's top stack frame is this function, so the report names this file, class
        // and method.
        val errorMessage =
            "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                    "Class Name: ${Throwable().stackTrace[0].className}\n" +
                    "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                    "Method Name: ${Throwable().stackTrace[0].methodName}"
        CommonApis.postError(ANDErrorPostRequestModel(checkStatus.code().toString(),
            errorBody.responseMessage,"Android",errorMessage))
    }
    context.progressDialog.dialog.dismiss()
}
