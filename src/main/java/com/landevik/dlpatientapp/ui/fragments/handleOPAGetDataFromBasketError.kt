/*
 * Only debug-logs a failed basket fetch's exception message and returns Log.d's result.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log

suspend fun ANDPharmacyDetails.handleOPAGetDataFromBasketError(e: Exception): Int {
    return Log.d(TAG,"OPAGetDataFromBasket: "+e.message)
}
