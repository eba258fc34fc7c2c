package com.landevik.dlpatientapp.ui.fragments

import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDRemoveMedicationFromBasketRequestModel
import com.landevik.utils.AppPreferences
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes the drug for the stored patient id. Any exception, including toInt on a non-numeric id,
 * is logged and shown on the main thread, the basket is reloaded, and it is never rethrown.
 */
internal suspend fun ANDGetDataFromBasket.removeNonErdPrescriptionFromBasket(drugIdentifier: String,createdBy:String) {
    try {
        val statusResponse = OrderServiceApi.orderApiCallService.OPARemoveMedicineFromBasket(
            "bearer " + AppPreferences.getUserData("order_data_token"),
            ANDRemoveMedicationFromBasketRequestModel(
                drugIdentifier,
                AppPreferences.getUserData("patient_id").toInt(),
                createdBy
            )
        )
        // The handler touches the fragment's views, so it must run on the main thread.
        withContext(Dispatchers.Main) {
            handleNONERDRemoveResponse(statusResponse)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            logRemoveNONERDError(e)
            toast(requireActivity(), "Could not remove the prescription")
            if (requireActivity().isOnline()) {
                OPAGetDataFromBasket()
            }
        }
    }
}
