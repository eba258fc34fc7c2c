/*
 * Loads the patient's order history from the order service and shows it in a RecyclerView, using a
 * bearer token kept in AppPreferences under "order_data_token". If no token is stored yet, a
 * silent token request is started first and awaited on the main thread before the fetch; otherwise
 * the fetch starts at once. The request runs on Dispatchers.Default and switches to Main to update
 * the list, dismiss the progress dialog and broadcast whether any orders exist. All coroutines are
 * children of one Job, whose children are cancelled in onDestroyView.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.adapter.ANDOrderHistoryAdapter
import com.landevik.dlpatientapp.azureadb2c.B2COrderDataSilentTokenGenerator
import com.landevik.dlpatientapp.databinding.FragmentANDOrderHistoryBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDPatientDetailRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.utils.AppPreferences
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.landevik.utils.ProgressDialog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDOrderHistoryFragment : Fragment(R.layout.fragment_a_n_d_order_history) {

    /**
     * Bound in onViewCreated; nullable, so the list update in getOrders goes through safe calls.
     */
    var binding: FragmentANDOrderHistoryBinding? = null
    /**
     * Created and shown in onViewCreated before getOrders can run; every fetch path dismisses it.
     */
    lateinit var progressDialog: ProgressDialog
    val TAG = "ANDOrderHistoryFragment"

    /**
     * Parent of every coroutine this fragment starts, so onDestroyView can cancel them together.
     */
    private var viewModelJob = Job()
    /**
     * Default dispatcher keeps the network call off the main thread; UI work is moved to Main with
     * withContext.
     */
    private val coroutineScope = CoroutineScope(viewModelJob+ Dispatchers.Default)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentANDOrderHistoryBinding.bind(view)

        progressDialog = ProgressDialog(requireActivity())
        progressDialog.dialog.show()

        if (AppPreferences.getUserData("order_data_token").isEmpty()) {

            // Starts the silent token request and returns a handle that is awaited below.
            val tokenReady = B2COrderDataSilentTokenGenerator.generateToken(requireActivity())

            // Runs on Main because after the await it touches the dialog, requireActivity and
            // toasts.
            coroutineScope.launch(Dispatchers.Main) {
                // wait for the silent token request to complete
                tokenReady.await()
                Log.d(
                    TAG,
                    "onCreate: order data token => ${
                        AppPreferences.getUserData(
                            "order_data_token"
                        )
                    }"
                )
                // getOrders reads the token fresh, so it uses whatever value is stored once the
                // token request has ended.
                if (requireActivity().isOnline()){
                    getOrders()
                }else{
                    progressDialog.dialog.dismiss()
                    requireActivity().toast(getString(R.string.offline_message))
                }
            }
        } else {
            // A token is already stored, so only connectivity is checked before fetching.
            if (requireActivity().isOnline()){
                getOrders()
            }else{
                progressDialog.dialog.dismiss()
                requireActivity().toast(getString(R.string.offline_message))
            }
            Log.d(
                TAG,
                "onCreate: order data token => ${
                    AppPreferences.getUserData(
                        "order_data_token"
                    )
                }"
            )
        }

    }

    override fun onDestroyView() {
        // cancelChildren, unlike cancel, leaves viewModelJob active, so coroutineScope can still
        // launch if the view is created again.
        viewModelJob.cancelChildren()
        super.onDestroyView()
    }

    /**
     * Broadcasts "true" or "false" as a String extra under is_available, for receivers registered
     * for this action.
     */
    private fun sendOrderValue(isAvailable: String){
        val broadcastIntent = Intent()
        broadcastIntent.action = "com.landevik.dlpatientapp.order_available_broadcast"
        broadcastIntent.putExtra("is_available",isAvailable)
        requireActivity().sendBroadcast(broadcastIntent)
    }

    private fun getOrders() {

        coroutineScope.launch{
            try {
                val model = ANDPatientDetailRequestModel().apply {
                    // A stored patient_id that is not a valid Int throws NumberFormatException,
                    // which the catch below turns into a dismissed dialog and a "false" broadcast.
                    patientId = AppPreferences.getUserData("patient_id").toInt()
                }

                // The token is read at call time, so a value stored by the silent request is the
                // one sent.
                val getDetail = OrderServiceApi.orderApiCallService.getOrderHistory("bearer ${AppPreferences.getUserData("order_data_token")}",model)

                withContext(Dispatchers.Main){
                    if (getDetail.isSuccessful){
                        progressDialog.dialog.dismiss()
                        // Only 200 fills the list; any other success code just dismisses the
                        // dialog, with no broadcast.
                        if (getDetail.code() == 200){
                            // A null body throws here and ends in the catch block.
                            val getData = getDetail.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(getData)}")

                            // Non-empty list: attach a new adapter and broadcast "true"; empty
                            // list: broadcast "false" and show a toast.
                            if (getData.responseMessage!!.size > 0){
                                binding?.ordersRv?.apply {
                                    adapter = ANDOrderHistoryAdapter(requireActivity(),getData.responseMessage,1)
                                }
                                sendOrderValue("true")
                            }else{

                                sendOrderValue("false")
                                requireActivity().toast("No Data Available")
                            }
                        }
                    }else{
                        // Parses the error body as ANDGlobalResponseModel; a null or unparsable
                        // body throws into the catch block.
                        val getError = GsonBuilder().create()
                        val errorModel: ANDGlobalResponseModel = getError.fromJson(
                            getDetail.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        // stackTrace[0] of a Throwable built here is the frame that constructs it,
                        // so the log names this block's file, class, line and method.
                        val errorLog =
                            "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                                    "Class Name: ${Throwable().stackTrace[0].className}\n" +
                                    "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                                    "Method Name: ${Throwable().stackTrace[0].methodName}"

                        // Reports the HTTP status code as text, the server's message, the platform
                        // "Android" and the location built above.
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                getDetail.code().toString(),
                                errorModel.responseMessage,
                                "Android",
                                errorLog
                            )
                        )
                        progressDialog.dialog.dismiss()
                    }

                }
            }catch (e: Exception){
                // Catches failures from the request, the parsing and the null assertions; the
                // dialog is dismissed and "false" is broadcast, with no toast.
                withContext(Dispatchers.Main){
                    progressDialog.dialog.dismiss()
                    sendOrderValue("false")
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                }
            }

        }
    }
}
