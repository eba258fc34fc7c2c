/*
 * Shows the empty-medication state after a failed medication request, closes the progress dialog
 * and, while attached, requests a new medication token.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.util.Log
import android.view.View
import com.landevik.dlpatientapp.R

fun HomeFragment.handleMedicationFailure(t: Exception) {
        Log.d(TAG, "getNhsNumber: ${t.message}")
        progressDialog.dialog.dismiss()
        binding?.noMedicationText?.visibility = View.VISIBLE
        binding?.rvMedicineList?.visibility = View.GONE

        // isAdded guards requireActivity(), which throws when the fragment is detached from its
        // activity.
        if (isAdded) {
            tokenGeneratorViewModel.generateMedicationToken(requireActivity())
        }

        if (checkIM1Patient == 1) {
            binding?.noMedicationText?.text = homeContext.getString(R.string.no_medication_im1)
        } else {
            binding?.noMedicationText?.text = homeContext.getString(R.string.no_medication_text)
        }
    }
