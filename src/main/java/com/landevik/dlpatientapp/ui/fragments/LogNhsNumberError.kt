/*
 * Writes the exception message to the debug log under TAG and returns Log.d's result.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log

internal fun ANDGetDataFromBasket.logNhsNumberError(e: Exception): Int {
    return Log.d(TAG, "getNhsNumber: ${e.message}")
}
