/*
 * Writes the wrapped exception's message to the debug log under detail's TAG and returns Log.d's
 * result.
 */
package com.landevik.dlpatientapp.ui.activities

import android.util.Log

class NhsNumberErrorLogger(
    private val detail: ANDPatientRegistrationDetail,
    private val e: Exception
) {

    fun log(): Int {
        return Log.d(detail.TAG, "getNhsNumber: " + e.message)
    }
}
