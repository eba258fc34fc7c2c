/*
 * Logs the message of a failed registration status check, then logs the user out.
 */
package com.landevik.dlpatientapp.ui.activities

import android.util.Log

suspend fun ANDSplashScreen.handleCheckStatusFailure(screen: ANDSplashScreen, e: Exception) {
    Log.d(screen.TAG, "getNhsNumber 2: ${e.localizedMessage}")
    screen.performLogoutAction()
}
