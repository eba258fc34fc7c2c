/*
 * Handles a failed patient-medication request by logging the exception message and asking for a
 * new token silently.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import com.landevik.dlpatientapp.azureadb2c.B2CPatientMedicationSilentTokenGenerator

fun ANDErdMedication.handlePatientMedicationFailure(e: Exception) {
    Log.d(TAG, "getNhsNumber: ${e.message}")
    B2CPatientMedicationSilentTokenGenerator.generateToken(requireActivity())
}
