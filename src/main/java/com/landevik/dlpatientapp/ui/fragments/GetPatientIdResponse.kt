/*
 * Parses the patient list out of a patient-data reply and stores the first patient's id as text,
 * which later requests read back with toInt.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.responsemodel.ANDPatientDataResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPatientDetailDataResponse
import com.landevik.utils.AppPreferences
import com.landevik.utils.convertToJson
import com.google.gson.Gson
import retrofit2.Response

/**
 * A 200 stores the first patient's id under "patient_id".
 */
fun HomeFragment.getPatientIdResponse(statusResponse: Response<ANDPatientDataResponseModel>) {
    // Any other code, whether 2xx or not, leaves the stored patient_id unchanged.
    if (statusResponse.code() == 200) {
        val patientId = Gson().fromJson(
            convertToJson(statusResponse.body()!!.responseMessage!!),
            ANDPatientDetailDataResponse::class.java
        )[0].patientId.toString()
        AppPreferences.setUserData("patient_id", patientId)
        Log.e(TAG, "patient id::>>$patientId")
    }
}
