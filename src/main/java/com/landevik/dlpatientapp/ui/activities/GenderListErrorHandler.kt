/*
 * Handles a failed gender-list request: shows a "Nothing found" toast, logs the exception message
 * under detail's TAG, and dismisses the progress dialog.
 */
package com.landevik.dlpatientapp.ui.activities

import android.util.Log
import com.landevik.utils.toast

class GenderListErrorHandler(
    private val detail: ANDPatientRegistrationDetail,
    private val e: Exception
) {

    fun handle() {
        detail.toast("Nothing found")
        Log.d(detail.TAG, "getNhsNumber: " + e.message)
        detail.progressDialog.dialog.dismiss()
    }
}
