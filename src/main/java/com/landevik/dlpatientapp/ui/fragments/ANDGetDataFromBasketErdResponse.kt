/*
 * Shows the ERD basket response in the ERD medication list of the given ANDGetDataFromBasket
 * fragment, and dismisses its progress dialog on every branch. A 200 reply stores one item per
 * prescriptionId in filteredItems and binds an adapter that gets both the full and the filtered
 * list. Other successful codes hide the list. An unsuccessful reply hides the list, parses the
 * error body with Gson and posts a report through CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.fragments

import androidx.core.view.isGone
import com.landevik.dlpatientapp.adapter.ANDErdMedicationBasketAdapter
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDOPAGetPrescriptionResponseModel
import com.google.gson.GsonBuilder
import retrofit2.Response

fun ANDGetDataFromBasketErdResponse(
    statusResponse: Response<ANDOPAGetPrescriptionResponseModel>,
    andGetDataFromBasket: ANDGetDataFromBasket,
) {
    if (statusResponse.isSuccessful) {
        andGetDataFromBasket.progressDialog.dialog.dismiss()

        // isSuccessful accepts every 2xx code, so a 201 or 204 reply lands in the else branch and
        // hides the list.
        if (statusResponse.code() == 200) {
            val responseBody: ANDOPAGetPrescriptionResponseModel = statusResponse.body()!!
            val data = responseBody.responseMessage!!

            if (data != null) {

                // Keep only the first item of each prescription
                andGetDataFromBasket.filteredItems =
                    data.groupBy { it.prescriptionId }.map { it.value.first() }

                // filteredItems is set before the adapter is built. For prescriptionIds A, A, B
                // the full list keeps three items, while filteredItems holds the first A and the
                // B.
                andGetDataFromBasket.binding?.RvSingleErdMedicationList?.adapter =
                    ANDErdMedicationBasketAdapter(
                        andGetDataFromBasket.requireActivity(),
                        data,
                        andGetDataFromBasket.filteredItems,
                        andGetDataFromBasket,
                        "BASKET"
                    )

            } else {
                andGetDataFromBasket.binding?.RvSingleErdMedicationList?.isGone = true
            }

        } else {
            andGetDataFromBasket.progressDialog.dialog.dismiss()
            andGetDataFromBasket.binding?.RvSingleErdMedicationList?.isGone = true
        }

    } else {
        andGetDataFromBasket.progressDialog.dialog.dismiss()
        andGetDataFromBasket.binding?.RvSingleErdMedicationList?.isGone = true
        val gson = GsonBuilder().create()
        val pojo: ANDGlobalResponseModel

        // string() consumes the error body, and the !! throws if the error body is absent.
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
