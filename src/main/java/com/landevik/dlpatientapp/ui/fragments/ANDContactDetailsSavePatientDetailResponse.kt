/*
 * Handles the response to a patient-detail save. The progress dialog is closed first in every
 * case. On HTTP 200 the server's responseData is shown as a toast, and on a "Success" response the
 * view also returns to read-only contact details. On failure the error body is parsed and reported
 * through CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

@SuppressLint("LogNotTimber")
fun ANDContactDetails.handleSavePatientDetailResponse(statusResponse: Response<ANDGlobalResponseModel>) {
    progressDialog.dialog.dismiss()
    if (statusResponse.isSuccessful) {
        // Other 2xx codes count as successful but skip all handling below.
        if (statusResponse.code() == 200) {
            statusResponse.body()!!.let {
                Log.d(TAG, "status update: ${Gson().toJson(it)}")

                // Views switch and the detail reloads only on "Success", but the toast below shows
                // for any 200 body.
                if(statusResponse.body()!!.responseCode=="Success"){
                    binding?.contactDetails?.visibility=View.VISIBLE
                    binding?.editContactDetailsLayout?.visibility=View.GONE
                    getPatientDetail()
                }

                requireActivity().toast(it.responseData!!)
            }

        }

    } else {
        val errorResponse: ANDGlobalResponseModel = GsonBuilder().create()
            .fromJson(
                statusResponse.errorBody()!!.string(),
                ANDGlobalResponseModel::class.java
            )

        // Each Throwable is created inside this function, so stackTrace[0] gives this function's
        // own file, class, line and method.
        val errorMessage: String =
            "File Name: ${Throwable().stackTrace[0].fileName}" +
                "\nClass Name: ${Throwable().stackTrace[0].className}" +
                "\nLine Number: ${Throwable().stackTrace[0].lineNumber}" +
                "\nMethod Name: ${Throwable().stackTrace[0].methodName}"

        CommonApis.postError(
            ANDErrorPostRequestModel(
                statusResponse.code().toString(),
                errorResponse.responseMessage,
                "Android",
                errorMessage
            )
        )


    }
}
