/*
 * Closes the progress dialog and logs the message of a failed GP id request.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log

fun ANDPharmacyDetails.logGpIdError(e: Exception) {
    progressDialog.dialog.dismiss()
    Log.d(TAG, "get gp id : " + e.message)
}
