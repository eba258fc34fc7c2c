/*
 * Shows the order-placed confirmation screen, whose one button replaces the content of
 * navHostFragment with a new HomeFragment. The view binding is set in onViewCreated and cleared in
 * onDestroyView.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.FragmentANDOrderPlacedBinding
import com.landevik.utils.replaceFragmentContainerDynamic

class ANDOrderPlaced : Fragment(R.layout.fragment_a_n_d_order_placed) {

    private var binding: FragmentANDOrderPlacedBinding? = null
    private val TAG = "ANDErdMedication"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding= FragmentANDOrderPlacedBinding.bind(view)

        binding?.apply {

            btnBackToHome.setOnClickListener {
                // Tags the transaction with this class's name.
                requireActivity().replaceFragmentContainerDynamic(HomeFragment(),false,R.id.navHostFragment, ANDOrderPlaced::class.java.name)

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding means the fragment keeps no reference to the destroyed views.
        binding= null
    }
}
