/*
 * Loads the patient's contact details and communication preferences from the server, lets the user
 * edit the details, and saves either the details or any switch change back. Each request runs in
 * its own coroutine on coroutineScope, which uses Dispatchers.Default with viewModelJob as parent.
 * Each request sends a bearer header from the stored user_token and the stored patient_id as an
 * Int, then switches to the main thread to pass the response or the caught exception to a handle
 * function. The first load and every click check isOnline first, and only toast the offline
 * message when there is no network.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.FragmentANDContactDetailsBinding
import com.landevik.dlpatientapp.requestmodel.ANDPatientDetailRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDSaveCommunicationPreferenceRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDSavePatientContactDetailRequestModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPatientDetailResponseModel
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows and edits the patient's contact details and the email, text and in-app notification
 * switches.
 */
class ANDContactDetails : Fragment(R.layout.fragment_a_n_d_contact_details) {
    /**
     * Set in onViewCreated and cleared in onDestroyView. Every access uses ?., so a null binding
     * skips the view work instead of throwing.
     */
    var binding: FragmentANDContactDetailsBinding? = null
    val TAG = "ANDContactDetails"
    /**
     * Created in onViewCreated; getPatientDetail and savePatientDetail both show it, so calling
     * either before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var progressDialog: ProgressDialog
    var andPatientDetailResponseModel: ANDPatientDetailResponseModel? = null
    var isFirstTime = false
    /**
     * Parent of every coroutine launched in this fragment; because the scope runs on
     * Dispatchers.Default, the network calls stay off the main thread.
     */
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDContactDetailsBinding.bind(view)
        progressDialog = ProgressDialog(requireContext())

        // The two loads start side by side with no order between them, and only the details load
        // shows the progress dialog.
        if (isOnline(requireActivity())) {
            getPatientDetail()
            getCommunicationPreference()
        } else {
            toast(requireActivity(), getString(R.string.offline_message))
        }

        // Swaps the read-only block for the edit form and prefills the form from
        // andPatientDetailResponseModel as it stands at click time.
        binding?.editDetails?.setOnClickListener {
            binding?.contactDetails?.visibility = View.GONE
            binding?.editContactDetailsLayout?.visibility = View.VISIBLE
            binding?.edtFirstName?.setText(andPatientDetailResponseModel?.firstName)
            binding?.edtLastName?.setText(andPatientDetailResponseModel?.lastName)
            binding?.edtEmail?.setText(andPatientDetailResponseModel?.emailAddress)
            binding?.edtMobile?.setText(andPatientDetailResponseModel?.contactNumber)
        }

        binding?.saveChanges?.setOnClickListener {
            if (isOnline(requireActivity())) {
                savePatientDetail()
            } else {
                toast(requireActivity(), getString(R.string.offline_message))
            }
        }

        // Clicks only, so setting the switches from the server sends nothing back.
        val saveOnClick = View.OnClickListener {
            if (isOnline(requireActivity())) {
                saveCommunicationPreference()
            } else {
                toast(requireActivity(), getString(R.string.offline_message))
            }
        }
        binding?.email?.setOnClickListener(saveOnClick)
        binding?.textNotification?.setOnClickListener(saveOnClick)
        binding?.inAppNotification?.setOnClickListener(saveOnClick)
    }

    fun getPatientDetail() {
        // Nothing in this method dismisses the dialog.
        progressDialog.dialog.show()
        coroutineScope.launch {
            // A patient_id that does not parse as an Int throws NumberFormatException inside this
            // try, so it reaches the failure handler the same way a network error does.
            try {
                val response = ServiceApi.retrofitService.getPatientContactDetails(
                    "bearer " + AppPreferences.getUserData("user_token"),
                    ANDPatientDetailRequestModel(AppPreferences.getUserData("patient_id").toInt())
                )
                // Switching context here makes the handler run on the main thread.
                withContext(Dispatchers.Main) {
                    handleGetPatientDetailSuccess(response)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleGetPatientDetailFailure(e)
                }
            }
        }
    }

    private fun getCommunicationPreference() {
        coroutineScope.launch {
            try {
                val response = ServiceApi.retrofitService.getPatientCommunicationPreferenceDetails(
                    "bearer " + AppPreferences.getUserData("user_token"),
                    ANDPatientDetailRequestModel(AppPreferences.getUserData("patient_id").toInt())
                )
                withContext(Dispatchers.Main) {
                    handleGetPatientCommunicationPreferenceSuccess(response)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleGetPatientCommunicationPreferenceFailure(e)
                }
            }
        }
    }

    /**
     * Sends the trimmed form text. The fields are read when the coroutine runs, not when Save is
     * clicked, and the model's arguments are positional, so the order mobile, email, first name,
     * last name, patient id must match its constructor.
     */
    private fun savePatientDetail() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val response = ServiceApi.retrofitService.savePatientDetail(
                    "bearer " + AppPreferences.getUserData("user_token"),
                    ANDSavePatientContactDetailRequestModel(
                        binding?.edtMobile?.text.toString().trim(),
                        binding?.edtEmail?.text.toString().trim(),
                        binding?.edtFirstName?.text.toString().trim(),
                        binding?.edtLastName?.text.toString().trim(),
                        AppPreferences.getUserData("patient_id").toInt()
                    )
                )
                withContext(Dispatchers.Main) {
                    handleSavePatientDetailResponse(response)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleSavePatientDetailError(e)
                }
            }
        }
    }

    /**
     * No progress dialog is shown, so a switch change saves in the background. The arguments go in
     * the order email, in-app, text, patient id, which differs from the order the listeners were
     * attached.
     */
    private fun saveCommunicationPreference() {
        coroutineScope.launch {
            try {
                // Sends the state of all three switches, not only the one clicked.
                val response = ServiceApi.retrofitService.saveCommunicationPreference(
                    "bearer " + AppPreferences.getUserData("user_token"),
                    ANDSaveCommunicationPreferenceRequestModel(
                        binding?.email?.isChecked,
                        binding?.inAppNotification?.isChecked,
                        binding?.textNotification?.isChecked,
                        AppPreferences.getUserData("patient_id").toInt()
                    )
                )
                withContext(Dispatchers.Main) {
                    handleSaveCommunicationPreferenceSuccess(response)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleSaveCommunicationPreferenceFailure(e)
                }
            }
        }
    }

    /**
     * After this, every binding?. access in work still pending becomes a no-op.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
