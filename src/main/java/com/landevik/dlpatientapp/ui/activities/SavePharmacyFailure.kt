/*
 * Handles a failed pharmacy save: it shows a toast, logs the exception message and closes the
 * progress dialog.
 */
package com.landevik.dlpatientapp.ui.activities

import android.util.Log
import com.landevik.utils.toast

internal fun ANDPharmacySearchScreen.savePharmacyFailure(e: Exception){
    toast("Nothing found")
    Log.d(TAG,"getNhsNumber: " + e.message)
    progressDialog.dialog.dismiss()
}
