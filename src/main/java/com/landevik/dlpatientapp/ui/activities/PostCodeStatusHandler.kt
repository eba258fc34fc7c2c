/*
 * Fills the address autocomplete on ANDPatientRegistrationDetail from a postcode lookup response.
 * On a 200 success it clears searchList and searchListResponse, stores the returned hits, joins
 * the non-empty fields of each hit into one comma-separated line in searchList, and attaches a
 * fresh ArrayAdapter over that list to edtAddress. Each hit adds exactly one line, so position i
 * in searchList matches hit i in searchListResponse. On a failed response it parses the error body
 * and posts it through CommonApis.postError, with this method's own stack frame as context.
 */
package com.landevik.dlpatientapp.ui.activities

import android.util.Log
import android.widget.ArrayAdapter
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.postcode.PostCodeResponseModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

class PostCodeStatusHandler(
    private val statusResponse: Response<PostCodeResponseModel>,
    private val detail: ANDPatientRegistrationDetail
) {

    fun handle() {
        if (statusResponse.isSuccessful) {
            // A 2xx other than 200 changes nothing, so the previous suggestions stay in place.
            if (statusResponse.code() == 200) {

                // Both lists are cleared together before refilling, so no suggestions from an
                // earlier lookup remain and the two lists stay index-aligned.
                detail.searchList.clear()
                detail.searchListResponse.clear()

                val res = statusResponse.body()
                Log.d(detail.TAG, "status update: " + Gson().toJson(res))

                detail.searchListResponse.addAll(res?.result!!.hits!!)

                // Join the non-empty address parts of each hit into one line
                detail.searchListResponse.forEach {
                    // For example, line1 "10 Main Road", empty line2 and line3, postTown
                    // "Anytown", empty county, country "UK" and postcode "AB1 2CD" give "10 Main
                    // Road, Anytown, UK, AB1 2CD"; if the postcode is empty, the line ends with ",
                    // ".
                    var address = ""
                    if (it.line1!!.isNotEmpty()) {
                        address += it.line1 + ", "
                    }
                    if (it.line2!!.isNotEmpty()) {
                        address += it.line2 + ", "
                    }
                    if (it.line3!!.isNotEmpty()) {
                        address += it.line3 + ", "
                    }
                    if (it.postTown!!.isNotEmpty()) {
                        address += it.postTown + ", "
                    }
                    if (it.county!!.isNotEmpty()) {
                        address += it.county + ", "
                    }
                    if (it.country!!.isNotEmpty()) {
                        address += it.country + ", "
                    }
                    // The postcode is added without a trailing separator, so when present it
                    // closes the line.
                    if (it.postcode!!.isNotEmpty()) {
                        address += it.postcode
                    }
                    detail.searchList.add(address)
                }

                // This constructor binds each string to the R.id.name text view inside
                // drop_down_item_layout rather than to the whole row.
                val adapter = ArrayAdapter(
                    detail,
                    R.layout.drop_down_item_layout,
                    R.id.name,
                    detail.searchList
                )

                detail.binding.edtAddress.setAdapter(adapter)
                adapter.notifyDataSetChanged()
            }
        } else {
            // Unlike the gender handler, this branch shows no toast and does not dismiss any
            // progress dialog; it only reports the error.
            val gson = GsonBuilder().create()
            val mError: ANDGlobalResponseModel
            mError = gson.fromJson(statusResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
            val stackTrace = "File Name: " + Throwable().stackTrace[0].fileName +
                    "\nClass Name: " + Throwable().stackTrace[0].className +
                    "\nLine Number: " + Throwable().stackTrace[0].lineNumber +
                    "\nMethod Name: " + Throwable().stackTrace[0].methodName
            CommonApis.postError(
                ANDErrorPostRequestModel(
                    statusResponse.code().toString(),
                    mError.responseMessage,
                    "Android",
                    stackTrace
                )
            )
        }
    }
}
