/*
 * Lets the patient view and change which of three receipt options is selected: collection in
 * pharmacy, collection point, or delivery. Once the view exists and the device is online, the
 * saved choice is fetched and written into three checkable views. The confirm button sends those
 * views' current states back. Both requests run on a background coroutine scope and switch to the
 * main thread for views and toasts. Non-2xx replies are reported through CommonApis.postError, and
 * thrown exceptions end in a short toast.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.FragmentANDCollectionAndDeliveryBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDPatientDetailRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDSetCollectionDeliveryRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDCollectionAndDeliveryData
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.convertToJson
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The layout id passed to the Fragment constructor makes the base class inflate the view, so
 * onViewCreated only has to bind it.
 */
class ANDCollectionAndDelivery : Fragment(R.layout.fragment_a_n_d_collection_and_delivery) {

    //UI variables
    var binding: FragmentANDCollectionAndDeliveryBinding? = null

    //logs
    val TAG: String = "ANDCollectionAndDeliver"

    //retrofit scope
    private var viewModelJob = Job()
    /**
     * Requests run on Dispatchers.Default under viewModelJob, so onDestroyView can cancel all of
     * them at once.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    //progress dialog
    private var progressDialog: ProgressDialog? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDCollectionAndDeliveryBinding.bind(view)
        progressDialog = ProgressDialog(requireContext())

        // When offline, nothing is fetched and the three views keep whatever state the layout
        // gives them.
        if (isOnline(requireActivity())) {
            ANDGetPatientCollectionMethod()
        } else {
            toast(requireActivity(), getString(R.string.offline_message))
        }

        // The checked states are read when the request is built, so the server receives what is on
        // screen at the moment of pressing.
        binding?.confirmSelection?.setOnClickListener {
            if (isOnline(requireActivity())) {
                ANDSetCollectionAndDeliveryMethod()
            } else {
                toast(requireActivity(), getString(R.string.offline_message))
            }
        }
    }

    private fun ANDGetPatientCollectionMethod() {
        coroutineScope.launch {
            try {
                // This is a suspend call returning a Retrofit Response, and the token is sent with
                // a "bearer " prefix. A stored patient_id that is not numeric makes toInt throw
                // NumberFormatException, which ends in the catch block below.
                var ANDANDGetPatientCollectionMethodFunction =
                    ServiceApi.retrofitService.ANDGetPatientCollectionMethodFunction(
                        "bearer " + AppPreferences.getUserData("user_token"),
                        ANDPatientDetailRequestModel(
                            AppPreferences.getUserData("patient_id").toInt()
                        )
                    )
                // Views and toasts may only be touched on the main thread.
                withContext(Dispatchers.Main) {
                    if (ANDANDGetPatientCollectionMethodFunction.isSuccessful) {
                        // isSuccessful accepts any 2xx code, but only exactly 200 applies the
                        // data. For example, a 204 reply shows "Token verification failed".
                        if (ANDANDGetPatientCollectionMethodFunction.code() == 200) {
                            var result = ANDANDGetPatientCollectionMethodFunction.body()!!
                            Log.d(TAG, "status update: " + Gson().toJson(result))
                            // responseMessage carries the payload as a string, which is passed
                            // through convertToJson before Gson maps it to the three flags.
                            var data = Gson().fromJson(
                                convertToJson(result.responseMessage!!),
                                ANDCollectionAndDeliveryData::class.java
                            )

                            // Each !! throws if its flag is missing. If isCollectionPoint is null,
                            // the pharmacy view has already been updated before the exception
                            // reaches the catch block.
                            binding?.collectInPharmacy?.isChecked = data.isCollectionInPharmacy!!
                            binding?.cancellationPoint?.isChecked = data.isCollectionPoint!!
                            binding?.delivery?.isChecked = data.isDelivery!!
                        } else {
                            toast(requireActivity(), "Token verification failed")
                        }
                    } else {
                        // Runs for non-2xx replies. errorBody()!! throws if there is no body, and
                        // that exception also falls through to the catch block.
                        val gson = GsonBuilder().create()
                        var result = gson.fromJson(
                            ANDANDGetPatientCollectionMethodFunction.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        // The report holds the HTTP code, the server's message, the platform and
                        // the top stack frame of a Throwable created here. That frame describes
                        // where this block builds the report.
                        var errorPost = ANDErrorPostRequestModel(
                            ANDANDGetPatientCollectionMethodFunction.code().toString(),
                            result.responseMessage,
                            "Android",
                            "File Name: " + Throwable().stackTrace[0].getFileName() + "\n" +
                                    "Class Name: " + Throwable().stackTrace[0].getClassName() + "\n" +
                                    "Line Number: " + Throwable().stackTrace[0].getLineNumber() + "\n" +
                                    "Method Name: " + Throwable().stackTrace[0].getMethodName()
                        )
                        // Only the report is sent on this path; the user sees no toast.
                        CommonApis.postError(errorPost)
                    }
                }
            } catch (e: Exception) {
                // Catches network failures, parse errors and the !! null checks from either branch
                // above.
                withContext(Dispatchers.Main) {
                    // When the fragment is no longer attached to an activity, the toast is skipped
                    // and only the log is written.
                    activity?.let { toast(it, "Nothing found") }
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                }
            }
        }
    }

    /**
     * Any view the binding cannot reach is sent as null rather than false.
     */
    private fun ANDSetCollectionAndDeliveryMethod() {
        coroutineScope.launch {
            try {
                var ANDSetPatientCollectionMethodFunction =
                    ServiceApi.retrofitService.ANDSetPatientCollectionMethodFunction(
                        "bearer " + AppPreferences.getUserData("user_token"),
                        ANDSetCollectionDeliveryRequestModel(
                            binding?.collectInPharmacy?.isChecked,
                            binding?.cancellationPoint?.isChecked,
                            binding?.delivery?.isChecked,
                            AppPreferences.getUserData("patient_id").toInt()
                        )
                    )
                withContext(Dispatchers.Main) {
                    if (ANDSetPatientCollectionMethodFunction.isSuccessful) {
                        if (ANDSetPatientCollectionMethodFunction.code() == 200) {
                            var result = ANDSetPatientCollectionMethodFunction.body()!!
                            Log.d(TAG, "status update: " + Gson().toJson(result))

                            // On a 200 reply, the server's responseData text is shown as
                            // confirmation.
                            toast(requireActivity(), result.responseData!!)
                        } else {
                            toast(requireActivity(), "Token verification failed")
                        }
                    } else {
                        val gson = GsonBuilder().create()
                        var result = gson.fromJson(
                            ANDSetPatientCollectionMethodFunction.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        var errorPost = ANDErrorPostRequestModel(
                            ANDSetPatientCollectionMethodFunction.code().toString(),
                            result.responseMessage,
                            "Android",
                            "File Name: " + Throwable().stackTrace[0].getFileName() + "\n" +
                                    "Class Name: " + Throwable().stackTrace[0].getClassName() + "\n" +
                                    "Line Number: " + Throwable().stackTrace[0].getLineNumber() + "\n" +
                                    "Method Name: " + Throwable().stackTrace[0].getMethodName()
                        )
                        CommonApis.postError(errorPost)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    toast(requireActivity(), "Nothing found")
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // cancelChildren stops pending requests but leaves viewModelJob active, so the same scope
        // can launch again when the view is recreated. The binding is then dropped to release the
        // old views.
        viewModelJob.cancelChildren()
        binding = null
    }

}
