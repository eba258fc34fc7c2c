/*
 * Shows a patient's medication list for review and lets them remove items, add more or confirm the
 * selection. On view creation it requests a medication token, wires the two buttons and asks the
 * server for the patient's IM1 status, repeating that check whenever patientDataToken emits. The
 * check's numeric answer, kept in checkIM1Patient, switches the screen between read-only and
 * editing. It then either copies medication to staging first (getMedication) or loads the list
 * directly (getMedicationForReview). Every network call runs in one Default-dispatcher scope and
 * switches to Main for UI work, and each non-2xx reply is parsed and reported through
 * CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.adapter.ANDMedicationForReviewAdapter
import com.landevik.dlpatientapp.azureadb2c.B2CPatientMedicationSilentTokenGenerator
import com.landevik.dlpatientapp.azureadb2c.token_generator.TokenGeneratorViewModel
import com.landevik.dlpatientapp.databinding.FragmentANDMedicationBinding
import com.landevik.dlpatientapp.listener.ANDMedicationReviewClicklistener
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.network.PatientMedicationServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDMedicationRemoveRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDPatientDetailRequestModel
import com.landevik.dlpatientapp.requestmodel.PDAGetPatientDetailsRequetModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDReviewMedication
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDReviewMedicationResponseItem
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.convertToJson
import com.landevik.utils.isOnline
import com.landevik.utils.replaceFragmentContainerDynamic
import com.landevik.utils.toast
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDMedication : Fragment(R.layout.fragment_a_n_d_medication),
    ANDMedicationReviewClicklistener {

    /**
     * Set in onViewCreated and cleared in onDestroyView; every use goes through ?. so a reply that
     * arrives after the view is gone skips its UI changes instead of touching a dead view.
     */
    private var binding: FragmentANDMedicationBinding? = null
    /**
     * Answer of the IM1 check, 0 until a reply parses. It is passed into every list load and on to
     * the adapter, so a reload after a removal uses the last answer received.
     */
    var checkIM1Patient: Int = 0
    /**
     * Created in onViewCreated; getMedication and confirmMedication show it before launching and
     * dismiss it on each path of their replies, including the catch.
     */
    lateinit var progressDialog: ProgressDialog
    lateinit var tokenGeneratorViewModel: TokenGeneratorViewModel
    val TAG = "ANDMedication"
    private var viewModelJob = Job()
    /**
     * One job shared by every coroutine launched here; the Default dispatcher keeps the network
     * calls off the main thread, and each result switches to Dispatchers.Main with withContext
     * before touching views or showing toasts.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDMedicationBinding.bind(view)
        progressDialog = ProgressDialog(requireActivity())
        // Scoped to this fragment rather than to the activity.
        tokenGeneratorViewModel =
            ViewModelProvider(this, defaultViewModelProviderFactory)[TokenGeneratorViewModel::class.java]
        // The first check starts right after this call returns, and it reads its token from
        // AppPreferences rather than from the view model.
        tokenGeneratorViewModel.generateMedicationToken(requireActivity())
        buttonClicks()
        // The check runs once now and again on every patientDataToken emission; each run that
        // succeeds starts a fresh list load.
        PDACheckIM1Patient()

        tokenGeneratorViewModel.patientDataToken.observe(viewLifecycleOwner) {
            PDACheckIM1Patient()
        }
    }

    /**
     * Posts the stored patient id with user_token and, on a 200 reply, sets the screen mode from
     * responseMessage and starts the list load. Only exactly 200 is handled: another 2xx code
     * passes isSuccessful but changes nothing. Failures split by type: a NumberFormatException is
     * only logged, while any other exception asks the view model for a new patient token, and only
     * while the fragment is attached.
     */
    private fun PDACheckIM1Patient() {
        coroutineScope.launch {
            try {

                val request = ANDPatientDetailRequestModel()
                // patient_id is stored as text; a non-numeric value throws NumberFormatException
                // here, which the first catch only logs, so the screen keeps its layout defaults
                // and no list loads.
                request.patientId = AppPreferences.getUserData("patient_id").toInt()

                // This call authenticates with user_token, while the medication service calls
                // below use patient_medication_data_token.
                val im1CheckResponse = ServiceApi.retrofitService.PDACheckIM1Patient(
                    "bearer ${AppPreferences.getUserData("user_token")}",
                    request
                )
                withContext(Dispatchers.Main) {
                    if (im1CheckResponse.isSuccessful) {
                        if (im1CheckResponse.code() == 200) {
                            val res = im1CheckResponse.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(res)}")
                            Log.e(TAG, "PDACheckIM1Patient response${Gson().toJson(res)}")

                            val value = im1CheckResponse.body()!!.responseMessage

                            Log.e(TAG, "response msg$value")
                            // responseMessage must be a numeric string. A missing value throws
                            // here, which lands in the catch and triggers the token refresh;
                            // non-numeric text is only logged. The value 1 makes the list
                            // read-only; any other number shows the editing controls.
                            checkIM1Patient = value!!.toInt()

                            // Both branches set every affected view, so a later check can switch
                            // the screen from either mode to the other.
                            if (checkIM1Patient == 1) {
                                binding?.title?.text = getString(R.string.your_medication)
                                binding?.subTitle?.visibility = View.GONE
                                binding?.btnAddMore?.visibility = View.GONE
                                binding?.btnConfirmSelection?.visibility = View.GONE
                            } else {
                                binding?.title?.text = getString(R.string.manage_your_medication)
                                binding?.subTitle?.text = getString(R.string.here_what_selected)
                                binding?.subTitle?.visibility = View.VISIBLE
                                binding?.btnAddMore?.visibility = View.VISIBLE
                                binding?.btnConfirmSelection?.visibility = View.VISIBLE
                            }

                            // The online test comes only after the check succeeded; offline, the
                            // mode is still set but nothing loads until the next check.
                            if (requireActivity().isOnline()) {
                                // Medication is copied to staging once before it can be reviewed
                                if (AppPreferences.getUserData("copy_medication_to_staging") == "0") {
                                    // The flag lives in AppPreferences, so once a copy has
                                    // succeeded later fragment instances skip straight to the
                                    // review list.
                                    getMedication()
                                } else {
                                    getMedicationForReview(checkIM1Patient)
                                }
                            } else {
                                requireActivity().toast(
                                    getString(R.string.offline_message)
                                )
                            }
                        }
                    } else {
                        // Non-2xx reply: the error body is read once with string() and parsed as
                        // ANDGlobalResponseModel; if it is not valid JSON the parse throws into
                        // the catch below, which here means a token refresh.
                        val gson: Gson =
                            GsonBuilder()
                                .create()
                        val anError: ANDGlobalResponseModel = gson.fromJson(
                            im1CheckResponse.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        // The report carries the HTTP code, the server's message, a fixed platform
                        // label and the code location.
                        val errorPostRequestModel = ANDErrorPostRequestModel(
                            "${im1CheckResponse.code()}",
                            anError.responseMessage,
                            "Android",
                            "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                                    "Class Name: ${Throwable().stackTrace[0].className}\n" +
                                    "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                                    "Method Name: ${Throwable().stackTrace[0].methodName}"
                        )
                        // Only the report is sent; the user sees nothing and the screen keeps its
                        // previous state.
                        CommonApis.postError(
                            errorPostRequestModel
                        )
                    }
                }
            } catch (e: NumberFormatException) {
                Log.d(TAG, "PDACheckIM1Patient: ${e.message}")
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {

                    // The reply may arrive after the fragment is detached, when requireActivity
                    // would throw; isAdded skips the refresh in that case.
                    if (isAdded) {
                        tokenGeneratorViewModel.generatePatientToken(requireActivity())
                    }
                    Log.d(TAG, "getSettingsPreferences: ${e.message}")
                }
            }
        }
    }

    private fun buttonClicks() {
        binding?.btnAddMore?.setOnClickListener {
            // Opens ANDHomeMedication in the navHostFragment container, passing this class's name.
            requireActivity().replaceFragmentContainerDynamic(
                ANDHomeMedication(),
                true,
                R.id.navHostFragment,
                ANDMedication::class.java.name
            )
        }

        // Confirming sends the selection to the server, then switches to the Home tab.
        binding?.btnConfirmSelection?.setOnClickListener {
            when (requireActivity().isOnline()) {
                true -> {
                    confirmMedication()
                }
                false -> {
                    requireActivity().toast(
                        getString(R.string.offline_message)
                    )
                }
            }
        }


    }


    /**
     * Asks the medication service to copy the patient's medication to staging, then on 200 records
     * the flag and loads the review list. The flag is set only on exactly 200, so after a failed
     * reply or an exception the next check copies again. It is called on the main thread, because
     * it shows the dialog before launching.
     */
    fun getMedication() {
        progressDialog.dialog.show()

        coroutineScope.launch {
            try {
                val copyToStagingResponse =
                    PatientMedicationServiceApi.patientMedicationRetrofitService.copyMedicationToStaging(
                        "bearer ${AppPreferences.getUserData("patient_medication_data_token")}",
                        PDAGetPatientDetailsRequetModel(
                            AppPreferences.getUserData("patient_id").toInt()
                        )
                    )
                withContext(Dispatchers.Main) {
                    if (copyToStagingResponse.isSuccessful) {
                        if (copyToStagingResponse.code() == 200) {
                            // Set before the list load so that any later check goes straight to
                            // getMedicationForReview.
                            AppPreferences.setUserData("copy_medication_to_staging", "1")
                            val res = copyToStagingResponse.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(res)}")
                            getMedicationForReview(checkIM1Patient)
                        }
                        // getMedicationForReview only launches its own coroutine, so the dialog
                        // closes right away, before the list arrives.
                        progressDialog.dialog.dismiss()
                    } else {
                        val gson: Gson =
                            GsonBuilder()
                                .create()
                        val anError: ANDGlobalResponseModel = gson.fromJson(
                            copyToStagingResponse.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        val errorPostRequestModel = ANDErrorPostRequestModel(
                            "${copyToStagingResponse.code()}",
                            anError.responseMessage,
                            "Android",
                            "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                                    "Class Name: ${Throwable().stackTrace[0].className}\n" +
                                    "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                                    "Method Name: ${Throwable().stackTrace[0].methodName}"
                        )
                        CommonApis.postError(
                            errorPostRequestModel
                        )
                        progressDialog.dialog.dismiss()

                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    if (isAdded) {
                        // Unlike PDACheckIM1Patient's catch, this refresh goes through
                        // B2CPatientMedicationSilentTokenGenerator rather than the view model.
                        B2CPatientMedicationSilentTokenGenerator.generateToken(requireActivity())
                    }
                }
            }
        }
    }


    /**
     * Loads the review list and replaces the adapter on every call, so a reload after a removal
     * rebuilds the whole list. The parameter shadows the checkIM1Patient field; both callers pass
     * the field's current value. A 200 reply whose responseCode is not success leaves the old list
     * on screen.
     */
    fun getMedicationForReview(checkIM1Patient: Int) {
        coroutineScope.launch {
            try {
                val reviewListResponse =
                    PatientMedicationServiceApi.patientMedicationRetrofitService.getMedicationListForReviewApiCall(
                        "bearer ${AppPreferences.getUserData("patient_medication_data_token")}",
                        PDAGetPatientDetailsRequetModel(
                            AppPreferences.getUserData("patient_id").toInt()
                        )
                    )
                withContext(Dispatchers.Main) {
                    if (reviewListResponse.isSuccessful) {
                        if (reviewListResponse.code() == 200) {
                            val res = reviewListResponse.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(res)}")
                            // Case-insensitive match: "Success" and "SUCCESS" both pass, and a
                            // missing responseCode throws into the catch.
                            if (res.responseCode!!.lowercase(Locale.getDefault()) == "success") {
                                // The list arrives as text inside responseMessage; it goes through
                                // convertToJson before Gson maps it to ANDReviewMedication, and
                                // any failure there ends in the catch with the load toast.
                                val anReviewMedication = Gson().fromJson(
                                    res.responseMessage!!.convertToJson(), ANDReviewMedication::class.java
                                )
                                // This fragment is handed to the adapter as its click listener,
                                // which is how a row tap reaches onMedicationClick.
                                binding?.RvReviewMedicineList?.adapter =
                                    ANDMedicationForReviewAdapter(
                                        requireActivity(),
                                        anReviewMedication,
                                        this@ANDMedication,
                                        "home_medication",
                                        checkIM1Patient
                                    )
                            }
                        }
                    } else {
                        val gson: Gson =
                            GsonBuilder()
                                .create()
                        val anError: ANDGlobalResponseModel = gson.fromJson(
                            reviewListResponse.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        val errorPostRequestModel = ANDErrorPostRequestModel(
                            "${reviewListResponse.code()}",
                            anError.responseMessage,
                            "Android",
                            "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                                    "Class Name: ${Throwable().stackTrace[0].className}\n" +
                                    "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                                    "Method Name: ${Throwable().stackTrace[0].methodName}"
                        )
                        CommonApis.postError(
                            errorPostRequestModel
                        )
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // activity?. rather than requireActivity, so a failure after the fragment is
                    // detached shows nothing instead of throwing.
                    activity?.toast("Could not load your medication. Please try again.")
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                }
            }
        }
    }

    /**
     * Adapter callback for a row; the removal is only attempted while online, otherwise the
     * offline toast is shown.
     */
    override fun onMedicationClick(andReviewMedicationResponseItem: ANDReviewMedicationResponseItem) {
        when (requireActivity().isOnline()) {
            true -> {
                removeMedication(andReviewMedicationResponseItem.medicationId!!)
            }
            false -> {
                requireActivity().toast(
                    getString(R.string.offline_message)
                )
            }
        }
    }

    /**
     * Removes one medication, then reloads the list on a 200 success reply after a second online
     * test. No progress dialog is shown, and a 200 reply whose responseCode is not success changes
     * nothing on screen.
     */
    private fun removeMedication(medicationId: Long) {
        coroutineScope.launch {
            try {
                val removeResponse =
                    PatientMedicationServiceApi.patientMedicationRetrofitService.medicationRemoveApiCall(
                        "bearer ${AppPreferences.getUserData("patient_medication_data_token")}",
                        ANDMedicationRemoveRequestModel(
                            medicationId = medicationId.toString(),
                            patientId = AppPreferences.getUserData("patient_id").toInt()
                        )
                    )
                withContext(Dispatchers.Main) {
                    if (removeResponse.isSuccessful) {
                        if (removeResponse.code() == 200) {
                            val res = removeResponse.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(res)}")
                            if (res.responseCode!!.lowercase(Locale.getDefault()) == "success") {
                                if (requireActivity().isOnline()) {
                                    getMedicationForReview(checkIM1Patient)
                                } else {
                                    requireActivity().toast(
                                        getString(R.string.offline_message)
                                    )
                                }
                            }
                        }
                    } else {
                        val gson: Gson =
                            GsonBuilder()
                                .create()
                        val anError: ANDGlobalResponseModel = gson.fromJson(
                            removeResponse.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        val errorPostRequestModel = ANDErrorPostRequestModel(
                            "${removeResponse.code()}",
                            anError.responseMessage,
                            "Android",
                            "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                                    "Class Name: ${Throwable().stackTrace[0].className}\n" +
                                    "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                                    "Method Name: ${Throwable().stackTrace[0].methodName}"
                        )
                        CommonApis.postError(
                            errorPostRequestModel
                        )
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    activity?.toast("Could not remove the medication. Please try again.")
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                }
            }
        }
    }

    /**
     * Tells the medication service the current selection is final. The dialog is dismissed first
     * on every path. On 200 with a success code it selects the Home item of MainActivity's bottom
     * navigation, which runs the same selection handling as a tap; another 2xx code shows the
     * token-failure toast; a non-2xx reply is reported to the error API.
     */
    private fun confirmMedication() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val confirmResponse =
                    PatientMedicationServiceApi.patientMedicationRetrofitService.confirmMedicationApiCall(
                        "bearer ${AppPreferences.getUserData("patient_medication_data_token")}",
                        PDAGetPatientDetailsRequetModel(
                            AppPreferences.getUserData("patient_id").toInt()
                        )
                    )
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    if (confirmResponse.isSuccessful) {
                        if (confirmResponse.code() == 200) {
                            val res = confirmResponse.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(res)}")
                            if (res.responseCode!!.lowercase(Locale.getDefault()) == "success") {
                                (activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId =
                                    R.id.Home
                            }
                        } else {
                            // Reached for 2xx codes other than 200.
                            requireActivity().toast(
                                "Token verification failed"
                            )
                        }
                    } else {
                        val gson: Gson =
                            GsonBuilder()
                                .create()
                        val anError: ANDGlobalResponseModel = gson.fromJson(
                            confirmResponse.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        val errorPostRequestModel = ANDErrorPostRequestModel(
                            "${confirmResponse.code()}",
                            anError.responseMessage,
                            "Android",
                            "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                                    "Class Name: ${Throwable().stackTrace[0].className}\n" +
                                    "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                                    "Method Name: ${Throwable().stackTrace[0].methodName}"
                        )
                        CommonApis.postError(
                            errorPostRequestModel
                        )
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    activity?.toast("Could not confirm your medication. Please try again.")
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                }
            }
        }
    }

    /**
     * Dropping the binding lets the view be released; coroutines still running keep going, but
     * their binding?. updates become no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
