/*
 * Loads the exemption master list into the screen's spinner, or reports a failed call. A 200
 * reply's responseMessage is parsed into exemption entries and stored on the screen. The names,
 * after a "Select" row, go into the screen's exemptionList, which backs a new
 * ExemptionSpinnerAdapter. Other 2xx codes only toast. A non-2xx reply's error body is parsed and
 * sent with the status code to CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGetExemptionMasterListModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGetExemptionMasterListModelDataArray
import com.landevik.utils.convertToJson
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

internal class ANDGetExemptionMasterListResponseHandler(private val statusResponse: Response<ANDGetExemptionMasterListModel>, private val exemptions: ANDAddPaymentExemptions) {
    fun handle() {
        if (statusResponse.isSuccessful) {
            // isSuccessful covers 200 to 299, so a 201 or 204 lands in the toast branch.
            if (statusResponse.code() == 200) {
                // A 200 with no body throws here.
                val model = statusResponse.body()!!
                Log.d(exemptions.TAG, "status update: " + Gson().toJson(model))
                // The list arrives as the responseMessage value, not as typed fields, so it is
                // turned to JSON and parsed a second time.
                exemptions.exemptionListResponse = Gson().fromJson(model.responseMessage!!.convertToJson(), ANDGetExemptionMasterListModelDataArray::class.java)
                // "Select" is added first, so it sits at index 0 and exemption names start at
                // index 1. The list is never cleared here, so each call appends to what is already
                // there.
                exemptions.exemptionList.add("Select")
                exemptions.exemptionListResponse.forEach { data ->
                    exemptions.exemptionList.add(data.exemptionName!!)
                }
                exemptions.exemptionAdapter = ExemptionSpinnerAdapter(exemptions.requireContext(), exemptions.exemptionList)
                // If binding is null, the adapter is built but never attached.
                exemptions.binding?.exemptionSpinner?.adapter = exemptions.exemptionAdapter
            }
            else {
                exemptions.requireActivity().toast("Token verification failed")
            }
        }
        else {
            val errorJson = GsonBuilder().create()
            val model: ANDGlobalResponseModel = errorJson.fromJson(statusResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
            // Frame 0 of a Throwable created here is this handle method, so the text names this
            // file and class, the current line, and handle.
            val errorLocation = "File Name: " + Throwable().stackTrace[0].fileName + "\nClass Name: " + Throwable().stackTrace[0].className + "\nLine Number: " + Throwable().stackTrace[0].lineNumber + "\nMethod Name: " + Throwable().stackTrace[0].methodName
            CommonApis.postError(ANDErrorPostRequestModel(statusResponse.code().toString(), model.responseMessage, "Android", errorLocation))
        }
    }

}
