/*
 * Handles the result of a carer-list request for HomeFragment. A failed response is sent to
 * CommonApis.postError with its status code, the server message and where it was reported from. A
 * 200 body is parsed into carerListResponse. Its first entry sets the saved patient id, the
 * selected carer fields and the stored patient name, and then getMedication runs. With one entry a
 * greeting and the current medication are shown. With several, the carer spinner is filled, the
 * saved patient is selected again and carerSelection is called.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import android.view.View
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDCarerListData
import com.landevik.utils.AppPreferences
import com.landevik.utils.convertToJson
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

suspend fun HomeFragment.getCarerResponse(statusResponse: Response<ANDGlobalResponseModel>) {
    // Non-success responses are parsed from the error body into the same model, so their
    // responseMessage can be sent along with the status code.
    if (!statusResponse.isSuccessful) {
        val gson = GsonBuilder().create()
        val errorMessage = gson.fromJson(
            statusResponse.errorBody()!!.string(),
            ANDGlobalResponseModel::class.java
        )
        // Each Throwable built here records its own first stack frame, which is this function, and
        // gives the location text posted with the error.
        val fileName: String = Throwable().stackTrace[0].fileName
        val className: String = Throwable().stackTrace[0].className
        val lineNumber: String = Throwable().stackTrace[0].lineNumber.toString()
        val methodName: String = Throwable().stackTrace[0].methodName
        val map =
            "File Name: $fileName\nClass Name: $className\nLine Number: $lineNumber\nMethod Name: $methodName"
        CommonApis.postError(
            ANDErrorPostRequestModel(
                statusResponse.code().toString(),
                errorMessage.responseMessage,
                "Android",
                map
            )
        )

    } else if (statusResponse.code() == 200) {
        val carerResponse = statusResponse.body()!!
        Log.d(TAG, "getCarer: $carerResponse")
        carerListResponse = Gson().fromJson(
            convertToJson(carerResponse.responseMessage!!),
            ANDCarerListData::class.java
        )
        // The first entry's id is stored only when none is saved, so a patient chosen earlier
        // survives a reload.
        if (AppPreferences.getUserData("patient_id").isEmpty())
            AppPreferences.setUserData("patient_id", carerListResponse[0].patientId.toString())

        selectedCarer = carerListResponse[0].firstName + " " + carerListResponse[0].lastName
        selectedCarerPatientId = carerListResponse[0].patientId.toString()

        AppPreferences.setUserData(
            "patient_name",
            carerListResponse[0].firstName!! + " " + carerListResponse[0].lastName!!
        )

        getMedication()
        if (carerListResponse.size <= 1) {
            binding?.currentMedication?.visibility = View.VISIBLE
            // Capitalises the first letter and lowercases the rest, so "aNNA" becomes "Anna".
            val str =
                carerListResponse[0].firstName!!.substring(0, 1).uppercase(Locale.getDefault()) + carerListResponse[0].firstName!!.substring(
                    1
                ).lowercase(Locale.getDefault())
            binding?.welcomeMessage?.text = "Hi ${str},\nHow are you today?"
        } else {
            carerListResponse.forEach {
                carerPatientIds.add(it.patientId!!)
            }
            // Ids are appended to the fragment's carerPatientIds and sorted in ascending order.
            // With ids 7 and 3, the greeting names the entry whose id is 3.
            val sortedPatientIds = carerPatientIds.sortedBy {
                it
            }
            sortedPatientIds.forEach {
                Log.d(TAG, "getCarer: $it")
            }
            carerListResponse.forEach {
                if (sortedPatientIds[0] == it.patientId) {
                    val nameShow =
                        it.firstName!!.substring(0, 1)
                            .uppercase(Locale.getDefault()) + it.firstName!!.substring(1)
                            .lowercase(
                                Locale.getDefault()
                            )
                    binding?.welcomeMessage?.text = "Hi ${nameShow},\nHow are you today?"
                }
            }

            binding?.carerSpinnerLayout?.visibility = View.VISIBLE
            binding?.changePatient?.visibility = View.VISIBLE
            binding?.currentMedication?.visibility = View.GONE
            carerListResponse.forEach {
                carerList.add(it.firstName!! + " " + it.lastName!!)
            }
            carerAdapter = CarerAdapter(requireActivity(), carerList)
            binding?.carerSpinner?.adapter = carerAdapter
            val savedPatientId = AppPreferences.getUserData("patient_id")
            if (savedPatientId.isNotEmpty()) {
                var selected = 0
                // Keeps the last index whose id matches the saved one and otherwise stays at 0. A
                // saved "3" with ids [7, 3] selects index 1.
                carerListResponse.forEachIndexed { index, it ->
                    if (it.patientId.toString() == savedPatientId) {
                        selected = index
                    }
                }
                // The spinner selection is applied on the main dispatcher.
                withContext(Dispatchers.Main) {
                    binding?.carerSpinner?.setSelection(selected)
                }
            }

            carerSelection()
        }
    }

}
