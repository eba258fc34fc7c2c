/*
 * Removes one ERD prescription from the basket by calling the order service with a bearer token
 * and a patient id taken from AppPreferences. The response is then passed to
 * handleRemoveErdPrescriptionResponse on the main thread. Any exception, including a patient id
 * that is not numeric, is caught and only logged.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.requestmodel.OPARemoveERDPrescriptionFromBasketRequestModel
import com.landevik.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ANDErdMedication.removeErdPrescriptionFromBasket(selectedPrescriptionId: Int) {
    try {
        val statusResponse =
            OrderServiceApi.orderApiCallService.OPARemoveERDPrescriptionFromBasket(
                "bearer ${AppPreferences.getUserData("order_data_token")}",
                OPARemoveERDPrescriptionFromBasketRequestModel(
                    AppPreferences.getUserData("patient_id").toInt(),
                    selectedPrescriptionId,
                    ""
                )
            )
        // Switching to Main runs the handler on the UI thread whatever dispatcher called this.
        withContext(Dispatchers.Main) {
            handleRemoveErdPrescriptionResponse(
                statusResponse,
                selectedPrescriptionId
            )
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main){
            Log.d(TAG, "getNhsNumber: ${e.message}")
        }
    }
}
