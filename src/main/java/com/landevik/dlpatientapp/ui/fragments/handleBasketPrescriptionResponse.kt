/*
 * Rebuilds the selected-prescription set from the basket response, then reloads the prescription
 * list with OPAGeteRDPrescription on every path that does not throw. On 200, each basket item's
 * prescriptionId goes into selectedErdId. Any other success code, or a failed call, leaves the set
 * empty. On failure, the error body is parsed as ANDGlobalResponseModel and sent to
 * CommonApis.postError with the HTTP code, the message and the call site.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log

import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDOPAGetPrescriptionResponseModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import retrofit2.Response

suspend fun ANDErdMedication.handleBasketPrescriptionResponse(statusResponse:Response<ANDOPAGetPrescriptionResponseModel>)
{
    if (statusResponse.isSuccessful) {
        if (statusResponse.code() == 200 ) {
            // Both the body and responseMessage are asserted non-null, so a 200 without them
            // throws before the reload.
            val data = statusResponse.body()!!.responseMessage!!

            Log.d(TAG, "OPAGeteRDPrescriptionfrombasket: ${Gson().toJson(data)}")

            // Mark every prescription already in the basket as selected
            selectedErdId.clear()
            data.forEach {
                selectedErdId.add(it.prescriptionId!!)

            }
            // The set is fully rebuilt before this reload starts.
            OPAGeteRDPrescription()
        }else {
            // A success code other than 200, such as 204, counts as an empty basket.
            selectedErdId.clear()
            OPAGeteRDPrescription()
        }
    } else {
        val gson = GsonBuilder().create()
        val globalResponseModel: ANDGlobalResponseModel

        globalResponseModel = gson.fromJson(statusResponse.errorBody()!!.string(),
            ANDGlobalResponseModel::class.java)
        // Each Throwable's stackTrace[0] is the frame that created it, which is this function.
        var errorSource = "File Name: ${Throwable().stackTrace[0].fileName}"+
                "\nClass Name: ${Throwable().stackTrace[0].className}"+
                "\nLine Number: ${Throwable().stackTrace[0].lineNumber}"+
                "\nMethod Name: ${Throwable().stackTrace[0].methodName}"
        CommonApis.postError(ANDErrorPostRequestModel(statusResponse.code().toString(),globalResponseModel.responseMessage,"Android",errorSource))

        selectedErdId.clear()

        OPAGeteRDPrescription()
    }
}
