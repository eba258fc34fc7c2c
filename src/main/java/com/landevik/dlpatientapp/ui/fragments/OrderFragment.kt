/*
 * Shows the signed-in patient's name, lets the user switch between an active-orders and an
 * order-history list in an inner frame, and starts the order flow from a button. Placing an order
 * chains two network calls on coroutineScope, off the main thread: the first fetches patient
 * details and stores patientNHSNumber, and the second sends that number with patient_id and turns
 * the integer reply into a choice of medication screen. Each reply is handled on Dispatchers.Main
 * before views, toasts or navigation are touched. While the fragment is resumed, a broadcast
 * receiver relabels the order button from an "is_available" extra, and onDestroy cancels the job
 * shared by both calls.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.FragmentOrderBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDOPACheckeRDPrescriptionRequetModel
import com.landevik.dlpatientapp.requestmodel.PDAGetPatientDetailsRequetModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPDAPatientDetailsModelData
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.convertToJson
import com.landevik.utils.isOnline
import com.landevik.utils.replaceFragmentContainerDynamic
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class OrderFragment : Fragment(R.layout.fragment_order) {

    /**
     * Set in onViewCreated, and every access goes through ?., so while it is null the view updates
     * do nothing.
     */
    private var binding: FragmentOrderBinding? = null
    /**
     * Captured in onAttach, and read by the broadcast receiver to look up the place_another_order
     * string.
     */
    private lateinit var context: Context
    internal val TAG = "OrderFragment"
    private lateinit var progressDialog: ProgressDialog
    /**
     * Parent of every coroutine launched here, so cancelling it in onDestroy stops both calls of
     * the order flow.
     */
    private var viewModelJob: CompletableJob = Job()
    /**
     * Dispatchers.Default keeps the blocking parts of the network calls off the main thread, and
     * each result is handed to Main with withContext.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentOrderBinding.bind(view)
        // Resets copy_medication_to_staging to "0" each time the view is created, before the user
        // can start an order.
        AppPreferences.setUserData("copy_medication_to_staging", "0")
        // Capitalise each name part: first letter upper case, the rest lower case
        val firstNamePart = AppPreferences.getUserData("patient_name").split(" ").firstOrNull { it.isNotEmpty() } ?: ""
        val firstName =
            firstNamePart.take(1).uppercase(Locale.getDefault()) +
                    firstNamePart.drop(1).lowercase(Locale.getDefault())
        // Empty parts from repeated spaces are skipped, and a single word leaves the last name
        // empty. Parts after the second are dropped.
        val lastNamePart = AppPreferences.getUserData("patient_name").split(" ").filter { it.isNotEmpty() }.getOrElse(1) { "" }
        val lastName =
            lastNamePart.take(1).uppercase(Locale.getDefault()) +
                    lastNamePart.drop(1).lowercase(Locale.getDefault())
        // Example: patient_name "jOHN  smith-JONES" becomes "Patient Name: John Smith-jones",
        // while "mary" alone gives "Patient Name: Mary " with a trailing space.
        binding?.patientName?.text = "Patient Name: $firstName $lastName"
        // Loads the active-orders list into frameLayout each time the view is created, so that
        // list is the first content shown.
        replaceFragmentContainerDynamic(
            requireActivity(),
            ANDActiveOrdersFragment(),
            false,
            R.id.frameLayout,
            ""
        )

        // The selected tab gets order_header_background with dark_blue text, and the other gets
        // rounded_dark_blue_shape with white text. The orderHistory listener below does the same
        // with the roles swapped.
        binding?.activeOrders?.setOnClickListener {
            binding?.orderHistory?.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_dark_blue_shape
            )
            binding?.activeOrders?.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.order_header_background
            )
            binding?.orderHistory?.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.white
                )
            )
            binding?.activeOrders?.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.dark_blue
                )
            )

            replaceFragmentContainerDynamic(
                requireActivity(),
                ANDActiveOrdersFragment(),
                false,
                R.id.frameLayout,
                ""
            )
        }
        binding?.orderHistory?.setOnClickListener {
            binding?.activeOrders?.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_dark_blue_shape
            )
            binding?.orderHistory?.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.order_header_background
            )
            binding?.activeOrders?.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.white
                )
            )
            binding?.orderHistory?.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.dark_blue
                )
            )
            // Only the inner frameLayout changes, so the patient name and the place-order button
            // stay on screen.
            replaceFragmentContainerDynamic(
                requireActivity(),
                ANDOrderHistoryFragment(),
                false,
                R.id.frameLayout,
                ""
            )
        }

        binding?.placeOtherOrder?.setOnClickListener {
            // Checks connectivity before the first request, and the second request checks again
            // before it is sent.
            if (isOnline(requireActivity())) {
                PDAgetPatientDetail()
            } else {
                toast(requireActivity(), getString(R.string.offline_message))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Unregistering first keeps the receiver from being registered twice. When it is not
            // registered, the thrown exception is only logged.
            requireContext().unregisterReceiver(broadCastReceiver)
        } catch (e: Exception) {
            Log.e(TAG, "$e")
        }

        // From API O the flags overload is used, and RECEIVER_NOT_EXPORTED stops broadcasts from
        // other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireActivity().registerReceiver(
                broadCastReceiver,
                IntentFilter("com.landevik.dlpatientapp.order_available_broadcast"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            requireActivity().registerReceiver(broadCastReceiver, IntentFilter("com.landevik.dlpatientapp.order_available_broadcast"))
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // Label updates only arrive between onResume and onPause, and a broadcast sent while
            // paused is missed.
            requireContext().unregisterReceiver(broadCastReceiver)
        } catch (e: Exception) {
            Log.e(TAG, "$e")
        }
    }

    override fun onDestroy() {
        // Cancels any call still in flight; a request that has not yet switched to Main never
        // reaches its UI code.
        viewModelJob.cancel()
        super.onDestroy()
    }

    private fun PDAgetPatientDetail() {
        // First step of the order flow. patient_id must parse as an Int, or NumberFormatException
        // goes to the catch below and the user sees the failure toast.
        coroutineScope.launch {
            try {
                val apiResponse = ServiceApi.retrofitService.PDAGETPatientDetails(
                    "bearer ${AppPreferences.getUserData("user_token")}",
                    PDAGetPatientDetailsRequetModel(
                        AppPreferences.getUserData("patient_id").toInt()
                    ))

                // Views, toasts and navigation must be touched on the main thread, so the whole
                // response is handled there.
                withContext(Dispatchers.Main) {
                    if (apiResponse.isSuccessful) {
                        when (apiResponse.code()) {
                            // Only 200 is acted on; any other success code falls through with no
                            // message.
                            200 -> {
                                // responseMessage is converted with convertToJson and read as
                                // ANDPDAPatientDetailsModelData. The [0] below needs at least one
                                // patient, and an empty result throws into the catch.
                                val patientsDetails =
                                    Gson().fromJson(
                                        convertToJson(apiResponse.body()!!.responseMessage!!),
                                        ANDPDAPatientDetailsModelData::class.java
                                    )
                                val patientNHSNumber = "${patientsDetails[0].patientNHSNumber}"
                                AppPreferences.setUserData("patientNHSNumber", patientNHSNumber)
                                Log.d(TAG, "NHS number stored")
                                if(isOnline(requireActivity())){
                                    // Chains straight into the second request, passing the NHS
                                    // number rather than reading it back from preferences.
                                    OPACheckeRDPrescription(patientNHSNumber)
                                }else{
                                    toast(requireActivity(), getString(R.string.offline_message))
                                }

                            }
                        }
                    } else {
                        // On an HTTP error the user gets no toast. The error body is parsed as
                        // ANDGlobalResponseModel, and its message is reported through
                        // CommonApis.postError with the status code as a string, for example
                        // "401".
                        val errorMessage =
                            GsonBuilder().create().fromJson(
                                apiResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java
                            )
                        // Each Throwable() records the frame running this code, so the report
                        // names the file, class, line and method where the error was found.
                        val err =
                            "File Name: ${Throwable().stackTrace[0].fileName}\n"+
                                    "Class Name: ${Throwable().stackTrace[0].className}\n"+
                                    "Line Number: ${Throwable().stackTrace[0].lineNumber}\n"+
                                    "Method Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(ANDErrorPostRequestModel(apiResponse.code().toString(),
                            errorMessage.responseMessage,
                            "Android",
                            err
                        ))
                    }
                }
            } catch (e: Exception) {
                // Network failures, parse errors, a null body hit by !! and bad number formats all
                // end here as one generic toast.
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                    toast(requireActivity(), "Unable to place order, please try again")
                }
            }
        }
    }

    //============OPACheckeRDPrescription=========//
    internal fun OPACheckeRDPrescription(patientNHSNumber: String) {
        // Second step: it uses order_data_token rather than user_token, and sends patient_id
        // together with the NHS number.
        coroutineScope.launch {
            try {
                val apiResponse = OrderServiceApi.orderApiCallService.OPAChekeRDPrescription(
                    "bearer ${AppPreferences.getUserData("order_data_token")}",
                    ANDOPACheckeRDPrescriptionRequetModel(
                        AppPreferences.getUserData("patient_id").toInt(),
                        patientNHSNumber
                    ))
                withContext(Dispatchers.Main) {
                    if (apiResponse.isSuccessful) {
                        when (apiResponse.code()) {
                            200 -> {
                                Log.d(
                                    TAG,
                                    "status update: ${Gson().toJson(apiResponse.body()!!)}"
                                )
                                // responseMessage must be an integer string, or
                                // NumberFormatException reaches the outer catch, is reported and
                                // logged. A value of 1 opens ANDNonErdMedication; every other
                                // number opens ANDErdMedication.
                                val erdStatus = apiResponse.body()!!.responseMessage!!.toInt()
                                Log.e(TAG, "ERDStatus :>>${erdStatus}")
                                Log.e(TAG, "responseMessage ERDStatus :>>${apiResponse.body()!!.responseMessage!!.toInt()}")
                                // Stored as a string, so a reply of 1 is saved as "1".
                                AppPreferences.setUserData("erd_patient", erdStatus.toString())
                                if (erdStatus == 1){
                                    // Targets navHostFragment, so the chosen medication screen
                                    // replaces this whole screen instead of the inner frame.
                                    replaceFragmentContainerDynamic(
                                        requireActivity(), ANDNonErdMedication(),
                                        true, R.id.navHostFragment, "OrderFragment"
                                    )
                                } else {
                                    replaceFragmentContainerDynamic(
                                        requireActivity(), ANDErdMedication(),
                                        true, R.id.navHostFragment, "OrderFragment"
                                    )
                                }
                            }
                            else -> {
                                // Reached for any success code other than 200, such as 204.
                                toast(requireActivity(), "Token verification failed")
                            }
                        }
                    } else {
                        // Same error reporting as the first request: the server message and status
                        // go to CommonApis.postError, and no toast is shown.
                        val errorMessage =
                            GsonBuilder().create().fromJson(
                                apiResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java
                            )
                        val err =
                            "File Name: ${Throwable().stackTrace[0].fileName}\n"+
                                    "Class Name: ${Throwable().stackTrace[0].className}\n"+
                                    "Line Number: ${Throwable().stackTrace[0].lineNumber}\n"+
                                    "Method Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(ANDErrorPostRequestModel(apiResponse.code().toString(),
                            errorMessage.responseMessage,
                            "Android",
                            err
                        ))
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                    toast(requireActivity(), "Unable to place order, please try again")
                }
            }
        }
    }

    /**
     * Listens for the order_available broadcast registered in onResume. It changes only the text
     * of the place-order button.
     */
    private val broadCastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(contxt: Context?, intent: Intent?) {
            val extras = intent!!.extras
            // An intent with no extras leaves the label unchanged.
            if (extras != null) {
                val result = extras.getString("is_available")
                // Only the exact string "true" selects place_another_order. "false", "TRUE" or a
                // missing key all select place_order.
                if (result == "true") {
                    // This branch reads the string through the context field captured in onAttach,
                    // while the else branch uses the receiver's contxt argument.
                    binding?.placeOtherOrder?.text = context.getString(R.string.place_another_order)
                } else {
                    binding?.placeOtherOrder?.text = contxt?.getString(R.string.place_order)
                }
                Log.d(TAG, "onReceive: $result")
            }
        }
    }
}
