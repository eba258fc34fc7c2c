/*
 * Shows an error screen: the message from the launching intent appears at once and, if the device
 * is online, is replaced by a message fetched from the server with the stored user token. A
 * coroutine makes the call off the main thread and switches to Main for every view and dialog
 * update. Its job is cancelled in onDestroy. Failed responses are reported through
 * CommonApis.postError. A link opens a support page carrying the encoded message, and the button
 * returns to ANDSplashScreen and closes this screen.
 */
package com.landevik.dlpatientapp.ui.activities

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.landevik.dlpatientapp.databinding.ActivityAndgeneralErrosBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.isOnline
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDGeneralErros : AppCompatActivity() {

    lateinit var binding: ActivityAndgeneralErrosBinding
    lateinit var progressDialog: ProgressDialog

    val TAG = "ANDGeneralErros"

    private val viewModelJob = Job()
    /**
     * The Default dispatcher keeps the network call off the main thread, and tying the scope to
     * viewModelJob lets onDestroy cancel it.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    private lateinit var errorMessage: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAndgeneralErrosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progressDialog = ProgressDialog(this)
        // The launching intent must supply error_message, and a missing extra throws here. This
        // text stays on screen if the fetch fails or is skipped.
        errorMessage = intent.getStringExtra("error_message")!!
        binding.errorMessage.text = errorMessage
        if (isOnline(this)) {
            getErrorMessage()
        }
        binding.customerSupport.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.customerSupport.setOnClickListener {
            // Uri.encode escapes the message so that spaces or & in it stay inside the error query
            // parameter.
            val url = "https://help.login.nhs.uk/contact?error=${Uri.encode(errorMessage)}"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }
        binding.btnSave.setOnClickListener {
            startActivity(Intent(this, ANDSplashScreen::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        viewModelJob.cancel()
        super.onDestroy()
    }

    private fun getErrorMessage() {
        // The dialog is shown before the launch, and every branch below, including the catch,
        // dismisses it.
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val response = ServiceApi.retrofitService.ANDPatientErrorMessage(
                    "bearer ${AppPreferences.getUserData("user_token")}"
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // Only 200 updates the text. Other 2xx codes just close the dialog.
                        if (response.code() == 200) {
                            progressDialog.dialog.dismiss()
                            val model = response.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(model)}")
                            // responseCode is compared with the string "true", so any other value
                            // keeps the intent's message.
                            if (model.responseCode == "true") {
                                binding.errorMessage.text = model.responseMessage
                            }
                        } else {
                            progressDialog.dialog.dismiss()
                        }
                    } else {
                        val gson = GsonBuilder().create()
                        val pojo =
                            gson.fromJson(
                                response.errorBody()!!.string(),
                                ANDGlobalResponseModel::class.java
                            )

                        // stackTrace[0] of a Throwable created here points at this lambda, so the
                        // report names this location.
                        val trace: String = "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name:" +
                                " ${Throwable().stackTrace[0].className}\nLine Number: ${Throwable().stackTrace[0].lineNumber}\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                response.code().toString(), pojo.responseMessage,
                                "Android", trace
                            )
                        )
                        progressDialog.dialog.dismiss()
                    }
                }
            } catch (e: Exception) {
                // Network or parse errors, including a missing error body, land here. They only
                // log and close the dialog.
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                    progressDialog.dialog.dismiss()
                }
            }
        }
    }
}
