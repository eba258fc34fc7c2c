/*
 * Loads a patient's medication basket and ERD prescriptions, routes each item tap to an add or
 * remove basket call, and submits the chosen items. On resume it checks two bearer tokens kept in
 * AppPreferences, fetches any missing one silently, then starts two independent loads. If a load
 * throws, a fallback call runs instead: the patient medication list for the basket, or the
 * selectable ERD prescriptions for the ERD basket. Requests run on a Default-dispatcher scope and
 * pass results to handlers on Main. The confirm button sends selectedProductList, which is cleared
 * at the start of each basket load.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.azureadb2c.B2COrderDataSilentTokenGenerator
import com.landevik.dlpatientapp.azureadb2c.B2CPatientMedicationSilentTokenGenerator
import com.landevik.dlpatientapp.databinding.FragmentANDErdMedicationBinding
import com.landevik.dlpatientapp.listener.ANDErdMedicationClickListner
import com.landevik.dlpatientapp.listener.ANDNonErdItemClickListener
import com.landevik.dlpatientapp.listener.ANDSingleErdMedicationClickListener
import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.network.PatientMedicationServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDGetMedicineFromBasketRequetModel
import com.landevik.dlpatientapp.requestmodel.ANDOPACheckeRDPrescriptionRequetModel
import com.landevik.dlpatientapp.requestmodel.ANDRemoveMedicationFromBasketRequest
import com.landevik.dlpatientapp.requestmodel.PDAGetPatientDetailsRequetModel
import com.landevik.dlpatientapp.responsemodel.ResponseMessage
import com.landevik.dlpatientapp.responsemodel.ResponseMessageXX
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.HomePatientMedicationModelItem
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.landevik.dlpatientapp.ui.fragments.removeFromBasket as removeFromBasketTask

class ANDErdMedication : Fragment(R.layout.fragment_a_n_d_erd_medication),
    ANDNonErdItemClickListener, ANDErdMedicationClickListner, ANDSingleErdMedicationClickListener {
    /**
     * Set in onViewCreated and used with !!, so it must not be touched before the view exists.
     */
    var binding: FragmentANDErdMedicationBinding? = null
    private var createdBy: Int = 0
    var erdPrescriptionList : List<ResponseMessageXX>? = null
    val TAG = "ANDErdMedication"
    /**
     * Every coroutine started through coroutineScope is a child of this Job and runs on
     * Dispatchers.Default, so UI work inside those coroutines is moved to Main with withContext.
     */
    private val viewModelJob = Job()
    private  val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    /**
     * Emptied by OPAGetDataFromBasket before each basket request, and joined with commas when the
     * selection is submitted.
     */
    var selectedProductList = ArrayList<String>()
    /**
     * Cleared when loading ERD prescriptions from the basket throws. It is also one of the two
     * lists the confirm button checks.
     */
    var selectedErdId= ArrayList<Int>()
    lateinit var progressDialog : ProgressDialog
    var filteredItems: List<ResponseMessageXX> = mutableListOf()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDErdMedicationBinding.bind(view)
        progressDialog= ProgressDialog(requireActivity())


        binding!!.btnAddToBasket.setOnClickListener {

            // The sizes are never negative, so this only passes when both lists are empty. One
            // selected ERD id is enough to submit, even with no product names.
            if(selectedProductList.size<=0 && selectedErdId.size<=0){
                requireContext().toast("Please choose at-least one medication to continue")
            }else{
                OPADeleteMedicationFromBasket()
            }

        }

    }

    override fun onResume() {
        super.onResume()
        // When no medication token is stored, one is requested silently and the basket load is
        // attempted once that request has ended. The load runs whether or not a token has
        // arrived; the log line only records whether it is present.
        if (AppPreferences.getUserData("patient_medication_data_token").length==0) {
            val tokenReady = B2CPatientMedicationSilentTokenGenerator.generateToken(requireActivity())
            GlobalScope.launch(Dispatchers.Main) {
                tokenReady.await()
                // requireActivity throws once the fragment is detached, and the token can arrive
                // after the user has left. This check stops that callback early.
                if (!isAdded) return@launch
                Log.d(TAG,"onCreate: medication data token present => ${AppPreferences.getUserData("patient_medication_data_token").isNotEmpty()}")
                if (requireActivity().isOnline()) {
                    OPAGetDataFromBasket()  // function is call after token generate
                } else {
                    requireActivity().toast(getString(R.string.offline_message))
                }
            }

        } else {
            // function is call After the token created so that Token should not be NUll
            if (requireActivity().isOnline()) {
                OPAGetDataFromBasket()

            } else {
                requireActivity().toast(getString(R.string.offline_message))
            }
            Log.d(TAG,"onCreate: medication data token present => ${AppPreferences.getUserData("patient_medication_data_token").isNotEmpty()}")
        }

        // Same pattern for the order token, which ERD basket loading needs. It does not wait for
        // the medication-token block above, so both loads can run at the same time.
        if (AppPreferences.getUserData("order_data_token").length==0) {
            val tokenReady = B2COrderDataSilentTokenGenerator.generateToken(requireActivity())
            GlobalScope.launch(Dispatchers.Main) {
                tokenReady.await()
                if (!isAdded) return@launch
                Log.d(TAG,"onCreate: order data token present => ${AppPreferences.getUserData("order_data_token").isNotEmpty()}")
                if (requireActivity().isOnline()) {
                    OPAGeteRDPrescriptionfrombasket()  // function is call after token generate
                } else {
                    requireActivity().toast(getString(R.string.offline_message))
                }
            }

        } else {
            // function is call After the token created so that Token should not be NUll
            if (requireActivity().isOnline()) {
                 OPAGeteRDPrescriptionfrombasket()

            } else {
                requireActivity().toast(getString(R.string.offline_message))
            }
            Log.d(TAG,"onCreate: order data token present => ${AppPreferences.getUserData("order_data_token").isNotEmpty()}")
        }

    }

    /**
     * Launches on the Default scope and calls the five-argument priscriptionAddToBasket, which is
     * a different function from this four-argument wrapper, passing this fragment as a parameter.
     */
    private fun priscriptionAddToBasket(selectedPrescriptionId: Int, btnSelect: MaterialButton, eRDLow: Int?, eRDHigh: Int?) {
        coroutineScope.launch {
            priscriptionAddToBasket(selectedPrescriptionId, eRDLow, eRDHigh, this@ANDErdMedication, btnSelect)
        }
    }

    /**
     * Sends the order token plus the numeric patient_id and NHS number. A non-numeric patient_id
     * throws inside the try, so it ends in the fallback like a failed request. The fallback clears
     * selectedErdId on the Default thread and asks for selectable ERD prescriptions instead.
     */
    fun OPAGeteRDPrescriptionfrombasket() {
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
                    handleBasketPrescriptionResponse(response)
                }

            } catch (e: Exception) {
                selectedErdId.clear()
                OPAGeteRDPrescription()

            }
        }
    }

    /**
     * Unlike the basket variant, this has no further fallback. Both success and failure go to
     * Main-thread handlers.
     */
    fun OPAGeteRDPrescription() {
        coroutineScope.launch {
            try {
                val response = OrderServiceApi.orderApiCallService.OPAGeteRDPrescriptionForSelect(
                    "bearer ${AppPreferences.getUserData("order_data_token")}",
                    ANDOPACheckeRDPrescriptionRequetModel(
                        AppPreferences.getUserData("patient_id").toInt(),
                        AppPreferences.getUserData("patientNHSNumber")
                    )
                )

                withContext(Dispatchers.Main) {
                     handleErdPrescriptionResponse(response)
                }

            } catch (e: Exception) {

                withContext(Dispatchers.Main) {
                    handleErdPrescriptionError(e)
                }

            }
        }
    }


    /**
     * The product list is cleared on the calling thread before the request starts. A failure,
     * including a non-numeric patient_id, falls back to the patient medication list, which uses
     * the medication token rather than the order token.
     */
    fun OPAGetDataFromBasket(){
        selectedProductList.clear()
        coroutineScope.launch {
            try {
                val response = OrderServiceApi.orderApiCallService.OPAGetMedicineFromBasket(
                    "bearer ${AppPreferences.getUserData("order_data_token")}",
                    ANDGetMedicineFromBasketRequetModel(AppPreferences.getUserData("patient_id").toInt()))

                withContext(Dispatchers.Main){
                        // The handler object is built and then invoked at once through its invoke
                        // operator on the Main thread.
                        GetDataFromBasketResponseHandler(response, this@ANDErdMedication)()
                }

            } catch (e: Exception) {
                PMCAGetPatientMedicaitonListAPI()
            }
        }
    }

    /**
     * Runs only as the fallback of OPAGetDataFromBasket. Its response and error both go to
     * Main-thread handlers.
     */
    fun PMCAGetPatientMedicaitonListAPI() {
        coroutineScope.launch {
            try {
                val response =
                    PatientMedicationServiceApi.patientMedicationRetrofitService.getPatientMedicationHomeApiCall(
                        "bearer ${AppPreferences.getUserData("patient_medication_data_token")}",
                        PDAGetPatientDetailsRequetModel(AppPreferences.getUserData("patient_id").toInt())
                    )

                withContext(Dispatchers.Main) {
                    handlePatientMedicationResponse(response)
                }

            } catch (e: Exception) {

                withContext(Dispatchers.Main) {
                      handlePatientMedicationFailure(e)
                }
            }
        }
    }


    override fun onErdNedication(responseMessage: ResponseMessage) {
        
    }

    /**
     * isSelected is compared with false, so an item whose flag is null is treated as selected and
     * removed. A null prescriptionId throws at the !!.
     */
    override fun onSingleErdNedication(
        responseMessageXX: ResponseMessageXX,
        btnSelect: MaterialButton
    ) {
        if (responseMessageXX.isSelected==false){
            priscriptionAddToBasket(responseMessageXX.prescriptionId!!,btnSelect,responseMessageXX.ERDLow,responseMessageXX.ERDHigh)
        }else{
            OPARemoveERDPrescriptionFromBasketAPI(responseMessageXX.prescriptionId!!)
        }
    }

    /**
     * Only the value 0 counts as unselected and leads to the prescription check; any other value,
     * for example 1, removes the item.
     */
    override fun onNonErdSelect(
        homePatientMedicationModelItem: HomePatientMedicationModelItem,
        btnSelect: MaterialButton
    ) {
        if (homePatientMedicationModelItem.isSelected == 0) {
            checkProductInPrescription(homePatientMedicationModelItem, btnSelect)
        } else {
            removeFromBasket(homePatientMedicationModelItem)
        }

    }

    /**
     * Launches the three-argument package-level check with this fragment and the button, so the
     * result can reach back here.
     */
    private fun checkProductInPrescription(
        homePatientMedicationModelItem: HomePatientMedicationModelItem,
        btnSelect: MaterialButton
    ) {
        coroutineScope.launch {
            checkProductInPrescription(homePatientMedicationModelItem, this@ANDErdMedication,btnSelect)
        }
    }

     /**
      * Public so that other code given this fragment can start the add request. The request object
      * is invoked on the Default scope.
      */
     fun AddToBasket(
        item: HomePatientMedicationModelItem,
         btnSelect: MaterialButton
    ) {
        coroutineScope.launch {
            AddToBasketRequest(item, this@ANDErdMedication,btnSelect)()
        }
    }

    /**
     * Creates and changes views, so callers must be on the Main thread. The layout is inflated
     * with no parent because the dialog takes it as its whole content. The transparent window
     * background leaves only the layout's own drawing visible.
     */
    fun addErrorPopup(productName: String) {
        val mView = layoutInflater.inflate(R.layout.non_erd_product_add_error, null)
        // Create a dialog builder
        val builder = AlertDialog.Builder(requireContext())
        builder.setView(mView)
        val dialog = builder.create()
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        val txtView: TextView = mView.findViewById(R.id.title)
        txtView.text = productName
        val okBtn: Button = mView.findViewById(R.id.btnClose)
        okBtn.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * The call goes through the imported alias so it reaches the package-level function, not this
     * member of the same name, which would relaunch itself.
     */
    private fun removeFromBasket(homePatientMedicationModelItem: HomePatientMedicationModelItem) {
        coroutineScope.launch {
            removeFromBasketTask(homePatientMedicationModelItem)
        }
    }

    private fun OPARemoveERDPrescriptionFromBasketAPI(selectedPrescriptionId: Int) {
        coroutineScope.launch {
            removeErdPrescriptionFromBasket(selectedPrescriptionId)
        }
    }

    /**
     * Called from the button click on Main, so the dialog can be shown before the coroutine
     * starts. For example, ["A","B"] is sent as "A,B", and an empty list is sent as an empty
     * string. On failure the dialog is dismissed and the message is only logged; the user sees no
     * toast.
     */
    private fun OPADeleteMedicationFromBasket() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val response = OrderServiceApi.orderApiCallService.ANDRemoveDeletedMedicationFromBasket(
                        "bearer ${AppPreferences.getUserData("order_data_token")}",
                        ANDRemoveMedicationFromBasketRequest(
                            selectedProductList.joinToString(separator = ","),
                            AppPreferences.getUserData("patient_id").toInt()
                        )
                    )


                withContext(Dispatchers.Main) {
                    DeleteMedicationFromBasketResponseHandler(response, this@ANDErdMedication)()
                }

            } catch (e: Exception) {
                progressDialog.dialog.dismiss()
                Log.d(TAG, "OPADeleteMedicationFromBasket: ${e.localizedMessage}")
            }
        }
    }

}
