/*
 * Logs the exception message and hides erdLayout; binding must be non-null.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import android.view.View

suspend fun ANDErdMedication.handleErdPrescriptionError(e: Exception) {
    Log.d(TAG, "getNhsNumber: ${e.message}")
    binding!!.erdLayout.visibility = View.GONE
}
