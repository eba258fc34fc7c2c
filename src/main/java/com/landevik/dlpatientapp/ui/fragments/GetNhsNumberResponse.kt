/*
 * Handles HomeFragment's NHS-number lookup reply. On a 200, the JSON text in responseMessage is
 * parsed into the patient list, the first entry's number is stored both in the fragment and in
 * preferences, and the eRD check starts with it. Every later request that reads "patientNHSNumber"
 * therefore depends on this step having run.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPDAPatientDetailsModelData
import com.landevik.utils.AppPreferences
import com.landevik.utils.convertToJson
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

/**
 * Keeps the first patient's NHS number (field and "patientNHSNumber" preference), then runs the
 * eRD check with it. Non-success responses are reported through CommonApis.postError.
 */
fun HomeFragment.getNhsNumberResponse(response: Response<ANDGlobalResponseModel>) {
    if (response.isSuccessful) {
        // A 2xx code other than 200 falls through with nothing done, and the progress dialog is
        // not dismissed here.
        if (response.code() == 200) {
            val patientsDetails = Gson().fromJson(
                convertToJson(response.body()!!.responseMessage!!),
                ANDPDAPatientDetailsModelData::class.java
            )
            // Indexing [0] throws if the parsed list is empty, and nothing in this function
            // catches it.
            val nhsNumber = "${patientsDetails[0].patientNHSNumber}"
            patientNHSNumber = nhsNumber
            AppPreferences.setUserData("patientNHSNumber", nhsNumber)
            Log.e(TAG, "NHS number::>> received")
            OPACheckeRDPrescription(nhsNumber)
        }
    } else {
        // Only the error path dismisses the dialog; on success the dialog stays up for the eRD
        // check.
        progressDialog.dialog.dismiss()
        val mError = GsonBuilder().create().fromJson(
            response.errorBody()!!.string(),
            ANDGlobalResponseModel::class.java
        )
        // Each Throwable is created inside this function, so frame 0 names this function and this
        // file.
        val errorPath = "File Name: " + Throwable().stackTrace[0].fileName + "\n" +
                "Class Name: " + Throwable().stackTrace[0].className + "\n" +
                "Line Number: " + Throwable().stackTrace[0].lineNumber + "\n" +
                "Method Name: " + Throwable().stackTrace[0].methodName
        CommonApis.postError(
            ANDErrorPostRequestModel(response.code().toString(), mError.responseMessage, "Android", errorPath)
        )
    }
}
