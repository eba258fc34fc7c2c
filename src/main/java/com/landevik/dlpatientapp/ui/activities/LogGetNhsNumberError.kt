/*
 * Logs the message of a failed NHS number lookup at debug level under the screen's tag.
 */
package com.landevik.dlpatientapp.ui.activities

import android.util.Log

fun logGetNhsNumberError(screen: ANDPharmacySearchScreen, e: Exception){
    Log.d(screen.TAG, "getNhsNumber: "+e.message)
}
