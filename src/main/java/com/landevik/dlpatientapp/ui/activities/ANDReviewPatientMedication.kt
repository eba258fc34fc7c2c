/*
 * Lets the user review the patient's medications, remove entries from the list, and then confirm.
 * Confirming changes the registration status and opens MainActivity. On start it makes sure a
 * medication-service token is stored and then calls getCarer. getCarer stores the first carer
 * entry's patientId, which getMedicationForReview, removeMedication and confirmMedication later
 * read back from AppPreferences, so getCarer has to finish before those calls can work. Each
 * network method launches on coroutineScope, runs its request off the main thread, and then
 * switches to Dispatchers.Main to update views and dismiss the one shared progress dialog. A
 * failed HTTP response is parsed as ANDGlobalResponseModel and sent to CommonApis.postError
 * together with a short location string.
 */
package com.landevik.dlpatientapp.ui.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.adapter.ANDMedicationForReviewAdapter
import com.landevik.dlpatientapp.azureadb2c.B2CPatientMedicationSilentTokenGenerator
import com.landevik.dlpatientapp.databinding.ActivityAndreviewPatientModicationBinding
import com.landevik.dlpatientapp.listener.ANDMedicationReviewClicklistener
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.network.PatientMedicationServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDMedicationRemoveRequestModel
import com.landevik.dlpatientapp.requestmodel.PDAGetPatientDetailsRequetModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDCarerListData
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDReviewMedication
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDReviewMedicationResponseItem
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.convertToJson
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity is also the ANDMedicationReviewClicklistener passed to the list adapter, so taps on
 * review rows arrive in onMedicationClick.
 */
class ANDReviewPatientMedication : AppCompatActivity(), ANDMedicationReviewClicklistener {
    /**
     * Assigned in onCreate before any other member touches views; reading it earlier throws
     * because it is lateinit.
     */
    lateinit var binding: ActivityAndreviewPatientModicationBinding
    /**
     * One dialog instance is shared by every request here. getCarer shows it and leaves it open on
     * success so that getMedicationForReview can dismiss it after the follow-up request.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * The tag is exactly 23 characters long, which is the length limit Android enforces on log
     * tags on older API levels.
     */
    val TAG = "ANDReviewPatientMedicat"

    /**
     * Parent job of coroutineScope. Cancelling it in onDestroy cancels every coroutine launched
     * from this activity, including any still waiting on a response.
     */
    private var viewModelJob = Job()
    /**
     * Work defaults to Dispatchers.Default, so network calls stay off the main thread. Each method
     * switches to Dispatchers.Main with withContext before it touches views, toasts or the dialog.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAndreviewPatientModicationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        progressDialog = ProgressDialog(this)

        //hit api for review medication
        if (AppPreferences.getUserData("patient_medication_data_token").isEmpty()) {
            // Runs only when no medication token is stored yet. The token request starts here and
            // its result is awaited inside the coroutine below, so onCreate itself does not block.
            val tokenReady = B2CPatientMedicationSilentTokenGenerator.generateToken(this)
            // The carer list loads once the token request has ended. The log then shows whether
            // the medication token was stored.
            coroutineScope.launch(Dispatchers.Main) {
                // Suspends this main-thread coroutine without blocking the UI, so the screen
                // renders while the token request is in progress.
                tokenReady.await()
                // Logs only whether a token now exists, never its value. If the result is false,
                // getCarer still runs, because it authenticates with user_token rather than the
                // medication token.
                Log.d(TAG, "onCreate: medication data token set => " + AppPreferences.getUserData("patient_medication_data_token").isNotEmpty())

                // Connectivity is checked after the wait, since the network state may have changed
                // while the token request was running.
                if (isOnline(this@ANDReviewPatientMedication)) {
                    getCarer()
                } else {
                    toast(
                        this@ANDReviewPatientMedication,
                        getString(R.string.offline_message)
                    )
                }
            }

        } else {
            // A token is already stored, so the carer request starts immediately, behind the same
            // online check as the other branch.
            if (isOnline(this)) {
                getCarer()
            } else {
                toast(
                    this,
                    getString(R.string.offline_message)
                )
            }
            // getCarer has only launched its coroutine at this point, so this log reflects the
            // stored token and not the outcome of any request.
            Log.d(TAG, "onCreate: medication data token set => " + AppPreferences.getUserData("patient_medication_data_token").isNotEmpty())

        }

        // Listeners are attached on every start, whichever branch ran, so Confirm can be tapped
        // before the list has finished loading.
        buttonClicks()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job stops pending requests, so their withContext(Main) blocks never touch
        // the views of a destroyed activity.
        viewModelJob.cancel()
    }

    private fun buttonClicks() {
        // "Add more" goes back to the previous screen through onBackPressed instead of starting a
        // new activity.
        binding.btnAddMore.setOnClickListener {
            onBackPressed()
        }

        // Confirm calls submitMedication directly; it needs only user_token and does not depend on
        // the review list having loaded.
        binding.btnConfirmSelection.setOnClickListener {
            if (isOnline(this)) {
                submitMedication()
            } else {
                toast(
                    this,
                    getString(R.string.offline_message)
                )
            }
        }
    }

    /**
     * First step of the load chain: fetches the carer list, keeps the first entry's patientId in
     * preferences, and then hands over to getMedicationForReview.
     */
    private fun getCarer() {
        // On the success path this method does not dismiss the dialog; getMedicationForReview
        // dismisses it once the medication list request returns.
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                // Calls the general ServiceApi with user_token, whereas the medication calls use
                // patient_medication_data_token against PatientMedicationServiceApi.
                val response =
                    ServiceApi.retrofitService.ANDGetCarerList(
                        "bearer " +
                                AppPreferences.getUserData(
                                    "user_token"
                                )
                    )

                withContext(Dispatchers.Main) {

                    if (response.isSuccessful) {

                        // isSuccessful covers every 2xx code, but only exactly 200 goes on; any
                        // other 2xx code falls through with no further action.
                        if (response.code() == 200) {

                            // If the body is empty, the !! throws, and the catch below dismisses
                            // the dialog and logs the message.
                            val responseData = response.body()!!
                            Log.d(TAG, "getCarer: $responseData")

                            // responseMessage is passed through convertToJson before Gson parses
                            // it into ANDCarerListData, which is then indexed like a list.
                            val andCarerListData =
                                Gson().fromJson(
                                    convertToJson(responseData.responseMessage!!),
                                    ANDCarerListData::class.java
                                )

                            // Only the first carer's patientId is kept, stored as a string. For
                            // example, 1234 is stored as "1234" and later read back with toInt()
                            // as 1234. An empty list throws IndexOutOfBoundsException, which
                            // escapes withContext into the catch below.
                            AppPreferences.setUserData(
                                "patient_id",
                                andCarerListData[0].patientId.toString()
                            )

                            // This call must come after setUserData, because
                            // getMedicationForReview reads patient_id back from preferences when
                            // it builds its request.
                            getMedicationForReview()
                        }
                    } else {
                        // The error body is read as text and parsed into ANDGlobalResponseModel;
                        // string() consumes the body, so it can only be read once.
                        val responseData = GsonBuilder().create().fromJson(
                            response.errorBody()!!
                                .string(), ANDGlobalResponseModel::class.java
                        )

                        //Call api for post error message
                        val stackTrace =
                            "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name: ${
                                Throwable().stackTrace[0].className
                            }\nLine Number: ${Throwable().stackTrace[0].lineNumber}\nMethod Name: ${
                                Throwable().stackTrace[0].methodName
                            }"
                        // The location string above is built from frame 0 of freshly created
                        // Throwables, so it records where this code runs rather than where the
                        // failure arose. Each of its four parts creates a separate Throwable at
                        // the same spot.
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                response.code().toString(),
                                responseData.responseMessage,
                                "Android",
                                stackTrace
                            )
                        )
                        // On an HTTP error the dialog is dismissed only after the error report has
                        // been handed to postError.
                        progressDialog.dialog.dismiss()
                    }
                }
            } catch (ex: Exception) {
                // Any exception from the request, the parsing or the indexing ends up here. The
                // dialog is closed and the message is only logged, so the user sees no toast.
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()

                    Log.d(TAG, "getNhsNumber: " + ex.message)
                }
            }
        }
    }

    /**
     * Does not show the dialog itself. It relies on the caller: getCarer leaves the dialog open,
     * while after a removal the dialog has already been closed.
     */
    fun getMedicationForReview() {
        coroutineScope.launch {

            try {
                // patient_id is parsed with toInt() before the request is sent. A stored value
                // that is not a whole number throws NumberFormatException here, which the catch
                // below handles.
                val response = PatientMedicationServiceApi.patientMedicationRetrofitService
                    .getMedicationListForReviewApiCall(
                        "bearer " + AppPreferences.getUserData("patient_medication_data_token"),
                        PDAGetPatientDetailsRequetModel(
                            AppPreferences.getUserData("patient_id").toInt()
                        )
                    )

                withContext(Dispatchers.Main) {

                    if (response.isSuccessful) {

                        // The dialog is dismissed as soon as HTTP succeeds, before the status code
                        // or the body is checked.
                        progressDialog.dialog.dismiss()

                        if (response.code() == 200) {

                            val responseData = response.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(responseData)}")
                            // The status check ignores case under the default locale, so "SUCCESS"
                            // becomes "success" and matches. A null responseCode throws through !!
                            // and lands in the catch.
                            if (responseData.responseCode!!.lowercase(Locale.getDefault()) == "success") {
                                // A null responseMessage means there is nothing to review: the
                                // list is hidden and no toast is shown.
                                if (responseData.responseMessage == null) {
                                    binding.RvReviewMedicineList.visibility = View.GONE
                                } else {
                                    binding.RvReviewMedicineList.visibility = View.VISIBLE

                                    val data = Gson().fromJson(
                                        convertToJson(responseData.responseMessage!!),
                                        ANDReviewMedication::class.java
                                    )
                                    // A new adapter is built on every load, so after a removal the
                                    // list is rebuilt from the fresh response. The activity is
                                    // passed both as context and as the click listener, together
                                    // with the fixed string "inner_medication".
                                    binding.RvReviewMedicineList.adapter =
                                        ANDMedicationForReviewAdapter(
                                            this@ANDReviewPatientMedication,
                                            data,
                                            this@ANDReviewPatientMedication, "inner_medication"
                                        )
                                }
                            } else {
                                // For a non-success status, the list is hidden and the server's
                                // responseData text is shown. If that text is null, the !! throws
                                // and the catch handles it.
                                binding.RvReviewMedicineList.visibility = View.GONE
                                toast(
                                    this@ANDReviewPatientMedication,
                                    responseData.responseData!!
                                )
                            }
                        }
                    } else {
                        // Same error handling as in getCarer: parse the error body, report it
                        // through postError, then close the dialog.
                        val responseData = GsonBuilder().create().fromJson(
                            response.errorBody()!!
                                .string(), ANDGlobalResponseModel::class.java
                        )

                        //Call api for post error message
                        val stackTrace =
                            "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name: ${
                                Throwable().stackTrace[0].className
                            }\nLine Number: ${Throwable().stackTrace[0].lineNumber}\nMethod Name: ${
                                Throwable().stackTrace[0].methodName
                            }"
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                response.code().toString(),
                                responseData.responseMessage,
                                "Android",
                                stackTrace
                            )
                        )
                        progressDialog.dialog.dismiss()
                    }
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()

                    Log.d(TAG, "getNhsNumber: " + ex.message)
                }
            }
        }
    }

    /**
     * Called by ANDMedicationForReviewAdapter when a row is tapped. It uses that item's
     * medicationId, which the !! requires to be non-null.
     */
    override fun onMedicationClick(andReviewMedicationResponseItem: ANDReviewMedicationResponseItem) {

        if (isOnline(this)){
            removeMedication(andReviewMedicationResponseItem.medicationId!!)
        }else{
            toast(
                this,
                getString(R.string.offline_message)
            )
        }

    }

    /**
     * Removes one medication for the stored patient and, on success, reloads the list so the
     * removed row disappears.
     */
    private fun removeMedication(medicationId: Long) {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                // The id is sent as a string and the patient id as an Int; for example, 42L
                // becomes "42".
                val response = PatientMedicationServiceApi.patientMedicationRetrofitService
                    .medicationRemoveApiCall(
                        "bearer " + AppPreferences.getUserData("patient_medication_data_token"),
                        ANDMedicationRemoveRequestModel(
                            medicationId.toString(), AppPreferences.getUserData("patient_id").toInt()
                        )
                    )

                withContext(Dispatchers.Main) {

                    if (response.isSuccessful) {

                        // The dialog is closed before the reload, and getMedicationForReview does
                        // not reopen it, so the refresh runs without a visible dialog.
                        progressDialog.dialog.dismiss()

                        if (response.code() == 200) {

                            val responseData = response.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(responseData)}")
                            // Uses the same case-insensitive "success" check as the list load; the
                            // server's responseData text is shown either way.
                            if (responseData.responseCode!!.lowercase(Locale.getDefault()) == "success") {
                                //success
                                toast(
                                    this@ANDReviewPatientMedication,
                                    responseData.responseData!!
                                )

                                // The reload happens only after a confirmed removal and behind a
                                // fresh online check; otherwise the old list stays on screen.
                                if (isOnline(this@ANDReviewPatientMedication)) {
                                    getMedicationForReview()
                                } else {
                                    toast(
                                        this@ANDReviewPatientMedication,
                                        getString(R.string.offline_message)
                                    )
                                }
                            } else {
                                toast(
                                    this@ANDReviewPatientMedication,
                                    responseData.responseData!!
                                )
                            }
                        }
                    } else {
                        // HTTP failure: the error is reported through postError and the dialog is
                        // closed; the list is left as it was.
                        val responseData = GsonBuilder().create().fromJson(
                            response.errorBody()!!
                                .string(), ANDGlobalResponseModel::class.java
                        )

                        //Call api for post error message
                        val stackTrace =
                            "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name: ${
                                Throwable().stackTrace[0].className
                            }\nLine Number: ${Throwable().stackTrace[0].lineNumber}\nMethod Name: ${
                                Throwable().stackTrace[0].methodName
                            }"
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                response.code().toString(),
                                responseData.responseMessage,
                                "Android",
                                stackTrace
                            )
                        )
                        progressDialog.dialog.dismiss()
                    }
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()

                    Log.d(TAG, "getNhsNumber: " + ex.message)
                }
            }
        }
    }

    /**
     * Confirms the medication list with the medication service for the stored patient id. On
     * success it calls submitMedication, so a full success makes two requests and ends on
     * MainActivity.
     */
    private fun confirmMedication() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val response = PatientMedicationServiceApi.patientMedicationRetrofitService
                    .confirmMedicationApiCall(
                        "bearer " + AppPreferences.getUserData("patient_medication_data_token"),
                        PDAGetPatientDetailsRequetModel(
                            AppPreferences.getUserData("patient_id").toInt()
                        )
                    )

                withContext(Dispatchers.Main) {
                    // Dismissed first, before any status check. submitMedication shows the dialog
                    // again if the chain continues.
                    progressDialog.dialog.dismiss()

                    if (response.isSuccessful) {

                        if (response.code() == 200) {

                            val responseData = response.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(responseData)}")
                            if (responseData.responseCode!!.lowercase(Locale.getDefault()) == "success") {
                                //success
                                toast(
                                    this@ANDReviewPatientMedication,
                                    responseData.responseData!!
                                )
                                // The chain continues only on a "success" status and while online,
                                // so the registration status changes only after the medication
                                // list is confirmed.
                                if (isOnline(this@ANDReviewPatientMedication)) {
                                    submitMedication()
                                } else {
                                    toast(
                                        this@ANDReviewPatientMedication,
                                        getString(R.string.offline_message)
                                    )
                                }
                            } else {
                                toast(
                                    this@ANDReviewPatientMedication,
                                    responseData.responseData!!
                                )
                            }
                        } else {
                            // A 2xx response other than 200 is reported to the user as a token
                            // verification failure.
                            toast(this@ANDReviewPatientMedication, "Token verification failed")

                        }
                    } else {
                        // On an HTTP error the dialog is already closed at this point, so only the
                        // error report is sent.
                        val responseData = GsonBuilder().create().fromJson(
                            response.errorBody()!!
                                .string(), ANDGlobalResponseModel::class.java
                        )

                        //Call api for post error message
                        val stackTrace =
                            "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name: ${
                                Throwable().stackTrace[0].className
                            }\nLine Number: ${Throwable().stackTrace[0].lineNumber}\nMethod Name: ${
                                Throwable().stackTrace[0].methodName
                            }"
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                response.code().toString(),
                                responseData.responseMessage,
                                "Android",
                                stackTrace
                            )
                        )
                    }
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()

                    Log.d(TAG, "getNhsNumber: " + ex.message)
                }
            }
        }
    }

    /**
     * Changes the patient's registration status using user_token and, on success, replaces this
     * screen with MainActivity.
     */
    fun submitMedication() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val response =
                    ServiceApi.retrofitService.changePatientRegistrationStatusApiCall(
                        "bearer " +
                                AppPreferences.getUserData(
                                    "user_token"
                                )
                    )
                withContext(Dispatchers.Main) {

                    // Closed right after the response arrives, whichever branch follows.
                    progressDialog.dialog.dismiss()
                    if (response.isSuccessful) {

                        if (response.code() == 200) {

                            val responseData = response.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(responseData)}")
                            // Only a "success" status, compared ignoring case, opens MainActivity;
                            // any other status shows the server's responseData text.
                            if (responseData.responseCode!!.lowercase(Locale.getDefault()) == "success") {
                                //success, go to the main screen
                                val i = Intent(this@ANDReviewPatientMedication, MainActivity::class.java)
                                startActivity(i)
                                // finish removes this activity from the back stack, so pressing
                                // Back in MainActivity does not return to the review screen.
                                finish()
                            } else {
                                toast(
                                    this@ANDReviewPatientMedication,
                                    responseData.responseData!!
                                )
                            }
                        } else {
                            // Like confirmMedication, a 2xx response other than 200 shows the
                            // token verification message.
                            toast(this@ANDReviewPatientMedication, "Token verification failed")

                        }
                    } else {
                        // HTTP error: the error is reported through postError; the dialog was
                        // already dismissed above.
                        val responseData = GsonBuilder().create().fromJson(
                            response.errorBody()!!
                                .string(), ANDGlobalResponseModel::class.java
                        )

                        //Call api for post error message
                        val stackTrace =
                            "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name: ${
                                Throwable().stackTrace[0].className
                            }\nLine Number: ${Throwable().stackTrace[0].lineNumber}\nMethod Name: ${
                                Throwable().stackTrace[0].methodName
                            }"
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                response.code().toString(),
                                responseData.responseMessage,
                                "Android",
                                stackTrace
                            )
                        )
                    }
                }
            } catch (ex: Exception) {
                // Unlike the other methods, this catch also shows a "Nothing found" toast besides
                // logging, so the user sees that the status change did not go through.
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()

                    toast(this@ANDReviewPatientMedication, "Nothing found")

                    Log.d(TAG, "getNhsNumber: " + ex.message)
                }
            }
        }
    }
}
