/*
 * Fills the non-ERD medication list of ANDGetDataFromBasket from an OPA basket response, and keeps
 * nonErdPrescriptionList equal to the number of items bound. Only a 200 reply with a non-empty
 * message list makes the list visible, records its size and binds
 * ANDNonErdMedicationBasketAdapter. Every other outcome sets the count to 0 and hides the list. An
 * unsuccessful reply also dismisses the dialog, parses the error body with Gson and posts an error
 * report through CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.fragments

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.landevik.dlpatientapp.adapter.ANDNonErdMedicationBasketAdapter
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGetMedicineFromBasketResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.google.gson.GsonBuilder
import retrofit2.Response

fun ANDGetDataFromBasketOpaResponse(
    statusResponse: Response<ANDGetMedicineFromBasketResponseModel>,
    andGetDataFromBasket: ANDGetDataFromBasket
) {
    if (statusResponse.isSuccessful) {
        andGetDataFromBasket.progressDialog.dialog.dismiss()

        if (statusResponse.code() == 200) {
            val responseBody: ANDGetMedicineFromBasketResponseModel = statusResponse.body()!!
            val data = responseBody.responseMessage!!

            // The !! above already throws on a null list, so only an empty list reaches the else
            // branch.
            if (!data.isNullOrEmpty()) {
                // The list is made visible again because an earlier empty or failed response
                // leaves it gone. With three items, the count becomes 3.
                andGetDataFromBasket.binding?.RvNonErdMedicationList?.isVisible = true
                andGetDataFromBasket.nonErdPrescriptionList = data.size
                andGetDataFromBasket.binding?.RvNonErdMedicationList?.adapter =
                    ANDNonErdMedicationBasketAdapter(
                        andGetDataFromBasket.requireActivity(),
                        data,
                        andGetDataFromBasket
                    )
            } else {
                andGetDataFromBasket.nonErdPrescriptionList = 0
                andGetDataFromBasket.binding?.RvNonErdMedicationList?.isGone = true
            }

        } else {
            andGetDataFromBasket.nonErdPrescriptionList = 0
            andGetDataFromBasket.binding?.RvNonErdMedicationList?.isGone = true
        }

    } else {
        // The count is reset before the error body is read, so it stays 0 even if parsing throws.
        andGetDataFromBasket.nonErdPrescriptionList = 0
        andGetDataFromBasket.progressDialog.dialog.dismiss()
        andGetDataFromBasket.binding?.RvNonErdMedicationList?.isGone = true
        val gson = GsonBuilder().create()
        val pojo: ANDGlobalResponseModel

        pojo = gson.fromJson(
            statusResponse.errorBody()!!.string(),
            ANDGlobalResponseModel::class.java
        )

        // Reports the server error together with the location it was raised from
        val errorModel = ANDErrorPostRequestModel(
            "" + statusResponse.code(),
            pojo.responseMessage,
            "Android",
            "File Name: " + Throwable().stackTrace[0].fileName + "\n" + "Class Name: " + Throwable().stackTrace[0].className + "\n" + "Line Number: " + Throwable().stackTrace[0].lineNumber + "\n" + "Method Name: " + Throwable().stackTrace[0].methodName
        )

        CommonApis.postError(errorModel)

    }
}
