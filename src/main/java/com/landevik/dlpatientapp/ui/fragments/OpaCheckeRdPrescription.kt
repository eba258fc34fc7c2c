/*
 * Asks the order service whether the signed-in patient, identified by the stored patient id and
 * the given NHS number, is an ERD patient, and then sends the home screen to one of two medication
 * screens. The request runs in the caller's coroutine context, and all work after it, such as
 * dismissing the dialog, navigating and reporting errors, switches to Dispatchers.Main. The
 * numeric status is saved under "erd_patient" before navigation.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDOPACheckeRDPrescriptionRequetModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.AppPreferences
import com.landevik.utils.replaceFragmentContainerDynamic
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeFragment.opaCheckeRdPrescription(patientNHSNumber: String) {
    try {

        // The bearer token comes from "order_data_token"; toInt on "patient_id" throws on
        // non-numeric text, which lands in the catch block.
        val response = OrderServiceApi.orderApiCallService.OPAChekeRDPrescription(
            "bearer " + AppPreferences.getUserData("order_data_token"), ANDOPACheckeRDPrescriptionRequetModel(
            AppPreferences.getUserData("patient_id").toInt(),
                patientNHSNumber
        ))

        withContext(Dispatchers.Main) {
            progressDialog.dialog.dismiss()
            if (response.isSuccessful) {
                // isSuccessful covers every 2xx code, but only 200 continues; any other 2xx code
                // only dismisses the dialog.
                if (response.code() == 200) {
                    Log.d(TAG, "status update: " + Gson().toJson(response.body()!!))
                    // The status arrives as text: "1" becomes 1, while null or "abc" becomes null.
                    val ERDStatus = response.body()!!.responseMessage?.toIntOrNull()
                    if (ERDStatus == null) {
                        Log.e(TAG, "ERDStatus not numeric: " + response.body()!!.responseMessage)
                        // A non-numeric status is reported with the HTTP code and the raw message,
                        // and no navigation happens.
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                response.code().toString(), response.body()!!.responseMessage,
                                "Android",
                                "Method Name: opaCheckeRdPrescription"
                            )
                        )
                        // This leaves only the main-thread block; the outer try has nothing left
                        // to do.
                        return@withContext
                    }
                    Log.e(TAG, "ERDStatus :>>" + ERDStatus)
                    Log.e(TAG, "responseMessage ERDStatus :>>" + ERDStatus.toString())
                    AppPreferences.setUserData("erd_patient", ERDStatus.toString())
                    // Only status 1 opens ANDNonErdMedication; any other number, such as 0 or 2,
                    // opens ANDErdMedication. Both are pushed onto the back stack in
                    // navHostFragment.
                    if( ERDStatus == 1){
                        requireActivity().replaceFragmentContainerDynamic(
                            ANDNonErdMedication(),
                            addToStack = true,
                            frameId = R.id.navHostFragment,
                            tag = "HomeFragment"
                        )
                    }
                    else {
                        requireActivity().replaceFragmentContainerDynamic(
                            ANDErdMedication(),
                            addToStack = true,
                            frameId = R.id.navHostFragment,
                            tag = "HomeFragment"
                        )
                    }


                }

            } else {
                // A non-2xx reply's error body is parsed with the shared response model to recover
                // its responseMessage.
                val gson = GsonBuilder().create()
                val mError = gson.fromJson(
                    response.errorBody()!!.string(),
                    ANDGlobalResponseModel::class.java
                )
                // A new Throwable's first stack frame records this function's own file, class,
                // line and method name for the error report.
                val errorPath = "File Name: " + Throwable().stackTrace[0].fileName + "\n" +
                        "Class Name: " + Throwable().stackTrace[0].className + "\n" +
                        "Line Number: " + Throwable().stackTrace[0].lineNumber + "\n" +
                        "Method Name: " + Throwable().stackTrace[0].methodName

                CommonApis.postError(
                    ANDErrorPostRequestModel(
                        response.code().toString(), mError?.responseMessage,
                        "Android",
                        errorPath
                    )
                )
            }
        }

    } catch (e: Exception) {
        // This catches failures from the request, toInt and the main-thread block. The isAdded
        // check guards requireActivity, which throws once the fragment is detached.
        withContext(Dispatchers.Main) {
            if (isAdded) {
                tokenGeneratorViewModel.generateOrderToken(requireActivity())
            }
            progressDialog.dialog.dismiss()
            Log.e(TAG, "getNhsNumber: " + e.localizedMessage, e)
        }
    }

}
