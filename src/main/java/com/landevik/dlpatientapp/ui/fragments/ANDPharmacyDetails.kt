/*
 * Fragment that loads a patient's GP, pharmacy and basket data and sends an eRD order confirmation
 * from a confirm button. On view creation it makes sure two bearer tokens, user_token and
 * order_data_token, are in AppPreferences, generating each silently when empty. It then starts the
 * pharmacy lookup and the two basket requests. Every network call runs in coroutineScope on
 * Dispatchers.Default and hands its result or exception to a handler on the main thread. The
 * confirm path reads the shared fields andGetPatientPharmacyResponseModel, gpODSCode,
 * pharmacyDataResponse and andGpLinkData, and starts a load for the first one that is missing.
 * onDestroyView cancels whatever is still running.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.azureadb2c.B2COrderDataSilentTokenGenerator
import com.landevik.dlpatientapp.azureadb2c.B2CPatientSilentTokenGenerator
import com.landevik.dlpatientapp.databinding.FragmentANDPharmacyDetailsBinding
import com.landevik.dlpatientapp.listener.ANDSelectedErdClickListener
import com.landevik.dlpatientapp.network.OrderServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDErdOrderConfirmationRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDGetMedicineFromBasketRequetModel
import com.landevik.dlpatientapp.requestmodel.ANDOPACheckeRDPrescriptionRequetModel
import com.landevik.dlpatientapp.requestmodel.ANDPatientDetailRequestModel
import com.landevik.dlpatientapp.requestmodel.PDAGetPatientDetailsRequetModel
import com.landevik.dlpatientapp.responsemodel.ANDGetPatientPharmacyResponseModel
import com.landevik.dlpatientapp.responsemodel.ResponseMessage
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGpLinkData
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPharmacyAddressData
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.landevik.dlpatientapp.ui.fragments.getIdFromGpOdsCode as loadIdFromGpOdsCode
import com.landevik.dlpatientapp.ui.fragments.getPharmacyDetails as loadPharmacyDetails
import com.landevik.dlpatientapp.ui.fragments.getGpLinkData as loadGpLinkData

/**
 * Screen class that also receives eRD item clicks through ANDSelectedErdClickListener.
 */
class ANDPharmacyDetails : Fragment(R.layout.fragment_a_n_d_pharmacy_details),
    ANDSelectedErdClickListener {

    /**
     * Bound in onViewCreated and set back to null in onDestroyView, so view access goes through ?.
     * and does nothing once the view is gone.
     */
    var binding: FragmentANDPharmacyDetailsBinding? = null

    val TAG = "ANDPharmacyDetails"

    /**
     * Defaults to false and is sent as isIM1Patient in the confirm request.
     */
    var isIm1: Boolean = false

    /**
     * Read without a check in OPAErdOrderConfirm, so the confirm button tests isInitialized first
     * and only runs the pharmacy lookup until this has been assigned.
     */
    lateinit var andGetPatientPharmacyResponseModel: ANDGetPatientPharmacyResponseModel
    /**
     * Only its children are cancelled in onDestroyView; the job itself stays active, so the scope
     * can still launch work if the view is created again.
     */
    private var viewModelJob: CompletableJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    /**
     * An empty value means the GP ODS code has not been loaded yet, and OPAErdOrderConfirm uses
     * that to pick its next step.
     */
    var gpODSCode: String = ""
    /**
     * Null means the pharmacy details are not loaded yet; OPAErdOrderConfirm checks this after
     * gpODSCode.
     */
    var pharmacyDataResponse: ANDPharmacyAddressData? = null
    var andGpLinkData: ANDGpLinkData? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDPharmacyDetailsBinding.bind(view)

        // Must be assigned before the confirm button can be pressed, because the click handler
        // shows this dialog.
        progressDialog = ProgressDialog(requireActivity())

        // The patient-data calls need user_token, so when it is empty a silent token request runs
        // before the lookup.
        if (AppPreferences.getUserData("user_token").isEmpty()) {
            // Returns an awaitable result that the coroutine below suspends on.
            val tokenReady = B2CPatientSilentTokenGenerator.generateToken(requireActivity())

            // wait for the silent token request to finish before using the token
            coroutineScope.launch(Dispatchers.Main) {
                // The requests below go out once generation has ended, whether or not it stored a
                // token.
                tokenReady.await()
                Log.d(
                    TAG,
                    "onCreate: medication data token present => " + AppPreferences.getUserData("user_token").isNotEmpty()
                )
                // Connectivity is checked after the await because it may have changed while the
                // token was being generated.
                if (isOnline(requireActivity())) {
                    getPharmacyId()
                } else {
                    toast(requireActivity(), getString(R.string.offline_message))
                }
            }

        } else {
            if (isOnline(requireActivity())) {
                getPharmacyId()
            } else {
                toast(requireActivity(), getString(R.string.offline_message))
            }
            Log.d(
                TAG,
                "onCreate: medication data token present => " + AppPreferences.getUserData("user_token").isNotEmpty()
            )
        }


        // The order token is handled on its own. Its flow runs alongside the user-token flow
        // above, and neither one waits for the other.
        if (AppPreferences.getUserData("order_data_token").isEmpty()) {
            val tokenReady = B2COrderDataSilentTokenGenerator.generateToken(requireActivity())

            // wait for the silent token request to finish before using the token
            coroutineScope.launch(Dispatchers.Main) {
                tokenReady.await()
                Log.d(
                    TAG,
                    "onCreate: order data token present => " + AppPreferences.getUserData("order_data_token").isNotEmpty()
                )
                if (isOnline(requireActivity())) {
                    // These two requests are launched back to back and run concurrently, so their
                    // handlers may run in either order.
                    OPAGetDataFromBasket()
                    OPAGeteRDPrescriptionfrombasket()
                } else {
                    toast(requireActivity(), getString(R.string.offline_message))
                }
            }
        } else {
            if (isOnline(requireActivity())) {
                OPAGetDataFromBasket()
                OPAGeteRDPrescriptionfrombasket()
            } else {
                toast(requireActivity(), getString(R.string.offline_message))
            }
            Log.d(
                TAG,
                "onCreate: order data token present => " + AppPreferences.getUserData("order_data_token").isNotEmpty()
            )

        }

        binding?.btnConfirmMyOrder?.setOnClickListener {
            // If the pharmacy record has not arrived yet, this click only starts getPharmacyId.
            // The user has to press again to reach the confirm path.
            if (isOnline(requireActivity()) && !::andGetPatientPharmacyResponseModel.isInitialized) {
                getPharmacyId()
            } else if (isOnline(requireActivity())) {
                // The dialog is shown before OPAErdOrderConfirm, which may only start a data load
                // rather than the confirm request.
                progressDialog.dialog.show()
                OPAErdOrderConfirm()
            } else {
                toast(requireActivity(), getString(R.string.offline_message))
            }
        }
    }

    private fun OPAGeteRDPrescriptionfrombasket() {
        // Runs on Dispatchers.Default. A patient_id that is not numeric makes toInt throw inside
        // the try, so it reaches the error logger instead of crashing.
        coroutineScope.launch {
            try {
                val erdPrescriptionResponse = OrderServiceApi.orderApiCallService.OPAGeteRDPrescription(
                        "bearer ${AppPreferences.getUserData("order_data_token")}",
                        ANDOPACheckeRDPrescriptionRequetModel(
                            AppPreferences.getUserData("patient_id").toInt(),
                            AppPreferences.getUserData("patientNHSNumber")
                        )
                    )
                // The handler runs on the main thread so it can touch the view.
                withContext(Dispatchers.Main) {
                    handleOPAGeteRDPrescriptionFromBasketResponse(erdPrescriptionResponse)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    logOpaPrescriptionBasketError(e)
                }
            }
        }
    }

    private fun OPAGetDataFromBasket() {
        coroutineScope.launch {
            try {
                // Uses the order_data_token, unlike the pharmacy and IM1 calls, which use
                // user_token.
                val basketResponse = OrderServiceApi.orderApiCallService.OPAGetMedicineFromBasket(
                        "bearer ${AppPreferences.getUserData("order_data_token")}",
                        ANDGetMedicineFromBasketRequetModel(
                            AppPreferences.getUserData("patient_id").toInt()
                        )
                    )
                withContext(Dispatchers.Main) {
                    handleOPAGetDataFromBasketResponse(basketResponse)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleOPAGetDataFromBasketError(e)
                }
            }
        }
    }

    fun getPharmacyId() {
        coroutineScope.launch {
            try {
                // Uses user_token. The handler receives the pharmacy record that the confirm path
                // reads as andGetPatientPharmacyResponseModel.
                val patientPharmacyResponse = ServiceApi.retrofitService.GetPatientPharmacyDetails(
                    "bearer ${AppPreferences.getUserData("user_token")}",
                    PDAGetPatientDetailsRequetModel(AppPreferences.getUserData("patient_id").toInt())
                )
                withContext(Dispatchers.Main) {
                    handlePharmacyStatus(
                        patientPharmacyResponse
                    )
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    logPharmacyIdError(
                        e
                    )
                }
            }
        }
    }

    /**
     * The aliased import makes this call reach the package-level function of the same name, not
     * this member, which would otherwise call itself.
     */
    fun getIdFromGpOdsCode(pDSGPODSCode: Int?, calledFromOrder: Boolean) {
        coroutineScope.launch {
            loadIdFromGpOdsCode(pDSGPODSCode, calledFromOrder)
        }
    }

    fun getPharmacyDetails(pharmacyId: Int?, calledFromOrder: Boolean) {
        coroutineScope.launch {
            loadPharmacyDetails(pharmacyId, calledFromOrder)
        }
    }

    fun getGpLinkData(pharmacyId: Int, gpId: Int, calledFromOrder: Boolean) {
        coroutineScope.launch {
            loadGpLinkData(pharmacyId, gpId, calledFromOrder)
        }
    }

    /**
     * The request model is built empty and then given its patientId, since it is created with the
     * no-argument constructor.
     */
    fun PDACheckIM1Patient(orderId: Int?) {
        coroutineScope.launch {
            try {
                val ANDPatientDetailRequestModel = ANDPatientDetailRequestModel()
                ANDPatientDetailRequestModel.patientId =
                    AppPreferences.getUserData("patient_id").toInt()
                val iM1PatientResponse =
                    ServiceApi.retrofitService.PDACheckIM1Patient(
                        "bearer ${
                            AppPreferences.getUserData(
                                "user_token"
                            )
                        }",
                        ANDPatientDetailRequestModel
                    )

                withContext(Dispatchers.Main) {
                    handleIm1PatientStatus(iM1PatientResponse)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    logIm1PatientError(e)
                }
            }
        }
    }

    /**
     * Each call does at most one step. For example, if gpODSCode is empty, only the GP lookup
     * starts and no confirmation is sent. Once the GP code, pharmacy details and link data are all
     * set, the same call sends the confirm request.
     */
    fun OPAErdOrderConfirm() {
        // load any missing GP, pharmacy or link data first; the order is confirmed once all are present
        if (gpODSCode.isEmpty()) {
            getIdFromGpOdsCode(andGetPatientPharmacyResponseModel.gPSurgeryId, true)
        } else if (pharmacyDataResponse == null) {
            getPharmacyDetails(andGetPatientPharmacyResponseModel.nominatedPharmacyId, true)
        } else if (andGpLinkData == null)
            // This branch is only reached when gpODSCode is set and pharmacyDataResponse is
            // non-null.
            getGpLinkData(
                andGetPatientPharmacyResponseModel.nominatedPharmacyId!!,
                andGetPatientPharmacyResponseModel.gPSurgeryId!!,
                true
            )
        else {

            // The request is built from the shared fields at the moment this coroutine runs on
            // Dispatchers.Default.
            coroutineScope.launch {
                try {
                    val orderConfirmResponse =
                        OrderServiceApi.orderApiCallService.OPAConfirmErdOrder(
                            "bearer ${AppPreferences.getUserData("order_data_token")}",
                            ANDErdOrderConfirmationRequestModel().apply {
                                createdBy = ""
                                gpodsCode = gpODSCode
                                patientId =
                                    AppPreferences.getUserData("patient_id").toInt()
                                patientNHSNumber =
                                    AppPreferences.getUserData("patientNHSNumber")
                                // Kotlin cannot smart-cast a mutable property, so ?. is still
                                // needed here even though the branch checked pharmacyDataResponse
                                // for null.
                                pharmacyODSCode = pharmacyDataResponse?.pharmacyODSCode
                                pharmacyPostCode = pharmacyDataResponse?.pharmacyPostCode
                                isIM1Patient = isIm1
                                scriptRequestTypeName = andGpLinkData?.ScriptRequestTypeName
                            }
                        )
                    withContext(Dispatchers.Main) {
                        handleOPAErdOrderConfirmResponse(orderConfirmResponse)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        handleOPAErdOrderConfirmError(e)
                    }
                }
            }
        }
    }

    private fun changeStatus(erdOrderId: Int) {
        coroutineScope.launch {
            changeStatusRequest(erdOrderId)
        }
    }

    /**
     * Assigned in onViewCreated and used by the confirm button.
     */
    lateinit var progressDialog: ProgressDialog

    var filteredItems: List<ResponseMessage> = arrayListOf()

    /**
     * Pending coroutines are cancelled before binding is cleared. The field reset and super call
     * follow, in the usual order for view teardown.
     */
    override fun onDestroyView() {
        viewModelJob.cancelChildren()
        binding = null
        super.onDestroyView()
    }

    override fun onErdClicked(currentItem: ResponseMessage) {

    }
}
