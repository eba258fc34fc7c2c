/*
 * Shows a timer-driven progress bar while repeatedly asking the server for the patient's
 * registration status, then sends the user on according to the answer. onCreate starts the bar
 * animation on a main-thread scope and, when online, starts the status request on a background
 * scope; each response is handled back on the main thread. The terminal statuses stop the
 * animation and open the next screen or an error dialog, while any other status immediately issues
 * another request. onDestroy cancels both scopes, which ends the animation and any request still
 * in flight.
 */
package com.landevik.dlpatientapp.ui.activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.ActivityAndpatientDetailverificationLoadingScreenBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.isOnline
import com.landevik.utils.toast

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class ANDPatientDetailverificationLoadingScreen : AppCompatActivity() {

    private lateinit var binding: ActivityAndpatientDetailverificationLoadingScreenBinding

    /**
     * Handle to the running animation loop; it is null once stopUpdates has run, so a second stop
     * is harmless.
     */
    var job: Job? = null

    /**
     * Advances by 2 every 500 ms only while it is at most 50, so it climbs 0, 2, … 50, 52 and then
     * holds at 52, about 13 seconds after start.
     */
    private var totalProgress = 0
    val TAG = "ANDPatientDetailverific"
    /**
     * The animation runs here so the progress view is always written on the main thread.
     */
    val scope = MainScope()
    /**
     * Parent of every status request; cancelling it in onDestroy cancels all of them at once.
     */
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAndpatientDetailverificationLoadingScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The animation starts before the connectivity check, so it also runs when offline, where
        // the user only gets a toast.
        startUpdates()

        if (this.isOnline()) {
            getStatusUpdate()
        } else {
            this.toast(getString(R.string.offline_message))
        }

        // Labels the bar with the whole-number percentage, e.g. a progress of 26.0 shows "26%".
        binding.progressView1.setOnProgressChangeListener { progress ->
            binding.progressView1.labelText = "${progress.toInt()}%"
        }
    }

    private fun getStatusUpdate() {
        coroutineScope.launch {
            try {
                // Suspends on Dispatchers.Default, with the stored user token sent after a "bearer
                // " prefix.
                val responseStatusUpdate = ServiceApi.retrofitService.patientRegistrationStatusUpdate("bearer ${AppPreferences.getUserData("user_token")}"
                )
                withContext(Dispatchers.Main) {
                    if (responseStatusUpdate.isSuccessful) {
                        if (responseStatusUpdate.code() == 200) {
                            val model = responseStatusUpdate.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(model)}")
                            // Compared in lower case, so "FailedMultipleTimes" and
                            // "failedmultipletimes" both match; a null body or responseCode throws
                            // here and ends in the catch block below.
                            if(model.responseCode!!.lowercase(Locale.getDefault())=="failedmultipletimes")
                            {
                                showErrorDialogMultipleAttempt()
                            }
                            else {
                                withContext(Dispatchers.Main) {
                                    // The status comes as a string in responseMessage; only "4",
                                    // "12" and "19" end the polling.
                                    when (model.responseMessage) {
                                        "4" -> {
                                            stopUpdates()
                                            val intent = Intent(
                                                this@ANDPatientDetailverificationLoadingScreen,
                                                ANDConfirmYourGPScreen::class.java
                                            )
                                            startActivity(intent)
                                            finish()
                                        }
                                        "12" -> {
                                            stopUpdates()
                                            showErrorDialog()
                                        }
                                        "19" -> {
                                            stopUpdates()
                                            val intent = Intent(
                                                this@ANDPatientDetailverificationLoadingScreen,
                                                ANDNHSUserDataConfirmation::class.java
                                            )
                                            startActivity(intent)
                                            finish()
                                        }
                                        else -> {
                                            // Launches a fresh request coroutine right away, so
                                            // polling repeats until a terminal status, an error
                                            // response or an exception arrives.
                                            getStatusUpdate()
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // On an error response no further request is made and the animation is
                        // left running.
                        val gson = GsonBuilder().create()
                        val model =
                            gson.fromJson(
                                responseStatusUpdate.errorBody()!!.string(),
                                ANDGlobalResponseModel::class.java
                            )
                        // Built from a new Throwable's top stack frame, so it names the point
                        // inside this coroutine where the error report is assembled.
                        var errorMessage =
                            "File Name: ${Throwable().stackTrace[0].fileName}" + "\nClass Name: ${Throwable().stackTrace[0].className}" +
                                    "\nLine Number: ${Throwable().stackTrace[0].lineNumber}" + "\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        // Pairs the HTTP code and the server's message with the platform name and
                        // the location text before handing it to CommonApis.postError.
                        val errorRequest = ANDErrorPostRequestModel(
                            responseStatusUpdate.code().toString(),
                            model.responseMessage,
                            "Android",
                            errorMessage
                        )
                        CommonApis.postError(errorRequest)
                    }
                }
            }
            catch (e: Exception) {
                // Reached by network failures, JSON parse failures and the non-null assertions
                // above.
                withContext(Dispatchers.Main) {
                    // Polling has ended, so the progress stops and the user can check again.
                    stopUpdates()
                    showErrorDialog()
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                }
            }
        }
    }

    /**
     * Shown when the server reports repeated failures; its only button logs the user out and
     * restarts at the splash screen, finishing this one.
     */
    fun showErrorDialogMultipleAttempt() {
        val view = View.inflate(this, R.layout.registration_error_new_popup, null)
        val dialog = Dialog(this, R.style.MyAlertDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        view.findViewById<Button>(R.id.btnCancel)
            .setOnClickListener {
                dialog.dismiss()
                AppPreferences.logOut()
                startActivity(Intent(this, ANDSplashScreen::class.java))
                finish()
            }
        dialog.show()
    }

    fun showErrorDialog() {
        val view = View.inflate(this, R.layout.registration_status_error_popup, null)
        val dialog = Dialog(this, R.style.MyAlertDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        view.findViewById<Button>(R.id.btnRecheck)
            .setOnClickListener {
                dialog.dismiss()
                // Leaves this screen, so checking again means reopening it and starting a new
                // poll.
                onBackPressed()
            }
        view.findViewById<Button>(R.id.btnHelp)
            .setOnClickListener {
                // Opens the FAQ on top while the dialog stays showing underneath.
                val intent = Intent(this, ANDFaqActivity::class.java)
                startActivity(intent)
            }
        dialog.show()
    }

    fun startUpdates() {
        // Cancels any earlier loop first so two loops never advance the bar together.
        stopUpdates()
        job = scope.launch {
            while (true) {
                // Set before the delay, so the current value shows at once, starting with 0.
                binding.progressView1.progress = totalProgress.toFloat()
                delay(500)
                if (totalProgress <= 50) {
                    totalProgress += 2
                }
            }
        }
    }

    fun stopUpdates() {
        job?.cancel()
        job = null
    }

    override fun onDestroy() {
        // Both scopes are cancelled before super.onDestroy so no coroutine touches the binding
        // after the activity is gone.
        scope.cancel()
        viewModelJob.cancel()
        super.onDestroy()
    }
}
