/*
 * Handles a pharmacy status reply on the main dispatcher, as an extension of ANDPharmacyDetails.
 * For a 200 reply, the body's responseMessage is turned into JSON and parsed into the patient
 * pharmacy model. That model is stored on the receiver, and then getPharmacyDetails,
 * getGpLinkData, getIdFromGpOdsCode and PDACheckIM1Patient run in that order. Other successful
 * codes only show a toast. For an unsuccessful reply, the error body is parsed and posted as an
 * error report.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGetPatientPharmacyResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.convertToJson
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

suspend fun ANDPharmacyDetails.handlePharmacyStatus(statusResponse: Response<ANDGlobalResponseModel>) {
    withContext(Dispatchers.Main) {

        if (statusResponse.isSuccessful) {
            // isSuccessful accepts any 2xx code, so a 201 or 204 reply reaches the toast branch,
            // not the parsing.
            if (statusResponse.code() == 200) {

                val statusResponseModel = statusResponse.body()!!
                Log.e(TAG, "Pharmacy details ID:>> ")

                val gson = Gson()
                val json = convertToJson(statusResponseModel.responseMessage!!)
                val andGetPatientPharmacyResponseModel = gson.fromJson(
                    json,
                    ANDGetPatientPharmacyResponseModel::class.java
                )
                this@handlePharmacyStatus.andGetPatientPharmacyResponseModel = andGetPatientPharmacyResponseModel
                getPharmacyDetails(andGetPatientPharmacyResponseModel.nominatedPharmacyId, false)
                // Both ids are force-unwrapped here, so a null in either one throws before
                // getIdFromGpOdsCode or PDACheckIM1Patient runs.
                getGpLinkData(
                    andGetPatientPharmacyResponseModel.nominatedPharmacyId!!,
                    andGetPatientPharmacyResponseModel.gPSurgeryId!!,
                    false
                )
                getIdFromGpOdsCode(andGetPatientPharmacyResponseModel.gPSurgeryId, false)
                PDACheckIM1Patient(0)
            } else {
                requireActivity().toast("Token verification failed")
            }
        } else {
            val gson = GsonBuilder().create()
            // errorBody()!! throws if there is no error body, and string() consumes the body, so
            // it can't be read a second time.
            val pojo = gson.fromJson(
                statusResponse.errorBody()!!.string(),
                ANDGlobalResponseModel::class.java
            )
            // The first stack frame of each fresh Throwable is the code building this string, so
            // the report points at this handler.
            val errorLocation =
                "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name: ${Throwable().stackTrace[0].className}\nLine Number: ${Throwable().stackTrace[0].lineNumber}\nMethod Name: ${Throwable().stackTrace[0].methodName}"
            val andErrorPostRequestModel = ANDErrorPostRequestModel(
                statusResponse.code().toString(),
                pojo.responseMessage,
                "Android",
                errorLocation
            )
            CommonApis.postError(andErrorPostRequestModel)
        }
    }
}
