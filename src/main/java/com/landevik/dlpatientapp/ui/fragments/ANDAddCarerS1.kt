/*
 * Shows the first screen of adding a carer. Cancel goes back through the activity. Continue
 * replaces the content of navHostFragment with ANDAddPatientDetails.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.FragmentANDAddCarerS1Binding
import com.landevik.utils.replaceFragmentContainerDynamic

class ANDAddCarerS1 : Fragment(R.layout.fragment_a_n_d_add_carer_s1) {
    private var binding: FragmentANDAddCarerS1Binding? = null
    private val TAG = "ANDAddPatient"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDAddCarerS1Binding.bind(view)
        binding?.btnCancel?.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding?.btnContinue?.setOnClickListener {
            requireActivity().replaceFragmentContainerDynamic(
                ANDAddPatientDetails(),
                true, R.id.navHostFragment,
                ANDAddCarerS1::class.java.name
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops this fragment from holding the destroyed view's hierarchy.
        binding = null
    }

}
