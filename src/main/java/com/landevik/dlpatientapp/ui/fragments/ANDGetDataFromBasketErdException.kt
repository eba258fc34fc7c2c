/*
 * Logs the exception message from a failed ERD basket request, then hides the ERD medication list.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import androidx.core.view.isGone

fun ANDGetDataFromBasketErdException (
    andGetDataFromBasket: ANDGetDataFromBasket,
    e: Exception
) {
    Log.d(andGetDataFromBasket.TAG, "getNhsNumber: " + e.message)
    andGetDataFromBasket.binding?.RvSingleErdMedicationList?.isGone = true
}
