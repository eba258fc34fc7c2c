/*
 * Handles the order confirmation response for ANDPharmacyDetails. A 200 reply swaps the nav host
 * container to the order-placed screen. Any other success code only closes the progress dialog. An
 * error reply is parsed into ANDGlobalResponseModel and reported through CommonApis.postError with
 * a location string. Every branch ends by dismissing the shared progress dialog.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.replaceFragmentContainerDynamic
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

suspend fun ANDPharmacyDetails.handleOPAErdOrderConfirmResponse(statusResponse: Response<ANDGlobalResponseModel>) {
    if (statusResponse.isSuccessful) {
        // isSuccessful accepts any 2xx code, so a 201 or 204 skips navigation and falls through to
        // the else branch.
        if (statusResponse.code() == 200) {
            Log.d(TAG, "status update: ${Gson().toJson(statusResponse.body()!!)}")
            Log.e(TAG,"response data nonerd basket" + Gson().toJson(statusResponse.body()!!))

            requireActivity().replaceFragmentContainerDynamic(
                ANDOrderPlaced(), false,
                R.id.navHostFragment, ANDPharmacyDetails::class.java.name
            )
            progressDialog.dialog.dismiss()
        }
        else {
            progressDialog.dialog.dismiss()

        }
    } else {
        val gson = GsonBuilder().create()
        val model: ANDGlobalResponseModel
        model = gson.fromJson(statusResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
        // Index 0 of a newly created Throwable's stack trace is the frame that created it, so
        // these four values describe this handler itself.
        val fileName = Throwable().stackTrace[0].fileName
        val className = Throwable().stackTrace[0].className
        val methodName = Throwable().stackTrace[0].methodName
        val lineNumber = Throwable().stackTrace[0].lineNumber
        val errorMessage = "File Name: $fileName\nClass Name: $className\nLine Number: $lineNumber\nMethod Name: $methodName"
        CommonApis.postError(ANDErrorPostRequestModel(statusResponse.code().toString(), model.responseMessage, "Android",errorMessage))
        progressDialog.dialog.dismiss()

    }
}
