/*
 * Shows a list of FAQs fetched from the server and offers a button that opens an email chooser.
 * onCreate builds the views and calls getFaq only when a connection is available. getFaq makes the
 * request on a background coroutine and switches to the main thread to fill the list or send an
 * error report. onDestroy cancels the shared job so that a pending request stops.
 */
package com.landevik.dlpatientapp.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.adapter.ANDFaqAdapter
import com.landevik.dlpatientapp.databinding.ActivityAndfaqBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.gson.GsonBuilder
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDFaqActivity : AppCompatActivity() {

    val TAG = "ANDFaqActivity"
    lateinit var binding: ActivityAndfaqBinding
    /**
     * Parent job of coroutineScope. Cancelling it in onDestroy cancels any getFaq coroutine that
     * is still running.
     */
    private var viewModelJob = Job()
    /**
     * Work starts on Dispatchers.Default, so getFaq wraps every view and dialog access in
     * withContext(Dispatchers.Main).
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAndfaqBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progressDialog = ProgressDialog(this)

        binding.back.setOnClickListener { onBackPressed() }

        // When offline, no request is made: the list stays empty and only a toast appears.
        if (isOnline()) getFaq()
        else toast(getString(R.string.offline_message))

        binding.btnEmail.setOnClickListener {
            try {
                // The chooser offers mail apps for a mailto SENDTO intent. If none can handle it,
                // the ActivityNotFoundException is caught and ignored.
                startActivity(
                    Intent.createChooser(
                        Intent(
                            Intent.ACTION_SENDTO,
                            Uri.fromParts(
                                "mailto",
                                "customercare@pharmacy-app.example", null
                            )
                        ), "Choose an Email client"
                    )
                )
            } catch (ex: ActivityNotFoundException) {
                // No e-mail client installed; nothing to do.
            }
        }
    }


    override fun onDestroy() {
        // Cancels before super.onDestroy, so an in-flight getFaq stops at its next suspension
        // point instead of updating views later.
        viewModelJob.cancel()
        super.onDestroy()
    }

    /**
     * Get FAQ
     */
    private fun getFaq() {
        coroutineScope.launch {
            try {
                val getResponse =
                    ServiceApi.retrofitService
                        .ANDGetFaq("bearer ${AppPreferences.getUserData("user_token")}")
                withContext(Dispatchers.Main) {
                    if (getResponse.isSuccessful) {
                        // Successful codes other than 200, such as 204, only dismiss the dialog
                        // and leave the list unchanged.
                        when (getResponse.code()) {
                            200 -> {
                                progressDialog.dialog.dismiss()
                                // A 200 response without a body throws here, and the catch below
                                // handles it.
                                val response = getResponse.body()!!
                                Log.d(TAG, "status update: ${Gson().toJson(response)}")
                                binding.fqaList.adapter =
                                    ANDFaqAdapter(
                                        this@ANDFaqActivity,
                                        response.responseMessage
                                    )
                            }
                            else -> progressDialog.dialog.dismiss()

                        }
                    } else {
                        // For a non-2xx code, the error body is read as text and parsed so that
                        // its responseMessage can go into the report.
                        val gson = GsonBuilder().create()
                        val pojo: ANDGlobalResponseModel
                        pojo = gson.fromJson(
                            getResponse.errorBody()!!
                                .string(), ANDGlobalResponseModel::class.java
                        )
                        // Each Throwable() captures the stack at this point, so stackTrace[0]
                        // gives the file, class, line and method of this coroutine block.
                        val file = "File Name: ${Throwable().stackTrace[0].fileName}" +
                                "\nClass Name: ${Throwable().stackTrace[0].className}" +
                                "\nLine Number: ${Throwable().stackTrace[0].lineNumber}" +
                                "\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                "${getResponse.code()}",
                                pojo.responseMessage,
                                "Android",
                                file
                            )
                        )
                        progressDialog.dialog.dismiss()
                    }
                }
            } catch (e: Exception) {
                // Network failures, a missing body and an unparsable error body all end here. The
                // message is logged and the dialog is dismissed on the main thread.
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                    progressDialog.dialog.dismiss()

                }
            }
        }
    }

}
