/*
 * Builds the androidx BiometricPrompt and its PromptInfo. The prompt relays each authentication
 * outcome to a BiometricCallbacks listener, and the info supplies the title, the description and a
 * Cancel button.
 */
package com.landevik.dlpatientapp.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.listener.BiometricCallbacks

object BiometricPromptUtils {
    /**
     * Reports each outcome to callbacks on the main thread; on success processSuccess gets the
     * result (with its unlocked CryptoObject) first.
     */
    fun createBiometricPrompt(
        activity: AppCompatActivity,
        processSuccess: (BiometricPrompt.AuthenticationResult) -> Unit,
        callbacks: BiometricCallbacks
    ): BiometricPrompt {
        // Every outcome reports true. A failed attempt, meaning a biometric that is not
        // recognised, leaves the prompt open, while an error ends it.
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                callbacks.authenticationError(true)
            }

            override fun onAuthenticationFailed() {
                callbacks.authenticationFailed(true)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // Because processSuccess runs before the listener, any work on result.cryptoObject
                // is done by the time authenticationSucceeded fires.
                processSuccess(result)
                callbacks.authenticationSucceeded(true)
            }
        }
        return BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback)
    }

    // Biometric-only prompts need a negative button; pressing it reports an error.
    fun createPromptInfo(activity: AppCompatActivity): BiometricPrompt.PromptInfo =
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.prompt_info_title))
            .setDescription(activity.getString(R.string.prompt_info_description))
            .setNegativeButtonText(activity.getString(android.R.string.cancel))
            .build()
}
