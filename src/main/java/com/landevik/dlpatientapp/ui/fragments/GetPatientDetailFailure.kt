/*
 * Closes the progress dialog when patient-detail loading fails and logs the exception message.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log

internal fun ANDContactDetails.handleGetPatientDetailFailure(e: Exception): Int {
    progressDialog.dialog.dismiss()
    return Log.d(TAG, "getNhsNumber: ${e.message}")
}
