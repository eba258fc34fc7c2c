/*
 * Logs the exception message under TAG and returns Log.d's result.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log

suspend fun ANDGetDataFromBasket.logRemoveNONERDError(e: Exception): Int {
    return Log.d(TAG, "getNhsNumber: ${e.message}")
}
