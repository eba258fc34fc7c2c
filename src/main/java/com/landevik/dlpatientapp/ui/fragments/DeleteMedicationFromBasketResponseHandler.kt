/*
 * Handles the result of removing a medication from the basket. On status 200, the fragment in
 * navHostFragment is replaced with a new ANDGetDataFromBasket screen. An unsuccessful reply has
 * its error body parsed and reported through CommonApis.postError. Whenever neither branch throws,
 * the fragment's progress dialog is dismissed at the end, so progressDialog must be set before
 * this handler runs.
 */
package com.landevik.dlpatientapp.ui.fragments

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.replaceFragmentContainerDynamic
import com.google.gson.GsonBuilder
import retrofit2.Response

class DeleteMedicationFromBasketResponseHandler(
    private val response: Response<ANDGlobalResponseModel>,
    private val medication: ANDErdMedication
) {

    suspend operator fun invoke() {
        if (response.isSuccessful) {
            // Any other 2xx status skips navigation and only leads to the dialog being dismissed.
            if (response.code() == 200) {
                val homeResponse = response.body()!!
                replaceFragmentContainerDynamic(
                    medication.requireActivity(),
                    ANDGetDataFromBasket(),
                    true, R.id.navHostFragment, ""
                )
            }
        } else {
            val gson = GsonBuilder().create()
            val mError: ANDGlobalResponseModel = gson.fromJson(
                response.errorBody()!!
                    .string(), ANDGlobalResponseModel::class.java
            )
            // stackTrace[0] of a Throwable built here points at this invoke method.
            val errorLocation = "File Name: " + Throwable().stackTrace[0].fileName +
                    "\n" + "Class Name: " + Throwable().stackTrace[0].className +
                    "\n" + "Line Number: " + Throwable().stackTrace[0].lineNumber +
                    "\n" + "Method Name: " + Throwable().stackTrace[0].methodName

            CommonApis.postError(
                ANDErrorPostRequestModel(
                    response.code().toString(),
                    mError.responseMessage,
                    "Android",
                    errorLocation
                )
            )
        }
        // This line runs after either branch, but only if the parsing and reporting above did not
        // throw. It throws if progressDialog is null.
        medication.progressDialog!!.dialog.dismiss()
    }
}
