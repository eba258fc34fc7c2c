/*
 * Shows an information screen whose layout is bound once the view is created, with a listener
 * attached to its continue button.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.FragmentANDErdInfoScreenBinding

@Suppress("PrivatePropertyName", "UNUSED_EXPRESSION")
class ANDErdInfoScreen : Fragment(R.layout.fragment_a_n_d_erd_info_screen) {
    private val TAG = "ANDErdInfoScreen"
    private var binding: FragmentANDErdInfoScreenBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until this assignment, binding is null, and the safe call below would attach no
        // listener.
        binding = FragmentANDErdInfoScreenBinding.bind(view)


        binding?.btnContinue?.setOnClickListener {

        }

    }


}
