/*
 * Asks the order service whether a medication item's product is on the patient's prescription,
 * sending the product id, the stored NHS number and the stored order token. The network call runs
 * in the caller's coroutine context. Only the result handling and the failure logging switch to
 * Dispatchers.Main. The response goes back unchecked to the ANDErdMedication object, together with
 * the button it may update.
 */
package com.landevik.dlpatientapp.ui.fragments

import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDCheckProductInErdPrescriptionRequestModel
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.HomePatientMedicationModelItem
import com.landevik.utils.AppPreferences
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkProductInPrescription(
    homePatientMedicationModelItem: HomePatientMedicationModelItem,
    medication: ANDErdMedication,
    btnSelect: MaterialButton
) {
    try {
        val andCheckProductInErdPrescriptionRequestModel =
            ANDCheckProductInErdPrescriptionRequestModel()

        andCheckProductInErdPrescriptionRequestModel.drugIdentifier = homePatientMedicationModelItem.productId.toString()
        andCheckProductInErdPrescriptionRequestModel.patientNHSNumber = AppPreferences.getUserData("patientNHSNumber")
        val response = OrderServiceApi.orderApiCallService.OPACheckProductInPrescription(
            "bearer " + AppPreferences.getUserData("order_data_token"),
            andCheckProductInErdPrescriptionRequestModel
        )

        // Status codes and button changes are left to handleCheckProductInPrescriptionResponse,
        // because this function does not inspect the response itself.
        withContext(Dispatchers.Main) {
            medication.handleCheckProductInPrescriptionResponse(
                response,
                homePatientMedicationModelItem,
                btnSelect
            )
        }
    } catch (e: Exception) {
        // An exception raised while building the request or making the call is caught here and
        // only passed to medication for logging.
        withContext(Dispatchers.Main) {
            medication.logCheckProductInPrescriptionFailure(e)
        }
    }
}
