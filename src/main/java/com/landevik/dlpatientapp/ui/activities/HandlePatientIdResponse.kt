/*
 * Suspending handler for the patient-id lookup. A failed reply is parsed from its error body and
 * reported through CommonApis.postError with the HTTP code and the current frame. On a 200, the
 * response message is converted to JSON and parsed as ANDPatientDetailDataResponse. The first
 * entry's patientId is stored in AppPreferences under "patient_id", and then PDAgetPatientDetail
 * is run on the main dispatcher.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal suspend fun ANDPharmacySearchScreen.handlePatientIdResponse(
    statusResponse: Response<ANDPatientDataResponseModel>
) {
    // Failures are handled first. A successful code other than 200 matches neither branch and is
    // ignored.
    if (!statusResponse.isSuccessful) {
        val gsonResponse = GsonBuilder().create()
        val responseError = gsonResponse.fromJson(
            statusResponse.errorBody()!!.string(),
            ANDGlobalResponseModel::class.java
        )

        var stackTrace = "File Name: " + Throwable().stackTrace[0].fileName +
                "\nClass Name: " + Throwable().stackTrace[0].className +
                "\nLine Number: " + Throwable().stackTrace[0].lineNumber +
                "\nMethod Name: " + Throwable().stackTrace[0].methodName

        CommonApis.postError(
            ANDErrorPostRequestModel(
                statusResponse.code().toString(),
                responseError.responseMessage,
                "Android",
                stackTrace
            )
        )
    } else if (statusResponse.code() == 200) {
        val data = statusResponse.body()!!
        Log.d(
            TAG,
            "status update: ${Gson().toJson(data)}"
        )

        val gson = Gson()
        // Only the first entry is read, and get(0) throws on an empty list.
        val patientId = gson.fromJson(
            data.responseMessage!!.convertToJson(),
            ANDPatientDetailDataResponse::class.java
        ).get(0).patientId.toString()
        // The id is stored before PDAgetPatientDetail is called, so it is already in preferences
        // when that call starts.
        AppPreferences.setUserData("patient_id", patientId)

        // withContext suspends until PDAgetPatientDetail returns on the main thread, so the log
        // below runs after it.
        withContext(Dispatchers.Main) {
            PDAgetPatientDetail()
        }

        Log.e(TAG, "patient id::>>$patientId")
    }
}
