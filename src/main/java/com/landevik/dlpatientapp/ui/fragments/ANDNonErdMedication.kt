/*
 * Shows the patient's medication list with a select button on each row, and keeps a basket on the
 * server in step with what is picked. On resume it makes sure a medication token is stored, reads
 * the basket into selectedProductList, then loads the list and hands both to the adapter so rows
 * can show their state. Row taps come back through onNonErdSelect, which changes
 * selectedProductList at once, then adds to or removes from the server basket and undoes the local
 * change on failure. The Add To Basket button sends the joined selection and, on success, opens
 * ANDGetDataFromBasket.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.adapter.ANDNonErdMedicationAdapter
import com.landevik.dlpatientapp.azureadb2c.B2CPatientMedicationSilentTokenGenerator
import com.landevik.dlpatientapp.databinding.FragmentANDNonErdMedicationBinding
import com.landevik.dlpatientapp.listener.ANDNonErdItemClickListener
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.network.PatientMedicationServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDGetMedicineFromBasketRequetModel
import com.landevik.dlpatientapp.requestmodel.ANDOPAAddMedicationToBasketRequetModel
import com.landevik.dlpatientapp.requestmodel.ANDRemoveMedicationFromBasketRequest
import com.landevik.dlpatientapp.requestmodel.ANDRemoveMedicationFromBasketRequestModel
import com.landevik.dlpatientapp.requestmodel.PDAGetPatientDetailsRequetModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.HomePatientMedicationModel
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.HomePatientMedicationModelItem
import com.landevik.utils.AppPreferences
import com.landevik.utils.convertToJson
import com.landevik.utils.isOnline
import com.landevik.utils.replaceFragmentContainerDynamic
import com.landevik.utils.toast
import com.landevik.utils.ProgressDialog
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also acts as the adapter's row listener, so the adapter calls back into onNonErdSelect with the
 * tapped item and its button.
 */
class ANDNonErdMedication : Fragment(R.layout.fragment_a_n_d_non_erd_medication),
    ANDNonErdItemClickListener {
    /**
     * Set in onViewCreated and cleared in onDestroyView; the request callbacks reach views through
     * binding? so a late answer after the view is gone does not touch it.
     */
    var binding: FragmentANDNonErdMedicationBinding? = null
    val TAG = "ANDNonErdMedication"
    /**
     * One dialog for the whole fragment, created in onViewCreated; it is shown at start and on
     * submit, and dismissed by the list load or by the submit request.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * Parent of every request coroutine, so onDestroyView can stop them all together.
     */
    private var viewModelJob = Job()
    /**
     * Requests start on Dispatchers.Default and switch to Main with withContext before touching
     * views, dialogs or selectedProductList.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    /**
     * Drug identifiers as strings, filled from the basket's drugIdentifier values and from row
     * productId values. The same list instance is passed to the adapter, so changes made here are
     * what the rows read; it is joined with commas on submit.
     */
    val selectedProductList = arrayListOf<String>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDNonErdMedicationBinding.bind(view)
        progressDialog = ProgressDialog(requireActivity())
        // Shown before any request; the medication list call dismisses it when it finishes.
        progressDialog.dialog.show()

        binding!!.btnAddToBasket.setOnClickListener {
            // Submitting needs at least one picked medication; with none, only a toast is shown
            // and no request is made.
            if (selectedProductList.size > 0) {
                // The whole current selection is sent in one request; see
                // OPADeleteMedicationFromBasket.
                OPADeleteMedicationFromBasket()
            } else {
                requireContext().toast("Please choose at-least one medication")
            }
        }

    }

    override fun onDestroyView() {
        // cancelChildren stops in-flight requests but leaves viewModelJob active, so
        // coroutineScope can still launch after the view is created again.
        viewModelJob.cancelChildren()
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: on resume called")
        // An empty stored token means no medication token has been fetched yet. Token generation
        // is started, and the basket load waits for that request to end.
        if (AppPreferences.getUserData("patient_medication_data_token").isEmpty()) {
            // The returned value is awaited below, so token generation runs while this coroutine
            // waits.
            val tokenReady = B2CPatientMedicationSilentTokenGenerator.generateToken(requireActivity())
            coroutineScope.launch(Dispatchers.Main) {
                // Suspends on the main thread without blocking it; the basket load starts only
                // once the token request has ended.
                tokenReady.await()
                Log.d(
                    TAG,
                    "onCreate: medication data token loaded"
                )
                // The same online check runs in both branches; offline, the dialog shown in
                // onViewCreated is closed here, because no request will close it.
                if (requireActivity().isOnline()) {
                    OPAGetDataFromBasket()
                } else {
                    progressDialog.dialog.dismiss()
                    requireActivity().toast(getString(R.string.offline_message))
                }
            }
        } else {
            // A token is already stored, so the basket load starts straight away with no wait.
            if (requireActivity().isOnline()) {
                OPAGetDataFromBasket()
            } else {
                progressDialog.dialog.dismiss()
                requireActivity().toast(getString(R.string.offline_message))
            }
            Log.d(
                TAG,
                "onCreate: medication data token loaded"
            )
        }
    }

    fun OPAGetDataFromBasket() {
        // Cleared before the request so a reload does not add the same identifiers twice; the
        // server answer refills it.
        selectedProductList.clear()

        coroutineScope.launch {
            try {

                // Basket calls use the stored order token, while the medication list uses the
                // medication token. A patient_id that is not a number makes toInt throw, and the
                // catch below still loads the list.
                val call = OrderServiceApi.orderApiCallService
                    .OPAGetMedicineFromBasket(
                        "bearer ${AppPreferences.getUserData("order_data_token")}",
                        ANDGetMedicineFromBasketRequetModel(
                            patientId = AppPreferences.getUserData("patient_id")
                                .toInt()
                        )
                    )

                withContext(Dispatchers.Main)
                {
                    // Every outcome here ends in PMCAGetPatientMedicaitonListAPI, so the list
                    // loads whether the basket read worked, returned another code or failed; only
                    // cancellation skips it.
                    if (call.isSuccessful) {
                        if (call.code() == 200) {
                            val model = call.body()!!
                            val response = call.body()!!.responseMessage!!
                            if (response.isEmpty() && response == null) {
                                PMCAGetPatientMedicaitonListAPI()
                            } else {
                                // Each basket entry adds its drugIdentifier; for example entries
                                // "101" and "205" give selectedProductList ["101", "205"]. A null
                                // identifier throws midway, and the catch then loads the list with
                                // the entries added so far.
                                for (x in response) {
                                    selectedProductList.add(x.drugIdentifier!!)
                                }
                                PMCAGetPatientMedicaitonListAPI()
                            }
                        } else {
                            PMCAGetPatientMedicaitonListAPI()
                        }
                    } else {
                        // The list is requested before the error body is parsed, so a bad error
                        // body cannot stop the list from loading.
                        PMCAGetPatientMedicaitonListAPI()
                        val gson: Gson = GsonBuilder().create()
                        val p: ANDGlobalResponseModel
                        p = gson.fromJson(
                            call.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        // stackTrace[0] is the frame where the Throwable is built, so it names
                        // this block and not its caller.
                        val stackTraceToPrint =
                            "File Name: ${Throwable().stackTrace[0].fileName}" +
                                    "\nClass Name: ${Throwable().stackTrace[0].className}" +
                                    "\nLine Number: ${Throwable().stackTrace[0].lineNumber}" +
                                    "\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        // Sends the HTTP status code and the message parsed from the error body
                        // through CommonApis.postError.
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                errorCode = call.code().toString(),
                                errorMessage = p.responseMessage,
                                errorSource = "Android",
                                stackTrace = stackTraceToPrint
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Rethrown so that cancelling from onDestroyView is not turned into a list load
                // for a view that no longer exists.
                if (e is CancellationException) throw e
                PMCAGetPatientMedicaitonListAPI()
            }
        }
    }

    /*---------------------------- get medication list API---------------------------------*/
    fun PMCAGetPatientMedicaitonListAPI() {
        // Fetches the full medication list and is the step that closes the progress dialog on
        // every path.
        coroutineScope.launch {
            try {

                val call = PatientMedicationServiceApi.patientMedicationRetrofitService
                    .getPatientMedicationHomeApiCall(
                        "bearer ${AppPreferences.getUserData("patient_medication_data_token")}",
                        PDAGetPatientDetailsRequetModel(
                            patientId = AppPreferences.getUserData("patient_id")
                                .toInt()
                        )
                    )
                withContext(Dispatchers.Main) {
                    if (call.isSuccessful) {
                        // Dismissed on any HTTP answer, before the status code is checked.
                        progressDialog.dialog.dismiss()
                        if (call.code() == 200) {
                            val model = call.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(model)}")
                            val gson = Gson()
                            // The message goes through convertToJson and is then parsed as
                            // HomePatientMedicationModel, whose size is checked, so an unparseable
                            // message throws into the catch below.
                            val responseMessage = model.responseMessage!!
                            val medications = gson.fromJson(
                                responseMessage.convertToJson(),
                                HomePatientMedicationModel::class.java
                            )
                            // With an empty list the RecyclerView keeps the adapter it already
                            // had, if any.
                            if (medications.size > 0) {
                                // A new adapter replaces the old one on each load, with freshly
                                // parsed items and the shared selectedProductList, so rows whose
                                // identifier is in the basket can show as picked.
                                binding?.RvNonErdMedicationList?.adapter =
                                    ANDNonErdMedicationAdapter(
                                        requireActivity(),
                                        medications,
                                        this@ANDNonErdMedication,selectedProductList = selectedProductList
                                    )
                            }
                        } else {
                            // A success code other than 200, such as 204, lands here and shows
                            // this toast.
                            requireActivity().toast("Token verification failed")
                        }

                    } else {
                        progressDialog.dialog.dismiss()
                        // Starts a new token request but does not await it; this method does not
                        // retry the list itself.
                        B2CPatientMedicationSilentTokenGenerator.generateToken(requireActivity())
                        val gson: Gson = GsonBuilder().create()
                        val p: ANDGlobalResponseModel
                        p = gson.fromJson(
                            call.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )

                        val stackTraceToPrint =
                            "File Name: ${Throwable().stackTrace[0].fileName}" +
                                    "\nClass Name: ${Throwable().stackTrace[0].className}" +
                                    "\nLine Number: ${Throwable().stackTrace[0].lineNumber}" +
                                    "\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                errorCode = call.code().toString(),
                                errorMessage = p.responseMessage,
                                errorSource = "Android",
                                stackTrace = stackTraceToPrint
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception from the request, the parsing or the adapter setup ends here: the
                // dialog is closed, a toast is shown and a new token request is started.
                withContext(Dispatchers.Main)
                {
                    progressDialog.dialog.dismiss()
                    requireActivity().toast("Nothing found")
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                    B2CPatientMedicationSilentTokenGenerator.generateToken(requireActivity())
                }
            }
        }
    }

    override fun onNonErdSelect(
        homePatientMedicationModelItem: HomePatientMedicationModelItem,
        btnSelect: MaterialButton
    ) {
        // isSelected of 0 means the row is not yet picked. The identifier is added before the
        // server answers and taken out again if the server rejects it or the request fails.
        if (homePatientMedicationModelItem.isSelected == 0) {
            // Because the identifier is added before the server answers, a second tap while an add
            // is still in flight finds it here and sends nothing.
            if (!selectedProductList.contains(homePatientMedicationModelItem.productId.toString())) {
                selectedProductList.add(homePatientMedicationModelItem.productId.toString())
                AddToBasket(homePatientMedicationModelItem, btnSelect)
            }
        } else {
            // Removed locally before the request; removeFromBasket puts it back if the server
            // rejects the removal or the call fails.
            selectedProductList.remove(homePatientMedicationModelItem.productId.toString())
            removeFromBasket(homePatientMedicationModelItem)
        }
    }

    /**
     * The request fills code and name fields it has no value for with empty strings; a null
     * pDSMedicineId is sent as "" and a null PDSIssueNumber as 0.
     */
    private fun AddToBasket(
        item: HomePatientMedicationModelItem,
        btnSelect: MaterialButton
    ) {
        coroutineScope.launch {
            try {
                val call = OrderServiceApi.orderApiCallService
                    .OPAAddMedicationToBasket(
                        "bearer ${AppPreferences.getUserData("order_data_token")}",
                        ANDOPAAddMedicationToBasketRequetModel(
                            createdBy = "",
                            drugIdentifier = item.productId.toString(),
                            drugIdentifierTypeId = item.productIdentifireTypeId,
                            matchedProductName = "",
                            patientId = AppPreferences.getUserData("patient_id")
                                .toInt(),
                            productAMPCode = "",
                            productName = item.productName,
                            productVTMCode = "",
                            pDSMedicineId = item.pDSMedicineId ?: "",
                            pDSIssueNumber = item.PDSIssueNumber ?: 0,
                            patientNHSNumber = AppPreferences.getUserData("patientNHSNumber")
                        )
                    )

                withContext(Dispatchers.Main)
                {
                    if (call.isSuccessful) {
                        if (call.code() == 200) {
                            val model = call.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(model)}")
                            val response = call.body()!!.responseMessage!!

                            val responseCode = call.body()!!.responseCode!!
                            Log.e(TAG, "Add to Basket response Message:>>"+response)
                            // Any responseCode other than "1" counts as added: the button turns
                            // red and reads Remove. A code of "1" drops the identifier again and
                            // shows the server's message in a popup.
                            if (responseCode != "1") {
                                btnSelect.setBackgroundColor(
                                    ContextCompat.getColor(
                                        requireActivity(),
                                        R.color.colorred
                                    )
                                )

                                btnSelect.text = "Remove"
                                // Marks the item so the next tap on this row takes the removal
                                // branch of onNonErdSelect.
                                item.isSelected = 1
                                // Rebinds every row so the list reflects the changed item.
                                binding?.RvNonErdMedicationList?.adapter?.notifyDataSetChanged()
                            } else {
                                selectedProductList.remove(item.productId.toString())
                                // The server's response message is passed as addErrorPopup's
                                // productName argument and shown as the popup title.
                                addErrorPopup(response)
                            }
                        }
                    } else {
                        // HTTP error: the optimistic add is undone and the button is not changed.
                        selectedProductList.remove(item.productId.toString())
                        val gson: Gson = GsonBuilder().create()
                        val p: ANDGlobalResponseModel
                        p = gson.fromJson(
                            call.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )

                        val stackTraceToPrint =
                            "File Name: ${Throwable().stackTrace[0].fileName}" +
                                    "\nClass Name: ${Throwable().stackTrace[0].className}" +
                                    "\nLine Number: ${Throwable().stackTrace[0].lineNumber}" +
                                    "\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                errorCode = call.code().toString(),
                                errorMessage = p.responseMessage,
                                errorSource = "Android",
                                stackTrace = stackTraceToPrint
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main)
                {
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                    // Failed request or parsing: the optimistic add is undone so a later tap can
                    // try again.
                    selectedProductList.remove(item.productId.toString())
                }
            }
        }
    }

    /**
     * Shows a custom dialog whose title text is the given string, with a Close button that
     * dismisses it.
     */
    fun addErrorPopup(productName: String) {
        val layoutInflater = layoutInflater
        // Inflated with no parent, so the dialog's own window holds the view.
        val view = layoutInflater.inflate(R.layout.non_erd_product_add_error, null)
        val builder = AlertDialog.Builder(requireContext())

        builder.setView(view)

        val dialog = builder.create()
        // The window exists once create() has run; a transparent background lets the layout's own
        // drawing show instead of the default dialog frame.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        dialog.show()

        // Setting text after show() works because the view was inflated and handed to the builder
        // beforehand.
        view.findViewById<TextView>(R.id.title).text = productName

        view.findViewById<Button>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }
    }


    /**
     * On success the whole screen reloads from the server: OPAGetDataFromBasket rebuilds
     * selectedProductList and the list load sets a new adapter with freshly parsed items, which is
     * how the row's selected state is reset.
     */
    private fun removeFromBasket(
        homePatientMedicationModelItem: HomePatientMedicationModelItem,
    ) {
        coroutineScope.launch {
            try {
                val call = OrderServiceApi.orderApiCallService
                    .OPARemoveMedicineFromBasket(
                        "bearer ${AppPreferences.getUserData("order_data_token")}",
                        ANDRemoveMedicationFromBasketRequestModel(
                            drugIdentifier = homePatientMedicationModelItem.productId.toString(),
                            patientId = AppPreferences.getUserData("patient_id")
                                .toInt(),
                            updatedBy = ""
                        )
                    )

                withContext(Dispatchers.Main) {
                    if (call.isSuccessful) {
                        if (call.code() == 200) {
                            val model = call.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(model)}")
                            val response = call.body()!!.responseMessage!!
                            // Offline, only a toast is shown and the basket and list are not
                            // reloaded.
                            if (requireActivity().isOnline()) {
                                OPAGetDataFromBasket()
                            } else {
                                requireActivity().toast((getString(R.string.offline_message)))
                            }
                        }
                    } else {
                        // HTTP failure: the identifier and isSelected = 1 are put back, so the
                        // item counts as picked again.
                        selectedProductList.add(homePatientMedicationModelItem.productId.toString())
                        homePatientMedicationModelItem.isSelected = 1
                        val gson: Gson = GsonBuilder().create()
                        val p: ANDGlobalResponseModel
                        p = gson.fromJson(
                            call.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )

                        val stackTraceToPrint =
                            "File Name: ${Throwable().stackTrace[0].fileName}" +
                                    "\nClass Name: ${Throwable().stackTrace[0].className}" +
                                    "\nLine Number: ${Throwable().stackTrace[0].lineNumber}" +
                                    "\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                errorCode = call.code().toString(),
                                errorMessage = p.responseMessage,
                                errorSource = "Android",
                                stackTrace = stackTraceToPrint
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                    // Exception path restores the same state as the HTTP failure path above.
                    selectedProductList.add(homePatientMedicationModelItem.productId.toString())
                    homePatientMedicationModelItem.isSelected = 1
                }
            }
        }
    }

    /**
     * Sends the comma-joined selection in one request; on a 200 answer ANDGetDataFromBasket
     * replaces the fragment in navHostFragment and is added to the back stack.
     */
    private fun OPADeleteMedicationFromBasket() {
        progressDialog.dialog.show()
        // Joined on the main thread before launching, so the request carries the selection as it
        // was at the tap, even if rows change it while the request runs; for example ["101",
        // "205"] becomes "101,205".
        val medicationList = selectedProductList.joinToString(",")
        coroutineScope.launch {
            try {
                val call = OrderServiceApi.orderApiCallService
                    .ANDRemoveDeletedMedicationFromBasket(
                        "bearer ${AppPreferences.getUserData("order_data_token")}",
                        ANDRemoveMedicationFromBasketRequest(
                            medicationList = medicationList,
                            patientId = AppPreferences.getUserData("patient_id")
                                .toInt()
                        )
                    )

                withContext(Dispatchers.Main) {
                    if (call.isSuccessful) {
                        if (call.code() == 200) {
                            val model = call.body()!!
                            // Only an exact 200 navigates; other success codes just close the
                            // dialog and stay on this screen.
                            requireActivity().replaceFragmentContainerDynamic(
                                ANDGetDataFromBasket(),
                                addToStack = true,
                                R.id.navHostFragment, ""
                            )
                        }
                    } else {
                        val gson: Gson = GsonBuilder().create()
                        val p: ANDGlobalResponseModel
                        p = gson.fromJson(
                            call.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )

                        val stackTraceToPrint =
                            "File Name: ${Throwable().stackTrace[0].fileName}" +
                                    "\nClass Name: ${Throwable().stackTrace[0].className}" +
                                    "\nLine Number: ${Throwable().stackTrace[0].lineNumber}" +
                                    "\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                errorCode = call.code().toString(),
                                errorMessage = p.responseMessage,
                                errorSource = "Android",
                                stackTrace = stackTraceToPrint
                            )
                        )
                    }
                    // Runs after every HTTP answer, success or error, so the dialog shown at the
                    // start of this method is always closed.
                    progressDialog.dialog.dismiss()
                }
            } catch (e: Exception) {
                progressDialog.dialog.dismiss()
                Log.d(TAG, "OPADeleteMedicationFromBasket: ${e.localizedMessage}")
                withContext(Dispatchers.Main) {
                    // The toast needs the main thread, so it is posted through withContext.
                    requireActivity().toast("Unable to submit, please try again")
                }
            }
        }
    }

}
