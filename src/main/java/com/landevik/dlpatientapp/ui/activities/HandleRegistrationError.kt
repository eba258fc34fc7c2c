/*
 * Recovers from a failed registration call by requesting a new patient token, logging the
 * exception and closing the progress dialog.
 */
package com.landevik.dlpatientapp.ui.activities

import android.util.Log

fun ANDPatientRegistrationDetail.handleRegistrationError(
    context: ANDPatientRegistrationDetail,
    e: Exception
) {
    tokenGeneratorViewModel.generatePatientToken(context)
    Log.d(context.TAG, "getNhsNumber: ${e.message}")
    context.progressDialog.dialog.dismiss()
}
