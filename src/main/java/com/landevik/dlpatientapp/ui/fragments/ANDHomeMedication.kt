/*
 * Lets a patient search a medication catalogue by name and add one chosen result to their staged
 * medication list. Typing is debounced through a Handler. searchMedicine then calls the
 * master-data service on a background coroutine and switches to the main thread to fill the list
 * or show the empty state. A row tap arrives through onMedicationClick, which stores the item that
 * saveMedicine later posts along with the stored patient id. A failed search asks the token view
 * model for a fresh master token, and the masterDataToken observer reruns the last query when it
 * arrives.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.adapter.ANDMedicationListAdapter
import com.landevik.dlpatientapp.azureadb2c.token_generator.TokenGeneratorViewModel
import com.landevik.dlpatientapp.databinding.ANDHomeMedicationBinding
import com.landevik.dlpatientapp.listener.ANDMedicationClickListener
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.network.PatientMedicationServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDAddPatientMedicationStagingRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDSearchMediciationRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.MedicationResponseItem
import com.landevik.dlpatientapp.ui.activities.ANDBarcodeScanner
import com.landevik.network.MasterDataServiceApi
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Locale
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment passes itself to ANDMedicationListAdapter as the click listener, so row taps come
 * back to onMedicationClick.
 */
class ANDHomeMedication : Fragment(R.layout.a_n_d_home_medication),
    ANDMedicationClickListener {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so every view access uses ?. and a
     * coroutine finishing after the view is gone touches no views.
     */
    var binding: ANDHomeMedicationBinding? = null
    val TAG = "ANDHomeMedication"
    lateinit var progressDialog: ProgressDialog
    /**
     * Each coroutine launched below is a child of this job, so onDestroyView can cancel running
     * requests with cancelChildren while the scope stays usable for a later view.
     */
    private var viewModelJob: CompletableJob = Job()
    /**
     * Dispatchers.Default keeps the network calls off the main thread, and each method switches
     * back with withContext(Dispatchers.Main) before touching views or toasting.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    lateinit var tokenGeneratorViewModel: TokenGeneratorViewModel
    /**
     * Holds at most one pending debounced search, because the text watcher clears it before each
     * new post.
     */
    private val mHandler = Handler()
    /**
     * Last query that survived the debounce delay, and the one the token observer reruns; it keeps
     * its old value when the field is cleared.
     */
    var searchedMedication = ""
    /**
     * Reset with each debounced query and set in the search catch block, so each query triggers at
     * most one master-token request.
     */
    private var masterTokenRequested = false
    /**
     * Zero means nothing picked yet. The add button checks it before saveMedicine reads the
     * lateinit selectedMedicationResponseItem, which would throw if read unset. An item whose
     * medicationId is 0 also counts as unpicked.
     */
    private var selectedMedicineId: Long = 0
    private lateinit var selectedMedicationResponseItem: MedicationResponseItem
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ANDHomeMedicationBinding.bind(view)
        progressDialog = ProgressDialog(requireContext())
        // Scoped to this fragment, so the view model and its token LiveData outlive a view
        // recreation within the same fragment instance.
        tokenGeneratorViewModel =
            ViewModelProvider(this, defaultViewModelProviderFactory)[TokenGeneratorViewModel::class.java]
        watchMedicineSearch()
        buttonClicks()

        // Bound to viewLifecycleOwner, so it stops when the view is destroyed. On each
        // masterDataToken update it reruns searchedMedication and then requests a medication
        // token.
        tokenGeneratorViewModel.masterDataToken.observe(viewLifecycleOwner, {
            if (isOnline(requireContext()))
                searchMedicine(searchedMedication)
            else
                toast(
                    requireContext(),
                    getString(R.string.offline_message)
                )
            // requireActivity throws once the fragment is detached, hence the isAdded check.
            if (isAdded)
                tokenGeneratorViewModel.generateMedicationToken(
                    requireActivity()
                )
        })
    }

    private fun buttonClicks() {
        binding?.btnAddMedicine?.setOnClickListener {
            // A Long compared with 0 converted to Long; no medicine has been tapped since the view
            // was created.
            if (selectedMedicineId == 0.toLong())
                toast(requireContext(), "Please choose at-least one Medicine")
            else {
                if (isOnline(requireContext())) saveMedicine()
                else toast(
                    requireContext(),
                    getString(R.string.offline_message)
                )
            }
        }
        binding?.btnReviewSelected?.setOnClickListener {
            // Goes back through the activity's back handling rather than opening a review screen
            // here.
            requireActivity().onBackPressed()
        }
        // Started with startActivity, not for a result, so nothing the scanner reads is passed
        // back to this fragment.
        binding?.btnScanBarcode?.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    ANDBarcodeScanner::class.java
                )
            )
        }
    }


    /**
     * Runs on every keystroke; only a runnable that survives the 2000 ms delay touches
     * searchedMedication, masterTokenRequested or the network.
     */
    private fun watchMedicineSearch() {
        binding?.etMedicineName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Built fresh per keystroke. It updates the shared state only when it actually
                // runs, so keystrokes superseded within the delay change nothing.
                val runnable = Runnable {
                    searchedMedication = s.toString()
                    masterTokenRequested = false
                    if (isOnline(requireContext()))
                        searchMedicine(s.toString())
                    else
                        toast(
                            requireContext(),
                            getString(R.string.offline_message)
                        )

                }
                // Search only once the user has stopped typing for two seconds
                if (s!!.isNotEmpty()) {
                    // Passing null removes every pending post on this handler. For example, typing
                    // "para" quickly posts four runnables, each cancelling the last, so one search
                    // runs 2000 ms after the final key.
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.postDelayed(runnable, 2000)
                } else {
                    // An emptied field cancels the pending search and hides the list. noMedication
                    // and searchedMedication are left as they were.
                    mHandler.removeCallbacksAndMessages(null)
                    binding?.rvMedicineList?.visibility = View.GONE
                }

            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    fun searchMedicine(medicineName: String) {
        // Shown on the calling thread before launch. The success and catch paths below each
        // dismiss it on the main thread.
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val request = ANDSearchMediciationRequestModel(
                    medicineName
                )
                // The token is read from AppPreferences on every call, so a rerun from the token
                // observer uses whatever value is stored at that moment.
                val getResponse =
                    MasterDataServiceApi.masterDataRetrofitService.searchMedicationApiCall(
                        "bearer " + AppPreferences.getUserData("master_data_token"), request
                    )
                withContext(Dispatchers.Main) {
                    if (getResponse.isSuccessful) {
                        // Only 200 fills the list. Other 2xx codes land in the else branch, which
                        // hides the list and shows noMedication.
                        if (getResponse.code() == 200) {
                            val response = getResponse.body()!!
                            Log.d(TAG, "searchMedicine: ${response.responseMessage!!.size}")
                            // An empty result hides the list and shows noMedication.
                            if (response.responseMessage!!.size > 0) {
                                binding?.rvMedicineList?.visibility = View.VISIBLE
                                binding?.noMedication?.visibility = View.GONE
                                // A new adapter per search replaces the previous result list
                                // entirely instead of updating it.
                                val medicationListAdapter = ANDMedicationListAdapter(
                                    requireContext(),
                                    response.responseMessage!!,
                                    this@ANDHomeMedication
                                )
                                binding?.rvMedicineList?.adapter = medicationListAdapter
                            } else {
                                binding?.rvMedicineList?.visibility = View.GONE
                                binding?.noMedication?.visibility = View.VISIBLE
                            }
                        } else {
                            binding?.rvMedicineList?.visibility = View.GONE
                            binding?.noMedication?.visibility = View.VISIBLE
                        }

                    } else {
                        // A non-2xx response leaves the list as it was. Its error body is parsed
                        // as ANDGlobalResponseModel and reported with the status code through
                        // CommonApis.postError.
                        val gson = GsonBuilder().create()
                        val errorResponse = gson.fromJson(
                            getResponse.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        // Frame 0 of a Throwable created here is the code that created it, so the
                        // report names this block's file, class, line and method rather than a
                        // caller's.
                        val errorLocation =
                            "File Name: ${Throwable().stackTrace[0].fileName}" +
                                    "\nClass Name: ${Throwable().stackTrace[0].className}" +
                                    "\nLine Number: ${Throwable().stackTrace[0].lineNumber}" +
                                    "\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                getResponse.code().toString(),
                                errorResponse.responseMessage,
                                "Android",
                                errorLocation
                            )
                        )
                    }
                    progressDialog.dialog.dismiss()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (isAdded && !masterTokenRequested) {
                        // A failed search asks for a new master token once per typed query. The
                        // masterDataToken observer in onViewCreated reruns searchMedicine whenever
                        // that value changes. The isAdded check keeps requireActivity from
                        // throwing once the fragment is detached.
                        masterTokenRequested = true
                        tokenGeneratorViewModel.generateMasterToken(
                            requireActivity()
                        )
                    }
                    // Any exception reaches here, including one thrown inside the main-thread
                    // block above, such as a null body, so every failure ends in the empty state.
                    binding?.rvMedicineList?.visibility = View.GONE
                    binding?.noMedication?.visibility = View.VISIBLE
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                    progressDialog.dialog.dismiss()
                }
            }
        }
    }

    /**
     * Only records the choice, and nothing is sent until Add is pressed. A later tap overwrites
     * both fields, and a null medicationId throws here.
     */
    override fun onMedicationClick(medicationResponseItem: MedicationResponseItem) {
        selectedMedicineId = medicationResponseItem.medicationId!!
        selectedMedicationResponseItem = medicationResponseItem
    }

    private fun saveMedicine() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                // patient_id is stored as a string and parsed with toInt. A non-numeric value
                // throws inside the try and ends in the "Nothing found" toast.
                val request = ANDAddPatientMedicationStagingRequestModel(
                    selectedMedicationResponseItem.medicationId.toString(),
                    selectedMedicationResponseItem.medicationName,
                    selectedMedicationResponseItem.productIdentifireTypeId,
                    AppPreferences.getUserData("patient_id").toInt()
                )
                val getResponse =
                    PatientMedicationServiceApi.patientMedicationRetrofitService.addPatientToMedicationStatingApiCall(
                        "bearer " + AppPreferences.getUserData("patient_medication_data_token"), request
                    )
                withContext(Dispatchers.Main) {
                    // Dismissed before branching, so every outcome below runs with the dialog
                    // already closed.
                    progressDialog.dialog.dismiss()
                    if (getResponse.isSuccessful) {
                        if (getResponse.code() == 200) {
                            val response = getResponse.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(response)}")
                            // Kotlin's lowercase() ignores the device locale, so "SUCCESS" or
                            // "Success" match on any locale. In either branch, responseData is
                            // shown as the toast text.
                            if (response.responseCode!!.lowercase() == "success") {
                                toast(requireContext(), response.responseData!!)
                                // Clearing the field fires the text watcher with empty text, which
                                // cancels any pending search. The selected item stays set, so
                                // pressing Add again resends it.
                                binding?.etMedicineName?.text!!.clear()
                                binding?.rvMedicineList?.visibility = View.GONE
                            } else {
                                toast(requireContext(), response.responseData!!)
                            }
                        } else {
                            // Reached for a 2xx status other than 200.
                            toast(
                                requireContext(),
                                "Token verification failed"
                            )
                        }
                    } else {
                        val gson = GsonBuilder().create()
                        val errorResponse = gson.fromJson(
                            getResponse.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        val errorLocation =
                            "File Name: ${Throwable().stackTrace[0].fileName}" +
                                    "\nClass Name: ${Throwable().stackTrace[0].className}" +
                                    "\nLine Number: ${Throwable().stackTrace[0].lineNumber}" +
                                    "\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                getResponse.code().toString(),
                                errorResponse.responseMessage,
                                "Android",
                                errorLocation
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    toast(requireContext(), "Nothing found")
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                }
            }
        }
    }

    /**
     * Posts no body; the user_token header alone identifies whose registration status changes. It
     * follows the same show, call, dismiss and report pattern as saveMedicine.
     */
    private fun submitMedication() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val getResponse =
                    ServiceApi.retrofitService.changePatientRegistrationStatusApiCall(
                        "bearer " + AppPreferences.getUserData("user_token")
                    )
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    if (getResponse.isSuccessful) {
                        if (getResponse.code() == 200) {
                            val response = getResponse.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(response)}")
                            // Unlike saveMedicine, this lowercases with the default locale, so the
                            // match depends on the device locale's case rules.
                            if (response.responseCode!!.lowercase(Locale.getDefault()) == "success") {
                                toast(requireContext(), response.responseData!!)
                            } else {
                                toast(requireContext(), response.responseData!!)
                            }
                        } else {
                            toast(
                                requireContext(),
                                "Token verification failed"
                            )
                        }
                    } else {
                        val gson = GsonBuilder().create()
                        val errorResponse = gson.fromJson(
                            getResponse.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        val errorLocation =
                            "File Name: ${Throwable().stackTrace[0].fileName}" +
                                    "\nClass Name: ${Throwable().stackTrace[0].className}" +
                                    "\nLine Number: ${Throwable().stackTrace[0].lineNumber}" +
                                    "\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                getResponse.code().toString(),
                                errorResponse.responseMessage,
                                "Android",
                                errorLocation
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    toast(requireContext(), "Nothing found")
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                }
            }
        }
    }

    /**
     * Pending debounced searches are removed first so none starts without a view. Running requests
     * are cancelled next, and the binding is dropped last.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mHandler.removeCallbacksAndMessages(null)
        viewModelJob.cancelChildren()
        binding = null
    }
}
