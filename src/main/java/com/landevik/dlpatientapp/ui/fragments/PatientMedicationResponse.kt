/*
 * Processes the patient-medication response. On HTTP 200, the body's responseMessage is converted
 * to JSON and parsed into a HomePatientMedicationModel list. That list is shown in the non-ERD
 * medication list through a new ANDNonErdMedicationAdapter, which shares this fragment's
 * selectedProductList. Other success codes only show a toast. On an HTTP error, a silent token
 * refresh is requested first, then the error body is parsed and posted as an error report.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.adapter.ANDNonErdMedicationAdapter
import com.landevik.dlpatientapp.azureadb2c.B2CPatientMedicationSilentTokenGenerator
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDHomePatientMedicationResponseModel
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.HomePatientMedicationModel
import com.landevik.utils.convertToJson
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

fun ANDErdMedication.handlePatientMedicationResponse(
    statusResponse: Response<ANDHomePatientMedicationResponseModel>,
) {
    if (statusResponse.isSuccessful) {
        if (statusResponse.code() == 200) {
            Log.d(TAG, "status update: ${Gson().toJson(statusResponse.body()!!)}")
            // responseMessage is passed through convertToJson before Gson reads it, and a null
            // body or message throws here.
            val clinicalResponse = Gson().fromJson(
                statusResponse.body()!!.responseMessage!!.convertToJson(),
                HomePatientMedicationModel::class.java
            )
            // An empty list leaves any adapter already set in place, so earlier rows are not
            // cleared.
            if (clinicalResponse.size > 0) {
                // binding is nullable, and the safe calls skip the update when the view no longer
                // exists.
                binding?.RvNonErdMedicationList?.adapter = ANDNonErdMedicationAdapter(requireActivity(),clinicalResponse,this,selectedProductList)
            }
        }
        else {
            requireActivity().toast("Token verification failed")
        }
    } else {
        // The refresh is requested before the parsing, so it still runs if the error body fails to
        // parse.
        B2CPatientMedicationSilentTokenGenerator.generateToken(requireActivity())
        val errorResponse = GsonBuilder().create().fromJson(
            statusResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
        val errorPostRequestModel = ANDErrorPostRequestModel(
            stackTrace = "File Name: "+Throwable().stackTrace[0].fileName+"\n"+
                    "Class Name: "+Throwable().stackTrace[0].className+"\n"+
                    "Line Number: "+Throwable().stackTrace[0].lineNumber+"\n"+
                    "Method Name: "+Throwable().stackTrace[0].methodName,
            errorCode = statusResponse.code().toString(),
            errorMessage = errorResponse.responseMessage,
            errorSource = "Android"
        )
        CommonApis.postError(errorPostRequestModel)
    }
}
