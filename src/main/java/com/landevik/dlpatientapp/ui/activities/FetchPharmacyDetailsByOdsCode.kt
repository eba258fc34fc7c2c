/*
 * Looks up a pharmacy by ODS code through the master-data Retrofit service and, when the reply
 * allows it, opens the pharmacy confirmation screen. The request runs in the caller's coroutine
 * context, and all UI work moves to the main dispatcher. The screen's progress dialog is dismissed
 * on every path, including a thrown exception. Failed HTTP replies are parsed into
 * ANDGlobalResponseModel and reported through CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.activities

import android.content.Intent
import android.util.Log

import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDPharmacyDetailsByOdsCodeRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPharmacyDetailByOdsCode
import com.landevik.network.MasterDataServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.convertToJson
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchPharmacyDetailsByOdsCode(screen: ANDPharmacySearchScreen, pharmacyOdsCode: String) {
    try {
        val masterDataRetrofitService = MasterDataServiceApi.masterDataRetrofitService
        // The token is read from preferences under "master_data_token" on each call and sent with
        // a "bearer " prefix.
        val bearerToken = "bearer ${AppPreferences.getUserData("master_data_token")}"
        val requestParams = ANDPharmacyDetailsByOdsCodeRequestModel(pharmacyOdsCode)

        val pharmacyDetail =
            masterDataRetrofitService.getPharmacyDetailsByOdsCode(bearerToken, requestParams)

        withContext(Dispatchers.Main) {
            screen.progressDialog.dialog.dismiss()
            if (pharmacyDetail.isSuccessful) {
                if (pharmacyDetail.code() == 200) {
                    //get response data
                    val getStatusModel = pharmacyDetail.body()!!
                    Log.e(screen.TAG, "Pharmacy details ID:>> ")

                    Log.d(screen.TAG, "status update: ${Gson().toJson(getStatusModel)}")

                    // responseMessage is turned into JSON text and parsed into
                    // ANDPharmacyDetailByOdsCode, which is only written to the log below.
                    val statusUpdate = Gson().fromJson(
                        getStatusModel.responseMessage!!.convertToJson(),
                        ANDPharmacyDetailByOdsCode::class.java
                    )

                    // Any responseCode other than the exact string "false", null included, opens
                    // ANDNHSConfirmPharmacy with the ODS code as the "pharmacy_ods_code" extra,
                    // and this screen stays open.
                    if (getStatusModel.responseCode != "false") {
                        val intent = Intent(
                            screen,
                            ANDNHSConfirmPharmacy::class.java
                        )
                        intent.putExtra("pharmacy_ods_code", pharmacyOdsCode)
                        screen.startActivity(intent)
                    }

                    Log.d(screen.TAG, "getPharmacyDetailsByOdsCode: ${Gson().toJson(statusUpdate)}")

                } else {
                    screen.progressDialog.dialog.dismiss()
                }
            } else {
                val props = GsonBuilder().create()
                // The error body is read once as a string and parsed into ANDGlobalResponseModel
                // so that its responseMessage can go into the error report.
                val errorModel = props.fromJson(
                    pharmacyDetail.errorBody()!!.string(),
                    ANDGlobalResponseModel::class.java
                )


                // stackTrace[0] of a new Throwable is the frame that creates it, so these fields
                // point at this error branch.
                val fileName = "File Name: ${Throwable().stackTrace[0].fileName}"
                val className = "\nClass Name: ${Throwable().stackTrace[0].className}"
                val lineNumber = "\nLine Number: ${Throwable().stackTrace[0].lineNumber}"
                val methodName = "\nMethod Name: ${Throwable().stackTrace[0].methodName}"

                val strErrorMessage = fileName + className + lineNumber + methodName

                CommonApis.postError(
                    ANDErrorPostRequestModel(
                        pharmacyDetail.code().toString(), errorModel.responseMessage,
                        "Android", strErrorMessage
                    )
                )
                screen.progressDialog.dialog.dismiss()

            }
        }
    } catch (e: Exception) {
        // Exceptions from the request or from parsing land here, so the dialog is still dismissed
        // and only the message is logged.
        withContext(Dispatchers.Main) {
            screen.progressDialog.dialog.dismiss()
            Log.d(screen.TAG, "get pharmacy detail: ${e.message}")
        }
    }
}
