/*
 * Handles the reply to the NHS status update. A 200 reply is logged as JSON, then the screen opens
 * MainActivity and closes itself. Any other successful code does nothing. A failed reply's error
 * body is parsed into ANDGlobalResponseModel, and its message, the HTTP code and a description of
 * the current frame are posted through CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.activities

import android.content.Intent
import android.util.Log
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Response

internal fun ANDPharmacySearchScreen.handleNhsUpdateStatusResponse(
    update_status_response: Response<ANDGlobalResponseModel>
) {
    if (update_status_response.isSuccessful) {
        if (update_status_response.code() == 200) {
            // The !! means a 200 reply with no body throws NullPointerException here.
            val data = update_status_response.body()!!
            Log.d(TAG, "status update: ${Gson().toJson(data)}")

            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            // Calling finish() after startActivity takes this screen off the back stack, so
            // pressing back does not return to the search screen.
            finish()
        }
    } else {
        val gsonResponse = GsonBuilder().create()
        val responseError = gsonResponse.fromJson(
            update_status_response.errorBody()!!.string(),
            ANDGlobalResponseModel::class.java
        )

        // Each Throwable() captures a fresh trace whose first frame is this handler, so the report
        // names this function and where it was called.
        var stackTrace = "File Name: " + Throwable().stackTrace[0].fileName +
                "\nClass Name: " + Throwable().stackTrace[0].className +
                "\nLine Number: " + Throwable().stackTrace[0].lineNumber +
                "\nMethod Name: " + Throwable().stackTrace[0].methodName

        CommonApis.postError(
            ANDErrorPostRequestModel(
                update_status_response.code().toString(),
                responseError.responseMessage,
                "Android",
                stackTrace
            )
        )
    }
}
