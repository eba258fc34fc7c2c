/*
 * Builds a lambda that passes a successful biometric authentication result to
 * decryptServerTokenFromStorage on the given screen.
 */
package com.landevik.dlpatientapp.ui.activities

import androidx.biometric.BiometricPrompt

fun ANDSplashScreen.biometricResultCallback(screen: ANDSplashScreen): (BiometricPrompt.AuthenticationResult) -> Unit {
    return { result ->
        screen.decryptServerTokenFromStorage(result)
    }
}
