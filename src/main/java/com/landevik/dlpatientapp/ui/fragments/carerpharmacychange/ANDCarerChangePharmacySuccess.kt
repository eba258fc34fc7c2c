/*
 * Shows where the user's nominated pharmacy is, as the last step of a carer's pharmacy change, and
 * offers a continue dialog that opens the main screen. The pharmacy is fetched in two steps: the
 * patient-details call gives a pharmacy id, which feeds a call to a separate master-data service
 * for that pharmacy's details. Network calls run on a background coroutine scope, and their
 * results are applied on the main thread. The map and the details response can arrive in either
 * order, so the pharmacy position is kept in a field that either side can use to place the marker.
 */
package com.landevik.dlpatientapp.ui.fragments.carerpharmacychange

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.FragmentANDCarerChangePharmacySuccessBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDGetPharmacyDetailRequestModel
import com.landevik.dlpatientapp.requestmodel.PDAGetPatientDetailsRequetModel
import com.landevik.dlpatientapp.responsemodel.ANDGetPatientPharmacyResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPharmacyAddressData
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.network.MasterDataServiceApi
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.bitmapDescriptorFromVector
import com.landevik.utils.convertToJson
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDCarerChangePharmacySuccess() :
    Fragment(R.layout.fragment_a_n_d_carer_change_pharmacy_success), OnMapReadyCallback {
    // Kept in the arguments, so the framework can recreate the fragment after rotation or process death.
    constructor(distanceFromPharmacy: String) : this() { arguments = Bundle().apply { putString("distanceFromPharmacy", distanceFromPharmacy) } }
    /**
     * Falls back to an empty string when no arguments were set, for example when the no-argument
     * constructor is used.
     */
    val distanceFromPharmacy: String get() = arguments?.getString("distanceFromPharmacy").orEmpty()


    val TAG = "ANDCarerChangePharmacyS"
    /**
     * Each request is launched as a child of this job, so cancelling its children in onDestroyView
     * stops pending calls but leaves the scope usable for later launches.
     */
    private val viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    private var progressDialog: ProgressDialog? = null
    /**
     * Assigned only in onMapReady, so any other use must first check isInitialized, as the details
     * handler does.
     */
    lateinit var mMap: GoogleMap

    var pharmacyDataResponse: ANDPharmacyAddressData? = null

    /**
     * Filled by the details response and read by onMapReady, so the marker appears whichever of
     * the two finishes last.
     */
    private var pharmacyLocation: LatLng? = null

    var binding: FragmentANDCarerChangePharmacySuccessBinding? = null

    private lateinit var successDialog: Dialog


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentANDCarerChangePharmacySuccessBinding.bind(view)

        progressDialog = ProgressDialog(requireContext())

        if (activity != null) {
            val supportMapFragment =
                childFragmentManager.findFragmentById(R.id.pharmacyLocationMap) as SupportMapFragment
            // The map is delivered later through onMapReady; until then mMap stays uninitialised.
            supportMapFragment.getMapAsync(this)
        }

        // When offline, no request is sent and the text views keep their layout values while the
        // map shows only the fallback marker.
        if (isOnline(requireContext())) {
            getPharmacyId()
        }

        binding?.btnContinue?.setOnClickListener {
            addCarerSuccess()
        }


    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        // This default marker and zoom 5 stay until the pharmacy details replace them with their
        // marker at zoom 12.
        val fallBackLocation = LatLng(54.93149756594204, -2.974851966966307)
        mMap.addMarker(MarkerOptions().position(fallBackLocation))
        mMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                fallBackLocation, 5f
            )
        )
        // Covers the case where the pharmacy details arrived before the map was ready.
        pharmacyLocation?.let { showPharmacyMarker(it) }
    }

    private fun showPharmacyMarker(location: LatLng) {
        // Clearing first removes the fallback marker, so only the pharmacy marker remains.
        mMap.clear()
        mMap.addMarker(
            MarkerOptions().position(location).icon(
                bitmapDescriptorFromVector(requireContext(), R.drawable.location_red,24,24)))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12f))
    }

    /**
     * First step of the fetch chain, which passes the nominated pharmacy id to getPharmacyDetails;
     * no further call is made unless the response is exactly 200.
     */
    private fun getPharmacyId() {
        coroutineScope.launch {

            try {

                // A patient_id that is not numeric makes toInt throw, which the catch below only
                // logs.
                val call = ServiceApi.retrofitService.GetPatientPharmacyDetails("bearer ${AppPreferences.getUserData("user_token")}" , PDAGetPatientDetailsRequetModel(AppPreferences.getUserData("patient_id").toInt()))

                withContext(Dispatchers.Main)
                {

                    if (call.isSuccessful) {
                        // A successful code other than 200 shows the toast and stops the chain, so
                        // no details are loaded.
                        if(call.code() == 200){
                            val responseBody = call.body()!!
                            Log.e(TAG, "Pharmacy details ID:>> ")
                            // The response message is turned back into JSON and parsed again, this
                            // time as the typed model.
                            val messageResponse :ANDGetPatientPharmacyResponseModel=Gson().fromJson(
                                convertToJson(responseBody.responseMessage!!),
                                ANDGetPatientPharmacyResponseModel :: class.java)
                            getPharmacyDetails(messageResponse.nominatedPharmacyId)
                        }else{
                            toast(requireActivity(), "Token verification failed")

                        }
                    } else {
                        val errorResponse: ANDGlobalResponseModel = GsonBuilder().create().fromJson(call.errorBody()!!.string(), ANDGlobalResponseModel :: class.java)
                        // Each Throwable captures its stack at creation, so frame 0 describes this
                        // point in the coroutine body, not the caller of getPharmacyId.
                        val errorlog = "File Name: " + Throwable().stackTrace[0].fileName + "\nClass Name: " + Throwable().stackTrace[0].className + "\nLine Number: " + Throwable().stackTrace[0].lineNumber + "\nMethod Name: " + Throwable().stackTrace[0].methodName
                        CommonApis.postError(ANDErrorPostRequestModel(call.code().toString(),errorResponse.responseMessage,"Android",errorlog))
                    }

                }

            } catch (e: Exception) {
                // Failures are only logged, so the screen keeps its defaults with no message to
                // the user.
                withContext(Dispatchers.Main) {
                        Log.d(TAG, "get pharmacy id: ${e.message }")
                }
            }
        }
    }
    /**
     * Second step of the chain: it authorises with the master-data token rather than the user
     * token, then fills the text views and moves the map marker.
     */
    internal fun getPharmacyDetails(pharmacyId:Int?) {
        coroutineScope.launch {

            try {

                // A null id throws here, inside the try, so it ends in the log line of the catch
                // block.
                val call = MasterDataServiceApi.masterDataRetrofitService.getPharmacyDetails("bearer ${AppPreferences.getUserData("master_data_token")}" , ANDGetPharmacyDetailRequestModel(pharmacyId!!))

                withContext(Dispatchers.Main)
                {

                    if (call.isSuccessful) {
                        if(call.code() == 200){
                            val responseBody = call.body()!!
                            Log.e(TAG, "Pharmacy details ID:>> ")
                            Log.d(TAG, "status update: ${Gson().toJson(responseBody)}")
                            val messageResponse :ANDPharmacyAddressData= Gson().fromJson(
                                convertToJson(responseBody.responseMessage!!),
                                ANDPharmacyAddressData :: class.java)
                            pharmacyDataResponse= messageResponse
                            if (messageResponse.pharmacyName!=null)
                            {
                                binding?.pharmacyName?.setText("Acme ${messageResponse.pharmacyName}")
                            }
                            // Each non-null address line is added with a trailing newline. For
                            // example, lines "1 High St", null, "Town", null give "1 High
                            // St\nTown\n", shown as "Address: 1 High St\nTown\n".
                            var address=""

                            if (messageResponse.pharmacyAddressLine1!=null)
                            {
                                address= "${messageResponse.pharmacyAddressLine1}\n"
                            }

                            if (messageResponse.pharmacyAddressLine2!=null)
                            {
                                address+= "${messageResponse.pharmacyAddressLine2}\n"
                            }

                            if (messageResponse.pharmacyAddressLine3!=null)
                            {
                                address+= "${messageResponse.pharmacyAddressLine3}\n"
                            }

                            if (messageResponse.pharmacyAddressLine4!=null)
                            {
                                address+= "${messageResponse.pharmacyAddressLine4}\n"
                            }

                            binding?.address?.setText("Address: $address")

                            if (messageResponse.pharmacyPhoneNumber1!=null)
                            {
                                // The distance passed in the arguments appears only together with
                                // the phone number, so a null phone leaves the layout's text in
                                // place.
                                binding?.tel?.setText("Tel: ${messageResponse.pharmacyPhoneNumber1}\nDistance from postcode: $distanceFromPharmacy\n")
                            }

                            // A missing latitude or longitude throws here, which leaves the map on
                            // its fallback marker and leaves pharmacyLocation null.
                            val pharmacyLocations = LatLng(messageResponse.latitude!!.toDouble(),messageResponse.longitude!!.toDouble())

                            pharmacyLocation = pharmacyLocations
                            // If the map is not ready yet, onMapReady picks up pharmacyLocation
                            // later.
                            if (::mMap.isInitialized) showPharmacyMarker(pharmacyLocations)
                        }
                    } else {

                        // The error body is read once and parsed into the global response model.
                        // Its message and the HTTP code are then posted to the error endpoint.
                        val errorResponse: ANDGlobalResponseModel = GsonBuilder().create().fromJson(call.errorBody()!!.string(), ANDGlobalResponseModel :: class.java)
                        val errorlog = "File Name: " + Throwable().stackTrace[0].fileName + "\nClass Name: " + Throwable().stackTrace[0].className + "\nLine Number: " + Throwable().stackTrace[0].lineNumber + "\nMethod Name: " + Throwable().stackTrace[0].methodName
                        CommonApis.postError(ANDErrorPostRequestModel(call.code().toString(),errorResponse.responseMessage,"Android",errorlog))
                    }

                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "get pharmacy detail: ${e.message }")
                }
            }
        }
    }

    /**
     * Builds a new dialog on each tap of continue, replacing the previous successDialog reference.
     */
    private fun addCarerSuccess() {

        val view = View.inflate(requireActivity(), R.layout.add_carer_success, null)
        successDialog = Dialog(
            requireActivity(),
            R.style.MyAlertDialogStyle
        )
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        successDialog.setContentView(view)
        val doThisLaterButton = view.findViewById<Button>(R.id.btnDoThisLater)
        val addCarerButton = view.findViewById<Button>(R.id.btnAddMedication)

        // Both buttons do the same thing: they start MainActivity and then close the dialog.
        addCarerButton.setOnClickListener {

            startActivity(Intent(requireActivity(), MainActivity::class.java))
            successDialog.dismiss()

        }
        doThisLaterButton.setOnClickListener {
            startActivity(Intent(requireActivity(), MainActivity::class.java))
            successDialog.dismiss()
        }

        successDialog.show()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared after the requests are cancelled. The handlers also use safe
        // calls on it, so a response that arrives after this point does not touch the destroyed
        // views.
        viewModelJob.cancelChildren()
        binding = null
    }
}
