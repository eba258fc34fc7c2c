/*
 * Routes the result of a product-in-prescription check. An HTTP 200 adds the clinical item to the
 * basket through AddToBasket. Any other success code only shows a toast. An HTTP error has its
 * body parsed for a message and is reported through CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.fragments

import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.HomePatientMedicationModelItem
import com.landevik.utils.toast
import com.google.android.material.button.MaterialButton
import com.google.gson.GsonBuilder
import retrofit2.Response

fun ANDErdMedication.handleCheckProductInPrescriptionResponse(
    statusResponse: Response<ANDGlobalResponseModel>,
    clinicalResponse: HomePatientMedicationModelItem,
    btnAddToBasket: MaterialButton,
) {
    if (statusResponse.isSuccessful) {
        // isSuccessful covers every 2xx code, so a 201 or 204 reaches the toast branch instead of
        // AddToBasket.
        if (statusResponse.code() == 200) {
            AddToBasket(clinicalResponse, btnAddToBasket)
        } else {
            requireActivity().toast("Token verification failed")
        }
    } else {
        // The error body is read once as a string and parsed into the same global model to get
        // responseMessage.
        val errorResponse = GsonBuilder().create().fromJson(
            statusResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
        // stackTrace[0] of a freshly built Throwable is this function's own frame, so the report
        // names this file and method.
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
