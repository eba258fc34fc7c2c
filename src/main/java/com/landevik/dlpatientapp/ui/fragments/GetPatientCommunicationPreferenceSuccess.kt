/*
 * Applies a fetched communication-preference response to the fragment's three notification
 * checkboxes, or reports a failed response to the server. A 200 response's responseMessage goes
 * through convertToJson, and Gson parses the result into ANDPatientPreferenceDataResponseModel,
 * whose flags set the email, text and in-app checkboxes. A non-2xx response has its error body
 * parsed and posted through CommonApis.postError with the status code, message, platform and
 * caller details.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPatientPreferenceDataResponseModel
import com.landevik.utils.convertToJson
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

internal fun ANDContactDetails.handleGetPatientCommunicationPreferenceSuccess(
    statusResponse: Response<ANDGlobalResponseModel>
) {
    if (statusResponse.isSuccessful) {
        // isSuccessful accepts 200–299, but only 200 is handled, so a 204, for example, changes
        // nothing.
        if (statusResponse.code() == 200) {
            val commonModel = statusResponse.body()!!
            Log.d(TAG, "status update: " + Gson().toJson(commonModel))
            val andPatientPreferenceDataResponseModel = Gson().fromJson(
                convertToJson(commonModel.responseMessage!!),
                ANDPatientPreferenceDataResponseModel::class.java
            )
            // If binding is null, the assignment is skipped and the right side with its !! is not
            // evaluated. Otherwise a missing flag throws.
            binding?.email?.isChecked = andPatientPreferenceDataResponseModel.isEmailNotification!!
            binding?.textNotification?.isChecked =
                andPatientPreferenceDataResponseModel.isTextNotification!!
            binding?.inAppNotification?.isChecked =
                andPatientPreferenceDataResponseModel.isInAppNotification!!
        }
    } else {
        val gson = GsonBuilder().create()
        val pErrorResponse: ANDGlobalResponseModel = gson.fromJson(
            statusResponse.errorBody()!!.string(),
            ANDGlobalResponseModel::class.java
        )
        var fileName = ""
        // stackTrace[0] of a Throwable created here is this function's own frame, so the report
        // names this function and the line that creates each Throwable.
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
