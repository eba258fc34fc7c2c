/*
 * Turns the Retrofit response for the gender list into spinner entries on
 * ANDPatientRegistrationDetail. On a 200 success it stores the response items, fills genderList
 * with a leading "Select" placeholder and then each item's text, and installs a new
 * GenderArrayAdapter on genderSpinner. On a failed response it parses the error body and reports
 * it through CommonApis.postError. Every path ends by dismissing the progress dialog.
 */
package com.landevik.dlpatientapp.ui.activities

import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGenderReponseModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

class GenderListResponseHandler(
    private val genderResponse: Response<ANDGenderReponseModel>,
    private val detail: ANDPatientRegistrationDetail
) {

    fun handle() {
        if (genderResponse.isSuccessful) {
            // isSuccessful accepts any 2xx code, so a 2xx other than 200 shows the token message
            // and leaves the spinner unfilled.
            if (genderResponse.code() == 200) {

                val res = genderResponse.body()
                Log.d(detail.TAG, "save pharmacy: " + Gson().toJson(res))

                detail.genderListResponse = res?.responseMessage!!

                // The placeholder takes index 0, so response item i sits at spinner position i +
                // 1; for example, two genders give three entries.
                detail.genderList.add("Select")

                detail.genderListResponse.forEach {
                    detail.genderList.add(it.text!!)
                }

                detail.genderAdapter = GenderArrayAdapter(detail,detail.genderList)
                detail.binding.genderSpinner.adapter = detail.genderAdapter

            } else {
                detail.toast("Token verification failed")
            }
        } else {
            val gson = GsonBuilder().create()
            val mError: ANDGlobalResponseModel
            mError =
                gson.fromJson(genderResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
            // Each Throwable is created inside this method, so stackTrace[0] describes the frame
            // of handle itself: its file, class, line and method name.
            val stackTrace: String = "File Name: " + Throwable().stackTrace[0].fileName +
                    "\nClass Name: " + Throwable().stackTrace[0].className +
                    "\nLine Number: " + Throwable().stackTrace[0].lineNumber +
                    "\nMethod Name: " + Throwable().stackTrace[0].methodName
            // Report the failed request to the backend error log
            CommonApis.postError(
                ANDErrorPostRequestModel(
                    genderResponse.code().toString(),
                    mError.responseMessage,
                    "Android",
                    stackTrace
                )
            )
            detail.toast("Token verification failed")
        }

        // This sits after both branches, so the dialog closes on success, on a non-200 code and on
        // an error response alike.
        detail.progressDialog.dialog.dismiss()
    }
}
