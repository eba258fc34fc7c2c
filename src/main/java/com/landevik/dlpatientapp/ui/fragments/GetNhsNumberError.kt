/*
 * Asks for a new patient token if the fragment is attached, then logs the failure message.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log

fun HomeFragment.getNhsNumberError(it: Exception) {
    if (isAdded)
        tokenGeneratorViewModel.generatePatientToken(requireActivity())
    Log.d(TAG, "getNhsNumber: ${it.message}")
}
