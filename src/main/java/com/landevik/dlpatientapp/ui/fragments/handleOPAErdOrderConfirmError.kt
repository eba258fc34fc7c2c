/*
 * Dismisses the progress dialog, then debug-logs the failed order confirmation's exception
 * message.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log

suspend fun ANDPharmacyDetails.handleOPAErdOrderConfirmError(e: Exception): Int {
    progressDialog.dialog.dismiss()
    return Log.d(TAG,"OPAErdOrderConfirm: "+e.message)
}
