/*
 * Builds the eRD medication basket list from the prescription response. On a 200 reply with rows,
 * it stores one representative row per prescription in the fragment's filteredItems. It then
 * passes both the full list and the deduplicated list to ANDErdMedicationBasketAdapter. An empty
 * list leaves the view untouched, other 2xx codes show a toast, and error replies are reported
 * through CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.fragments

import com.landevik.dlpatientapp.adapter.ANDErdMedicationBasketAdapter
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDOPAGetPrescriptionResponseModel
import com.landevik.utils.toast
import com.google.gson.GsonBuilder
import retrofit2.Response

suspend fun ANDPharmacyDetails.handleOPAGeteRDPrescriptionFromBasketResponse(statusResponse: Response<ANDOPAGetPrescriptionResponseModel>) {
    if (statusResponse.isSuccessful) {
        if (statusResponse.code() == 200) {
            val responsedata=statusResponse.body()!!
           val viewdata=responsedata.responseMessage!!
            if (viewdata != null) {
                if (viewdata.isNotEmpty()) {
                    // Throws if the first row's prescriptionId is null.
                    val prescriptionId=viewdata[0].prescriptionId!!
                    val low=viewdata[0].eRDLow
                    val high=viewdata[0].eRDHigh

                    // keep one entry per prescription
                    val groupedMedications = viewdata.groupBy { it.prescriptionId }
                    // groupBy keeps first-seen key order, so rows with prescription ids 7, 7, 9
                    // give a filteredItems of two rows: the first row for 7, then the row for 9.
                    filteredItems = groupedMedications.values.map { it.first() }

                    // filteredItems is assigned just before this line, so the adapter is built
                    // from the freshly deduplicated list rather than an earlier one.
                    binding?.RvErdMedicationList?.adapter = ANDErdMedicationBasketAdapter(requireActivity(),viewdata,filteredItems,this,"ORDER")

                }
            }
        }
        else {
            requireActivity().toast("Token verification failed")

        }
    } else {
        val gson = GsonBuilder().create()
        val model: ANDGlobalResponseModel
        // The error body is read once with string() and parsed as ANDGlobalResponseModel, and its
        // responseMessage goes into the report.
        model = gson.fromJson(statusResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
        val fileName = Throwable().stackTrace[0].fileName
        val className = Throwable().stackTrace[0].className
        val methodName = Throwable().stackTrace[0].methodName
        val lineNumber = Throwable().stackTrace[0].lineNumber
        val errorMessage = "File Name: $fileName\nClass Name: $className\nLine Number: $lineNumber\nMethod Name: $methodName"
        CommonApis.postError(ANDErrorPostRequestModel(statusResponse.code().toString(), model.responseMessage, "Android",errorMessage))
    }
}
