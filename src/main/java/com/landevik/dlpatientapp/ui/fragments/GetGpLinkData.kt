/*
 * Loads the GP link for a pharmacy and GP from the master data service as an extension on
 * ANDPharmacyDetails, so it reads and writes that screen's state directly. The request runs on the
 * caller's dispatcher with a bearer token taken from stored preferences. All result handling then
 * switches to the main thread. Non-success responses are parsed as ANDGlobalResponseModel and
 * reported through CommonApis.postError rather than shown to the user.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDGpLinkRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGpLinkData
import com.landevik.network.MasterDataApiCallService
import com.landevik.network.MasterDataServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.convertToJson
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the GP link for this pharmacy and GP. On success it stores it in andGpLinkData and, when
 * calledFromOrder, continues to order confirmation. Any exception, including a missing body or
 * message, is logged and shown to the user.
 */
suspend fun ANDPharmacyDetails.getGpLinkData(pharmacyId: Int, gpid: Int, calledFromOrder: Boolean) {
    try {
        val masterApiService: MasterDataApiCallService =
            MasterDataServiceApi.masterDataRetrofitService

        val token =
            "bearer " + AppPreferences.getUserData("master_data_token")

        val response = masterApiService.getGpLink(
            token,
            ANDGpLinkRequestModel(pharmacyId, gpid)
        )
        // Everything after the network call runs on the main thread because it uses toast,
        // requireActivity, dialogs and fragment fields; exceptions thrown inside this block are
        // still caught below.
        withContext(Dispatchers.Main)
        {
            if (response.isSuccessful) {
                // A successful status other than 200, such as 204, falls to the else branch and
                // shows the token message without storing any data.
                if (response.code() == 200) {
                    val data = (response.body()!!)
                    Log.e(TAG, "Pharmacy details ID:>> ")
                    Log.d(
                        TAG, "status update: " +
                                Gson().toJson(data) + ""
                    )

                    // The payload in responseMessage is turned back into JSON text and parsed a
                    // second time into the link data.
                    andGpLinkData = Gson().fromJson(convertToJson(data.responseMessage!!),
                        ANDGpLinkData::class.java)

                    if (calledFromOrder) {
                        OPAErdOrderConfirm()
                    }

                } else {
                    toast(requireActivity(), "Token verification failed")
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

    } catch (e: Exception) {

        withContext(Dispatchers.Main)
        {
            Log.d(TAG, "get gp link data: " + e.message)
            // The progress dialog is dismissed here only on the order path.
            if (calledFromOrder) progressDialog.dialog.dismiss()
            // activity is used instead of requireActivity because the fragment may have detached
            // while the request ran; in that case no toast is shown.
            activity?.let { toast(it, "Unable to load GP link details") }
        }
    }

}
