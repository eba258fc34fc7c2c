/*
 * Logs a failed product-in-prescription check's exception message at debug level.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log

fun ANDErdMedication.logCheckProductInPrescriptionFailure(e: Exception) {
    Log.d(TAG, "getNhsNumber: ${e.message}")
}
