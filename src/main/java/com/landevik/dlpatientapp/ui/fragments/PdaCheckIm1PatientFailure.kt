/*
 * Handles a failed IM1 patient check: requests a patient token if attached, then logs.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log

fun HomeFragment.pdaCheckIm1PatientFailure(e: Exception) {
    if(isAdded) {
        tokenGeneratorViewModel.generatePatientToken(requireActivity())
    }
    Log.d(TAG, "getSettingsPreferences: " + e.message)
}
