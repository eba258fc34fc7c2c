/*
 * Payment exemption screen with two panels: layout1 holds the form, and layout2 starts hidden. The
 * master list is loaded when online, and its response or failure goes to a handler object given
 * this fragment on Main. The spinner listener records the chosen text and exemptionId, and send
 * validates them with the expiry date before posting the update. The change, add, back and return
 * buttons switch panels or leave the screen.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.FragmentANDAddPaymentExemptionsBinding
import com.landevik.dlpatientapp.requestmodel.ANDPaymentExemptionUpdateRequestModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGetExemptionMasterListModelDataArray
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Chooses an exemption type and expiry date, saves them and shows the saved exemption.
 */
class ANDAddPaymentExemptions : Fragment(R.layout.fragment_a_n_d_add_payment_exemptions) {
    var binding: FragmentANDAddPaymentExemptionsBinding? = null
    val TAG = "ANDAddPaymentExemptions"
    var exemptionListResponse = ANDGetExemptionMasterListModelDataArray()
    /**
     * Indexed directly by spinner position, placeholder included, while exemptionListResponse is
     * offset by one, so the two must be filled together.
     */
    val exemptionList = ArrayList<String>()
    lateinit var exemptionAdapter: ExemptionSpinnerAdapter
    var selectedExemption: String? = null
    /**
     * Null for the placeholder, or when the chosen entry has no id; send refuses to post until it
     * is set.
     */
    private var selectedExemptionId: Int? = null
    private val viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDAddPaymentExemptionsBinding.bind(view)
        binding?.layout2?.visibility = View.GONE

        if (isOnline(requireActivity())) {
            getExemptionMasterList()
        } else {
            toast(requireActivity(), getString(R.string.offline_message))
        }

        // Position 0 is the "Select" entry, so position n is exemptionListResponse[n - 1].
        binding?.exemptionSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // For example, position 3 stores exemptionList[3] as the text and
                // exemptionListResponse[2].exemptionId as the id.
                selectedExemption = exemptionList[position]
                selectedExemptionId = if (position > 0) exemptionListResponse[position - 1].exemptionId else null
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        binding?.send?.setOnClickListener {
            // Checks run in order and only the first failure is shown. The expiry date is checked
            // only for being non-blank, not for its format.
            when {
                selectedExemptionId == null -> toast(requireActivity(), "Please select Exemption")
                binding?.expiryDate?.text.isNullOrBlank() -> toast(requireActivity(), "Please enter Expiry Date")
                !isOnline(requireActivity()) -> toast(requireActivity(), getString(R.string.offline_message))
                else -> updateExemption()
            }
        }

        // Both change-or-remove and add reopen the form by hiding layout2 and showing layout1.
        val showForm = View.OnClickListener {
            binding?.layout2?.visibility = View.GONE
            binding?.layout1?.visibility = View.VISIBLE
        }
        binding?.changeRemoveExemption?.setOnClickListener(showForm)
        binding?.addExemption?.setOnClickListener(showForm)

        // Back and return both leave through the activity's back handling.
        val back = View.OnClickListener { requireActivity().onBackPressed() }
        binding?.backToSettings?.setOnClickListener(back)
        binding?.returnToSettings?.setOnClickListener(back)
    }

    private fun getExemptionMasterList() {
        coroutineScope.launch {
            try {
                val response = ServiceApi.retrofitService.ANDGetExemptionMasterListFunction(
                    "bearer " + AppPreferences.getUserData("user_token")
                )
                withContext(Dispatchers.Main) {
                    ANDGetExemptionMasterListResponseHandler(response, this@ANDAddPaymentExemptions).handle()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    ANDGetExemptionMasterListErrorHandler(this@ANDAddPaymentExemptions, e).handle()
                }
            }
        }
    }

    /**
     * The request is built inside the try, so a patient_id preference that is not numeric throws
     * NumberFormatException into ANDUpdateExemptionErrorHandler. The expiry text is sent as typed,
     * trimmed.
     */
    private fun updateExemption() {
        coroutineScope.launch {
            try {
                val response = ServiceApi.retrofitService.ANDUpdateExemptionFunctiom(
                    "bearer " + AppPreferences.getUserData("user_token"),
                    ANDPaymentExemptionUpdateRequestModel(
                        selectedExemptionId,
                        binding?.expiryDate?.text.toString().trim(),
                        AppPreferences.getUserData("patient_id").toInt()
                    )
                )
                withContext(Dispatchers.Main) {
                    ANDUpdateExemptionResponseHandler(response, this@ANDAddPaymentExemptions).handle()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    ANDUpdateExemptionErrorHandler(this@ANDAddPaymentExemptions, e).handle()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is cleared; results that arrive later use ?. on it and change no views.
        binding = null
    }
}
