/*
 * Shows the patient's nominated GP surgery, with its name and address as text and its position as
 * a map marker. When the view is created and the device is online, two network calls run in a
 * chain. The first gets the nominated surgery id from the patient service. The second sends that
 * id to the master-data service and gets the surgery's details. The map loads at the same time, so
 * either the map or the details can arrive first; gpLocation and the mMap initialisation check let
 * whichever comes last place the marker. Network work runs on Dispatchers.Default and switches to
 * Main for UI changes, and onDestroyView cancels any pending work.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.ANDCurrentGpSuccessBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDGetGpDetailsRequest
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGpDetailResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGpResponse
import com.landevik.network.MasterDataServiceApi
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.bitmapDescriptorFromVector
import com.landevik.utils.convertToJson
import com.landevik.utils.isOnline
import com.landevik.utils.replaceFragmentContainerDynamic
import com.landevik.utils.toast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDCurrentGP : Fragment(R.layout.a_n_d_current_gp_success), OnMapReadyCallback {
    /**
     * Set only in onMapReady, so every read before the map loads must check ::mMap.isInitialized,
     * as the details handler does.
     */
    lateinit var mMap: GoogleMap
    /**
     * Holds the fallback marker so showGpLocation can remove it; it stays null until the map is
     * ready.
     */
    private var defaultMarker: Marker? = null
    /**
     * Keeps the surgery position when the details arrive before the map, so onMapReady can show it
     * later.
     */
    private var gpLocation: LatLng? = null
    lateinit var progressDialog: ProgressDialog
    val TAG = "ANDCurrentGP"
    /**
     * Parent of every coroutine launched here; onDestroyView uses cancelChildren, which cancels
     * those coroutines but leaves this job active, so a recreated view can launch again.
     */
    private val viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    var binding: ANDCurrentGpSuccessBinding? = null
    /**
     * Stays empty until the details call succeeds and gets a non-null surgery id.
     */
    var gpId: String = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ANDCurrentGpSuccessBinding.bind(view)
        progressDialog = ProgressDialog(requireContext())
        // When offline, neither call is made and the dialog is never shown, but the map is still
        // set up below.
        if (requireContext().isOnline()) {
            getGpDetail()
        } else {
            requireContext().toast(getString(R.string.offline_message))
        }
        // The cast throws if the layout has no child fragment with this id or it is not a
        // SupportMapFragment.
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.pharmacyLocationMap) as SupportMapFragment
        mapFragment.getMapAsync(this)
        buttonClicks()
    }

    /**
     * Opens ANDChangeGP in navHostFragment and passes SettingFragment's class name as the tag.
     */
    private fun buttonClicks() {
        binding?.changeGP?.setOnClickListener {
            requireActivity().replaceFragmentContainerDynamic(
                ANDChangeGP(),
                true,
                R.id.navHostFragment,
                SettingFragment::class.java.name
            )
        }
    }

    override fun onMapReady(googleMap: GoogleMap
    ){
        mMap = googleMap
        // Default marker and camera position until the GP location is loaded
        val fallBackLocation = LatLng(54.93149756594204, -2.974851966966307)
        // Kept in defaultMarker so the real surgery marker can replace it.
        defaultMarker = mMap.addMarker(MarkerOptions().position(fallBackLocation))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fallBackLocation, 5.0f))
        // Covers the case where the details response arrived before the map was ready.
        gpLocation?.let { showGpLocation(it) }
    }

    /**
     * Needs mMap to be set; both callers make sure of this. It moves the camera from the fallback
     * zoom of 5 to a closer zoom of 12 around the surgery.
     */
    private fun showGpLocation(location: LatLng) {
        defaultMarker?.remove()
        mMap.addMarker(
            MarkerOptions().position(location).icon(
                requireContext().bitmapDescriptorFromVector(R.drawable.location_red, 24, 24)
            )
        )
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12.0f))
    }

    private fun getGpDetail() {
        // This dialog is dismissed by getIdFromGpOdsCode when the second call returns, by the
        // catch below if this call throws, or below when the second call is not made.
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                // If the stored patient_id is not numeric, toInt throws; the catch below closes
                // the dialog and logs the error.
                val networkCall =
                    ServiceApi.retrofitService.getPatientNominatedGpApiCall("bearer " + AppPreferences.getUserData("user_token"), AppPreferences.getUserData("patient_id").toInt())
                withContext(Dispatchers.Main) {
                    if (networkCall.isSuccessful) {
                        // A successful response with any status other than 200, such as 204, only
                        // closes the dialog and shows nothing.
                        if (networkCall.code() == 200) {
                            val userInfo = networkCall.body()!!
                            Log.d(TAG, "status update: " + Gson().toJson(userInfo))
                            // Only the first entry is used; an empty list throws on [0], and that
                            // exception goes to the catch.
                            val gpResponse = Gson().fromJson(
                                userInfo.responseMessage!!.convertToJson(),
                                ANDGpResponse::class.java
                            )
                            // Connectivity is checked again before the chained call; the dialog
                            // stays open across both calls.
                            if (requireContext().isOnline()) {
                                getIdFromGpOdsCode(gpResponse[0].nominatedGPSurgeryId)
                            } else {
                                progressDialog.dialog.dismiss()
                                requireContext().toast(getString(R.string.offline_message))
                            }
                        } else {
                            progressDialog.dialog.dismiss()
                        }
                    } else {
                        progressDialog.dialog.dismiss()
                        // If the error body is null or is not valid JSON, this throws, and the
                        // catch closes the dialog.
                        val errorUpdate = GsonBuilder().create().fromJson(
                            networkCall.errorBody()!!.string(), ANDGlobalResponseModel::class.java
                        )
                        // Reports the status code and server message. The location text comes from
                        // the top stack frame of a Throwable created here, so it points to this
                        // spot in the code.
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                networkCall.code().toString(),
                                errorUpdate.responseMessage,
                                "Android",
                                "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name: ${
                                    Throwable().stackTrace[0].className
                                }\nLine Number: ${
                                    Throwable().stackTrace[0].lineNumber
                                }\nMethod Name: ${
                                    Throwable().stackTrace[0].methodName
                                }"
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                }
            }
        }
    }

    /**
     * A null id makes the !! below throw; the catch then closes the dialog and logs the error.
     */
    fun getIdFromGpOdsCode(pDSGPODSCode: Int?) {
        coroutineScope.launch {
            try {
                val networkCall =
                    MasterDataServiceApi.masterDataRetrofitService.getGpDetails(
                        "bearer " + AppPreferences.getUserData("master_data_token"), ANDGetGpDetailsRequest(
                            pDSGPODSCode!!
                        )
                    )
                withContext(Dispatchers.Main) {
                    // Closed first, so every result handled on Main, including a non-200 success
                    // or an error, leaves no dialog open.
                    progressDialog.dialog.dismiss()
                    if (networkCall.isSuccessful) {
                        if (networkCall.code() == 200) {
                            val userInfo = networkCall.body()!!
                            Log.d(TAG, "status update: " + Gson().toJson(userInfo))
                            val gpResponse = Gson().fromJson(
                                userInfo.responseMessage!!.convertToJson(),
                                ANDGpDetailResponseModel::class.java
                            )
                            // A null surgery id throws here, before the name is set, so the text
                            // view stays unchanged.
                            gpId = gpResponse[0].nominatedGPSurgeryId!!.toString()
                            binding?.gpName?.text =
                                gpResponse[0].pDSGPName + "\n" + gpResponse[0].pDSGPAddress
                            // Setting the name before this step lets it show even when a null
                            // coordinate throws below. If the map is not ready yet, onMapReady
                            // shows this location.
                            val surgeryLocation = LatLng(
                                gpResponse[0].latitude!!, gpResponse[0].longitude!!
                            )
                            gpLocation = surgeryLocation
                            if (::mMap.isInitialized) showGpLocation(surgeryLocation)
                        }
                    } else {
                        // Failures are reported the same way as in getGpDetail; the dialog was
                        // already closed above.
                        val errorUpdate = GsonBuilder().create().fromJson(
                            networkCall.errorBody()!!.string(), ANDGlobalResponseModel::class.java
                        )
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                networkCall.code().toString(),
                                errorUpdate.responseMessage,
                                "Android",
                                "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name: ${
                                    Throwable().stackTrace[0].className
                                }\nLine Number: ${
                                    Throwable().stackTrace[0].lineNumber
                                }\nMethod Name: ${
                                    Throwable().stackTrace[0].methodName
                                }"
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    Log.d(TAG, "get gp id : ${e.message}")
                }
            }
        }
    }

    /**
     * Cancelling first stops pending Main-thread blocks from touching the view later; binding is
     * cleared last, and the handlers only use it through safe calls.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModelJob.cancelChildren()
        progressDialog.dialog.dismiss()
        binding = null
    }
}
