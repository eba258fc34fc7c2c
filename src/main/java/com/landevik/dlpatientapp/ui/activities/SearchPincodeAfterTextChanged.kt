/*
 * Looks up the postcode typed so far with the postcode service, then shows either the result or
 * the failure on the main thread.
 */
package com.landevik.dlpatientapp.ui.activities

import android.text.Editable
import com.landevik.dlpatientapp.network.PostCodeServiceApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ANDPatientRegistrationDetail.searchPincodeAfterTextChanged(
    s: Editable,
    context: ANDPatientRegistrationDetail
) {
    try {
        // The text is sent unchanged, so each call queries the current, possibly partial, entry.
        val checkPinCode = PostCodeServiceApi.postCodeApiCallService.ANDSearchPincode(
            "YOUR_POSTCODE_API_KEY",
            s.toString()
        )
        withContext(Dispatchers.Main) {
            context.showPincodeResponse(checkPinCode, context)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            context.showPincodeException(context, e)
        }
    }
}
