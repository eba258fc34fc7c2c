/*
 * Handles the ERD prescription list response. On 200 it stores the list on the fragment and hides
 * erdLayout. It also titles the screen from the first item and binds SingleErdMedicationAdapter
 * with both the full list and a list holding one item per prescriptionId. A success code other
 * than 200 shows a toast. A failed call parses the error body and reports it through
 * CommonApis.postError. erdLayout is hidden in every branch that does not throw.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import android.view.View

import com.landevik.dlpatientapp.adapter.SingleErdMedicationAdapter
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDErdListForSelectResponse
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import retrofit2.Response

suspend fun ANDErdMedication.handleErdPrescriptionResponse(statusResponse: Response<ANDErdListForSelectResponse>) {
    if (statusResponse.isSuccessful) {
        if (statusResponse.code() == 200 ) {
            Log.d(TAG, "status update: ${Gson().toJson(statusResponse.body()!!)}")

            val erdPrescriptionList = statusResponse.body()!!.responseMessage!!
            // The local shadows the fragment property, so this assignment is what keeps the list
            // on the fragment.
            this.erdPrescriptionList = erdPrescriptionList

            binding!!.erdLayout.visibility = View.GONE

            // When the list is not empty, the title is built from the first item's ERDLow and
            // ERDHigh.
            if (erdPrescriptionList.isNotEmpty()) {
                // For example, ERDLow 1 and ERDHigh 6 give "Batch Script 1/6". An empty list
                // leaves the title unchanged.
                binding?.Title!!.text = "Batch Script ${erdPrescriptionList[0].ERDLow}/${erdPrescriptionList[0].ERDHigh}"
            }

            // Keep only the first item of each prescription
            filteredItems = erdPrescriptionList
                .groupBy { it.prescriptionId }
                .map { it.value.first() }
            // groupBy keeps first-seen order, so ids 7, 7, 9 give two rows: the first item for 7,
            // then the one for 9. The adapter receives the same selectedErdId object the fragment
            // holds, not a copy.
            binding?.RvSingleErdMedicationList?.apply {
                adapter = SingleErdMedicationAdapter(
                    requireActivity(),
                    erdPrescriptionList,
                    filteredItems,this@handleErdPrescriptionResponse,
                    selectedErdId
                )
            }

        } else {
            // A success code other than 200, such as 204, shows this message and binds no adapter.
            requireActivity().toast("Token verification failed")
            binding!!.erdLayout.visibility = View.GONE
        }
    } else {

        val gson = GsonBuilder().create()
        val globalResponseModel: ANDGlobalResponseModel
        globalResponseModel = gson.fromJson(
            statusResponse.errorBody()!!.string(),
            ANDGlobalResponseModel::class.java
        )

        // stackTrace[0] of a fresh Throwable is the frame of this function.
        var errorSource = "File Name: ${Throwable().stackTrace[0].fileName}" +
                "\nClass Name: ${Throwable().stackTrace[0].className}" +
                "\nLine Number: ${Throwable().stackTrace[0].lineNumber}" +
                "\nMethod Name: ${Throwable().stackTrace[0].methodName}"

        CommonApis.postError(
            ANDErrorPostRequestModel(
                statusResponse.code().toString(),
                globalResponseModel.responseMessage,
                "Android",
                errorSource
            )
        )
        // The layout is hidden only after the error report call returns.
        binding!!.erdLayout.visibility = View.GONE
    }
}
