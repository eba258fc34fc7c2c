/*
 * Sends one medication item to the order service's add-to-basket endpoint and passes the outcome
 * to the UI on the main thread. Because the call returns a Retrofit Response, replies of any HTTP
 * status go to AddToBasketResponseHandler. Any Exception raised inside the try block goes to
 * AddToBasketErrorLogger instead, including one thrown by the handler itself.
 */
package com.landevik.dlpatientapp.ui.fragments

import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDOPAAddMedicationToBasketRequetModel
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.HomePatientMedicationModelItem
import com.landevik.utils.AppPreferences
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddToBasketRequest(
    private val item: HomePatientMedicationModelItem,
    private val medication: ANDErdMedication,
    private val button: MaterialButton
) {
    suspend operator fun invoke() {
        try {
            // The token, patient id and NHS number are read from AppPreferences on every call. If
            // the stored patient_id is not numeric, toInt throws NumberFormatException and the
            // catch below handles it. A missing pDSMedicineId falls back to empty text and a
            // missing PDSIssueNumber falls back to 0.
            val response = OrderServiceApi.orderApiCallService.OPAAddMedicationToBasket(
                "bearer " + AppPreferences.getUserData("order_data_token"),
                ANDOPAAddMedicationToBasketRequetModel(
                    "",
                    item.productId.toString(),
                    item.productIdentifireTypeId,
                    "",
                    AppPreferences.getUserData("patient_id").toInt(),
                    "",
                    item.productName,
                    "",
                    item.pDSMedicineId ?: "",
                    item.PDSIssueNumber ?: 0,
                    AppPreferences.getUserData("patientNHSNumber")
                )
            )
            // The handler changes the button and the fragment's views, so it runs on the main
            // dispatcher.
            withContext(Dispatchers.Main) {
                AddToBasketResponseHandler(response, medication, item, button).invoke()
            }
        } catch (exception: Exception) {
            // Errors from the handler's main-thread work are caught here as well, so they are only
            // logged.
            withContext(Dispatchers.Main) {
                AddToBasketErrorLogger(medication, exception).invoke()
            }
        }
    }
}
