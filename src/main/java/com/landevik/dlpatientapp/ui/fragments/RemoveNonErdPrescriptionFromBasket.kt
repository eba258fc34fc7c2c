package com.landevik.dlpatientapp.ui.fragments

import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDRemoveMedicationFromBasketRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Removes the drug for the stored patient id. Any exception, including toInt on a non-numeric id,
 * is only logged on the main thread and never rethrown.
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
        ) as Response<ANDGlobalResponseModel>
        // The handler touches the fragment's views, so it must run on the main thread.
        withContext(Dispatchers.Main) {
            handleNONERDRemoveResponse(statusResponse)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            logRemoveNONERDError(e)
        }
    }
}
