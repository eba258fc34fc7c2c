/*
 * Shows the patient which GP surgery they have nominated, with its name, address and a map marker,
 * and offers a button to go back to the Setting tab. The view setup starts two chained network
 * lookups on a background coroutine scope: first the patient's nominated GP, then that GP's
 * details by its ODS code. UI updates are switched back to the main thread. The map and the detail
 * lookup can finish in either order, so the surgery location is kept in gpLocation and drawn by
 * whichever of onMapReady or the lookup finishes last. One progress dialog spans both lookups.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.ANDChangeGpSuccessBinding
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.network.ServiceApi
import com.landevik.network.MasterDataServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.bitmapDescriptorFromVector
import com.landevik.utils.convertToJson
import com.landevik.utils.isOnline
import com.landevik.utils.replaceFragmentContainerDynamic
import com.landevik.utils.toast
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDGetGpDetailsRequest
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGpDetailResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGpResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDChangeGPSuccess : Fragment(R.layout.a_n_d_change_gp_success), OnMapReadyCallback {

    //local variables
    private val TAG = "ANDChangeGPSuccess"
    /**
     * Created in onViewCreated; the dialog it wraps is shown at the start of getGpDetail and
     * dismissed by whichever branch ends the lookup chain, and again in onDestroyView.
     */
    lateinit var progressDialog: ProgressDialog
    lateinit var mMap: GoogleMap
    var binding: ANDChangeGpSuccessBinding? = null
    private val viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    /**
     * Only assigned after a successful detail lookup, from the surgery id in its first entry.
     */
    var gpId: String = ""
    /**
     * Holds the surgery coordinates so onMapReady can draw them if the lookup finished before the
     * map was ready.
     */
    private var gpLocation: LatLng? = null
    /**
     * Kept so showGpLocation can remove the fallback marker once the real location is known.
     */
    private var defaultMarker: Marker? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ANDChangeGpSuccessBinding.bind(view)
        progressDialog = ProgressDialog(requireContext())
        // When offline, no lookup runs, so the map keeps its fallback marker and the GP name stays
        // unset.
        if (isOnline(requireContext())) {
            getGpDetail()
        } else toast(requireContext(), getString(R.string.offline_message))
        // The layout must contain a SupportMapFragment with id pharmacyLocationMap; otherwise the
        // non-null assertion below throws.
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.pharmacyLocationMap) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
        buttonClicks()
    }

    private fun buttonClicks() {
        binding?.btnConfirmGp?.setOnClickListener {
            (activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottom_nav).setSelectedItemId(R.id.Setting)
            replaceFragmentContainerDynamic(requireActivity(), SettingFragment(), true, R.id.navHostFragment, "ANDChangePharmacySuccess")
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Default marker and camera position until the GP location is loaded
        val fallBackLocation = LatLng(54.93149756594204, -2.974851966966307)
        defaultMarker = mMap.addMarker(MarkerOptions().position(fallBackLocation))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fallBackLocation, 5.0f))
        gpLocation?.let { showGpLocation(it) }
    }

    /**
     * Runs once per view in practice. If the lookup finishes first, mMap is not initialized, so
     * only onMapReady draws the marker. If the map is ready first, gpLocation is still null there,
     * so only the lookup draws it.
     */
    private fun showGpLocation(location: LatLng) {
        defaultMarker?.remove()
        mMap.addMarker(
            MarkerOptions().position(location).icon(
                bitmapDescriptorFromVector(requireContext(), R.drawable.location_red, 24, 24)
            )
        )
        // Zoom 12 is much closer than the fallback's zoom 5, centring the view on the surgery.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12.0f))
    }

    // return user GP details
    private fun getGpDetail() {
        progressDialog.dialog.show()
        // The dialog shown above stays open across this call and the follow-up lookup. Only
        // getIdFromGpOdsCode, the failure branches or the catch block below dismiss it.
        coroutineScope.launch {
            try {
                // The token is prefixed with "bearer ". A patient_id that is not numeric makes
                // toInt throw, which the catch block handles by dismissing the dialog.
                val nominatedGpResponse = ServiceApi.retrofitService.getPatientNominatedGpApiCall(
                    "bearer " + AppPreferences.getUserData("user_token"), AppPreferences.getUserData("patient_id").toInt()
                )
                withContext(Dispatchers.Main) {
                    if (nominatedGpResponse.isSuccessful) {
                        if (nominatedGpResponse.code() == 200) {
                            val response =
                                nominatedGpResponse.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(response)}")

                            // The responseMessage string goes through convertToJson and is parsed
                            // as ANDGpResponse. Its first entry's nominatedGPSurgeryId becomes the
                            // ODS code for the second lookup. A null body or message throws and
                            // ends in the catch block.
                            val getResponse = Gson().fromJson(
                                response.responseMessage!!.convertToJson(),
                                ANDGpResponse::class.java
                            )
                            // Connectivity is checked again because the first call may have taken
                            // long enough for the device to go offline.
                            if (isOnline(requireContext())) getIdFromGpOdsCode(getResponse[0].nominatedGPSurgeryId)
                            else {
                                progressDialog.dialog.dismiss()
                                toast(requireContext(), getString(R.string.offline_message))
                            }

                        } else progressDialog.dialog.dismiss()
                    } else {
                        progressDialog.dialog.dismiss()
                        val gson = GsonBuilder().create()
                        val errorModel = gson.fromJson(
                            nominatedGpResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java
                        )

                        // Each Throwable() is created here, so stackTrace[0] reports this block's
                        // own file, class, line and method rather than the server failure.
                        var stackTrace = "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name: ${Throwable().stackTrace[0].className}\nLine Number: ${Throwable().stackTrace[0].lineNumber}\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        // Reports the HTTP status code and the server's responseMessage from the
                        // error body, tagged with the platform name.
                        CommonApis.postError(ANDErrorPostRequestModel(nominatedGpResponse.code().toString(),errorModel.responseMessage,"Android",stackTrace))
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


    // return GP details from GP ODS Code
    private fun getIdFromGpOdsCode(pDSGPODSCode: Int?) {
        // Runs on the Default dispatcher like getGpDetail. A null pDSGPODSCode makes the assertion
        // below throw, so the catch block closes the dialog.
        coroutineScope.launch {
            try {
                val getGpDetailsData = MasterDataServiceApi.masterDataRetrofitService.getGpDetails(
                    "bearer " + AppPreferences.getUserData(
                        "master_data_token"
                    ), ANDGetGpDetailsRequest(pDSGPODSCode!!)
                )
                withContext(Dispatchers.Main) {
                    // Dismissed before branching, so every completed response of the second call
                    // closes the dialog opened by getGpDetail.
                    progressDialog.dialog.dismiss()
                    if (getGpDetailsData.isSuccessful) {
                        if (getGpDetailsData.code() == 200) {
                            val response =
                                getGpDetailsData.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(response)}")
                            val getResponse = Gson().fromJson(
                                response.responseMessage!!.convertToJson(),
                                ANDGpDetailResponseModel::class.java
                            )

                            gpId = getResponse[0].nominatedGPSurgeryId!!.toString()
                            // Shows the name and address on two lines in one text view. Because
                            // binding is null after onDestroyView, this write is skipped if the
                            // view has gone.
                            binding?.gpName?.text =
                                getResponse[0].pDSGPName + "\n" + getResponse[0].pDSGPAddress
                            val surgeryLocation =
                                LatLng(getResponse[0].latitude!!, getResponse[0].longitude!!)
                            // If the map is not ready yet, onMapReady shows this location.
                            gpLocation = surgeryLocation
                            // The isInitialized check avoids reading mMap before onMapReady has
                            // assigned it.
                            if (::mMap.isInitialized) showGpLocation(surgeryLocation)


                        }
                    } else {

                        val gson = GsonBuilder().create()
                        val errorModel = gson.fromJson(
                            getGpDetailsData.errorBody()!!.string(), ANDGlobalResponseModel::class.java
                        )

                        // As in getGpDetail, the stack frame captured here identifies this error
                        // branch.
                        var stackTrace = "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name: ${Throwable().stackTrace[0].className}\nLine Number: ${Throwable().stackTrace[0].lineNumber}\nMethod Name: ${Throwable().stackTrace[0].methodName}"

                        CommonApis.postError(ANDErrorPostRequestModel(getGpDetailsData.code().toString(),errorModel.responseMessage,"Android",stackTrace))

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


    override fun onDestroyView() {
        super.onDestroyView()
        // cancelChildren stops running lookups but leaves viewModelJob active, so a later
        // onViewCreated on the same fragment can still launch new ones.
        viewModelJob.cancelChildren()
        // A cancelled coroutine never reaches its own dismiss call, so the dialog is closed here.
        progressDialog.dialog.dismiss()
        binding = null
    }
}
