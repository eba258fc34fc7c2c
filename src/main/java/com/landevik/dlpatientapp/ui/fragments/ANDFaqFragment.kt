/*
 * Shows a list of frequently asked questions fetched from the server and offers a button that
 * opens an email chooser. When the view is created, the binding and progress dialog are set up,
 * and only if the device is online does getFaq launch a request on the background coroutine scope.
 * Results are applied on the main thread: the list adapter is filled on HTTP 200, and the server's
 * error message is reported through CommonApis.postError on a non-2xx response. The binding is
 * cleared in onDestroyView while the coroutine job lives until onDestroy, so UI updates go through
 * null-safe binding calls.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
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
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDFaqFragment : Fragment(R.layout.activity_andfaq) {
    val TAG = "ANDFaqFragment"

    /**
     * Nullable so it can be released in onDestroyView; a response arriving after that finds null
     * and skips updating the list.
     */
    var binding: ActivityAndfaqBinding? = null


    lateinit var progressDialog: ProgressDialog

    private val viewModelJob = Job()
    /**
     * The Default dispatcher keeps the network call off the main thread, and every child coroutine
     * is cancelled through viewModelJob in onDestroy.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ActivityAndfaqBinding.bind(view)


        progressDialog = ProgressDialog(requireContext())

        binding?.back?.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // When offline no request is made, so the list stays empty and only a toast is shown.
        if (requireContext().isOnline())
        {
            getFaq()
        }
        else{
            requireContext().toast(getString(R.string.offline_message))
        }

        binding?.btnEmail?.setOnClickListener {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
            try { val i = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@pharmacy.example", null))

            startActivity(Intent.createChooser(i, "Choose an Email client"))
            }catch (e: ActivityNotFoundException){
                // No e-mail client installed; nothing to do.
            }
        }



    }

    private fun getFaq() {
        coroutineScope.launch {
            try {

                // The stored user token is sent as a bearer authorization header.
                val myResponse = ServiceApi.retrofitService.ANDGetFaq("bearer " + AppPreferences.getUserData("user_token"))

                withContext(Dispatchers.Main)
                {
                    if (myResponse.isSuccessful) {
                        // isSuccessful accepts any 2xx code, but only 200 fills the list; a 204,
                        // for example, just dismisses the dialog.
                        if (myResponse.code() == 200) {

                            progressDialog.dialog.dismiss()
                            val model = myResponse.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(model)}")

                            binding?.fqaList?.adapter =ANDFaqAdapter(requireContext(), model.responseMessage)

                        } else {
                            progressDialog.dialog.dismiss()

                        }

                    } else {

                        var gson = GsonBuilder().create()
                        // Non-2xx responses are parsed as the shared global response shape so its
                        // responseMessage can be forwarded in the report.
                        val pojo = gson.fromJson(myResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java)

                        // stackTrace[0] is the frame where the Throwable is built, so these four
                        // values describe a location inside this response handling, not the
                        // caller.
                        val file_name = "File Name: ${Throwable().stackTrace[0].fileName}"
                        val class_name = "\nClass Name: ${Throwable().stackTrace[0].className}"
                        val line_number = "\nLine Number: ${Throwable().stackTrace[0].lineNumber}"
                        val method_name = "\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        val desc = "$file_name" + "$class_name" + "$line_number" + "$method_name"

                        // Reports the HTTP status code, the server message, the platform label and
                        // the location text.
                        CommonApis.postError(ANDErrorPostRequestModel(myResponse.code().toString(), pojo.responseMessage, "Android", desc))

                        progressDialog.dialog.dismiss()

                    }
                }
            } catch (e: Exception) {
                // Network and parsing failures land here; they are only logged and the dialog
                // dismissed, with no message shown to the user.
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                    progressDialog.dialog.dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here rather than in onDestroyView means a request may finish after the view
        // is gone, which the null binding absorbs.
        viewModelJob.cancel()
    }
}
