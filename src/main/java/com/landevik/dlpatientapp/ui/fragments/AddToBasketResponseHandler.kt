/*
 * Applies the result of an add-to-basket call to the medication screen. On a 200 reply, the body's
 * responseCode decides what happens: "1" shows an error popup with the message. Any other code
 * records the product id in the fragment's selectedProductList, turns the button dark green with
 * the text "Remove", marks the item as selected and redraws the list. Other 2xx codes only show a
 * token-failure toast. An unsuccessful reply has its error body parsed and reported through
 * CommonApis.postError, along with where the report was built.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import androidx.core.content.ContextCompat
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.HomePatientMedicationModelItem
import com.landevik.utils.toast
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

class AddToBasketResponseHandler(
    private val response: Response<ANDGlobalResponseModel>,
    private val medication: ANDErdMedication,
    private val item: HomePatientMedicationModelItem,
    private val button: MaterialButton
) {

    suspend operator fun invoke() {
        if (response.isSuccessful) {
            // isSuccessful is true for any 2xx status, so a 201 or 204 reply goes to the toast
            // branch rather than the success path.
            if (response.code() == 200) {
                Log.d(medication.TAG, "status update: " + Gson().toJson(response.body()!!))
                // Each !! throws NullPointerException if the body, message or code is null. When
                // this handler is called from AddToBasketRequest, that exception ends up only
                // logged.
                val msg = response.body()!!.responseMessage!!
                val code = response.body()!!.responseCode!!
                Log.e(medication.TAG, "Add to Basket response Message:>>$msg")
                if (code == "1") {
                    medication.addErrorPopup(msg)
                } else {
                    medication.selectedProductList.add(item.productId.toString())
                    button.setBackgroundColor(
                        ContextCompat.getColor(
                            medication.requireActivity(),
                            R.color.dark_green
                        )
                    )
                    button.text = "Remove"
                    item.isSelected = 1
                    // notifyDataSetChanged redraws the list so it reflects isSelected = 1 and the
                    // new selection.
                    medication.binding?.RvNonErdMedicationList?.adapter?.notifyDataSetChanged()
                }
            } else {
                toast(medication.requireActivity(), "Token verification failed")
            }
        } else {
            val gson = GsonBuilder().create()
            // The error body is read as a string. A null body throws at the !!, and a body that is
            // not JSON makes Gson throw.
            val mError: ANDGlobalResponseModel = gson.fromJson(
                response.errorBody()!!
                    .string(), ANDGlobalResponseModel::class.java
            )
            // Each Throwable is created inside invoke, so stackTrace[0] gives this file, this
            // class, the invoke method and the line where that Throwable was built.
            val errorLocation = "File Name: " + Throwable().stackTrace[0].fileName +
                    "\n" + "Class Name: " + Throwable().stackTrace[0].className +
                    "\n" + "Line Number: " + Throwable().stackTrace[0].lineNumber +
                    "\n" + "Method Name: " + Throwable().stackTrace[0].methodName

            // The report sends the HTTP status as text, the server's message and the fixed
            // platform string "Android".
            CommonApis.postError(
                ANDErrorPostRequestModel(
                    response.code().toString(),
                    mError.responseMessage,
                    "Android",
                    errorLocation
                )
            )
        }
    }
}
