/*
 * Handles the patient detail reply. On a 200, the response message is converted to JSON and parsed
 * into ANDPDAPatientDetailsModelData. If the first entry has a nominated pharmacy ODS code, that
 * code is passed to getPharmacyDetailsByOdsCode. A failed reply is parsed from its error body and
 * reported through CommonApis.postError with the HTTP code and the current frame. Both branches
 * dismiss the progress dialog.
 */
package com.landevik.dlpatientapp.ui.activities

import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPDAPatientDetailsModelData
import com.landevik.utils.convertToJson
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

internal fun ANDPharmacySearchScreen.handlePatientDetailResponse(
    statusResponse: Response<ANDGlobalResponseModel>
) {
    if (statusResponse.isSuccessful) {

        if (statusResponse.code() == 200) {
            val data = statusResponse.body()!!
            val gson = Gson()
            val pdaPatientDetailsModelData = gson.fromJson(
                data.responseMessage!!.convertToJson(),
                ANDPDAPatientDetailsModelData::class.java
            )

            // isNotEmpty guards the [0] access. An empty list or a null code skips the pharmacy
            // lookup, but the logs below still run and use firstOrNull, so an empty list logs null
            // instead of throwing.
            if (pdaPatientDetailsModelData.isNotEmpty() && pdaPatientDetailsModelData[0].pDSNominatedPharmacyODSCode!=null) {

                getPharmacyDetailsByOdsCode(
                    pdaPatientDetailsModelData[0].pDSNominatedPharmacyODSCode!!
                )
            }

                Log.d(
                    TAG, "PDAgetPatientDetail: patient details received"
                )
            Log.d(TAG, "PDAgetPatientDetail: ${pdaPatientDetailsModelData.firstOrNull()?.pDSNominatedPharmacyODSCode}")
            Log.d(TAG, "PDAgetPatientDetail: NHS number present => ${pdaPatientDetailsModelData.firstOrNull()?.patientNHSNumber != null}")
        }
        // This line sits outside the 200 check, so a successful code such as 204 also closes the
        // dialog without a lookup.
        progressDialog.dialog.dismiss()

    } else {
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
        // Dismissing here as well means the dialog closes whichever branch runs.
        progressDialog.dialog.dismiss()

    }
}
