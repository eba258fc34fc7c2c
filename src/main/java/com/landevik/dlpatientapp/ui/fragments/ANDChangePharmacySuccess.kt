/*
 * Shows the screen that confirms a pharmacy change. It draws the nominated pharmacy on a map and
 * shows its name, address, phone and distance. onViewCreated asks for the map and, when online,
 * starts getPharmacyId, which fetches the patient's nominated pharmacy id and passes it to
 * getPharmacyDetails. Each request runs on a background scope and handles its result on the main
 * thread. The map callback and the details response can arrive in either order, so both of them
 * check pharmacyLocation and mMap and draw the marker. Failed HTTP responses are sent to
 * CommonApis.postError, while exceptions are only logged.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.ANDChangePharmacySuccessBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDGetPharmacyDetailRequestModel
import com.landevik.dlpatientapp.requestmodel.PDAGetPatientDetailsRequetModel
import com.landevik.dlpatientapp.responsemodel.ANDGetPatientPharmacyResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.ANDPharmacyDetailResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPharmacyAddressData
import com.landevik.dlpatientapp.ui.activities.MainActivity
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
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class ANDChangePharmacySuccess() : Fragment(R.layout.a_n_d_change_pharmacy_success), OnMapReadyCallback {
    // Kept in the arguments, so the framework can recreate the fragment after rotation or process death.
    constructor(distanceFromPharmacy: String) : this() { arguments = Bundle().apply { putString("distanceFromPharmacy", distanceFromPharmacy) } }
    /**
     * Reads back the value stored by the secondary constructor. It is an empty string when the
     * no-argument constructor was used, so the Tel text then shows a blank distance.
     */
    val distanceFromPharmacy: String get() = arguments?.getString("distanceFromPharmacy").orEmpty()
    /**
     * Set in onViewCreated and cleared in onDestroyView. Every use goes through ?. so a response
     * that arrives after the view is gone writes nothing.
     */
    var binding: ANDChangePharmacySuccessBinding? = null
    var pharmacyDataResponse: ANDPharmacyAddressData? = null
    /**
     * Hand-off between the details response and onMapReady, so that whichever of them runs second
     * can draw the marker.
     */
    private var pharmacyLocation: LatLng? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Assigned only in onMapReady, which is why getPharmacyDetails checks isInitialized before
     * touching it.
     */
    lateinit var mMap: GoogleMap
    val TAG = "ANDChangePharmacySucces"

    private var viewModelJob = Job()
    /**
     * Both network calls run here on the Default dispatcher, and every view update is switched to
     * Main with withContext.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ANDChangePharmacySuccessBinding.bind(view)
        progressDialog = ProgressDialog(requireContext())


        if (activity != null) {
            // The map is a child fragment found by id inside this fragment's layout. The cast
            // throws if that id holds anything else.
            val fragment = this.childFragmentManager.findFragmentById(R.id.pharmacyLocationMap) as SupportMapFragment
            fragment.getMapAsync(this)
        }
        // When offline no request is made, so the map keeps its placeholder and the text views
        // keep their layout content.
        if (requireContext().isOnline()) {
            getPharmacyId()
        }
        binding?.btnConfirmPharmacy?.setOnClickListener {
            // move to setting
            (activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId =
                R.id.Setting
            // Switches the bottom navigation to Setting first, then shows SettingFragment in
            // navHostFragment under this tag.
            requireActivity().replaceFragmentContainerDynamic(
                SettingFragment(),
                true,
                R.id.navHostFragment,
                "ANDChangePharmacySuccess"
            )
        }

    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        // A placeholder marker at zoom 5 is shown until the pharmacy details replace it with
        // their marker at zoom 12.
        val fallBackLocation = LatLng(54.93149756594204, -2.974851966966307)
        mMap.addMarker(MarkerOptions().position(fallBackLocation))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fallBackLocation, 5f))
        // Covers the case where the details response arrived before the map was ready.
        pharmacyLocation?.let { showPharmacyMarker(it) }
    }

    private fun showPharmacyMarker(location: LatLng) {
        // Clearing first removes the placeholder and any earlier pharmacy marker, so only one
        // marker is shown.
        mMap.clear()
        mMap.addMarker(MarkerOptions().position(location).icon(bitmapDescriptorFromVector(requireContext(), R.drawable.location_red, 24, 24)))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12f))
    }

    private fun getPharmacyId() {
        coroutineScope.launch {
            try {
                // Sends the stored user_token with a bearer prefix. toInt throws on a non-numeric
                // patient_id, and the catch below only logs that.
                val getPharmacyDetail: Response<ANDGlobalResponseModel> = ServiceApi.retrofitService.GetPatientPharmacyDetails("bearer ${AppPreferences.getUserData("user_token")}", PDAGetPatientDetailsRequetModel(AppPreferences.getUserData("patient_id").toInt()))
                withContext(Dispatchers.Main) {
                    if (getPharmacyDetail.isSuccessful) {
                        // isSuccessful accepts any 2xx, so a 2xx other than 200, for example 204,
                        // ends in the token toast instead.
                        if (getPharmacyDetail.code() == 200) {
                            val getPharmacyResponse = getPharmacyDetail.body()!!
                            Log.e(TAG, "Pharmacy details ID:>> ")

                            // The message is turned into JSON and parsed again. The nominated id
                            // starts the second request, so details load only after this step
                            // succeeds.
                            val getPharmacyModel = Gson().fromJson(getPharmacyResponse.responseMessage!!.convertToJson(), ANDGetPatientPharmacyResponseModel::class.java)
                            getPharmacyDetails((getPharmacyModel.nominatedPharmacyId))
                        } else {
                            requireActivity().toast("Token verification failed")
                        }
                    } else {
                        // The error body is parsed only for its message. The first frame of a new
                        // Throwable is this code, so the report names where the failure was
                        // handled.
                        val errModel = GsonBuilder().create().fromJson(getPharmacyDetail.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
                        val fileName = Throwable().stackTrace[0].fileName // To GET current file name
                        val functionName = Throwable().stackTrace[0].className // To get class name
                        val lineNumber = Throwable().stackTrace[0].lineNumber // To get Line Number
                        val methodName = Throwable().stackTrace[0].methodName // To get Method name
                        val stackTrace = "File Name: $fileName\nClass Name: $functionName\nLine Number: $lineNumber\nMethod Name: $methodName"
                        CommonApis.postError(ANDErrorPostRequestModel(getPharmacyDetail.code().toString(), errModel.responseMessage, "Android", stackTrace))
                    }
                }
            } catch (e: Exception) {
                // A network error, a failed parse or a null body on !! all end here, and the
                // screen stays as it was.
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "get pharmacy id: ${e.message}")
                }
            }
        }
    }

    /**
     * Called from getPharmacyId with the nominated id. A null id fails the !! inside the try and
     * is only logged.
     */
    fun getPharmacyDetails(id: Int?) {
        coroutineScope.launch {
            try {
                val getPharmacyDetail: Response<ANDPharmacyDetailResponseModel> = MasterDataServiceApi.masterDataRetrofitService.getPharmacyDetails("bearer ${AppPreferences.getUserData("master_data_token")}", ANDGetPharmacyDetailRequestModel(id!!))
                withContext(Dispatchers.Main) {
                    if (getPharmacyDetail.isSuccessful) {
                        // There is no else branch, so a 2xx other than 200 leaves the screen
                        // unchanged and reports nothing.
                        if (getPharmacyDetail.code() == 200) {
                            val getPharmacyResponse = getPharmacyDetail.body()!!
                            Log.e(TAG, "Pharmacy details ID:>> ")

                            Log.d(TAG, "status update: ${Gson().toJson(getPharmacyResponse)}")
                            val getPharmacyModel = Gson().fromJson(getPharmacyResponse.responseMessage!!.convertToJson(), ANDPharmacyAddressData::class.java)


                            pharmacyDataResponse = getPharmacyModel;
                            // When the name is null the view keeps its layout text. Otherwise the
                            // name is shown after a fixed prefix.
                            if (getPharmacyModel.pharmacyName != null)
                                binding?.pharmacyName?.text = "Brightwell ${getPharmacyModel.pharmacyName}"
                            // Each non-null line is added with a trailing newline. For example, "1
                            // High St", null, "Town", null gives "Address: 1 High St\nTown\n".
                            var address = ""
                            if (getPharmacyModel.pharmacyAddressLine1 != null)
                                address += getPharmacyModel.pharmacyAddressLine1 + "\n"
                            if (getPharmacyModel.pharmacyAddressLine2 != null)
                                address += getPharmacyModel.pharmacyAddressLine2 + "\n"
                            if (getPharmacyModel.pharmacyAddressLine3 != null)
                                address += getPharmacyModel.pharmacyAddressLine3 + "\n"
                            if (getPharmacyModel.pharmacyAddressLine4 != null)
                                address += getPharmacyModel.pharmacyAddressLine4 + "\n"
                            binding?.address?.text = "Address: $address"
                            // The distance is written only together with the phone number, so a
                            // null phone hides both of them.
                            if (getPharmacyModel.pharmacyPhoneNumber1 != null)
                                binding?.tel?.text = "Tel: ${getPharmacyModel.pharmacyPhoneNumber1}" +
                                        "\nDistance from postcode: ${distanceFromPharmacy}\n"

                            // A null latitude or longitude fails the !! here, and the catch below
                            // only logs it. In that case no pharmacy marker is added and the map
                            // keeps its initial view. If the map is not ready yet, onMapReady
                            // shows this location.
                            val loc = LatLng(getPharmacyModel.latitude!!.toDouble(), getPharmacyModel.longitude!!.toDouble())
                            pharmacyLocation = loc
                            // Stores the location before drawing, so onMapReady can still show it
                            // if the map is not ready yet.
                            if (::mMap.isInitialized) showPharmacyMarker(loc)

                        }
                    } else {
                        // Same error report as in getPharmacyId, carrying the status code from the
                        // master data service.
                        val errModel = GsonBuilder().create().fromJson(getPharmacyDetail.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
                        val fileName = Throwable().stackTrace[0].fileName // To GET current file name
                        val functionName = Throwable().stackTrace[0].className // To get class name
                        val lineNumber = Throwable().stackTrace[0].lineNumber // To get Line Number
                        val methodName = Throwable().stackTrace[0].methodName // To get Method name
                        val stackTrace = "File Name: $fileName\nClass Name: $functionName\nLine Number: $lineNumber\nMethod Name: $methodName"
                        CommonApis.postError(ANDErrorPostRequestModel(getPharmacyDetail.code().toString(), errModel.responseMessage, "Android", stackTrace))
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "get pharmacy detail: ${e.message}")
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding. Coroutines still running then find null and skip their text
        // updates.
        binding = null
    }
}
