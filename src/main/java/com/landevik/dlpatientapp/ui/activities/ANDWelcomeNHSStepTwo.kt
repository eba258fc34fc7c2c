/*
 * Second welcome step, where the user either declines or confirms a connection. Declining signs
 * the user out and restarts at the splash screen. Confirming calls the registration-status API
 * with the stored user token on a background coroutine, then switches to the main thread to open
 * step three or report the error. Every coroutine hangs off viewModelJob, which onDestroy cancels.
 */
package com.landevik.dlpatientapp.ui.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.landevik.dlpatientapp.azureadb2c.token_generator.TokenGeneratorViewModel
import com.landevik.dlpatientapp.databinding.ActivityAndwelcomeNhsstepTwoBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDWelcomeNHSStepTwo : AppCompatActivity() {
    private lateinit var binding: ActivityAndwelcomeNhsstepTwoBinding
    private lateinit var tokenGeneratorViewModel: TokenGeneratorViewModel
    lateinit var progressDialog: ProgressDialog
    val TAG = "ANDWelcomeNHSStepTwo"

    /**
     * Parent job of the coroutines started from this screen; cancelling it cancels all of them.
     */
    private var viewModelJob = Job()

    /**
     * Scope for the coroutines of this screen (coroutineScope.launch {}), built on [viewModelJob].
     * [Dispatchers.Default] is the default dispatcher for a coroutine scope,
     * so it would be used even if not specified - it is included here for emphasis.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAndwelcomeNhsstepTwoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progressDialog = ProgressDialog(this)

        //Initializing view model
        tokenGeneratorViewModel = ViewModelProvider(this, defaultViewModelProviderFactory)
            .get(TokenGeneratorViewModel::class.java)



        tokenGeneratorViewModel.patientDataToken.observe(this, Observer { token->
            // The token is not used on this screen
        })

        binding.btnNoThanks.setOnClickListener {
            // Preferences are cleared before the splash screen starts, and finish() removes this
            // screen so Back cannot return to it.
            AppPreferences.logOut()
            startActivity(Intent(this, ANDSplashScreen::class.java))
            finish()
        }
        binding.btnConnected.setOnClickListener {
            checkPatientRegistrationStatus()
        }
    }

    private fun checkPatientRegistrationStatus() {
        // The dialog is shown before launching, and every path dismisses it on the main thread:
        // after any response, or in the catch block.
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                // Runs on Dispatchers.Default. The header is "bearer " followed by the stored
                // "user_token" value.
                val response =
                    ServiceApi.retrofitService.checkUserRegistrationStatusApiCall("bearer ${
                        AppPreferences.getUserData(
                            "user_token")}")

                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // isSuccessful covers 200 to 299, but only 200 navigates. A 204, for
                        // example, just dismisses the dialog and stays here. This screen is not
                        // finished, so Back returns to it from step three.
                        when (response.code()) {
                            200 -> {
                                val intent = Intent(
                                    this@ANDWelcomeNHSStepTwo,
                                    ANDWelcomeNHSStepThree::class.java)
                                startActivity(intent)
                            }
                        }
                    } else {
                        // A missing error body makes !! throw, which the catch below handles by
                        // dismissing the dialog and logging.
                        val gson = GsonBuilder().create();
                        val pojo =
                            gson.fromJson(response.errorBody()!!.string(),
                                ANDGlobalResponseModel::class.java)

                        // Frame 0 of a freshly created Throwable is the code that created it, so
                        // these values locate this block.
                        val fileName = Throwable().stackTrace[0].fileName
                        val className = Throwable().stackTrace[0].className
                        val lineNumber = Throwable().stackTrace[0].lineNumber
                        val methodName = Throwable().stackTrace[0].methodName

                        val errorLog =
                            "File Name: $fileName\nClass Name: $className\nLine Number: $lineNumber\nMethod Name: $methodName"

                        // Sends the HTTP status code as text, the parsed message, the platform and
                        // the location string built above.
                        CommonApis.postError(ANDErrorPostRequestModel(response.code()
                            .toString(), pojo.responseMessage, "Android", errorLog))
                    }
                    progressDialog.dialog.dismiss()
                }
            } catch (Ex: Exception) {
                withContext(Dispatchers.Main){
                    progressDialog.dialog.dismiss()
                    Log.d(TAG, "getNhsNumber: ${Ex.localizedMessage}")
                }
            }
        }

    }

    override fun onDestroy() {
        // Cancelling before super stops pending calls, so their main-thread blocks do not touch
        // this destroyed activity or its dialog.
        viewModelJob.cancel()
        super.onDestroy()
    }
}
