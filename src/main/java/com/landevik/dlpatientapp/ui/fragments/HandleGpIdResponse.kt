/*
 * Handles a finished GP-id-by-ODS response for ANDPharmacyDetails on the caller's thread. The
 * progress dialog is closed first whatever the outcome. A 200 response has its payload parsed into
 * ANDGpDetailResponseModel, and the first entry's ODS code is saved to gpODSCode. Failures are
 * parsed as ANDGlobalResponseModel and reported through CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDGpIdByOdsResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGpDetailResponseModel
import com.landevik.utils.convertToJson
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

/**
 * Unlike getGpLinkData, this has no try/catch, so a null body, payload or code throws to the
 * caller.
 */
fun ANDPharmacyDetails.handleGpIdResponse(
    response: Response<ANDGpIdByOdsResponseModel>, calledFromOrder: Boolean
) {
    progressDialog.dialog.dismiss()

    if (response.isSuccessful) {
        // A successful non-200 status only closes the dialog; nothing is stored and no
        // confirmation runs.
        if (response.code() == 200) {
            val data = (response.body()!!)
            Log.d(
                TAG, "status update: " +
                        Gson().toJson(data) + ""
            )

            val andGpDetailResponseModel = Gson().fromJson(
                convertToJson(data.responseMessage!!),
                ANDGpDetailResponseModel::class.java
            )

            // Only the first entry's code is kept.
            gpODSCode = andGpDetailResponseModel[0].pDSGPODSCode!!

            if (calledFromOrder) {
                OPAErdOrderConfirm()
            }
        }
    } else {
        val errorResponse = GsonBuilder()
            .create()
            .fromJson(
                response.errorBody()!!.string(),
                ANDGlobalResponseModel::class.java
            )

        // Location of the failing call, reported together with the error
        val className = "File Name: " + Throwable().stackTrace[0]
            .fileName + "\nClass Name: " + Throwable().stackTrace[0]
            .className + "\nLine Number: " + Throwable().stackTrace[0]
            .lineNumber + "\nMethod Name: " + Throwable().stackTrace[0]
            .methodName
        CommonApis.postError(
            ANDErrorPostRequestModel(
                response.code().toString(), errorResponse.responseMessage,
                "Android", className
            )
        )
    }
}
