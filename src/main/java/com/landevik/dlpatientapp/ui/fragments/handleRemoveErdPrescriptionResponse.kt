/*
 * Processes the response to removing a prescription from the basket. On 200 with the device
 * online, it drops the id from selectedErdId, resets the select button to "Order" on dark blue,
 * and refreshes the basket with OPAGeteRDPrescriptionfrombasket. If the device is offline, it only
 * shows a toast, so the local selection keeps the id even though the server reported success. A
 * success code other than 200 does nothing. A failed call is reported through CommonApis.postError
 * without any UI change.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.annotation.SuppressLint
import android.util.Log

import androidx.core.content.ContextCompat

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import retrofit2.Response

/**
 * The suppression covers the literal "Order" set on the button.
 */
@SuppressLint("SetTextI18n")
suspend fun ANDErdMedication.handleRemoveErdPrescriptionResponse(statusResponse : Response<ANDGlobalResponseModel>,
selectedPrescriptionId: Int)
{
    if (statusResponse.isSuccessful) {
        if (statusResponse.code() == 200 ) {
            Log.d(TAG, "status update: ${Gson().toJson(statusResponse.body()!!)}")

            // The message is asserted non-null only so it can be logged.
            val data = statusResponse.body()!!.responseMessage!!
            Log.e(TAG, "Remove response msg>>" + data)

            // Connectivity is checked only after the server has already answered the removal.
            if (requireActivity().isOnline()) {

                // Removing an id that is not in the set changes nothing.
                this@handleRemoveErdPrescriptionResponse.selectedErdId.remove(selectedPrescriptionId)
                binding!!.btnSelect.text  = "Order"
                binding!!.btnSelect.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dark_blue))
                // The basket is reloaded after the id is removed and the button is reset.
                OPAGeteRDPrescriptionfrombasket()
            } else {
                requireActivity().toast(getString(R.string.offline_message))
            }

        }
    }else {
        val gson = GsonBuilder().create()
        val globalResponseModel: ANDGlobalResponseModel

        globalResponseModel = gson.fromJson(statusResponse.errorBody()!!.string(),
            ANDGlobalResponseModel::class.java)
        var errorSource = "File Name: ${Throwable().stackTrace[0].fileName}"+
                "\nClass Name: ${Throwable().stackTrace[0].className}"+
                "\nLine Number: ${Throwable().stackTrace[0].lineNumber}"+
                "\nMethod Name: ${Throwable().stackTrace[0].methodName}"
        CommonApis.postError(
            ANDErrorPostRequestModel(
                statusResponse.code().toString(), globalResponseModel.responseMessage,
                "Android", errorSource
            )
        )
    }
}
