/*
 * Shows the signed-in patient's payment exemption (type and expiry date) and opens the
 * add-exemption screen when its button is tapped. When the view is created, it checks connectivity
 * and, if online, starts a background request with the stored token and patient id. The reply is
 * handled on the main thread: a 200 body is unpacked into the two text views, and a non-2xx reply
 * is reported through the shared error API. The nullable binding is shared between the view
 * lifecycle and the request, so a reply arriving after the view is destroyed changes nothing on
 * screen.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.FragmentANDPaymentExemptionsBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDPatientDetailRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGetPatientExemptionDetailModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGetPatientExemptionDetailModelData
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.convertToJson
import com.landevik.utils.isOnline
import com.landevik.utils.replaceFragmentContainerDynamic
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDPaymentExemptions : Fragment(R.layout.fragment_a_n_d_payment_exemptions) {
    private lateinit var progressDialog: ProgressDialog
    var binding: FragmentANDPaymentExemptionsBinding? = null
    private val viewModelJob = Job()
    /**
     * Runs on the Default dispatcher, so every UI touch must switch to Main.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    val TAG = "ANDPaymentExemptions"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDPaymentExemptionsBinding.bind(view)

        progressDialog = ProgressDialog(requireContext())
        // The request starts only when isOnline reports a connection; otherwise only the offline
        // toast appears.
        if (isOnline(requireActivity())) {
            ANDGetPatientExemptionDetail()
        } else {
            toast(requireActivity(), getString(R.string.offline_message))
        }
        // Tapping the button swaps ANDAddPaymentExemptions into navHostFragment, tagged with this
        // class's name.
        binding?.changeAddException?.setOnClickListener {
            requireActivity().replaceFragmentContainerDynamic(
                ANDAddPaymentExemptions(),
                true,
                R.id.navHostFragment,
                ANDPaymentExemptions::class.java.name
            )
        }
    }

    private fun ANDGetPatientExemptionDetail() {
        coroutineScope.launch {
            try {
                // If patient_id does not parse as an integer, parseInt throws
                // NumberFormatException, which the catch below turns into the failure toast.
                val exemptionResponse = ServiceApi.retrofitService.ANDGetPatientExemptionDetailFunction(
                    "bearer " +
                            AppPreferences.getUserData("user_token"),
                    ANDPatientDetailRequestModel(Integer.parseInt(AppPreferences.getUserData("patient_id"))
                    )
                )
                // Views may only be changed on the main thread.
                withContext(Dispatchers.Main) {
                    if (exemptionResponse.isSuccessful) {
                        // isSuccessful accepts any 2xx code, so a 2xx other than 200 (e.g. 204)
                        // falls to the token-failure toast.
                        if (exemptionResponse.code() == 200) {
                            val response: ANDGetPatientExemptionDetailModel = exemptionResponse.body()!!
                            Log.d(TAG, "status update: " + Gson().toJson(response))
                            // The payload arrives as responseMessage; it is passed through
                            // convertToJson and then mapped onto the detail data class.
                            val userDetailsModelData: ANDGetPatientExemptionDetailModelData =
                                Gson().fromJson(
                                    convertToJson(response.responseMessage!!),
                                    ANDGetPatientExemptionDetailModelData::class.java
                                )
                            binding?.exemptionExpiryDate?.text =
                                "Expiry Date: ${userDetailsModelData.exemptionExpiryDate}"
                            binding?.exemptionType?.text =
                                userDetailsModelData.exemptionTypeName
                        } else
                            toast(requireActivity(), "Token verification failed")
                    } else {
                        // The error body is read as the common response model so that its
                        // responseMessage can be forwarded.
                        val errorResponse = GsonBuilder().create()
                            .fromJson(
                                exemptionResponse.errorBody()!!
                                    .string(), ANDGlobalResponseModel::class.java
                            )
                        // Frame 0 of a freshly made Throwable is the place where it was created,
                        // so this records this error branch's own file, class, line and method.
                        val ErrorMessage = "File Name: " + Throwable().stackTrace[0].fileName +
                                "\nClass Name: " + Throwable().stackTrace[0].className +
                                "\nLine Number: " + Throwable().stackTrace[0].lineNumber +
                                "\nMethod Name: " + Throwable().stackTrace[0].methodName
                        val modelErrorPostRequestModel = ANDErrorPostRequestModel(
                            exemptionResponse.code().toString(), errorResponse.responseMessage, "Android",
                            ErrorMessage
                        )
                        // Non-2xx replies are only reported; nothing is shown to the user.
                        CommonApis.postError(
                            modelErrorPostRequestModel
                        )
                    }
                }
            } catch (e: Exception) {
                // Any throw in the try, including from the non-null assertions, ends here;
                // activity?.let skips the toast if the fragment is already detached.
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                    activity?.let { toast(it, "Unable to load exemption details") }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The safe calls above then find no binding, so a late reply does not touch views that are
        // gone.
        binding = null
    }
}
