/*
 * Fetches one pharmacy's details from the master-data service and shows them in the fragment.
 * After the call, all handling moves to the main thread. A 200 reply is decoded, kept on the
 * fragment and shown as a multi-line address, and then the order confirmation continues when
 * calledFromOrder is set. Non-success replies are reported through CommonApis.postError, and
 * thrown exceptions end in a toast.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.requestmodel.ANDGetPharmacyDetailRequestModel
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPharmacyAddressData
import com.landevik.network.MasterDataServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.convertToJson
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ANDPharmacyDetails.getPharmacyDetails(
    pharmacyId: Int?,
    calledFromOrder: Boolean
) {
    try {
        // The header is "bearer " followed by the stored master_data_token, and a null pharmacyId
        // throws at the !! before the request is sent.
        val response = MasterDataServiceApi.masterDataRetrofitService.getPharmacyDetails(
            "bearer ${
                AppPreferences.getUserData(
                    "master_data_token"
                )
            }",
            ANDGetPharmacyDetailRequestModel(pharmacyId!!)
        )
        // Everything below touches the binding, toasts or the dialog, so it runs on the main
        // thread.
        withContext(Dispatchers.Main) {
            if (response.isSuccessful) {
                // A successful reply with any other code, such as 204, takes the else branch and
                // shows the token toast.
                if (response.code() == 200) {
                    val responseMessage = response.body()!!
                    Log.e(TAG, "Pharmacy details ID:>> ")
                    Log.d(TAG, "status update: ${Gson().toJson(responseMessage)}")
                    // responseMessage is turned into a JSON string with convertToJson before Gson
                    // maps it onto ANDPharmacyAddressData.
                    val pharmacyDataResponse = Gson().fromJson(
                        convertToJson(responseMessage.responseMessage!!),
                        ANDPharmacyAddressData::class.java
                    )
                    this@getPharmacyDetails.pharmacyDataResponse = pharmacyDataResponse

                    var address = "LandeVik Pharmacy "
                    if (pharmacyDataResponse.pharmacyName != null)
                        address += pharmacyDataResponse.pharmacyName + "\n"
                    if (pharmacyDataResponse.pharmacyAddressLine1 != null)
                        address += pharmacyDataResponse.pharmacyAddressLine1 + "\n"
                    if (!pharmacyDataResponse.pharmacyAddressLine2.isNullOrEmpty())
                        address += pharmacyDataResponse.pharmacyAddressLine2 + "\n"
                    if (pharmacyDataResponse.pharmacyAddressLine3 != null)
                        address += pharmacyDataResponse.pharmacyAddressLine3 + "\n"
                    if (pharmacyDataResponse.pharmacyAddressLine4 != null)
                        address += pharmacyDataResponse.pharmacyAddressLine4 + "\n"
                    if (pharmacyDataResponse.pharmacyPostCode != null)
                        address += pharmacyDataResponse.pharmacyPostCode + "\n"
                    if (pharmacyDataResponse.pharmacyPhoneNumber1 != null)
                        address += pharmacyDataResponse.pharmacyPhoneNumber1 + "\n"

                    // If the view is gone, binding!! throws and the catch shows the failure toast.
                    binding!!.TXTAddress.text = address
                    if (calledFromOrder) {
                        OPAErdOrderConfirm()
                    }
                } else {
                    toast(requireActivity(), "Token verification failed")
                }
            } else {

                /**ERROR POST FOR FEATURES**/
                val errorResponse: ANDGlobalResponseModel =
                    GsonBuilder().create().fromJson(
                        response.errorBody()!!.string(),
                        ANDGlobalResponseModel::class.java
                    )
                // Frame 0 of a newly created Throwable is the code that creates it, so this
                // records where inside this block the failure was seen.
                val location: String =
                    "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                            "Class Name: ${Throwable().stackTrace[0].className}\n" +
                            "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                            "Method Name: ${Throwable().stackTrace[0].methodName}"

                CommonApis.postError(
                    ANDErrorPostRequestModel(
                        response.code().toString(),
                        errorResponse.responseMessage,
                        "Android",
                        location
                    )
                )
            }
        }
    } catch (e: Exception) {
        // Network failures and every !! above end here, and the user is shown a message.
        withContext(Dispatchers.Main) {
            Log.d(TAG, "get pharmacy detail: " + e.message)
            // The dialog is dismissed only on the order path, and activity?.let skips the toast
            // once the fragment is detached.
            if (calledFromOrder) progressDialog.dialog.dismiss()
            activity?.let { toast(it, "Unable to load pharmacy details") }
        }
    }
}
