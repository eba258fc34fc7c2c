/*
 * Shows a waiting screen with an animated progress bar while it polls the server for the patient's
 * registration status, then routes the user on by the returned code. onCreate starts a main-thread
 * progress loop and, when online, the first status request. getStatusUpdate runs on a background
 * scope and starts itself again until the response message is "21", "19" or "6", and each of these
 * stops the progress loop. Code "6" opens a dialog whose button removes the cached account through
 * MSAL and returns to the splash screen. onDestroy cancels both coroutine scopes, which ends any
 * pending poll or animation.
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
import com.landevik.dlpatientapp.azureadb2c.B2CUser
import com.landevik.dlpatientapp.databinding.ActivityAndwelcomeNhsstepThreeBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDWelcomeNHSStepThree : AppCompatActivity() {

   private lateinit var binding: ActivityAndwelcomeNhsstepThreeBinding
    /**
     * Handle of the running progress animation; startUpdates and stopUpdates keep at most one loop
     * alive through it.
     */
    var job: Job? = null
    /**
     * Percent shown on progressView1. It grows by 2 every half second only while it is at most 50,
     * so it goes 0, 2, …, 50, 52 and then stays at 52.
     */
    private var totalProgress = 0
    val TAG = "ANDWelcomeNHSStepThree"
    /**
     * Main-thread scope for the animation loop, so the loop can write to the view directly.
     */
    val scope = MainScope()

    private var viewModelJob = Job()
    /**
     * Background scope for the status requests; cancelling viewModelJob cancels every request
     * launched here.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAndwelcomeNhsstepThreeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The animation starts before the connectivity check, so it also runs when offline.
        startUpdates()

        // When offline, only a toast is shown and no request is retried later.
        if (isOnline(this)) {
            getStatusUpdate()
        } else {
            toast(this, getString(R.string.offline_message))
        }

        // Rewrites the label whenever the progress changes, so a progress of 24f shows "24%".
        binding.progressView1.setOnProgressChangeListener {
            binding.progressView1.labelText = "${it.toInt()}%"
        }
    }

    /**
     * Sends the stored user token as a bearer header. A reply with no final code starts the next
     * request at once, with no pause between polls.
     */
    fun getStatusUpdate() {
        coroutineScope.launch {
            try {
                val response = ServiceApi.retrofitService.patientRegistrationStatusUpdate(
                    "bearer ${AppPreferences.getUserData("user_token")}"
                )

                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // isSuccessful accepts any 2xx code, so a 2xx other than 200 only shows a
                        // toast and polling stops.
                        if (response.code() == 200) {
                            // A null body throws here, and the catch block below handles it with
                            // the "Nothing found" toast.
                            val model = response.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(model)}")
                            withContext(Dispatchers.Main) {
                                // "21" opens the main screen and "19" the NHS data confirmation
                                // screen; both close this activity so Back does not return to it.
                                if (model.responseMessage == "21") {
                                    stopUpdates()
                                    startActivity(
                                        Intent(
                                            this@ANDWelcomeNHSStepThree,
                                            MainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else if (model.responseMessage == "19") {
                                    stopUpdates()
                                    startActivity(
                                        Intent(
                                            this@ANDWelcomeNHSStepThree,
                                            ANDNHSUserDataConfirmation::class.java
                                        )
                                    )
                                    finish()
                                }
                                else if (model.responseMessage == "6") {
                                    stopUpdates()
                                    // Polling is not restarted here, so the user stays on the
                                    // dialog until they log out.
                                    showErrorDialog()
                                }
                                else {
                                    // Any other message starts a new request; the new coroutine
                                    // runs on the background scope again.
                                    getStatusUpdate()
                                }
                            }
                        } else {
                            toast(
                                this@ANDWelcomeNHSStepThree,
                                "Token verification failed"
                            )
                        }
                    }

                    else {
                        // The error body is parsed only to get a server message for the report. A
                        // null or unparsable body throws into the catch block instead.
                        val errorText = response.errorBody()!!.string()
                        val responseModel = GsonBuilder().create().fromJson(
                            errorText,
                            ANDGlobalResponseModel::class.java
                        )

                        // stackTrace[0] is the frame where each Throwable is created, so these
                        // fields describe this spot in the code.
                        val errorFile = "File Name: ${Throwable().stackTrace[0].fileName}"
                        val errorClass = "\n" + "Class Name: ${Throwable().stackTrace[0].className}"
                        val errorMethodLine =
                            "\n" + "Line Number: ${Throwable().stackTrace[0].lineNumber}"
                        val errorMethodName =
                            "\n" + "Method Name: ${Throwable().stackTrace[0].methodName}"
                        val errorData = errorFile + errorClass + errorMethodLine + errorMethodName

                        // Reports the HTTP code, the server message, the platform label and the
                        // code location; polling then stops.
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                response.code().toString(),
                                responseModel.responseMessage,
                                "Android",
                                errorData
                            )
                        )

                        toast(
                            this@ANDWelcomeNHSStepThree,
                            "Token verification failed"
                        )
                    }
                }
            }
            catch (e: Exception) {
                // Any exception, including a network failure, ends polling with a toast and a log
                // line; nothing is retried.
                withContext(Dispatchers.Main) {
                    toast(
                        this@ANDWelcomeNHSStepThree,
                        "Nothing found"
                    )
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                }
            }
        }
    }


    fun showErrorDialog() {
        val mView: View = View.inflate(this, R.layout.nhs_status_error_popup, null)
        val myDialog = Dialog(this, R.style.MyAlertDialogStyle)
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        myDialog.setContentView(mView)
        val btnNHSRegistration = mView.findViewById<Button>(R.id.btnNoThanks)

        btnNHSRegistration.setOnClickListener {
            // Logout finishes asynchronously, so the dialog closes before the account is removed.
            performLogoutAction()
            myDialog.dismiss()
        }
        myDialog.show()
    }


    /**
     * Builds an MSAL multi-account client from the raw B2C config, loads the cached accounts and
     * signs out the first B2C user. Only then are the local preferences cleared and the splash
     * screen opened. A failure at any of the three stages is only logged, and the user stays on
     * this screen.
     */
    private fun performLogoutAction() {
        PublicClientApplication.createMultipleAccountPublicClientApplication(
            this,
            R.raw.auth_config_b2c,
            object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
                override fun onCreated(application: IMultipleAccountPublicClientApplication) {
                    application.getAccounts(object : IPublicClientApplication.LoadAccountsCallback {
                        override fun onTaskCompleted(result: MutableList<IAccount>) {
                            // Only the first B2C user found is signed out; any others stay cached.
                            val user = B2CUser.getB2CUsersFromAccountList(result).firstOrNull()
                            if (user == null) {
                                // No cached account to remove, so only the local login is cleared.
                                AppPreferences.logOut()
                                startActivity(Intent(this@ANDWelcomeNHSStepThree, ANDSplashScreen::class.java))
                                finish()
                                return
                            }
                            user.signOutAsync(
                                application,
                                object : IMultipleAccountPublicClientApplication.RemoveAccountCallback {
                                    override fun onRemoved() {
                                        // Local data is cleared only after MSAL confirms the
                                        // account was removed.
                                        AppPreferences.logOut()
                                        val intent = Intent(
                                            this@ANDWelcomeNHSStepThree,
                                            ANDSplashScreen::class.java
                                        )
                                        startActivity(intent)
                                        finish()
                                    }

                                    override fun onError(exception: MsalException) {
                                        Log.d(TAG, "onError: $exception")
                                    }
                                })
                        }

                        override fun onError(exception: MsalException) {
                            Log.d(TAG, "onError: $exception")
                        }
                    })
                }

                override fun onError(exception: MsalException) {
                    Log.d(TAG, "onError: $exception")
                }
            })
    }




    /**
     * Calling stopUpdates first means repeated calls never stack two loops writing to the same
     * view.
     */
    fun startUpdates() {
        stopUpdates()
        job = scope.launch {
            while (true) {
                // The value is written before the delay, so 0 shows at once. The loop never exits
                // by itself and stops only when the job or scope is cancelled.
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
        // Clearing the handle lets a later stopUpdates call skip the cancel.
        job = null
    }

    override fun onDestroy() {
        // Cancelling both scopes stops a poll in flight, so a late reply cannot start an activity
        // after this one is destroyed.
        viewModelJob.cancel()
        scope.cancel()
        super.onDestroy()
    }

}
