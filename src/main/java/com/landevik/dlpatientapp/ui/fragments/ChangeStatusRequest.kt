/*
 * Sends a status change for one order, with a bearer token read from saved preferences, then on
 * the main thread either moves to the order-placed screen or reports the failure. A 200 reply
 * replaces the current fragment, and any other successful code shows a toast. An unsuccessful
 * reply has its error body parsed and posted, with a location string, to the error-logging API.
 * The progress dialog should be showing before this is called, since every path, the catch
 * included, dismisses it.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDNonErdConfirmOrderData
import com.landevik.utils.AppPreferences
import com.landevik.utils.replaceFragmentContainerDynamic
import com.landevik.utils.toast
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * change status request
 * */

suspend fun ANDPharmacyDetails.changeStatusRequest(erdOrderId: Int) {
    // Any exception, from the request or from reading its reply, takes the catch path, which
    // closes the dialog and tells the user, leaving the screen as it is.
    try {
        // If the service is null, response is null and the !! below throws, which sends control to
        // the catch path.
        val orderApiCallService = OrderServiceApi.orderApiCallService
        val response = (orderApiCallService?.changeStatus(
            "bearer ${(
                    AppPreferences.getUserData(
                        "order_data_token"
                    )
                    )}",
            ANDNonErdConfirmOrderData().apply {
                orderId = erdOrderId
            }
        ))

        // The request runs on the caller's dispatcher; the dialog, toast and fragment swap must
        // run on the main thread, hence this switch.
        withContext(Dispatchers.Main) {
            if (response!!.isSuccessful) {
                when (response?.code()) {
                    200 -> {
                        // A null body throws here and goes to the catch path, so the user sees the
                        // failure toast instead of the order-placed screen.
                        val responseData: ANDGlobalResponseModel = response.body()!!

                        progressDialog.dialog.dismiss()
                        // Swaps ANDOrderPlaced into the navHostFragment container, passing this
                        // fragment's class name as the last argument.
                        requireActivity().replaceFragmentContainerDynamic(
                            ANDOrderPlaced(),
                            false,
                            R.id.navHostFragment,
                            ANDPharmacyDetails::class.java.name
                        )
                    }
                    else -> {
                        // On this branch, and on the error-body branch below, the dialog is
                        // dismissed and the screen does not change.
                        progressDialog.dialog.dismiss()
                        requireActivity().toast("Token verification failed")
                    }
                }
            } else {
                progressDialog.dialog.dismiss()
                val gson = GsonBuilder().create()
                val tempResp: ANDGlobalResponseModel?
                val serverResp = response.errorBody()!!
                // string() consumes the body, so it can be read only once; an error body that is
                // not valid JSON makes fromJson throw into the catch path.
                tempResp = gson.fromJson(
                    serverResp.string(),
                    ANDGlobalResponseModel::class.java
                )

                // Each Throwable() is built here, so stackTrace[0] is the frame of this block
                // itself, giving its file, class, line and method.
                val location = "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                        "Class Name: ${Throwable().stackTrace[0].className}\n" +
                        "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                        "Method Name: ${Throwable().stackTrace[0].methodName}"

                // Sends the HTTP code, the server's message and the location; no toast is shown on
                // this branch.
                CommonApis.postError(
                    ANDErrorPostRequestModel(
                        response?.code().toString(),
                        tempResp.responseMessage,
                        "Android",
                        location
                    )
                )
            }
        }
    } catch (e: Exception) {
        // A failed request stays on this screen, as the error-body branch does.
        withContext(Dispatchers.Main) {
            Log.d(TAG, "changeStatus: ${e.localizedMessage}")
            progressDialog.dialog.dismiss()
            requireActivity().toast("Unable to place order, please try again")
        }
    }
}
