/*
 * Shows the patient's currently nominated pharmacy and lets the user either confirm it or open a
 * screen to change it. When the view is created, a progress dialog appears and, if the device is
 * online, two network calls run one after the other on a background coroutine scope. The first
 * call reads the patient's pharmacy record to get the nominated pharmacy id. The second fetches
 * that pharmacy's name, address and phone number from the master-data service. Each response is
 * parsed from its responseMessage, and UI work and dialog dismissal switch back to the main
 * dispatcher, while non-2xx responses are reported through CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.fragments.carerpharmacychange

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.FragmentANDCurrentCarerPharmacyBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDGetPharmacyDetailRequestModel
import com.landevik.dlpatientapp.requestmodel.PDAGetPatientDetailsRequetModel
import com.landevik.dlpatientapp.responsemodel.ANDGetPatientPharmacyResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPharmacyAddressData
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.network.MasterDataServiceApi
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.convertToJson
import com.landevik.utils.isOnline
import com.landevik.utils.replaceFragmentContainerDynamic
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDCurrentCarerPharmacy : Fragment(R.layout.fragment_a_n_d_current_carer_pharmacy){

    /**
     * Nullable so onDestroyView can clear it; every access uses safe calls, so a result that
     * arrives after the view is gone updates nothing.
     */
    private var binding: FragmentANDCurrentCarerPharmacyBinding? = null
    lateinit var progressDialog: ProgressDialog
    private lateinit var successDialog: Dialog
    val TAG = "ANDCurrentPharmacy"
    /**
     * Holds the last parsed pharmacy details and is written only after a 200 response in
     * getPharmacyDetails.
     */
    private var pharmacyDataResponse: ANDPharmacyAddressData? = null

    /**
     * Parent job of coroutineScope; onDestroyView cancels only its children, so the job stays
     * active and a recreated view can launch requests again.
     */
    private var viewModelJob = Job()
    /**
     * The Default dispatcher keeps the requests off the main thread; each result is handed to Main
     * with withContext before it touches views or dialogs.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDCurrentCarerPharmacyBinding.bind(view)

        progressDialog = ProgressDialog(requireContext())
        // Shown before any request starts, and each path through the requests below ends by
        // dismissing it.
        progressDialog.dialog.show()

        // Confirming only opens the success dialog; no request is sent.
        binding?.btnConfirmPharmacy?.setOnClickListener {
            addCarerSuccess()
        }

        binding?.changePharmacy?.setOnClickListener {
            replaceFragmentContainerDynamic(requireActivity(), ANDCarerChangePharmacy(), true, R.id.navHostFragment, TAG)
        }
        // When offline, neither request runs and the dialog is dismissed at once, so the pharmacy
        // fields keep their layout defaults.
        if (isOnline(requireContext())) getPharmacyId() else progressDialog.dialog.dismiss()
    }

    /**
     * First step of the chain: reads the token and patient_id from preferences. A non-numeric
     * patient_id makes toInt throw, and the catch below then dismisses the dialog.
     */
    private fun getPharmacyId() {
        coroutineScope.launch {

            try {

                val pharmacyResponse = ServiceApi.retrofitService.GetPatientPharmacyDetails(
                    "bearer ${AppPreferences.getUserData("user_token")}",
                    PDAGetPatientDetailsRequetModel(
                        patientId = AppPreferences.getUserData("patient_id").toInt()
                    )
                )

                withContext(Dispatchers.Main) {

                    progressDialog.dialog.dismiss()
                    // isSuccessful accepts any 2xx, but only a 200 goes on to the second request;
                    // other 2xx codes stop here with the dialog already dismissed.
                    if (pharmacyResponse.isSuccessful) {

                        if (pharmacyResponse.code() == 200) {

                            val responseBody = pharmacyResponse.body()!!

                            Log.e(TAG, "Pharmacy details ID:>> ")

                            val gson = Gson()
                            // The responseMessage is converted to JSON and parsed into the patient
                            // pharmacy model, whose nominatedPharmacyId feeds getPharmacyDetails.
                            val patientPharmacy = gson.fromJson(
                                responseBody.responseMessage!!.convertToJson(),
                                ANDGetPatientPharmacyResponseModel::class.java
                            )

                            // Launches the second request as a new coroutine; the progress dialog
                            // was dismissed above, so this request runs without it showing.
                            getPharmacyDetails(patientPharmacy.nominatedPharmacyId)
                        }

                    } else {

                        // The error body is parsed as the global response model only to take its
                        // message for the error report.
                        val error = GsonBuilder().create().fromJson(
                            pharmacyResponse.errorBody()!!
                                .string(),
                            ANDGlobalResponseModel::class.java
                        )

                        // A Throwable's first stack frame is the place it is created, so these
                        // fields describe this point in the code rather than where any exception
                        // was thrown.
                        val exceptionAsStrings = """
                        |File Name: ${Throwable().stackTrace[0].fileName}
                        |Class Name: ${Throwable().stackTrace[0].className}
                        |Line Number: ${Throwable().stackTrace[0].lineNumber}
                        |Method Name: ${Throwable().stackTrace[0].methodName}
                        """.trimMargin()

                        // The HTTP code is sent as text, so a 401 reports errorCode "401".
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                errorCode = pharmacyResponse.code().toString(),
                                errorMessage = error.responseMessage,
                                errorSource = "Android",
                                stackTrace = exceptionAsStrings
                            )
                        )

                    }


                }

            } catch (e: Exception) {

                // Any exception from the request, the parsing or the non-null assertions ends up
                // here; the dialog is dismissed and the message is logged, but no error report is
                // posted.
                withContext(Dispatchers.Main) {

                    progressDialog.dialog.dismiss()
                    Log.d(TAG, "get pharmacy id: ${e.message}")
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun getPharmacyDetails(pharmacyId: Int?) {
        coroutineScope.launch {

            try {

                val pharmacyResponse = MasterDataServiceApi.masterDataRetrofitService.getPharmacyDetails(
                    "bearer ${AppPreferences.getUserData("master_data_token")}",
                    ANDGetPharmacyDetailRequestModel(
                        pharmacyId = pharmacyId!!
                    )
                )

                withContext(Dispatchers.Main) {

                    progressDialog.dialog.dismiss()
                    if (pharmacyResponse.isSuccessful) {

                        if (pharmacyResponse.code() == 200) {

                            val responseBody = pharmacyResponse.body()!!

                            Log.e(TAG, "Pharmacy details ID:>> ")

                            Log.d(
                                TAG,
                                "status update: ${Gson().toJson(responseBody)}"
                            )

                            val gson = Gson()
                            // Parsed from the converted responseMessage in the same way as the
                            // patient pharmacy record.
                            val responseModel: ANDPharmacyAddressData =
                                gson.fromJson(
                                    responseBody.responseMessage!!.convertToJson(),
                                    ANDPharmacyAddressData::class.java
                                )
                            pharmacyDataResponse = responseModel

                            // The name gets a fixed prefix and is set only when present; otherwise
                            // the view keeps its existing text.
                            if (pharmacyDataResponse?.pharmacyName != null) {
                                binding?.pharmacyName?.text =
                                    "LandeVik ${pharmacyDataResponse!!.pharmacyName}"
                            }

                            // Every non-null address line is added with a trailing newline. For
                            // example, lines "1 High St", null, "Town", null give "1 High
                            // St\nTown\n".
                            var pharmacyAddress = ""
                            if (pharmacyDataResponse?.pharmacyAddressLine1 != null)
                                pharmacyAddress += pharmacyDataResponse!!.pharmacyAddressLine1 + "\n"
                            if (pharmacyDataResponse?.pharmacyAddressLine2 != null)
                                pharmacyAddress += pharmacyDataResponse!!.pharmacyAddressLine2 + "\n"
                            if (pharmacyDataResponse?.pharmacyAddressLine3 != null)
                                pharmacyAddress += pharmacyDataResponse!!.pharmacyAddressLine3 + "\n"
                            if (pharmacyDataResponse?.pharmacyAddressLine4 != null)
                                pharmacyAddress += pharmacyDataResponse!!.pharmacyAddressLine4 + "\n"

                            binding?.address?.text =
                                pharmacyAddress

                            // The phone is written only when the first number is present, so a
                            // missing number leaves the view unchanged.
                            if (pharmacyDataResponse?.pharmacyPhoneNumber1 != null) {
                                binding?.tel?.text =
                                    "Tel: " + pharmacyDataResponse!!.pharmacyPhoneNumber1 + "\n"
                            }

                        } else {
                            progressDialog.dialog.dismiss()
                        }

                    } else {

                        // The same error reporting as in getPharmacyId, using the master-data
                        // response's code and message.
                        val error = GsonBuilder().create().fromJson(
                            pharmacyResponse.errorBody()!!
                                .string(),
                            ANDGlobalResponseModel::class.java
                        )

                        val exceptionAsStrings = """
                        |File Name: ${Throwable().stackTrace[0].fileName}
                        |Class Name: ${Throwable().stackTrace[0].className}
                        |Line Number: ${Throwable().stackTrace[0].lineNumber}
                        |Method Name: ${Throwable().stackTrace[0].methodName}
                        """.trimMargin()

                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                errorCode = pharmacyResponse.code().toString(),
                                errorMessage = error.responseMessage,
                                errorSource = "Android",
                                stackTrace = exceptionAsStrings
                            )
                        )

                        progressDialog.dialog.dismiss()
                    }

                }

            } catch (e: Exception) {

                withContext(Dispatchers.Main) {

                    progressDialog.dialog.dismiss()
                    Log.d(TAG, "get pharmacy detail: ${e.message}")
                }
            }
        }
    }


    /**
     * Builds a titleless dialog from the add_carer_success layout; successDialog is reassigned on
     * every confirm click.
     */
    private fun addCarerSuccess() {
        val view = View.inflate(requireActivity(), R.layout.add_carer_success, null)

        successDialog = Dialog(requireActivity(), R.style.MyAlertDialogStyle)
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        successDialog.setContentView(view)

        val btnAddMedication = view.findViewById<Button>(R.id.btnAddMedication)
        val btnDoThisLater = view.findViewById<Button>(R.id.btnDoThisLater)

        // Both buttons do the same thing: start MainActivity and dismiss the dialog.
        btnAddMedication.setOnClickListener {
            val homeScreen = Intent(requireActivity(), MainActivity::class.java)
            startActivity(homeScreen)
            successDialog.dismiss()
        }

        btnDoThisLater.setOnClickListener {
            val homeScreen = Intent(requireActivity(), MainActivity::class.java)
            startActivity(homeScreen)
            successDialog.dismiss()
        }

        successDialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels in-flight requests before the binding is cleared, so they stop rather than run
        // on with a null binding.
        viewModelJob.cancelChildren()
        binding = null
    }

}
