/*
 * Logs a failed patient id request's message; no logout or navigation follows.
 */
package com.landevik.dlpatientapp.ui.activities

import android.util.Log

suspend fun ANDSplashScreen.handlePatientIdFailure(screen: ANDSplashScreen, e: Exception) {
    Log.d(screen.TAG, "getNhsNumber: ${e.message}")
}
