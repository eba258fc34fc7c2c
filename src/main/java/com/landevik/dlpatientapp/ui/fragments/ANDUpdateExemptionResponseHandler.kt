/*
 * Applies the server's reply to an exemption update. On 200 it toasts the reply's responseData and
 * swaps from the form layout to the summary layout. It copies the selected exemption name and the
 * entered expiry date into the summary. Other 2xx codes only toast. A non-2xx reply's error body
 * is parsed and sent with the status code to CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import android.view.View
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

internal class ANDUpdateExemptionResponseHandler(private val statusResponse: Response<ANDGlobalResponseModel>, private val exemptions: ANDAddPaymentExemptions) {
    fun handle() {
        if (statusResponse.isSuccessful) {
            // Only an exact 200 updates the screen; 201 or 204 get the toast instead.
            if (statusResponse.code() == 200) {
                val model = statusResponse.body()!!
                Log.d(exemptions.TAG, "status update: " + Gson().toJson(model))
                // Throws if the body or its responseData is null.
                exemptions.requireActivity().toast(model.responseData!!)
                // layout1 is hidden and layout2 shown. With a null binding these steps are
                // skipped.
                exemptions.binding?.layout1?.visibility = View.GONE
                exemptions.binding?.layout2?.visibility = View.VISIBLE
                exemptions.binding?.txtExemptionName?.text = exemptions.selectedExemption
                // The expiry text is read back from the expiryDate field as it stands now.
                exemptions.binding?.txtExpiryDate?.text = exemptions.binding?.expiryDate?.text
            }
            else {
                exemptions.requireActivity().toast("Token verification failed")
            }
        }
        else {
            val errorJson = GsonBuilder().create()
            // errorBody is non-null for non-2xx replies.
            val model: ANDGlobalResponseModel = errorJson.fromJson(statusResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
            // Frame 0 of a Throwable created here is this handle method, so the report points at
            // this class and method.
            val errorLocation = "File Name: " + Throwable().stackTrace[0].fileName + "\nClass Name: " + Throwable().stackTrace[0].className + "\nLine Number: " + Throwable().stackTrace[0].lineNumber + "\nMethod Name: " + Throwable().stackTrace[0].methodName
            CommonApis.postError(ANDErrorPostRequestModel(statusResponse.code().toString(), model.responseMessage, "Android", errorLocation))
        }
    }

}
