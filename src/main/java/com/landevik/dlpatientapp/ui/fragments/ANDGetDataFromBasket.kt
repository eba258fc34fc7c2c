/*
 * Shows the patient's basket. On open, two parallel coroutines fetch the non-ERD items and the ERD
 * prescriptions; each sends the stored order_data_token as a bearer header and hands its result to
 * a handler on the main thread. The adapter callbacks launch removals. An ERD removal calls the
 * remove endpoint, drops the item from filteredItems on a 200 and reloads the ERD list. Continue
 * is refused while nonErdPrescriptionList is zero and filteredItems is empty; otherwise it posts
 * the note. onDestroyView cancels the scope's children before it drops the binding.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.adapter.ANDNonErdMedicationBasketAdapter
import com.landevik.dlpatientapp.databinding.FragmentANDGetDataFromBasketBinding
import com.landevik.dlpatientapp.listener.ANDSelectedErdClickListener
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDAddNoteRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDGetMedicineFromBasketRequetModel
import com.landevik.dlpatientapp.requestmodel.ANDOPACheckeRDPrescriptionRequetModel
import com.landevik.dlpatientapp.requestmodel.OPARemoveERDPrescriptionFromBasketRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ResponseMessage
import com.landevik.dlpatientapp.responsemodel.ResponseMessageX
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

/**
 * The basket: non-ERD items and ERD prescriptions, each removable, and a note sent on Continue
 * before the pharmacy details.
 */
class ANDGetDataFromBasket : Fragment(R.layout.fragment_a_n_d_get_data_from_basket),
    ANDSelectedErdClickListener {
    /**
     * Set in onViewCreated and cleared in onDestroyView; all uses go through ?., so a null binding
     * skips the view work.
     */
    var binding: FragmentANDGetDataFromBasketBinding? = null
    val TAG = "ANDGetDataFromBasket"
    /**
     * Created in onViewCreated from the activity. A single show covers both initial loads.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * Number of non-ERD items in the basket.
     */
    var nonErdPrescriptionList = 0
    /**
     * One ERD basket item per prescription.
     */
    var filteredItems: List<ResponseMessage> = listOf()
    /**
     * cancelChildren in onDestroyView stops the launched coroutines but leaves this Job active, so
     * a recreated view can launch on the same scope again.
     */
    private val viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDGetDataFromBasketBinding.bind(view)
        progressDialog = ProgressDialog(requireActivity())

        if (isOnline(requireActivity())) {
            // No line here dismisses the dialog for the two loads.
            progressDialog.dialog.show()
            OPAGetDataFromBasket()
            OPAGeteRDPrescriptionfrombasket()
        } else {
            toast(requireActivity(), getString(R.string.offline_message))
        }

        binding?.btnContinue?.setOnClickListener {
            // For example, 0 non-ERD items and no ERD items toasts the empty message and sends
            // nothing, while 1 non-ERD item with no ERD items goes on to the online check and
            // addNote.
            if (nonErdPrescriptionList == 0 && filteredItems.isEmpty()) {
                toast(requireActivity(), "Your basket is empty")
            } else if (isOnline(requireActivity())) {
                addNote()
            } else {
                toast(requireActivity(), getString(R.string.offline_message))
            }
        }
    }

    fun OPAGetDataFromBasket() {
        coroutineScope.launch {
            try {
                val response = OrderServiceApi.orderApiCallService.OPAGetMedicineFromBasket(
                    "bearer ${AppPreferences.getUserData("order_data_token")}",
                    ANDGetMedicineFromBasketRequetModel(AppPreferences.getUserData("patient_id").toInt())
                )
                withContext(Dispatchers.Main) {
                    // this@ANDGetDataFromBasket names the fragment, because inside withContext a
                    // plain this would be the CoroutineScope.
                    ANDGetDataFromBasketOpaResponse(response, this@ANDGetDataFromBasket)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Only the fragment is passed on; the caught exception is not.
                    ANDGetDataFromBasketOpaDismiss(this@ANDGetDataFromBasket)
                }
            }
        }
    }

    /**
     * Called again after each removal attempt, on success and on failure, to reload the ERD list.
     * The request carries the patient id and the stored patientNHSNumber.
     */
    private fun OPAGeteRDPrescriptionfrombasket() {
        coroutineScope.launch {
            try {
                val response = OrderServiceApi.orderApiCallService.OPAGeteRDPrescription(
                    "bearer ${AppPreferences.getUserData("order_data_token")}",
                    ANDOPACheckeRDPrescriptionRequetModel(
                        AppPreferences.getUserData("patient_id").toInt(),
                        AppPreferences.getUserData("patientNHSNumber")
                    )
                )
                withContext(Dispatchers.Main) {
                    ANDGetDataFromBasketErdResponse(response, this@ANDGetDataFromBasket)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    ANDGetDataFromBasketErdException(this@ANDGetDataFromBasket, e)
                }
            }
        }
    }

    /**
     * Requires currentItem.drugIdentifier to be non-null, since !! throws otherwise. The
     * suspending removal runs in a coroutine so it stays off the main thread.
     */
    fun onNonErdBasketSelect(currentItem: ResponseMessageX) {
        coroutineScope.launch {
            removeNonErdPrescriptionFromBasket(currentItem.drugIdentifier!!, "")
        }
    }

    /**
     * Launching on coroutineScope runs the suspending removal off the main thread and lets
     * onDestroyView cancel it along with the view.
     */
    override fun onErdClicked(currentItem: ResponseMessage) {
        coroutineScope.launch {
            removeERDPrescriptionFromBasket(currentItem)
        }
    }

    /**
     * Removes one ERD prescription on the server, then updates the basket on the main thread.
     * patient_id must parse as an Int, or the outer catch reports the failure.
     */
    private suspend fun removeERDPrescriptionFromBasket(responseMessage: ResponseMessage) {
        try {
            // The prescriptionId sent here belongs to the same item that is filtered out of
            // filteredItems on success.
            val statusResponse = OrderServiceApi.orderApiCallService.OPARemoveERDPrescriptionFromBasket(
                "bearer ${AppPreferences.getUserData("order_data_token")}",
                OPARemoveERDPrescriptionFromBasketRequestModel(AppPreferences.getUserData("patient_id").toInt(),responseMessage.prescriptionId,"")
            )

            // filteredItems, requireActivity and toasts are fragment UI state, so this work is
            // switched to the main thread.
            withContext(Dispatchers.Main) {
                try {
                    if (statusResponse.isSuccessful) {
                        // Only 200 acts; any other 2xx code leaves the basket unchanged.
                        when (statusResponse.code()) {
                            200 -> {
                                // A 200 with no body throws NullPointerException here, and the
                                // outer catch turns that into the error toast and a reload.
                                val responseBody = statusResponse.body()!!
                                // Logs the whole reply body, serialized back to JSON.
                                Log.d(TAG, "status update: ${Gson().toJson(responseBody)}")
                                val responseMsg = statusResponse.body()!!.responseMessage!!
                                Log.e(TAG,"Remove response msg>>$responseMsg")
                                // Drop the removed prescription locally before reloading the basket
                                filteredItems = filteredItems.filter { it != responseMessage }
                                // Reloading needs the network; when offline, the local filter is
                                // the only change.
                                if (requireActivity().isOnline()) {
                                    OPAGeteRDPrescriptionfrombasket()
                                } else {
                                    requireActivity().toast(getString(R.string.offline_message))
                                }
                            }
                        }
                    } else {
                        // On a non-2xx reply, the error body's message and code are posted to the
                        // error endpoint along with this frame's location.
                        val errorResponse = GsonBuilder().create().fromJson(statusResponse.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java)
                        // Frame 0 of a new Throwable is the function that creates it.
                        val errorLog =  "File Name: ${Throwable().stackTrace[0].fileName}" +
                                "\nClass Name: ${Throwable().stackTrace[0].className}" +
                                "\nLine Number: ${Throwable().stackTrace[0].lineNumber}" +
                                "\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        // The report carries the HTTP code as text, for example "404", along with
                        // the server's responseMessage from the error body.
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                errorCode = statusResponse.code().toString(),
                                errorMessage = errorResponse.responseMessage,
                                errorSource = "Android",
                                stackTrace = errorLog
                            )
                        )
                    }
                } catch (e: Throwable) {
                    // Rethrowing lets the failure leave withContext and reach the outer catch.
                    throw e
                }
            }
        } catch (e: java.lang.Exception) {
            // Any Exception, including a failed network call, ends here; it is logged, shown to the
            // user and the basket is reloaded.
            withContext(Dispatchers.Main) {
                Log.d(TAG, "getNhsNumber: ${e.message}")
                toast(requireActivity(), "Could not remove the prescription")
                // The reload runs even after a failed removal, so the list can match the server
                // again; when offline, the list stays as it was.
                if (requireActivity().isOnline()) {
                    OPAGeteRDPrescriptionfrombasket()
                }
            }
        }
    }

    /**
     * The dialog is dismissed on both paths before the result reaches a handler.
     */
    private fun addNote() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                // Basket items all carry the patient's staging order header id.
                val basketId = filteredItems.firstOrNull()?.stagingOrderHeaderBasketId
                    ?: (binding?.RvNonErdMedicationList?.adapter as? ANDNonErdMedicationBasketAdapter)
                        ?.list?.firstOrNull()?.stagingOrderHeaderBasketId
                // basketId is null only when filteredItems is empty and the adapter is missing, is
                // not an ANDNonErdMedicationBasketAdapter, or has no first row. For example, no
                // ERD items and a first adapter row carrying 57 sends 57.
                val response = OrderServiceApi.orderApiCallService.addNote(
                    "bearer ${AppPreferences.getUserData("order_data_token")}",
                    ANDAddNoteRequestModel(
                        binding?.edtNote?.text.toString().trim(),
                        AppPreferences.getUserData("patient_id").toInt(),
                        basketId
                    )
                )
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    handleAddNoteResponse(response)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    // Failures go here, including a network error or an unparsable patient_id.
                    logNhsNumberError(e)
                }
            }
        }
    }

    /**
     * Cancelling first means pending loads and removals do not reach their main-thread blocks
     * against a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModelJob.cancelChildren()
        binding = null
    }
}
