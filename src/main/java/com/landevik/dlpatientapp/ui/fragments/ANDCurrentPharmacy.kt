/*
 * Shows the signed-in patient's nominated pharmacy and offers a button to switch to a screen for
 * changing it. On view creation a progress dialog opens and, only when online, two chained
 * requests run on a Default-dispatcher scope. The first returns the patient's nominated pharmacy
 * id, and the second fetches that pharmacy's name, address lines and phone number. Results are
 * applied on the main thread. The scope's job is cancelled in onDestroy, while the binding is
 * cleared earlier in onDestroyView, so UI writes go through nullable calls.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.FragmentANDCurrentPharmacyBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDGetPharmacyDetailRequestModel
import com.landevik.dlpatientapp.requestmodel.PDAGetPatientDetailsRequetModel
import com.landevik.dlpatientapp.responsemodel.ANDGetPatientPharmacyResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDPharmacyDetailResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPharmacyAddressData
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDCurrentPharmacy : Fragment(R.layout.fragment_a_n_d_current_pharmacy) {

    /**
     * Set in onViewCreated and nulled in onDestroyView, so a response arriving after the view is
     * gone leaves the text views untouched.
     */
    var binding: FragmentANDCurrentPharmacyBinding? = null
    val TAG = "ANDCurrentPharmacy"
    /**
     * Created in onViewCreated before any request is launched, so the dismiss calls inside the
     * coroutines find it initialized.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * Holds the last successfully parsed pharmacy details; it is written only by
     * getPharmacyDetails and stays uninitialized until that succeeds.
     */
    lateinit var pharmacyDataResponse: ANDPharmacyAddressData

    /**
     * Parent job for both requests; cancelling it in onDestroy cancels whichever request is still
     * running.
     */
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDCurrentPharmacyBinding.bind(view)

        progressDialog = ProgressDialog(requireContext())
        // The dialog opens before the online check, so both branches below must close it.
        progressDialog.dialog.show()
        binding?.changePharmacy?.setOnClickListener {
            // Opens ANDChangePharmacy in the navHostFragment container, passing true and this
            // class's simple name as the remaining arguments.
            replaceFragmentContainerDynamic(
                requireActivity(),
                ANDChangePharmacy(),
                true,
                R.id.navHostFragment,
                ANDCurrentPharmacy::class.java.simpleName
            )
        }
        // When offline no request is made and the dialog is closed.
        if(isOnline(requireContext())){
            getPharmacyId()
        } else {
            progressDialog.dialog.dismiss()
        }
    }

    /**
     * First step of the chain: a user-token call for the patient's pharmacy record, whose
     * nominatedPharmacyId feeds getPharmacyDetails.
     */
    private fun getPharmacyId() {
        coroutineScope.launch {
            try {
                val apiService = ServiceApi.retrofitService
                // Sends the stored user token with a lowercase "bearer " prefix.
                val token = "bearer " + AppPreferences.getUserData("user_token")
                val pdaGetPatientDetailsRequetModel =
                    PDAGetPatientDetailsRequetModel(
                        AppPreferences.getUserData("patient_id").toInt()
                    )
                val getPharmacyDetailsResponse: retrofit2.Response<ANDGlobalResponseModel> =
                    apiService.GetPatientPharmacyDetails(token, pdaGetPatientDetailsRequetModel)

                // The network call ran on Default; dismissing the dialog and starting the next
                // step must happen on Main.
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    if (getPharmacyDetailsResponse.isSuccessful) {
                        // isSuccessful accepts any 2xx code, but only 200 continues. Another 2xx
                        // such as 204 just closes the dialog and stops.
                        if (getPharmacyDetailsResponse.code() == 200) {
                            // A null body makes the !! throw, which lands in the catch block.
                            val responseBody = getPharmacyDetailsResponse.body()!!
                            Log.e(TAG, "Pharmacy details ID:>> ")
                            val gsonObj = Gson()
                            val patientPharmacyInfo =
                                gsonObj.fromJson(
                                    responseBody.responseMessage!!.convertToJson(),
                                    ANDGetPatientPharmacyResponseModel::class.java
                                )
                            // A null id is passed on as is; getPharmacyDetails throws on it and
                            // handles that in its own catch.
                            getPharmacyDetails(patientPharmacyInfo.nominatedPharmacyId)
                        }
                    } else {
                        // For non-2xx codes the error body is parsed as the global response model
                        // to get its responseMessage for the error report.
                        val gson = GsonBuilder().create()
                        val errorMessage = gson.fromJson(
                            getPharmacyDetailsResponse.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        val builder: StringBuilder = StringBuilder()
                        // stackTrace[0] of a Throwable created here is the current frame, so the
                        // report names this coroutine body's file, class, line and method.
                        builder.append("File Name: ").append(Throwable().stackTrace[0].fileName)
                            .append("\n").append("Class Name: ")
                            .append(Throwable().stackTrace[0].className)
                            .append("\n").append("Line Number: ")
                            .append(Throwable().stackTrace[0].lineNumber)
                            .append("\n").append("Method Name: ")
                            .append(Throwable().stackTrace[0].methodName)
                        val errorTrackingInString: String = builder.toString()
                        // The report combines the HTTP code as text, the server's message, a fixed
                        // platform label and the location string.
                        val errorRequestmodel = ANDErrorPostRequestModel(
                            getPharmacyDetailsResponse.code().toString(),
                            errorMessage.responseMessage,
                            "Android",
                            errorTrackingInString
                        )
                        CommonApis.postError(
                            errorRequestmodel
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown before or during response handling only closes the dialog
                // and logs its message; the user sees no error.
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    Log.d(TAG, "get pharmacy id: ${e.message}")
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getPharmacyDetails(pharmacyId: Int?) {
        coroutineScope.launch {
            try {
                val masterDataService = MasterDataServiceApi.masterDataRetrofitService
                val token = "bearer " + AppPreferences.getUserData("master_data_token")
                val andGetPharmacyDetailRequestModel =
                    ANDGetPharmacyDetailRequestModel(
                        pharmacyId!!
                    )
                val getPharmacyDetailResponse: retrofit2.Response<ANDPharmacyDetailResponseModel> =
                    masterDataService.getPharmacyDetails(token, andGetPharmacyDetailRequestModel)

                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    if (getPharmacyDetailResponse.isSuccessful) {
                        if (getPharmacyDetailResponse.code() == 200) {
                            val obj = getPharmacyDetailResponse.body()!!
                            Log.e(TAG, "Pharmacy details ID:>> ")
                            Log.d(TAG, "status update: " + Gson().toJson(obj))
                            val pharmacyResp: ANDPharmacyAddressData =
                                Gson().fromJson(
                                    obj.responseMessage!!.convertToJson(),
                                    ANDPharmacyAddressData::class.java
                                )
                            // Stored before the views are filled, so it is set even if the view is
                            // already destroyed.
                            pharmacyDataResponse = pharmacyResp
                            if (pharmacyResp.pharmacyName != null)
                                // The name shows behind a fixed prefix. When it is null the view
                                // keeps its layout text.
                                binding?.pharmacyName?.text =
                                    "LandeVik " + pharmacyResp.pharmacyName

                            var address = ""
                            if (pharmacyResp.pharmacyAddressLine1 != null) {
                                address = pharmacyResp.pharmacyAddressLine1 + "\n"
                            }
                            if (pharmacyResp.pharmacyAddressLine2 != null) {
                                address += pharmacyResp.pharmacyAddressLine2 + "\n"
                            }
                            if (pharmacyResp.pharmacyAddressLine3 != null) {
                                address += pharmacyResp.pharmacyAddressLine3 + "\n"
                            }
                            if (pharmacyResp.pharmacyAddressLine4 != null) {
                                address += pharmacyResp.pharmacyAddressLine4 + "\n"
                            }

                            // Always assigned, so all-null address lines clear the view to an
                            // empty string.
                            binding?.address?.text = address

                            if (pharmacyResp.pharmacyPhoneNumber1 != null)
                                // The number is shown as "Tel: " followed by the value and a
                                // newline; a null number leaves the view unchanged.
                                binding?.tel?.text =
                                    "Tel: " + pharmacyResp.pharmacyPhoneNumber1 + "\n"

                        } else {
                            // Reached for 2xx codes other than 200; the dialog was already
                            // dismissed above, so nothing else changes.
                            progressDialog.dialog.dismiss()
                        }

                    } else {
                        progressDialog.dialog.dismiss()

                        val gson = GsonBuilder().create()
                        val errorMessage = gson.fromJson(
                            getPharmacyDetailResponse.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        val builder: StringBuilder = StringBuilder()
                        builder.append("File Name: ").append(Throwable().stackTrace[0].fileName)
                            .append("\n").append("Class Name: ")
                            .append(Throwable().stackTrace[0].className)
                            .append("\n").append("Line Number: ")
                            .append(Throwable().stackTrace[0].lineNumber)
                            .append("\n").append("Method Name: ")
                            .append(Throwable().stackTrace[0].methodName)
                        val errorTrackingInString: String = builder.toString()
                        val errorRequestmodel = ANDErrorPostRequestModel(
                            getPharmacyDetailResponse.code().toString(),
                            errorMessage.responseMessage,
                            "Android",
                            errorTrackingInString
                        )
                        CommonApis.postError(errorRequestmodel)
                    }
                }
            } catch (e: Exception) {
                // Covers the null id, a null body, parse failures and network errors alike.
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    Log.d(TAG, "get pharmacy detail: ${e.message}")
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding with the view; coroutines may still be running until onDestroy
        // cancels the job.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels both pending requests so their main-thread blocks do not run after the fragment
        // is destroyed.
        viewModelJob.cancel()
    }
}
