/*
 * Logs the message of a failed pharmacy id lookup at debug level on the IO dispatcher.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

 suspend fun ANDPharmacyDetails.logPharmacyIdError(e : Exception) = withContext(Dispatchers.IO) {
     Log.d(TAG, "get pharmacy id: ${e.message}")
}
