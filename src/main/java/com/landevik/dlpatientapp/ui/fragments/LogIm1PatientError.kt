/*
 * Logs an exception from the IM1 patient check at debug level.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log

fun ANDPharmacyDetails.logIm1PatientError(e: Exception) {
    Log.d(TAG, "PDACheckIM1Patient: ${e.message}")

}
