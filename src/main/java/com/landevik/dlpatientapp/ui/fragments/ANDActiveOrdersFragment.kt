/*
 * Loads the signed-in patient's active orders into the orders list and broadcasts whether any
 * exist. onViewCreated shows a progress dialog, fetches an order-data token if none is stored, and
 * then calls getOrders when the device is online. getOrders runs the request on a background
 * coroutine and switches to the main thread for UI work. Every outcome of getOrders dismisses the
 * dialog. The coroutines share one parent job, which is cancelled when the view is destroyed.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.adapter.ANDOrderHistoryAdapter
import com.landevik.dlpatientapp.azureadb2c.B2COrderDataSilentTokenGenerator
import com.landevik.dlpatientapp.databinding.FragmentANDActiveOrdersBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDPatientDetailRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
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

class ANDActiveOrdersFragment : Fragment(R.layout.fragment_a_n_d_active_orders) {
    internal var binding: FragmentANDActiveOrdersBinding? = null
    internal lateinit var progressDialog: ProgressDialog
    internal val TAG = "ANDActiveOrdersFragment"
    /**
     * Set in onAttach so that sendOrderValue can send its broadcast without reaching through the
     * activity.
     */
    private lateinit var context: Context

    /**
     * cancelChildren in onDestroyView cancels the running coroutines but keeps this job active, so
     * coroutines launched after the view is re-created still run.
     */
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)


    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onDestroyView() {
        viewModelJob.cancelChildren()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDActiveOrdersBinding.bind(view)
        progressDialog = ProgressDialog(requireActivity())
        // The dialog is shown before the token check; getOrders dismisses it on success, on error
        // and on exception.
        progressDialog.dialog.show()
        val orderData = AppPreferences.getUserData("order_data_token")
        // The token is fetched only when none is stored. The request then runs once the token request
        // has ended, whether or not a token was stored; the log below records which.
        if (orderData == "") {
            val tokenReady = B2COrderDataSilentTokenGenerator.generateToken(requireActivity())
            coroutineScope.launch(Dispatchers.Main) {
                // Suspends on the main thread until the token request finishes, without blocking
                // it.
                tokenReady.await()
                Log.d(TAG, "onCreate: order data token available => ${AppPreferences.getUserData("order_data_token").isNotEmpty()}")
                if (requireActivity().isOnline()) {
                    getOrders()
                } else {
                    requireActivity().toast(getString(R.string.offline_message))
                }
            }
        } else {
            if (requireActivity().isOnline()) {
                getOrders()
            } else {
                requireActivity().toast(getString(R.string.offline_message))
            }
            Log.d(TAG, "onCreate: order data token available => ${AppPreferences.getUserData("order_data_token").isNotEmpty()}")
        }
    }

    /**
     * Sends the flag as the string "true" or "false" in the "is_available" extra, not as a
     * boolean.
     */
    internal fun sendOrderValue(isAvailable : String) {
        val intent = Intent()
        intent.action = "com.landevik.dlpatientapp.order_available_broadcast"
        intent.putExtra("is_available", isAvailable)
        context.sendBroadcast(intent)
    }

    private fun getOrders() {
        // Runs on Dispatchers.Default, so the network call stays off the main thread; any view or
        // toast work goes through withContext(Dispatchers.Main).
        coroutineScope.launch {

            try {
                val requestModel = ANDPatientDetailRequestModel()
                // toInt throws if the stored id is empty or not numeric; the catch below then
                // broadcasts "false".
                requestModel.patientId = AppPreferences.getUserData("patient_id").toInt()
                val response = OrderServiceApi.orderApiCallService.getActiveOrderHistory(
                    "bearer " + AppPreferences.getUserData(
                        "order_data_token"
                    ),
                    requestModel

                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        progressDialog.dialog.dismiss()
                        // isSuccessful covers every 2xx code, but only 200 is handled; for
                        // example, a 204 dismisses the dialog and broadcasts nothing.
                        when (response.code()) {
                            200 -> {
                                // A null body or a null responseMessage makes `!!` throw, which
                                // leads to the catch block and a "false" broadcast.
                                val activeOrdersData = response.body()!!
                                Log.d(TAG, "status update: ${Gson().toJson(activeOrdersData)}")
                                if (activeOrdersData.responseMessage!!.size > 0) {
                                    binding?.ordersRv?.adapter = ANDOrderHistoryAdapter(
                                        requireActivity(),
                                        activeOrdersData.responseMessage,
                                        2
                                    )
                                    sendOrderValue("true")
                                } else {
                                    sendOrderValue("false")
                                    requireActivity().toast("No Data Available")
                                }
                            }
                        }

                    } else {
                        val gson = GsonBuilder().create()
                        // The error body is read as ANDGlobalResponseModel, and its
                        // responseMessage goes into the error report; if the body does not parse,
                        // the exception is caught below.
                        val errorResponse = gson.fromJson(
                            response.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )

                        // Each Throwable() records the frame it is created in, so all four fields
                        // describe this point inside getOrders.
                        val stackTraceInfo =
                            "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                                    "Class Name: ${Throwable().stackTrace[0].className}\n" +
                                    "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                                    "Method Name: ${Throwable().stackTrace[0].methodName}"
                        // This path reports the error but sends no availability broadcast.
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                response.code().toString(), errorResponse.responseMessage, "Android",
                                stackTraceInfo
                            )
                        )
                        progressDialog.dialog.dismiss()

                    }
                }
            } catch (e: Exception) {
                // Any failure in the request, the parsing or the code above ends here.
                withContext(Dispatchers.Main) {
                    sendOrderValue("false")
                    progressDialog.dialog.dismiss()
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                }
            }
        }

    }

}
