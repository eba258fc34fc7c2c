/*
 * Lets the user look up GP surgeries by postcode, shows the results as a list and as lettered map
 * markers, and submits the chosen surgery as the patient's nominated GP. Setup makes sure a master
 * data token exists, asks for the map asynchronously and wires the search and confirm controls. A
 * search fills the adapter and the markers. Adapter taps come back through onGpSelect, which
 * records selectedGpId and swaps marker icons using lastMarker and lastSelectedGp. Confirm then
 * posts that id. Network calls run on a background scope and switch to the main thread for all UI
 * and map work. They rely on onMapReady having set mMap before results arrive.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.adapter.ANDGpListAdapter
import com.landevik.dlpatientapp.azureadb2c.B2CMasterDataSilentTokenGenerator
import com.landevik.dlpatientapp.databinding.ANDChangeGpFragmentBinding
import com.landevik.dlpatientapp.listener.ANDGpItemClickListener
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDSearchGpRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDUpdateNominatedGpRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGpListResponseModelItem
import com.landevik.network.MasterDataServiceApi
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.bitmapDescriptorFromVector
import com.landevik.utils.hideSoftKeyboard
import com.landevik.utils.isOnline
import com.landevik.utils.letters
import com.landevik.utils.lettersYellow
import com.landevik.utils.replaceFragmentContainerDynamic
import com.landevik.utils.toast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDChangeGP : Fragment(R.layout.a_n_d_change_gp_fragment), ANDGpItemClickListener,
    OnMapReadyCallback {

    val TAG = "ANDChangeGP"
    private var binding: ANDChangeGpFragmentBinding? = null
    /**
     * Surgery id of the current choice, with 0 meaning none. onGpSelect sets it and every 200
     * search response resets it, so a new search always forces a fresh pick before confirm is
     * accepted.
     */
    private var selectedGpId: Int = 0
    /**
     * Parent of every request coroutine. onDestroyView cancels only its children, so the job stays
     * active and the scope can still launch if the view is recreated.
     */
    private var viewModelJob = Job()

    /**
     * Requests start on Dispatchers.Default and each switches to Dispatchers.Main before touching
     * views, the map or the dialog.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    /**
     * Set by searchGp to the first result and by onGpSelect to each selection. onGpSelect
     * reads it, so it relies on results existing, which only a search produces.
     */
    private lateinit var lastMarker: LatLng
    /**
     * Adapter position of the last highlighted result. A search resets it to 0 together with
     * lastMarker at the first result, so the two always refer to the same entry.
     */
    private var lastSelectedGp: Int = 0
    private val mHandler = Handler()
    /**
     * Assigned only in onMapReady. Any search result or selection arriving earlier throws when it
     * touches the map.
     */
    private lateinit var mMap: GoogleMap
    lateinit var progressDialog: ProgressDialog
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ANDChangeGpFragmentBinding.bind(view)
        progressDialog = ProgressDialog(requireContext())

        /*-------------------Generating Master Data Silent Token------------------------*/
        if (AppPreferences.getUserData("master_data_token").isEmpty()) {
            // Generation finishes in the background. The coroutine below only logs whether the
            // token has appeared after two seconds and does not hold back searches. A search sent
            // before the token is stored uses whatever value is stored at that moment.
            B2CMasterDataSilentTokenGenerator.generateToken(requireContext())

            GlobalScope.launch {
                delay(2000)
                Log.d(TAG, "onCreate: master data token stored => ${AppPreferences.getUserData("master_data_token").isNotEmpty()}")
            }
        }
        else Log.d(TAG, "onCreate: Master data token stored => ${AppPreferences.getUserData("master_data_token").isNotEmpty()}")

        // getMapAsync hands the map back through onMapReady on this fragment, which is why the
        // class implements OnMapReadyCallback.
        val mapFragment = childFragmentManager.findFragmentById(R.id.pharmacyLocationMap) as SupportMapFragment
        mapFragment.getMapAsync(this)


        buttonClicks()
    }

    private fun buttonClicks() {
        binding?.btnConfirmGP?.setOnClickListener {
            // A selectedGpId of 0 means no list item has been tapped since the last successful
            // search.
            if (selectedGpId == 0)
                toast(requireContext(), "Please choose at-least one Gp")
            else {
                if (isOnline(requireContext()))
                    saveSelectedGp()
                else toast(requireContext(), getString(R.string.offline_message))
            }
        }

        // Runs the same postcode checks as the search button when the keyboard's search key is
        // pressed.
        binding?.etPharmacyName?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val postCode = binding?.etPharmacyName?.text.toString().trim()
                if (postCode.isNotEmpty()) {
                    if (isOnline(requireContext())) {
                        requireActivity().hideSoftKeyboard()
                        searchGp(postCode)
                    } else toast(requireContext(), getString(R.string.offline_message))
                } else toast(requireContext(), "Please enter valid Post Code")
                // Returning true marks the search action as handled, including the empty-input
                // case. The false branch leaves any other editor action to default handling.
                true
            } else false
        }

        binding?.btnSearch?.setOnClickListener {
            val postCode = binding?.etPharmacyName?.text.toString().trim()
            if (postCode.isNotEmpty()) {
                if (isOnline(requireContext())) {
                    requireActivity().hideSoftKeyboard()
                    searchGp(postCode)
                } else toast(requireContext(), getString(R.string.offline_message))
            } else toast(requireContext(), "Please enter valid Post Code")

        }


    }

    /**
     * Searches by the given postcode using the master data token read at call time. The progress
     * dialog is shown here and dismissed on every path: after the success or error handling, or in
     * the catch block.
     */
    private fun searchGp(postcode: String) {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val requestPayload =
                    ANDSearchGpRequestModel(
                        postcode
                    )

                // Runs on the Default dispatcher. Network, parsing and later null or number errors
                // all end in the catch block below.
                val listResponse =
                    MasterDataServiceApi.masterDataRetrofitService.getGpListApiCall(
                        "bearer ${AppPreferences.getUserData("master_data_token")}",
                        requestPayload
                    )

                withContext(Dispatchers.Main) {
                    if (listResponse.isSuccessful) {
                        // isSuccessful also covers 2xx codes other than 200. Those get the token
                        // failure toast and no list.
                        when (listResponse.code()) {
                            200 -> {
                                // Forced non-null. A 200 response with an empty body throws and is
                                // handled by the catch block, which only logs and dismisses the
                                // dialog.
                                val list = listResponse.body()!!
                                selectedGpId = 0
                                Log.d(TAG, "searchpharmacy: ${list.size}")
                                if (list.isNotEmpty()) {
                                    binding?.rvGpList?.visibility = View.VISIBLE
                                    binding?.rvGpList?.adapter =
                                        ANDGpListAdapter(requireContext(), list, this@ANDChangeGP)
                                    // Clears the fallback marker and all markers from earlier
                                    // searches, including yellow highlight overlays, before
                                    // drawing the new results.
                                    mMap.clear()
                                    // Pairs with lastMarker being set to the first result below,
                                    // so the first selection can restore result 0's plain icon.
                                    lastSelectedGp = 0

                                    // i is both the result's position and the index into letters,
                                    // so marker letters line up with list positions. Results past
                                    // the last entry of letters reuse them from the start.
                                    var i = 0
                                    list.forEach { item ->
                                        val latitude =
                                            item.latitude!!.toDouble()
                                        val longitude =
                                            item.longitude!!.toDouble()

                                        val latlng = LatLng(latitude, longitude)

                                        // The camera centres on the first result at zoom 12, and
                                        // that result becomes the starting point for lastMarker.
                                        if (i == 0) {
                                            lastMarker = latlng
                                            mMap.moveCamera(
                                                CameraUpdateFactory.newLatLngZoom(
                                                    latlng,
                                                    12.0f
                                                )
                                            );
                                        }
                                        mMap.addMarker(
                                            MarkerOptions()
                                                .position(latlng)
                                                .title(item.gpSurgeryName)
                                                .icon(
                                                    bitmapDescriptorFromVector(
                                                        requireContext(),
                                                        letters[i % letters.size],
                                                        96,
                                                        96
                                                    )
                                                )
                                        )

                                        i++
                                    }
                                } else {
                                    binding?.rvGpList?.visibility = View.GONE
                                    toast(requireContext(), "No match Found")
                                }
                            }
                            else -> toast(requireContext(), "Token verification failed")
                        }
                    } else {
                        // Non-2xx path. The error body is parsed into the shared global response
                        // model so its message can be reported through CommonApis.postError.
                        val error = GsonBuilder().create()
                            .fromJson(listResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java)
                        // Each new Throwable records the frame where it is created, so these four
                        // values describe this error-handling block and are sent as the error
                        // location.
                        val fileName = Throwable().stackTrace[0].fileName
                        val className = Throwable().stackTrace[0].className
                        val line = Throwable().stackTrace[0].lineNumber
                        val methodName = Throwable().stackTrace[0].methodName
                        val errorLoc = """File Name: $fileName
Class Name: $className
Line Number: $line
Method Name: $methodName"""
                        CommonApis.postError(
                        ANDErrorPostRequestModel(
                            listResponse.code().toString(),
                            error.responseMessage,
                            "Android",
                            errorLoc))
                    }

                    // Dismissed here for both the success and error branches. Exceptions skip this
                    // line and are dismissed in the catch block.
                    progressDialog.dialog.dismiss()
                }

            } catch (e: Exception) {
                // Any exception, including a null or non-numeric latitude or longitude, lands here
                // after part of the markers may already be drawn. Only a log entry is written and
                // no toast is shown.
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                    progressDialog.dialog.dismiss()
                }
            }
        }
    }

    /**
     * Adapter callback. The position is expected to match the letter index used when the markers
     * were drawn, so the yellow icon lines up with that result's letter.
     */
    override fun onGpSelect(andGpListResponseModelItem: ANDGpListResponseModelItem, position: Int) {
        // Forced non-null. A result without a surgery id throws here before any marker is drawn.
        selectedGpId = andGpListResponseModelItem.gpSurgeryId!!

        // The icon index equals the adapter position; positions past the end of lettersYellow
        // wrap round to reuse its entries.
        mMap.addMarker(
            MarkerOptions()
                .position(
                    LatLng(
                        andGpListResponseModelItem.latitude!!.toDouble(),
                        andGpListResponseModelItem.longitude!!.toDouble()
                    )
                )
                .icon(
                    bitmapDescriptorFromVector(
                        requireContext(),
                        lettersYellow[position % lettersYellow.size],
                        96,
                        96
                    )
                )
        );

        // The camera jumps to the chosen result at the same zoom 12 that the search uses for the
        // first result.
        mMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    andGpListResponseModelItem.latitude!!.toDouble(),
                    andGpListResponseModelItem.longitude!!.toDouble()
                ), 12.0f
            )
        );
        // Markers are only ever added, never removed, so a selection is shown by drawing a yellow
        // icon over the chosen result and then drawing the plain letter icon again over the
        // previously chosen one. The earlier marker is redrawn only when the new position differs
        // from it.
        if (position != lastSelectedGp) {

            // Example with results A, B and C. Choosing B (position 1) right after a search
            // redraws letter 0 at A. Choosing C next redraws letter 1 at B. Both branches draw the
            // same icon for non-negative positions.
            if (lastSelectedGp > 0)
                mMap.addMarker(
                    MarkerOptions()
                        .position(lastMarker)
                        .icon(
                            bitmapDescriptorFromVector(
                                requireContext(),
                                letters[lastSelectedGp % letters.size],
                                96,
                                96
                            )
                        )
                );
            else if (lastSelectedGp == 0)
                mMap.addMarker(
                    MarkerOptions()
                        .position(lastMarker)
                        .icon(
                            bitmapDescriptorFromVector(
                                requireContext(),
                                letters[lastSelectedGp % letters.size],
                                96,
                                96
                            )
                        )
                )
        }

        // Stored after the redraw above, so the next selection can restore this result's plain
        // letter.
        lastMarker =
            LatLng(andGpListResponseModelItem.latitude!!.toDouble(), andGpListResponseModelItem.longitude!!.toDouble())
        lastSelectedGp = position

    }

    /**
     * Sends selectedGpId with the stored patient id and user token. The dialog is shown first and
     * dismissed at the start of the main-thread block or in the catch block.
     */
    private fun saveSelectedGp() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                // The patient_id preference is parsed with toInt, so a missing or non-numeric
                // value throws and ends in the failure toast below.
                val response =
                    ServiceApi.retrofitService.setNominatedGpApiCall(
                        "bearer ${AppPreferences.getUserData("user_token")}",
                        ANDUpdateNominatedGpRequestModel(
                            selectedGpId,
                            patientId = AppPreferences.getUserData("patient_id").toInt()
                        )
                    )

                withContext(Dispatchers.Main) {
                    // Dismissed before the response is examined, so each branch below, including a
                    // 2xx code other than 200 that does nothing, leaves no dialog open.
                    progressDialog.dialog.dismiss()
                    if (response.isSuccessful) {
                        when (response.code()) {
                            200 -> {
                                val jsonResponse = response.body()!!
                                Log.d(TAG, "status update: ${Gson().toJson(jsonResponse)}")
                                // The body's responseCode is compared case-insensitively with
                                // "success". Any other value shows the server's responseData as a
                                // toast, and a null value throws into the catch block.
                                when (jsonResponse.responseCode!!.lowercase(Locale.ROOT)) {
                                    "success" -> {
                                        // On success the fragment is replaced with
                                        // ANDChangeGPSuccess in the navHostFragment container.
                                        requireActivity().replaceFragmentContainerDynamic(
                                            ANDChangeGPSuccess(),
                                            true,
                                            R.id.navHostFragment,
                                            ANDChangeGP::class.java.name
                                        )
                                    }
                                    else -> toast(requireContext(), jsonResponse.responseData!!)
                                }
                            }

                        }
                    } else {
                        // Failed responses are reported the same way as in searchGp, with the HTTP
                        // code, the parsed message and this block's location.
                        val error = GsonBuilder().create()
                            .fromJson(
                                response.errorBody()!!.string(),
                                ANDGlobalResponseModel::class.java
                            )
                        val fileName = Throwable().stackTrace[0].fileName
                        val className = Throwable().stackTrace[0].className
                        val line = Throwable().stackTrace[0].lineNumber
                        val methodName = Throwable().stackTrace[0].methodName
                        val errorLoc = """File Name: $fileName
Class Name: $className
Line Number: $line
Method Name: $methodName"""
                        CommonApis.postError(
                        ANDErrorPostRequestModel(
                            response.code().toString(),
                            error.responseMessage,
                            "Android",
                            errorLoc))
                    }
                }

            } catch (e: Exception) {
                // Covers network, parsing and patient id errors alike, with one generic retry
                // message.
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    Log.d(TAG, "saveSelectedGp: ${e.message}")
                    toast(requireContext(), "Unable to save GP, please try again")
                }
            }
        }
    }

    /**
     * Stores the map for searchGp and onGpSelect, then shows a single marker at a fixed fallback
     * position at zoom 5 until a search clears it.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        val fallBackLocation = LatLng(54.93149756594204, -2.974851966966307)
        mMap.addMarker(
            MarkerOptions()
                .position(fallBackLocation)
        )
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fallBackLocation, 5f));
        // Returning false leaves the map's default marker tap behaviour in place, which shows the
        // title and centres on the marker.
        mMap.setOnMarkerClickListener {
            return@setOnMarkerClickListener false
        }
    }

    /**
     * Runs when the view is torn down while the fragment may live on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Stops in-flight searches or saves, so their main-thread blocks do not run against a
        // destroyed view.
        viewModelJob.cancelChildren()
        // Released after the view is gone. Later binding?. calls then do nothing.
        binding = null
    }
}
