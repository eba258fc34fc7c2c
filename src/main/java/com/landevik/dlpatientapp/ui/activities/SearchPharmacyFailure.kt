/*
 * Handles a failed search: it hides the view-more control, logs the exception message and closes
 * the progress dialog.
 */
package com.landevik.dlpatientapp.ui.activities

import android.util.Log
import android.view.View

internal fun ANDPharmacySearchScreen.searchPharmacyFailure(e: Exception){
    binding.viewMore.visibility = View.GONE
    Log.d(TAG,"getNhsNumber: " + e.message)
    progressDialog.dialog.dismiss()
}
