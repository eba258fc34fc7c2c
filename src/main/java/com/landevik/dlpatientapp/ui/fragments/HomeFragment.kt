/*
 * Runs the patient home screen: it loads the carer list, checks whether the current patient is an
 * IM1 patient, fetches medication, and sends the order button either to a patient-details request
 * or to the medication tab. Each server call is launched in coroutineScope on Dispatchers.Default
 * and switches to Dispatchers.Main only to pass its result or exception to a handler. The calls
 * share state through AppPreferences: the ServiceApi calls send user_token, the medication call
 * sends patient_medication_data_token, and patient_id picks the patient. Token LiveData from
 * TokenGeneratorViewModel re-triggers the carer, order and medication requests.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.azureadb2c.token_generator.TokenGeneratorViewModel
import com.landevik.dlpatientapp.databinding.FragmentHomeBinding
import com.landevik.dlpatientapp.network.PatientMedicationServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDPatientDetailRequestModel
import com.landevik.dlpatientapp.requestmodel.PDAGetPatientDetailsRequetModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDCarerListDataItem
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Passing R.layout.fragment_home to the Fragment constructor lets the framework inflate the view,
 * so onViewCreated only binds it.
 */
@Suppress("DEPRECATION")
class HomeFragment : Fragment(R.layout.fragment_home) {

    /**
     * Null until onViewCreated binds the view; callers go through binding?. so they do nothing
     * without a view.
     */
    var binding: FragmentHomeBinding? = null
    /**
     * Created in onViewCreated; onResume relies on the lifecycle running onViewCreated first, or
     * reading this lateinit field throws.
     */
    lateinit var progressDialog: ProgressDialog
    val TAG = "HomeFragment"
    lateinit var tokenGeneratorViewModel: TokenGeneratorViewModel
    lateinit var homeContext: Context
    /**
     * Parent job of coroutineScope, so every launch in this class becomes its child.
     */
    private val viewModelJob: CompletableJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    /**
     * A value of 1 makes the order button show the ERD information dialog before patient details
     * are requested; any other value requests them at once.
     */
    var checkIM1Patient = 0
    /**
     * Display names shown in the carer spinner; carerSelection maps a chosen index back to an
     * entry in carerListResponse by comparing it with "firstName lastName".
     */
    var carerList: ArrayList<String> = ArrayList()
    var carerListResponse: ArrayList<ANDCarerListDataItem> = ArrayList()
    lateinit var carerAdapter: ArrayAdapter<String>
    var selectedCarerPatientId = ""
    var selectedCarer = ""
    val carerPatientIds: ArrayList<Int> = ArrayList()
    /**
     * Read with !! by the orderDataToken observer, so it must be non-null before an order token is
     * emitted.
     */
    var patientNHSNumber: String? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        homeContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentHomeBinding.bind(view)
        progressDialog = ProgressDialog(requireActivity())
        // Shown before any request starts; the offline branch of onResume is the only place in
        // this class that dismisses it.
        progressDialog.dialog.show()
        tokenGeneratorViewModel =
            ViewModelProvider(this, defaultViewModelProviderFactory).get(
                TokenGeneratorViewModel::class.java
            )
        // Reset on each new view, before any observer below fires.
        AppPreferences.setUserData("copy_medication_to_staging", "0")
        tokenGeneratorViewModel.patientDataToken.observe(viewLifecycleOwner) {
            // Each new patient data token reloads the carer list when online, and only shows a
            // toast when offline.
            if (isOnline(requireActivity())) getCarer() else toast(
                requireActivity(),
                getString(R.string.offline_message)
            )
        }
        // Registered once per view, not on every resume, so a resume neither adds observers nor
        // replays the last token into new ones.
        tokenGeneratorViewModel.orderDataToken.observe(viewLifecycleOwner) {
            OPACheckeRDPrescription(patientNHSNumber!!)
        }

        tokenGeneratorViewModel.medicationDataToken.observe(viewLifecycleOwner) {
            getMedication()
        }
    }

    /**
     * Called from every onResume; setOnClickListener replaces the earlier listener, so repeated
     * calls still leave one handler.
     */
    private fun buttonClicks() {
        binding?.apply {
            btnOrder.setOnClickListener {
                // The label chooses the action: the order_medication text starts an order, and any
                // other text switches the bottom navigation to the medication tab, a cast that
                // throws unless the host is MainActivity.
                if (btnOrder.text == getString(R.string.order_medication)) {

                if (checkIM1Patient == 1) {
                    showErdDialog()
                } else {
                    if (isOnline(requireActivity())) PDAgetPatientDetail() else toast(
                        requireActivity(),
                        getString(R.string.offline_message)
                    )

                }
            } else {
                (activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottom_nav)
                  .selectedItemId = R.id.medication

            }

            }
        }
    }

    /**
     * Inflating with a null root is what the InflateParams check flags.
     */
    @SuppressLint("InflateParams")
    private fun showErdDialog() {

        val layout = View.inflate(requireContext(), R.layout.fragment_a_n_d_erd_info_screen, null)
        val dialog = Dialog(requireContext(), R.style.MyAlertDialogStyle)
        // Must come before setContentView, which is why the feature is requested first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)


        // While offline the dialog stays open, so the user can press Continue again.
        layout.findViewById<Button>(R.id.btnContinue).setOnClickListener {
         if (isOnline(requireActivity())) {
             dialog.dismiss()
             PDAgetPatientDetail()
         } else toast(requireActivity(), getString(R.string.offline_message))

        }
        dialog.show()

    }

    override fun onResume() {
        super.onResume()
        // carerListResponse is cleared only here, while getCarer clears carerList again on its
        // own.
        carerList.clear()
        carerListResponse.clear()
        if (isOnline(requireActivity())) {
            // Both requests run at the same time on Dispatchers.Default, so their handlers run on
            // the main thread in whichever order the requests finish.
            PDACheckIM1Patient()
            getCarer()
        } else {
            // No request runs to close the spinner shown in onViewCreated.
            progressDialog.dialog.dismiss()
            toast(requireActivity(), getString(R.string.offline_message))
        }



        buttonClicks()
    }

    private fun PDACheckIM1Patient() {

        coroutineScope.launch {

            try {

                val requestModel = ANDPatientDetailRequestModel()
                // toInt() runs inside the try, so a missing or non-numeric patient_id reaches
                // pdaCheckIm1PatientFailure rather than escaping the coroutine.
                requestModel.patientId = AppPreferences.getUserData("patient_id").toInt()

                val getResult = ServiceApi.retrofitService.PDACheckIM1Patient(
                    "bearer ${AppPreferences.getUserData("user_token")}", requestModel
                )

                // The handlers touch the UI, so the result is passed on through
                // withContext(Dispatchers.Main).
                withContext(Dispatchers.Main) {

                    pdaCheckIm1PatientSuccess(getResult)
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {

                    pdaCheckIm1PatientFailure(e)
                }
            }
        }

    }

    private fun getCarer() {
        // Emptied before the request so the response handler starts from empty lists.
        carerList.clear()
        carerPatientIds.clear()
        coroutineScope.launch {
            try {

                val getResult = ServiceApi.retrofitService.ANDGetCarerList("bearer ${AppPreferences.getUserData("user_token")}")

                withContext(Dispatchers.Main) {

                    getCarerResponse(getResult)
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {

                    getCarerFailure(e)
                }
            }
        }
    }

     fun carerSelection() {
        binding?.carerSpinner?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>,
                view: View,
                i: Int,
                l: Long
            ) {
                // The cast assumes the selected item's view is a TextView and throws otherwise.
                val textView = adapterView.getChildAt(0) as TextView

                textView.setTextColor(Color.parseColor("#9A9A9A"))

                selectedCarer = carerList[i]

                // Index 0 turns the delete menu off and any other index turns it on; choosing
                // position 2, for example, stores "1".
                if (i == 0) {
                    AppPreferences.setUserData("show_delete_menu", "0")
                } else {
                    AppPreferences.setUserData("show_delete_menu", "1")
                }

                // Matching is by display name: with two entries both named "Ann Lee", each match
                // stores its own patient_id and fires both refreshes, and the last match's id
                // stays stored. With no match, nothing is stored or requested, and a matching item
                // with a null patientId throws at the !!.
                for (item in carerListResponse) {
                    if ("${item.firstName} ${item.lastName}" == selectedCarer) {
                        selectedCarerPatientId = "${item.patientId!!}"
                        AppPreferences.setUserData("patient_name", "${item.firstName} ${item.lastName}")
                        AppPreferences.setUserData("patient_id", selectedCarerPatientId)
                        PDACheckIM1Patient()
                        Log.d(TAG, "onItemSelected: patient id => $selectedCarerPatientId")
                        getMedication()
                    }
                }

            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {
            }
        }

    }


    /**
     * Shows the progress dialog, then requests the details of the patient in patient_id;
     * getNhsNumberResponse or getNhsNumberError receives the outcome on the main thread.
     */
    private fun PDAgetPatientDetail() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {

                val getResult = ServiceApi.retrofitService.PDAGETPatientDetails(
                    "bearer ${AppPreferences.getUserData("user_token")}",
                    PDAGetPatientDetailsRequetModel(AppPreferences.getUserData("patient_id").toInt())
                )

                withContext(Dispatchers.Main) {
                    getNhsNumberResponse(getResult)
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {

                    getNhsNumberError(e)
                }
            }
        }
    }


    fun OPACheckeRDPrescription(patientNHSNumber: String) {

        // Runs the suspend call on Dispatchers.Default, so the caller returns at once.
        coroutineScope.launch {
            opaCheckeRdPrescription(patientNHSNumber)
        }
    }

    fun getMedication() {
        coroutineScope.launch {

            try {

                // Authorised by the medication token, not user_token, and reads patient_id only
                // when the coroutine runs, so a carer chosen just before takes effect.
                val getResult = PatientMedicationServiceApi.patientMedicationRetrofitService
                    .getPatientMedicationHomeApiCall(
                        "bearer ${AppPreferences.getUserData("patient_medication_data_token")}",
                        PDAGetPatientDetailsRequetModel(AppPreferences.getUserData("patient_id").toInt())
                    )

                withContext(Dispatchers.Main) {
                    handleMedicationResponse(getResult)
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleMedicationFailure(e)
                }
            }
        }
    }

    private fun getPatientId() {
        coroutineScope.launch {

            try {

                // Sends only the user token; a result goes to getPatientIdResponse and an
                // exception to getCarerFailure, both on the main thread.
                val getResult = ServiceApi.retrofitService
                    .getPatientId(
                        "bearer ${AppPreferences.getUserData("user_token")}"
                    )

                withContext(Dispatchers.Main) {
                    getPatientIdResponse(getResult)
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main)  {
                    getCarerFailure(e)
                }
            }
        }
    }
}
