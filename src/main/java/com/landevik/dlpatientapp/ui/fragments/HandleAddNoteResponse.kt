/*
 * Handles the add-note response inside ANDGetDataFromBasket. A 200 response replaces the
 * navHostFragment container with ANDPharmacyDetails, and any non-2xx response is reported rather
 * than shown. On failure, Gson parses the error body into ANDGlobalResponseModel, and
 * CommonApis.postError posts its responseMessage, the HTTP code and a location string.
 */
package com.landevik.dlpatientapp.ui.fragments

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.replaceFragmentContainerDynamic
import com.google.gson.GsonBuilder
import retrofit2.Response

internal fun ANDGetDataFromBasket.handleAddNoteResponse(statusResponse: Response<ANDGlobalResponseModel>) {
    if (statusResponse.isSuccessful) {
        // isSuccessful covers any 2xx code, but only 200 navigates, so a 201 or 204 falls through
        // with no action.
        if (statusResponse.code() == 200) {
            replaceFragmentContainerDynamic(
                requireActivity(),
                ANDPharmacyDetails(),
                true,
                R.id.navHostFragment,
                ""
            )
        }
    }else{
        val gsonAdd =
            GsonBuilder().create()
        val errorTypeAdd: ANDGlobalResponseModel =
            gsonAdd.fromJson(
                statusResponse.errorBody()!!.string(),
                ANDGlobalResponseModel::class.java
            )
        // Location of the failing call, reported along with the error
        var errorLocation: String =
            "File Name: " + Throwable().stackTrace[0].fileName + "\n" +
                    "Class Name: " + Throwable().stackTrace[0].className + "\n" +
                    "Line Number: " + Throwable().stackTrace[0].lineNumber + "\n" +
                    "Method Name: " + Throwable().stackTrace[0].methodName
        // A 404, for example, is sent with the code "404" and the platform label "Android".
        CommonApis.postError(
            ANDErrorPostRequestModel(
                statusResponse.code().toString(),
                errorTypeAdd.responseMessage,
                "Android",
                errorLocation
            )
        )
    }
}
