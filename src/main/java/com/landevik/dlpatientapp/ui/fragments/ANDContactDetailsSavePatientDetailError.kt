/*
 * When saving patient details fails, closes the progress dialog and returns the result of logging
 * the exception message at debug level.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.annotation.SuppressLint
import android.util.Log

@SuppressLint("LogNotTimber")
fun ANDContactDetails.handleSavePatientDetailError(e: Exception): Int {
    progressDialog.dialog.dismiss()

    return Log.d(TAG, "getNhsNumber: ${e.message}")

}
