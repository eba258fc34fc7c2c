/*
 * Adds a chosen ERD prescription to the patient's basket through the order service, then shows the
 * result on the main thread in the list held by ANDErdMedication. On a 200 response the select
 * button turns into a green Remove button. Every filtered item with that prescription id is marked
 * selected, and the list is redrawn. Other 2xx codes only show a toast. HTTP errors are parsed and
 * reported through CommonApis.postError, and exceptions are only logged.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import androidx.core.content.ContextCompat
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDOPAAddERDPrescriptionToBasketRequetModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.AppPreferences
import com.landevik.utils.toast
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun priscriptionAddToBasket(
    selectedPrescriptionId: Int,
    eRDLow: Int?,
    eRDHigh: Int?,
    medication: ANDErdMedication,
    btnSelect: MaterialButton
) {
    try {
        // The request carries an empty first field, the stored patient id, the chosen prescription
        // id and the optional eRDLow and eRDHigh bounds. The patient id is parsed with toInt, so a
        // non-numeric value throws and ends in the catch block.
        val response = OrderServiceApi.orderApiCallService.OPAAddERDPrescriptionToBasket(
            "bearer " + AppPreferences.getUserData("order_data_token"), ANDOPAAddERDPrescriptionToBasketRequetModel(
                "", AppPreferences.getUserData("patient_id").toInt(),
                selectedPrescriptionId,
                eRDLow, eRDHigh
            )
        )

        withContext(Dispatchers.Main) {
            if (response.isSuccessful) {
                // isSuccessful accepts any 2xx code, so this check separates exactly 200 from
                // other successes such as 204, which get the token toast instead.
                if (response.code() == 200) {
                    val responseBody: ANDGlobalResponseModel = response.body()!!
                    val gson = Gson()
                    Log.d(
                        medication.TAG, "status update: " + gson.toJson(
                            responseBody
                        )
                    )
                    val responseMessage = response.body()!!.responseMessage!!
                    Log.e(medication.TAG, "response message >>$responseMessage")
                    btnSelect.setBackgroundColor(ContextCompat.getColor(medication.requireActivity(), R.color.dark_green))
                    btnSelect.text = "Remove"
                    // count follows the loop position so that a matching entry can be changed by
                    // index in filteredItems.
                    var count = 0
                    for (parentItem in medication.filteredItems) {
                        // Items with a null prescriptionId never match. Every item whose id equals
                        // selectedPrescriptionId is marked, and each one calls add on
                        // selectedErdId.
                        if (parentItem.prescriptionId != null && (parentItem.prescriptionId ==
                                    selectedPrescriptionId)
                        ) {
                            medication.filteredItems[count].selected = true
                            medication.selectedErdId.add(
                                medication.filteredItems[count].prescriptionId!!
                            )
                        }
                        count = count + 1
                    }

                    // The safe calls mean nothing is redrawn when the binding, the list view or
                    // its adapter is null.
                    medication.binding?.RvSingleErdMedicationList?.adapter?.notifyDataSetChanged()
                } else {
                    toast(medication.requireActivity(), "Token verification failed")
                }
            } else {
                val gson = GsonBuilder().create()
                // The error body is read as an ANDGlobalResponseModel so that its responseMessage
                // can go into the error report, with the status code as a string.
                val pojo =
                    gson.fromJson(response.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
                val errorResponse: String =
                    response.code().toString()
                val deviceType = "Android"
                // Each Throwable is created at this point in the function. stackTrace[0] therefore
                // gives the file, class, line and method recorded here for the report.
                val functionName =
                    "File Name: " + Throwable().stackTrace[0].fileName + "\n" +
                            "Class Name: " + Throwable().stackTrace[0].className + "\n" +
                            "Line Number: " + Throwable().stackTrace[0].lineNumber + "\n" +
                            "Method Name: " + Throwable().stackTrace[0].methodName
                CommonApis.postError(
                    ANDErrorPostRequestModel(
                        errorResponse,
                        pojo.responseMessage, deviceType, functionName
                    )
                )
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // A null body hit by the !! operators or a bad patient id also ends here, and it is
            // only logged under the label getNhsNumber.
            Log.d(medication.TAG, "getNhsNumber: " + e.message)
        }
    }
}
