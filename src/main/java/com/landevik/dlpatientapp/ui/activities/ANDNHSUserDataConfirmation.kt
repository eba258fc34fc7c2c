/*
 * Shows a signed-in user's fetched personal details for confirmation and collects three consent
 * checkboxes. On continue, it posts the consents and then a registration status, and then moves to
 * ANDPharmacySearchScreen. Every request runs on coroutineScope, sends the stored user_token as a
 * bearer header, and switches to the main thread before touching views. onCreate starts
 * ANDNHSGetPatientInformation and getPatientId side by side; getPatientId stores patient_id, which
 * ANDSetMarketingConsent reads later, so that lookup must finish before the consent call. Failed
 * HTTP responses are parsed into ANDGlobalResponseModel and forwarded to CommonApis.postError
 * together with a location string.
 */
package com.landevik.dlpatientapp.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.ActivityNhsuserDataConfirmationBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDConsentRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDUpdatePatientRegistrationStatusRequetModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDNHSPatientInformationResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDPatientDataResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDNHSPatientInformationData
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPatientDetailDataResponse
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.convertToJson
import com.landevik.utils.isOnline
import com.landevik.utils.makeLinks
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class ANDNHSUserDataConfirmation : AppCompatActivity() {

    /**
     * Log tag shared by every Log call in this screen.
     */
    val TAG = "ANDNHSUserDataConfirmat"
    /**
     * Parent job of coroutineScope; cancelling it in onDestroy cancels every request still running
     * from this screen.
     */
    private val viewModelJob = Job()
    lateinit var binding: ActivityNhsuserDataConfirmationBinding
    /**
     * Default dispatcher keeps the network calls off the main thread, so each result is posted
     * back with withContext(Dispatchers.Main).
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    /**
     * Created in onCreate before any request starts; only getPatientId shows and dismisses it.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * Holds whichever of the consent or status-update jobs was launched last; it is null until the
     * first successful continue tap.
     */
    private var consentJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNhsuserDataConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progressDialog = ProgressDialog(this)
        // When offline at start, only a toast is shown and the details fetch is not retried, while
        // getPatientId below still runs.
        if (isOnline(this)) {
            ANDNHSGetPatientInformation()
        } else
            toast(this@ANDNHSUserDataConfirmation, getString(R.string.offline_message))

        // Continue goes ahead only when online and the consent box is checked; otherwise it shows
        // the offline toast or turns the consent text red.
        binding.continueText.setOnClickListener {
            if (isOnline(this)) {
                if (binding.userConsentCheckBox.isChecked) {
                    // This is true when no job exists yet or the last one has ended, so repeated
                    // taps while the consent/status chain is running are ignored.
                    if (consentJob?.isActive != true) ANDSetMarketingConsent()
                } else {
                    // Red marks the consent as required; only checking the box (listener below)
                    // turns the text back to dark gray.
                    binding.userConsentText.setTextColor(
                        ContextCompat.getColor(this, R.color.colorred)
                    )
                }
            } else {
                toast(this@ANDNHSUserDataConfirmation, getString(R.string.offline_message))
            }
        }

        getPatientId()
        // Only the checked transition resets the colour; unchecking leaves it as is until the next
        // continue tap turns it red again.
        binding.userConsentCheckBox.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { compoundButton, b ->
            if (b) {
                binding.userConsentText.setTextColor(ContextCompat.getColor(this, R.color.dark_gray))
            }
        })
        // Passes phrase/handler pairs for the consent text; the two named phrases open a web page
        // in a viewer app, and the "*" pair has an empty handler.
        binding.userConsentText.makeLinks(
            Pair("Terms & Conditions", View.OnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.brightwell-pharmacy.example/termsconditions/")
                startActivity(intent)
            }),
            Pair("Privacy Policy", View.OnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.brightwell-pharmacy.example/privacypolicy/")
                startActivity(intent)
            }), Pair("*", View.OnClickListener { })
        )
    }

    /**
     * Cancels outstanding coroutines before teardown so their main-thread blocks no longer run
     * against this destroyed activity.
     */
    override fun onDestroy() {
        viewModelJob.cancel()
        super.onDestroy()
    }

    private fun getPatientId() {
        // Shown on the main thread before launching; the success, HTTP-error and exception paths
        // below each dismiss it.
        progressDialog.dialog.show()
        coroutineScope.launch {

            try {
                // Suspends on a Default thread; the header is "bearer " followed by the stored
                // token.
                val response = ServiceApi.retrofitService.getPatientId(
                    "bearer " + AppPreferences.getUserData(
                        "user_token"
                    ).toString()
                )
                // The dialog, the views and the toasts must be touched on the main thread.
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        progressDialog.dialog.dismiss()
                        // isSuccessful covers any 2xx, but only exactly 200 is parsed; a 204, for
                        // example, just closes the dialog.
                        if (response.code() == 200) {

                            val data: ANDPatientDataResponseModel = response.body()!!

                            Log.d(TAG, "status update: " + Gson().toJson(data))
                            // responseMessage carries a nested payload: it goes through
                            // convertToJson and is parsed again with Gson; a null message throws
                            // at !! and ends in the catch below.
                            val dataResModel =
                                Gson().fromJson(
                                    convertToJson(data.responseMessage!!),
                                    ANDPatientDetailDataResponse::class.java
                                )

                            // Only the first entry is used; any further entries are ignored.
                            val mDetailData = dataResModel[0]

                            val patientId = mDetailData.patientId.toString()
                            // Stored as text under "patient_id"; ANDSetMarketingConsent later
                            // reads it and converts it with toInt().
                            AppPreferences.setUserData("patient_id", patientId)
                              Log.e(TAG, "patient id::>>"+patientId)
                        }
                    } else {
                        progressDialog.dialog.dismiss()

                        // The error body is parsed for its responseMessage; if the body is missing
                        // or not valid JSON, the exception goes to the catch below.
                        val gson = GsonBuilder().create()
                        val errorModel: ANDGlobalResponseModel =
                            gson.fromJson(
                                response.errorBody()!!.string(),
                                ANDGlobalResponseModel::class.java
                            )

                        // The top frame of a freshly created Throwable gives the file, class, line
                        // and method where this string is built.
                        val errorString =
                                      "File Name: " + Throwable().stackTrace[0].fileName + "\n" +
                                      "Class Name: " + Throwable().stackTrace[0].className + "\n" +
                                      "Line Number: " + Throwable().stackTrace[0].lineNumber + "\n" +
                                      "Method Name: " + Throwable().stackTrace[0].methodName
                        // Reports the HTTP status as text, the server's message, the platform
                        // label "Android" and the location string.
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                response.code().toString(),
                                errorModel.responseMessage,
                                "Android",
                                errorString
                            )
                        )

                    }
                }
            } catch (e: Exception) {
                // Catches network failures and anything thrown inside the main-thread block above;
                // it only logs, without any toast.
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    Log.d(TAG, "getNhsNumber: " + e.message)
                }
            }
        }
    }


    /**
     * Sends the three checkbox states with the stored patient id; on 200 it chains into the
     * registration status update.
     */
    private fun ANDSetMarketingConsent() {
        // Kept in consentJob so the continue handler can see that a request is in flight.
        consentJob = coroutineScope.launch {

            try {
                // The checkbox states are read when the coroutine runs; if patient_id has not been
                // stored as a number yet, toInt() throws and the user sees "Nothing found".
                val response = ServiceApi.retrofitService.ANDPatientConsentCheckBox(
                    "bearer " + AppPreferences.getUserData("user_token")
                        .toString(),
                    ANDConsentRequestModel(
                        binding.userConsentCheckBox.isChecked,
                        binding.serviceConsentCheckBox.isChecked,
                        binding.marketingConsentCheckBox.isChecked,
                        AppPreferences.getUserData("patient_id").toInt()
                    )
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // Any 2xx other than 200 is reported as a failed token check.
                        if (response.code() == 200) {

                            val data: ANDGlobalResponseModel = response.body()!!

                            Log.d(TAG, "status update: " + Gson().toJson(data))

                            // Runs on the main thread and replaces consentJob before this job
                            // ends, so the continue guard stays active across both requests.
                            ANDNHSUpdatePatientRegistrationStatus()
                        } else {
                            toast(this@ANDNHSUserDataConfirmation, "Token verification failed")
                        }
                    } else {

                        // Same error-reporting path as in getPatientId, without a progress dialog.
                        val gson = GsonBuilder().create()
                        val errorModel: ANDGlobalResponseModel =
                            gson.fromJson(
                                response.errorBody()!!.string(),
                                ANDGlobalResponseModel::class.java
                            )

                        val errorString =
                                      "File Name: " + Throwable().stackTrace[0].fileName + "\n" +
                                      "Class Name: " + Throwable().stackTrace[0].className + "\n" +
                                      "Line Number: " + Throwable().stackTrace[0].lineNumber + "\n" +
                                      "Method Name: " + Throwable().stackTrace[0].methodName
                        CommonApis.postError(ANDErrorPostRequestModel(response.code().toString(), errorModel.responseMessage, "Android", errorString))

                    }
                }
            } catch (e: Exception) {
                // Covers both transport errors and parsing failures, and shows the same toast for
                // each.
                withContext(Dispatchers.Main) {
                    toast(this@ANDNHSUserDataConfirmation, "Nothing found")
                    Log.d(TAG, "getNhsNumber: " + e.message)
                }
            }
        }
    }


    /**
     * Posts the fixed registration status and, on 200, leaves for the pharmacy search screen.
     */
    fun ANDNHSUpdatePatientRegistrationStatus() {
        // Reassigned here so a tap during this second request is still ignored.
        consentJob = coroutineScope.launch {

            try {
                val response =
                    ServiceApi.retrofitService.ANDNHSUpdatePatientRegistrationStatus(
                        "bearer " + AppPreferences.getUserData("user_token")
                            .toString(),
                        ANDUpdatePatientRegistrationStatusRequetModel(
                            20
                        )
                    )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        if (response.code() == 200) {

                            val data: ANDGlobalResponseModel =
                                response.body()!!
                            Log.d(TAG, "status update: " + Gson().toJson(data))


                            // The "Screen_from" extra gives the next screen the name of this one
                            // as its origin.
                            startActivity(
                                Intent(
                                    this@ANDNHSUserDataConfirmation,
                                    ANDPharmacySearchScreen::class.java
                                ).putExtra(
                                    "Screen_from", "ANDNHSUserDataConfirmation"
                                )
                            )
                            // Removes this screen from the back stack, so Back does not return to
                            // the confirmation form.
                            finish()

                        } else {
                            // As in the consent call, a non-200 2xx response is shown as a failed
                            // token check.
                            toast(this@ANDNHSUserDataConfirmation, "Token verification failed")
                        }
                    } else {

                        // Error responses are reported through postError without any message to
                        // the user.
                        val gson = GsonBuilder().create()
                        val errorModel: ANDGlobalResponseModel =
                            gson.fromJson(
                                response.errorBody()!!.string(),
                                ANDGlobalResponseModel::class.java
                            )

                        val errorString =
                                      "File Name: " + Throwable().stackTrace[0].fileName + "\n" +
                                      "Class Name: " + Throwable().stackTrace[0].className + "\n" +
                                      "Line Number: " + Throwable().stackTrace[0].lineNumber + "\n" +
                                      "Method Name: " + Throwable().stackTrace[0].methodName
                        CommonApis.postError(ANDErrorPostRequestModel(response.code().toString(), errorModel.responseMessage, "Android", errorString))

                    }
                }
            } catch (e: Exception) {
                // Failures here leave the user on this screen, so they can tap continue again.
                withContext(Dispatchers.Main) {
                    toast(this@ANDNHSUserDataConfirmation, "Nothing found")
                    Log.d(TAG, "getNhsNumber: " + e.message)
                }
            }
        }
    }

    /**
     * Fetches the user's details and fills the greeting, address, birth date, number and phone
     * fields.
     */
    private fun ANDNHSGetPatientInformation() {
        // No progress dialog here; this request runs at the same time as getPatientId.
        coroutineScope.launch {

            try {
                val response =
                    ServiceApi.retrofitService.ANDNHSGetPatientInformation(
                        "bearer " + AppPreferences.getUserData("user_token")
                            .toString()
                    )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        if (response.code() == 200) {

                            val data: ANDNHSPatientInformationResponseModel =
                                response.body()!!

                            // Only the status code is logged, not the personal data in the body.
                            Log.d(TAG, "status update: " + response.code())

                            // Same nested-payload parse as in getPatientId, but into a single
                            // ANDNHSPatientInformationData object.
                            val dataResModel =
                                Gson().fromJson(
                                    convertToJson(data.responseMessage!!),
                                    ANDNHSPatientInformationData::class.java
                                )


                            // First letter upper-cased, the rest lower-cased using the device
                            // locale, e.g. "jOHN" becomes "J" + "ohn" = "John"; an empty or null
                            // name throws, which leaves every field blank and shows "Nothing
                            // found".
                            val name = dataResModel.firstName!!.substring(0, 1)
                                .uppercase(Locale.getDefault()) + dataResModel.firstName!!.substring(1)
                                .lowercase(Locale.getDefault())
                            val lastName = dataResModel.lastName!!.substring(0, 1)
                                .uppercase(Locale.getDefault()) + dataResModel.lastName!!.substring(1).lowercase(Locale.getDefault())
                            binding.header.text = "Hi " + name + " " + lastName + ", welcome to Brightwell Pharmacy"
                            // These values are copied as received, with no formatting.
                            binding.address.text = dataResModel.pDSAddress
                            binding.dateOfBirth.text = dataResModel.dOB
                            binding.nhsNumber.text = dataResModel.nHSNumber
                            binding.mobileNo.text = dataResModel.contactNumber

                        } else {
                            // Shown for 2xx codes other than 200, just as in the other requests.
                            toast(this@ANDNHSUserDataConfirmation, "Token verification failed")
                        }
                    } else {

                        // An HTTP error leaves the detail fields empty and shows nothing to the
                        // user.
                        val gson = GsonBuilder().create()
                        val errorModel: ANDGlobalResponseModel =
                            gson.fromJson(
                                response.errorBody()!!.string(),
                                ANDGlobalResponseModel::class.java
                            )

                        val errorString =
                                      "File Name: " + Throwable().stackTrace[0].fileName + "\n" +
                                      "Class Name: " + Throwable().stackTrace[0].className + "\n" +
                                      "Line Number: " + Throwable().stackTrace[0].lineNumber + "\n" +
                                      "Method Name: " + Throwable().stackTrace[0].methodName
                        CommonApis.postError(ANDErrorPostRequestModel(response.code().toString(), errorModel.responseMessage, "Android", errorString))

                    }
                }
            } catch (e: Exception) {
                // Any exception, including a dropped connection or a bad name field, ends here
                // with a toast and a log line.
                withContext(Dispatchers.Main) {
                    toast(this@ANDNHSUserDataConfirmation, "Nothing found")
                    Log.d(TAG, "getNhsNumber: " + e.message)
                }
            }
        }
    }
}
