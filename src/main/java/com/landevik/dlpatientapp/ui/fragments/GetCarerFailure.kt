package com.landevik.dlpatientapp.ui.fragments

import android.util.Log

/**
 * Refreshes the patient token (its observer reloads the carer list) while attached.
 */
fun HomeFragment.getCarerFailure(e: Exception) {
    if (isAdded)
        tokenGeneratorViewModel.generatePatientToken(requireActivity())
    Log.d(TAG, "getCarer: ${e.message}")
}
