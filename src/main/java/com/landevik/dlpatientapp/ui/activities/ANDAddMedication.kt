/*
 * Lets a patient search medications by name, pick one from the results and add it to a staging
 * list on the server, or skip ahead and finish registration. onCreate starts silent token
 * generation for the master-data and patient-medication keys in AppPreferences when they are
 * empty, then wires the search watcher and the buttons. Typing schedules a delayed search on
 * mHandler; the results fill a RecyclerView whose adapter gets this activity as its
 * ANDMedicationClickListener, and onMedicationClick records the choice that saveMedicine later
 * sends. Each network call runs on coroutineScope and switches to Main to update views and dismiss
 * the shared progress dialog; non-2xx responses are reported through CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.azureadb2c.B2CMasterDataSilentTokenGenerator
import com.landevik.dlpatientapp.azureadb2c.B2CPatientMedicationSilentTokenGenerator
import com.landevik.dlpatientapp.azureadb2c.token_generator.TokenGeneratorViewModel
import com.landevik.dlpatientapp.adapter.ANDMedicationListAdapter
import com.landevik.dlpatientapp.databinding.ActivityAndaddMedicationBinding
import com.landevik.dlpatientapp.listener.ANDMedicationClickListener
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.network.PatientMedicationServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDAddPatientMedicationStagingRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDSearchMediciationRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.MedicationResponseItem
import com.landevik.network.MasterDataServiceApi
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements ANDMedicationClickListener so it can pass itself to ANDMedicationListAdapter; what it
 * receives is kept in selectedMedicineId and selectedMedicationResponseItem.
 */
class ANDAddMedication : AppCompatActivity(), ANDMedicationClickListener {

    lateinit var binding: ActivityAndaddMedicationBinding
    val TAG = "ANDAddMedication"
    private lateinit var tokenGeneratorViewModel: TokenGeneratorViewModel
    lateinit var progressDialog: ProgressDialog

    /**
     * Parent job of coroutineScope; onDestroy cancels it, which cancels the search, save or submit
     * coroutines still running from this scope.
     */
    private val viewModelJob = Job()
    /**
     * The Default dispatcher keeps the Retrofit calls off the main thread, which is why every view
     * update below is wrapped in withContext(Dispatchers.Main).
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAndaddMedicationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progressDialog = ProgressDialog(this)
        tokenGeneratorViewModel = ViewModelProvider(this, defaultViewModelProviderFactory)[TokenGeneratorViewModel::class.java]

        // generate a silent token if no master data token is stored yet
        if (AppPreferences.getUserData("master_data_token").length == 0) {
            // The generated token is read back from AppPreferences under "master_data_token" each
            // time searchMedicine runs.
            B2CMasterDataSilentTokenGenerator.generateToken(this)
            // Only logs, after one second, whether the key is now filled; nothing here holds back
            // a search typed before the token is stored.
            GlobalScope.launch {
                delay(1000)
                Log.d(TAG, "onCreate: master data token stored => " + AppPreferences.getUserData("master_data_token").isNotEmpty())
            }
        } else {
            Log.d(TAG, "onCreate: Master data token stored => " + AppPreferences.getUserData("master_data_token").isNotEmpty())
        }

        // generate a silent token if no medication data token is stored yet
        if (AppPreferences.getUserData("patient_medication_data_token").length == 0) {
            // The stored "patient_medication_data_token" is the bearer token that saveMedicine
            // sends.
            B2CPatientMedicationSilentTokenGenerator.generateToken(this)
            GlobalScope.launch {
                delay(1000)
                Log.d(TAG, "onCreate: medication data token stored => " + AppPreferences.getUserData("patient_medication_data_token").isNotEmpty())
            }
        } else {
            Log.d(TAG, "onCreate: medication data token stored => " + AppPreferences.getUserData("patient_medication_data_token").isNotEmpty())
        }
        // The watcher posts to mHandler, a property initialised during construction, so it already
        // exists although it is declared further down.
        watchMedicineSearch()

        buttonClicks()
    }

    override fun onDestroy() {
        // Drops any pending delayed search; the double-back reset is posted on its own Handler and
        // is not removed here.
        mHandler.removeCallbacksAndMessages(null)
        viewModelJob.cancel()
        super.onDestroy()
    }

    private fun buttonClicks() {
        binding.btnAddMedicine.setOnClickListener {
            // selectedMedicineId stays 0 until onMedicationClick sets it together with
            // selectedMedicationResponseItem, so passing this check means the lateinit item is
            // initialised before saveMedicine reads it.
            if (selectedMedicineId == 0L) {
                toast("Please choose at-least one Medicine")
            } else {
                if (isOnline(this)) {
                    saveMedicine()
                } else {
                    toast(getString(R.string.offline_message))
                }
            }
        }

        binding.btnReviewSelected.setOnClickListener {
            startActivity(Intent(this, ANDReviewPatientMedication::class.java))
        }

        binding.btnAddMedicinesLater.setOnClickListener {
            if (isOnline(this)) {
                // Needs no selection: it ends the registration step with the user's token, leaving
                // medicines to be added later.
                submitMedication()
            } else {
                toast(getString(R.string.offline_message))
            }

        }

        // Started with startActivity, so no scan result comes back to this activity.
        binding.btnScanBarcode.setOnClickListener {
            startActivity(Intent(this, ANDBarcodeScanner::class.java))
        }
    }


    private fun watchMedicineSearch() {
        binding.etMedicineName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each keystroke builds a new Runnable that captures the text as it is at that moment.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // search once the user has stopped typing for a second
                val runnable = Runnable {
                    // Input made only of whitespace is ignored, so no request is sent for it.
                    if (text.toString().trim().length > 0) {
                        if (isOnline(this@ANDAddMedication)) {
                            searchMedicine(text.toString())
                        }
                        else {
                            toast(getString(R.string.offline_message))
                        }
                    }
                }

                if (text!!.isNotEmpty() == true) {
                    // Removing every pending callback drops the previous keystroke's search, so a
                    // search runs only after 1000 ms with no further edit. Example: typing "para"
                    // at 200 ms intervals leaves only the runnable for "para", which fires 1000 ms
                    // after the last letter.
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.postDelayed(runnable, 1000)
                } else {
                    // An empty field hides the result list.
                    binding.rvMedicineList.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    fun searchMedicine(medicineName: String) {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val searchMediciationApiCallRequest = ANDSearchMediciationRequestModel(medicineName)
                // The token is read at call time, so one stored after onCreate is picked up by the
                // next search.
                val searchResponse = MasterDataServiceApi.masterDataRetrofitService.searchMedicationApiCall("bearer ${AppPreferences.getUserData("master_data_token")}", searchMediciationApiCallRequest)
                withContext(Dispatchers.Main) {
                    if (searchResponse.isSuccessful) {
                        // isSuccessful covers 200 to 299; only 200 fills the list, and any other
                        // 2xx shows the no-medication view.
                        if (searchResponse.code() == 200) {
                            val checkStatusResponse = searchResponse.body()!!
                            Log.d(TAG, "searchMedicine: ${checkStatusResponse!!.responseMessage!!.size}")
                            // A successful but empty result shows noMedication instead of an empty
                            // list.
                            if (checkStatusResponse!!.responseMessage!!.size > 0) {
                                binding.rvMedicineList.visibility = View.VISIBLE
                                binding.noMedication.visibility = View.GONE
                                // A new adapter replaces the previous results on every search,
                                // with this activity as its click listener.
                                var mAdapter = ANDMedicationListAdapter(this@ANDAddMedication, checkStatusResponse!!.responseMessage!!, this@ANDAddMedication);
                                binding.rvMedicineList.adapter = mAdapter
                            } else {
                                binding.rvMedicineList.visibility = View.GONE
                                binding.noMedication.visibility = View.VISIBLE
                            }
                        } else {
                            binding.rvMedicineList.visibility = View.GONE
                            binding.noMedication.visibility = View.VISIBLE
                        }
                    } else {
                        binding.rvMedicineList.visibility = View.GONE
                        binding.noMedication.visibility = View.VISIBLE
                        // The error body is parsed as ANDGlobalResponseModel, whose
                        // responseMessage becomes the message of the error report.
                        var errorResponse = GsonBuilder().create().fromJson(searchResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
                        // Describes the stack frame in which these Throwables are created, so the
                        // report points at this request handler.
                        var errorLocation = "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name: ${Throwable().stackTrace[0].className}\nLine Number: ${Throwable().stackTrace[0].lineNumber}\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        var errorPostRequestModel: ANDErrorPostRequestModel = ANDErrorPostRequestModel(searchResponse.code().toString(), errorResponse.responseMessage, "Android", errorLocation)
                        // The report carries the HTTP status as a string, the server message, the
                        // platform "Android" and the location text.
                        CommonApis.postError(errorPostRequestModel)
                    }
                    // Reached on every response path, so the dialog shown at the start is
                    // dismissed whatever the status was.
                    progressDialog.dialog.dismiss()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    binding.rvMedicineList.visibility = View.GONE
                    binding.noMedication.visibility = View.VISIBLE
                    Log.d(TAG, "getNhsNumber: " + e.message)
                    progressDialog.dialog.dismiss()
                }
            }
        }
    }

    /**
     * 0 stands for "nothing picked"; it is the value the Add button checks.
     */
    var selectedMedicineId: Long = 0
    lateinit var selectedMedicationResponseItem: MedicationResponseItem
    /**
     * Called with the tapped item; a null medicationId throws here before anything is stored.
     */
    override fun onMedicationClick(medicationResponseItem: MedicationResponseItem) {
        selectedMedicineId = medicationResponseItem.medicationId!!
        this.selectedMedicationResponseItem = medicationResponseItem
    }

    private fun saveMedicine() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                // The stored patient id is kept as a string; an empty or non-numeric value throws
                // here, and the catch below dismisses the dialog, logs and tells the user.
                val addPatientMedicationStagingApiCallRequest = ANDAddPatientMedicationStagingRequestModel(
                        selectedMedicationResponseItem.medicationId.toString(),
                        selectedMedicationResponseItem.medicationName,
                        selectedMedicationResponseItem.productIdentifireTypeId,
                        AppPreferences.getUserData("patient_id").toInt()
                )
                // Uses the patient-medication token, unlike the search, which uses the master-data
                // token.
                val addPatientToMedicationStatingApiCall = PatientMedicationServiceApi.patientMedicationRetrofitService.addPatientToMedicationStatingApiCall(
                        "bearer ${AppPreferences.getUserData("patient_medication_data_token")}",
                        addPatientMedicationStagingApiCallRequest
                )
                withContext(Dispatchers.Main) {
                    // Dismissed before the status is examined, so every response path below leaves
                    // the dialog closed.
                    progressDialog.dialog.dismiss()
                    if (addPatientToMedicationStatingApiCall.isSuccessful) {
                        // A 2xx status other than 200 shows no message.
                        if (addPatientToMedicationStatingApiCall.code() == 200) {
                            val stagingResponse = addPatientToMedicationStatingApiCall.body()!!
                            Log.d(TAG, "status update: " + Gson().toJson(stagingResponse))
                            // lowercase(Locale.ROOT) makes the match case-insensitive, so
                            // "Success" and "SUCCESS" both count; responseData is the toast text
                            // in either branch.
                            if (stagingResponse.responseCode!!.lowercase(Locale.ROOT) == "success") {
                                toast(stagingResponse.responseData!!)
                                // Clearing fires onTextChanged with empty text, which also hides
                                // the list; selectedMedicineId is not reset, so the last pick
                                // stays selected.
                                binding.etMedicineName.text!!.clear()
                                binding.rvMedicineList.visibility = View.GONE
                            } else {
                                toast(stagingResponse.responseData!!)
                            }
                        }
                    } else {
                        // Same error report as in searchMedicine, built from this call's status
                        // and error body.
                        var errorResponse = GsonBuilder().create().fromJson(addPatientToMedicationStatingApiCall.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
                        var errorLocation = "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name: ${Throwable().stackTrace[0].className}\nLine Number: ${Throwable().stackTrace[0].lineNumber}\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        var errorPostRequestModel = ANDErrorPostRequestModel(addPatientToMedicationStatingApiCall.code().toString(), errorResponse.responseMessage, "Android", errorLocation)
                        CommonApis.postError(errorPostRequestModel)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    Log.d(TAG, "getNhsNumber: " + e.message)
                    // Unlike submitMedication, a failure here also tells the user.
                    toast("Unable to add the medicine, please try again")
                }
            }
        }
    }

    /**
     * Uses the general "user_token" and ServiceApi rather than either medication token.
     */
    private fun submitMedication() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val changePatientRegistrationStatusApiCall = ServiceApi.retrofitService.changePatientRegistrationStatusApiCall("bearer ${AppPreferences.getUserData("user_token")}")
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    if (changePatientRegistrationStatusApiCall.isSuccessful) {
                        if (changePatientRegistrationStatusApiCall.code() == 200) {
                            val changePatientRegistrationStatusResponseModel = changePatientRegistrationStatusApiCall.body()!!
                            Log.d(TAG, "status update: " + Gson().toJson(changePatientRegistrationStatusResponseModel))
                            // Case-insensitive match on the response code; responseData is shown
                            // as the toast either way.
                            if (changePatientRegistrationStatusResponseModel.responseCode!!.lowercase(Locale.getDefault()) == "success") {
                                toast(changePatientRegistrationStatusResponseModel.responseData!!)
                                var intent = Intent(this@ANDAddMedication, MainActivity::class.java)
                                startActivity(intent)
                                // finish removes this screen, so Back from MainActivity does not
                                // return here.
                                finish()
                            } else {
                                toast(changePatientRegistrationStatusResponseModel.responseData!!)
                            }
                        }
                    } else {
                        var errorResponse = GsonBuilder().create().fromJson(changePatientRegistrationStatusApiCall.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
                        var errorLocation = "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name: ${Throwable().stackTrace[0].className}\nLine Number: ${Throwable().stackTrace[0].lineNumber}\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        var errorPostRequestModel = ANDErrorPostRequestModel(changePatientRegistrationStatusApiCall.code().toString(), errorResponse.responseMessage, "Android", errorLocation)
                        CommonApis.postError(errorPostRequestModel)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    // A failure is only logged; the user sees the dialog close with no message.
                    Log.d(TAG, "getNhsNumber: " + e.message)
                }
            }
        }
    }

    /**
     * True only during the two seconds after a first Back press.
     */
    private var doubleBackToExitPressedOnce = false
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so the search runnables run there.
     */
    private val mHandler = Handler()
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity.
            finishAffinity()
            return
        }
        doubleBackToExitPressedOnce = true
        toast("Please click BACK again to exit")
        // Example: a press at 0 ms shows the toast, a second press before 2000 ms exits, and after
        // that the flag resets and the next press starts over.
        Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }
}
