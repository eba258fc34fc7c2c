/*
 * Removes one medication from the patient's basket on the order service and then refreshes the
 * basket. removeFromBasket builds the request from the item's product id and the stored patient
 * id, sends it with a bearer token, and passes the response to handleRemoveFromBasketResponse on
 * the main thread. A "success" response code drops the product from selectedProductList and
 * reloads the basket when the device is online. A non-2xx response is reported through
 * CommonApis.postError, and any exception is logged.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDRemoveMedicationFromBasketRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.HomePatientMedicationModelItem
import com.landevik.utils.AppPreferences
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

    internal suspend fun ANDErdMedication.removeFromBasket(homePatientMedicationModelItem: HomePatientMedicationModelItem) {
        try {
            val patientToken =
                "bearer " + AppPreferences.getUserData("order_data_token")
            val removeFromBasket = ANDRemoveMedicationFromBasketRequestModel(
                homePatientMedicationModelItem.productId.toString(),
                AppPreferences.getUserData("patient_id").toInt(),
                ""
            )
            val statusResponse =
                OrderServiceApi.orderApiCallService.OPARemoveMedicineFromBasket(
                    patientToken,
                    removeFromBasket
                )
            // The handler calls requireActivity and toast, so it runs on the main dispatcher; any
            // exception it throws still reaches this catch.
            withContext(Dispatchers.Main) {
                handleRemoveFromBasketResponse(statusResponse, homePatientMedicationModelItem)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                logRemoveFromBasketFailure(e)
            }
        }
    }

    internal suspend fun ANDErdMedication.handleRemoveFromBasketResponse(
        statusResponse: Response<ANDGlobalResponseModel>,
        homePatientMedicationModelItem: HomePatientMedicationModelItem
    ) {
        if (statusResponse.isSuccessful) {
            // A successful status other than 200, such as 201, takes neither branch and does
            // nothing.
            if (statusResponse.code() == 200) {
                Log.d(
                    TAG,
                    "status update: ${Gson().toJson(statusResponse.body()!!)}"
                )
                statusResponse.body()!!.responseMessage!!
                // The comparison ignores case, so "SUCCESS" and "Success" both match; any other
                // code leaves the basket unchanged.
                if (statusResponse.body()!!.responseCode!!
                        .lowercase(Locale.ROOT) == "success"
                ) {
                    // The entry is removed by the string form of productId, so it must have been
                    // stored in that same form.
                    selectedProductList.remove(homePatientMedicationModelItem.productId.toString())
                    if (isOnline(requireActivity())) {
                        OPAGetDataFromBasket()
                    } else {
                        toast(requireActivity(), "${getString(R.string.offline_message)}")
                    }
                }
            }
        } else {
            val gson = GsonBuilder().create()
            // The error body is read with the success model; a missing or malformed body throws
            // and is caught by removeFromBasket.
            val message = gson.fromJson(
                statusResponse.errorBody()!!.string(),
                ANDGlobalResponseModel::class.java
            )
            val errorMessage = ANDErrorPostRequestModel(
                statusResponse.code().toString(),
                message.responseMessage,
                "Android",
                "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name: ${Throwable().stackTrace[0].className}\nLine Number: ${Throwable().stackTrace[0].lineNumber}\nMethod Name: ${Throwable().stackTrace[0].methodName}"
            )
            CommonApis.postError(errorMessage)
        }
    }

internal fun ANDErdMedication.logRemoveFromBasketFailure(e: Exception) {
        Log.d(TAG, "getNhsNumber: ${e.message}")
    }
