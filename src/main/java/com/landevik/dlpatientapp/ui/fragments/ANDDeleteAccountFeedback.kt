/*
 * Shows the delete-account feedback screen: once the view exists it binds the layout, creates a
 * progress dialog on the hosting activity and attaches the button listeners. Returning to settings
 * swaps this screen for a new settings screen in the navigation host container.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.FragmentANDDeleteAccountFeedbackBinding
import com.landevik.utils.ProgressDialog
import com.landevik.utils.replaceFragmentContainerDynamic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

@Suppress("PrivatePropertyName", "UNUSED_EXPRESSION")
class ANDDeleteAccountFeedback : Fragment(R.layout.fragment_a_n_d_delete_account_feedback) {
    private val TAG = "ANDDeleteAccountFeedbac"
    private var binding: FragmentANDDeleteAccountFeedbackBinding? = null
    private var progressDialog: ProgressDialog? = null

    private var viewModelJob = Job()
    /**
     * Runs on the Default dispatcher under viewModelJob, so cancelling that job cancels every
     * coroutine started in this scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + viewModelJob)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding stays null until this point, and buttonClicks uses safe calls on it, so
        // buttonClicks must be called after this assignment or no listeners are attached.
        binding = FragmentANDDeleteAccountFeedbackBinding.bind(view)
        progressDialog = ProgressDialog(requireActivity())
        buttonClicks()
    }


    private fun buttonClicks(){
        binding?.giveFeedback?.setOnClickListener {

        }

        binding?.returnToSettings?.setOnClickListener {
            // Creates a fresh SettingFragment on each click and passes its class name as the tag,
            // with addToStack set to false.
            requireActivity().replaceFragmentContainerDynamic(fragment = SettingFragment(),
                addToStack = false,
                frameId = R.id.navHostFragment,
                tag = SettingFragment::class.java.name)
        }
    }


}
