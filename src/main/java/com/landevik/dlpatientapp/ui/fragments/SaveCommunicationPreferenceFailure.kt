/*
 * Handles a failed preference save: shows a toast, logs the exception message and returns Log.d's
 * result.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.utils.toast

internal fun ANDContactDetails.handleSaveCommunicationPreferenceFailure(
    e: Exception
): Int {
    toast(requireActivity(), "Nothing found")
    return Log.d(TAG, "getNhsNumber: ${e.message}")
}
