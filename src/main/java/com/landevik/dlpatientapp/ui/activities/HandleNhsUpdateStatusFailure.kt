/*
 * Shows a fixed toast when the status update fails and logs the exception's message.
 */
package com.landevik.dlpatientapp.ui.activities

import android.util.Log
import com.landevik.utils.toast

internal fun ANDPharmacySearchScreen.handleNhsUpdateStatusFailure(e: Exception) {
    toast(this@handleNhsUpdateStatusFailure, "Nothing found")
    Log.d(TAG, "getNhsNumber: ${e.message}")
}
