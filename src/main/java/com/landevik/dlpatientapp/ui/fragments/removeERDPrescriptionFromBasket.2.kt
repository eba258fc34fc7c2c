package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.OPARemoveERDPrescriptionFromBasketRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ResponseMessage
import com.landevik.utils.AppPreferences
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes one ERD prescription on the server, then updates the basket on the main thread.
 * patient_id must parse as an Int, or the outer catch only logs the failure.
 */
private suspend fun ANDGetDataFromBasket.removeERDPrescriptionFromBasket(responseMessage: ResponseMessage) {
    try {
        val statusResponse = OrderServiceApi.orderApiCallService.OPARemoveERDPrescriptionFromBasket(
            "bearer ${AppPreferences.getUserData("order_data_token")}",
            OPARemoveERDPrescriptionFromBasketRequestModel(AppPreferences.getUserData("patient_id").toInt(),responseMessage.prescriptionId,"")
        )

        // filteredItems, requireActivity and toasts are fragment UI state, so this work is
        // switched to the main thread.
        withContext(Dispatchers.Main) {
            try {
                if (statusResponse.isSuccessful) {
                    // Only 200 acts; any other 2xx code leaves the basket unchanged.
                    when (statusResponse.code()) {
                        200 -> {
                            val responseBody = statusResponse.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(responseBody)}")
                            val responseMsg = statusResponse.body()!!.responseMessage!!
                            Log.e(TAG,"Remove response msg>>$responseMsg")
                            // Drop the removed prescription locally before reloading the basket
                            filteredItems = filteredItems.filter { it != responseMessage }
                            if (requireActivity().isOnline()) {
                                OPAGeteRDPrescriptionfrombasket()
                            } else {
                                requireActivity().toast(getString(R.string.offline_message))
                            }
                        }
                    }
                } else {
                    // On a non-2xx reply, the error body's message and code are posted to the
                    // error endpoint along with this frame's location.
                    val errorResponse = GsonBuilder().create().fromJson(statusResponse.errorBody()!!.string(),
                        ANDGlobalResponseModel::class.java)
                    // Frame 0 of a new Throwable is the function that creates it.
                    val errorLog =  "File Name: ${Throwable().stackTrace[0].fileName}" +
                            "\nClass Name: ${Throwable().stackTrace[0].className}" +
                            "\nLine Number: ${Throwable().stackTrace[0].lineNumber}" +
                            "\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                    CommonApis.postError(
                        ANDErrorPostRequestModel(
                            errorCode = statusResponse.code().toString(),
                            errorMsg = errorResponse.responseMessage,
                            platform = "Android",
                            payloadData = errorLog
                        )
                    )
                }
            } catch (e: Throwable) {
                // Rethrowing lets the failure leave withContext and reach the outer catch.
                throw e
            }
        }
    } catch (e: java.lang.Exception) {
        // Any Exception, including a failed network call, ends here and is only logged, so the
        // basket is not reloaded.
        withContext(Dispatchers.Main) {
            Log.d(TAG, "getNhsNumber: ${e.message}")
        }
    }
}
