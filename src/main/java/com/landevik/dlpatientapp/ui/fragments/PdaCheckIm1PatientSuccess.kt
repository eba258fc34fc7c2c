/*
 * Handles the IM1 patient check's reply. On HTTP 200 it parses responseMessage as an integer,
 * keeps it in the fragment's checkIM1Patient and saves it as text under "checkIM1Patient". A
 * non-2xx reply has its error body parsed and reported through CommonApis.postError with its code
 * and the location.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.AppPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

fun HomeFragment.pdaCheckIm1PatientSuccess(response: Response<ANDGlobalResponseModel>) {
    if (response.isSuccessful) {
        // Other 2xx codes leave checkIM1Patient and the stored value unchanged.
        if (response.code() == 200) {
            Log.d(TAG, "status update: " + Gson().toJson(response.body()!!))
            Log.e(TAG, "PDACheckIM1Patient response"+Gson().toJson(response.body()!!))
            Log.e(TAG, "response msg"+ response.body()!!.responseMessage)
            checkIM1Patient= response.body()!!.responseMessage!!.toInt()
            AppPreferences.setUserData("checkIM1Patient",checkIM1Patient.toString())
        }

    } else {
        val gson = GsonBuilder().create()
        val mError = gson.fromJson(
            response.errorBody()!!.string(),
            ANDGlobalResponseModel::class.java
        )
        // The first frame of a new Throwable points at this function, so the report names this
        // file, class, line and method.
        val errorPath = "File Name: " + Throwable().stackTrace[0].fileName + "\n" +
                "Class Name: " + Throwable().stackTrace[0].className + "\n" +
                "Line Number: " + Throwable().stackTrace[0].lineNumber + "\n" +
                "Method Name: " + Throwable().stackTrace[0].methodName

        CommonApis.postError(
            ANDErrorPostRequestModel(
                response.code().toString(),
                mError.responseMessage,
                "Android",
                errorPath
            )
        )
    }
}
