/*
 * Closes the progress dialog when the patient detail call fails and logs the exception's message.
 */
package com.landevik.dlpatientapp.ui.activities

import android.util.Log

internal fun ANDPharmacySearchScreen.handlePatientDetailFailure(e: Exception) {
    progressDialog.dialog.dismiss()
    Log.d(TAG, "getNhsNumber: ${e.message}")
}
