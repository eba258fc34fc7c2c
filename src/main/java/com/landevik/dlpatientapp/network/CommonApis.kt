/*
 * Sends error reports to the server without blocking the caller. Each postError call starts a
 * coroutine in one shared background scope, sends the report with the stored user token, and
 * catches any exception so that it never reaches the caller.
 */
package com.landevik.dlpatientapp.network

import android.util.Log
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CommonApis {
    private val TAG: String = CommonApis::class.java.simpleName
    private var viewModelJob = Job()
    /**
     * Every postError call shares this scope. Nothing here cancels its Job, so a started request
     * keeps running whatever happens to the code that called it.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    // Sends the error report in the background; failures are only logged.
    fun postError(andErrorPostRequestModel: ANDErrorPostRequestModel)
    {
        coroutineScope.launch {
            try {
                // The header is "bearer " followed by the token stored under user_token. The call
                // suspends on the Default dispatcher.
                var getStringNhsResponseData = ServiceApi.retrofitService.ANDErrorLog("bearer ${AppPreferences.getUserData("user_token")}",
                    andErrorPostRequestModel)
                withContext(Dispatchers.Main)
                {
                    getStringNhsResponseData.isSuccessful
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getNhsNumber: ${e.localizedMessage}")
                }
            }
        }
    }
}
