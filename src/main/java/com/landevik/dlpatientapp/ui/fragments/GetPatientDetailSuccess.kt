/*
 * Fills the contact-details header from a fetched patient record, or reports a failed response to
 * the server. The progress dialog is closed first. A 200 response's responseMessage then goes
 * through convertToJson and Gson into ANDPatientDetailResponseModel, which is kept on the fragment
 * and shown as name, email and phone. A non-2xx response has its error body parsed and posted
 * through CommonApis.postError with the code, message, platform and caller details.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPatientDetailResponseModel
import com.landevik.utils.convertToJson
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

internal fun ANDContactDetails.handleGetPatientDetailSuccess(
    statusResponse: Response<ANDGlobalResponseModel>
) {
    // The dialog is dismissed before any branch, so it closes for 200, for other 2xx codes and for
    // error responses alike.
    progressDialog.dialog.dismiss()

    if (statusResponse.isSuccessful) {
        if (statusResponse.code() == 200) {
            val commonModel = statusResponse.body()!!
            Log.d(TAG, "status update: " + Gson().toJson(commonModel))

            val andPatientDetailResponseModel = Gson().fromJson(
                convertToJson(commonModel.responseMessage!!),
                ANDPatientDetailResponseModel::class.java
            )

            // The parsed record replaces whatever the fragment's field held before.
            this.andPatientDetailResponseModel = andPatientDetailResponseModel
            binding?.txtName?.text = andPatientDetailResponseModel.firstName + " " + andPatientDetailResponseModel.lastName
            binding?.txtEmail?.text = andPatientDetailResponseModel.emailAddress
            binding?.txtPhone?.text = andPatientDetailResponseModel.contactNumber
        }
    } else {
        val gson = GsonBuilder().create()
        val pErrorResponse: ANDGlobalResponseModel = gson.fromJson(
            statusResponse.errorBody()!!.string(),
            ANDGlobalResponseModel::class.java
        )
        // Each line creates a new Throwable whose first frame is this function, supplying the
        // file, class, line and method for the report.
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
