/*
 * Logs an exception message at debug level under OPAGeteRDPrescriptionfrombasket.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log

fun ANDPharmacyDetails.logOpaPrescriptionBasketError(e: Exception) {
    Log.d(TAG, "OPAGeteRDPrescriptionfrombasket: ${e.message}")
}
