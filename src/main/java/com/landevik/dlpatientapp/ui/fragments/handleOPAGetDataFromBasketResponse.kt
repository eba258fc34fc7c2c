/*
 * Fills the non-eRD medication list from the basket response. For users not stored as eRD
 * patients, it then calls getPharmacyId. A 200 reply drives the RecyclerView, and any other 2xx
 * code shows a toast. An error reply is parsed and reported through CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import android.view.View
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGetMedicineFromBasketResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.adapter.ANDPharmacyNONERDDataAdapter
import com.landevik.utils.AppPreferences
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

suspend fun ANDPharmacyDetails.handleOPAGetDataFromBasketResponse(statusResponse: Response<ANDGetMedicineFromBasketResponseModel>) {
    if (statusResponse.isSuccessful) {
        // Any 2xx code other than 200, such as 201, is treated as a failed token check and only
        // shows a toast.
        if (statusResponse.code() == 200) {
            Log.d(TAG, "status update: ${Gson().toJson(statusResponse.body()!!)}")
            Log.e(TAG,"response data nonerd basket" + Gson().toJson(statusResponse.body()!!))

            val res=statusResponse.body()!!
            // The !! throws if responseMessage is null, so only an empty list reaches the branch
            // that hides the RecyclerView.
            val response=res.responseMessage!!
            if(response.isNotEmpty()){
                binding?.RvNonErdMedicationList?.visibility=View.VISIBLE
               // The adapter is set only when there are rows, so an empty reply hides the view but
               // leaves any earlier adapter attached.
               binding?.RvNonErdMedicationList?.adapter= ANDPharmacyNONERDDataAdapter(requireActivity(),response)
            }
            else{
                binding?.RvNonErdMedicationList?.visibility=View.GONE
            }

            // Any stored value other than "1" takes this path and triggers getPharmacyId.
            if (AppPreferences.getUserData("erd_patient") != "1"){
                getPharmacyId()

            }

        }
        else {
            requireActivity().toast("Token verification failed")

        }
    } else {
        val gson = GsonBuilder().create()
        val model: ANDGlobalResponseModel
        model = gson.fromJson(statusResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
        val fileName = Throwable().stackTrace[0].fileName
        val className = Throwable().stackTrace[0].className
        val methodName = Throwable().stackTrace[0].methodName
        val lineNumber = Throwable().stackTrace[0].lineNumber
        val errorMessage = "File Name: $fileName\nClass Name: $className\nLine Number: $lineNumber\nMethod Name: $methodName"
        CommonApis.postError(ANDErrorPostRequestModel(statusResponse.code().toString(), model.responseMessage, "Android",errorMessage))
    }
}
