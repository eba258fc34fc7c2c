/*
 * Shows a "Nothing found" toast on the host screen's activity, then debug-logs the exception's
 * message under the screen's tag.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.utils.toast

internal class ANDUpdateExemptionErrorHandler(private val exemptions: ANDAddPaymentExemptions, private val e: Exception) {
    /**
     * The Int result is the value Log.d returns, passed out through let.
     */
    fun handle(): Int = exemptions.requireActivity().toast("Nothing found").let {
        Log.d(exemptions.TAG, "getNhsNumber: " + e.message)
    }

}
