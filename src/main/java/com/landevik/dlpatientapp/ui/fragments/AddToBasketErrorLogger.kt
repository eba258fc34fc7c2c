/*
 * Writes a caught exception's localized message to the debug log under the fragment's TAG,
 * prefixed "getNhsNumber: ".
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log

class AddToBasketErrorLogger(private val medication: ANDErdMedication, private val e: Exception) {
    suspend operator fun invoke() {
        Log.d(medication.TAG, "getNhsNumber: " + e.localizedMessage)
    }
}
