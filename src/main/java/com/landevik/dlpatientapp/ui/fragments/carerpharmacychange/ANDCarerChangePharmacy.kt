/*
 * Lets a carer search pharmacies by post code, see them as lettered markers on a map and in a
 * short list, pick one and save it as the patient's pharmacy. onViewCreated binds the view, asks
 * for a master data token when none is stored, requests the map and wires the controls. Searches
 * and saves run on a background coroutine scope and switch to the main thread before touching
 * views or the map. A search keeps the full result, lists its first three items and resets the
 * selection; the adapter reports picks back through onPharmacySelected, and confirming posts the
 * picked id.
 */
package com.landevik.dlpatientapp.ui.fragments.carerpharmacychange

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.adapter.ANDPharmacyListAdapter
import com.landevik.dlpatientapp.azureadb2c.B2CMasterDataSilentTokenGenerator
import com.landevik.dlpatientapp.databinding.FragmentANDCarerChangePharmacyBinding
import com.landevik.dlpatientapp.listener.ANDPharmacyItemClickListener
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDUpdatePharmacySelectionRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.network.MasterDataServiceApi
import com.landevik.network.ServiceApi
import com.landevik.requestmodel.ANDSearchPharmacyRequestModel
import com.landevik.responsemodel.ANDSearchPharmacyRespModel
import com.landevik.responsemodel.ANDSearchPharmacyRespModelItem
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

/**
 * Acts as both the map-ready callback and the list's click listener, so each new adapter is built
 * with this fragment as its listener.
 */
class ANDCarerChangePharmacy : Fragment(R.layout.fragment_a_n_d_carer_change_pharmacy), OnMapReadyCallback,
    ANDPharmacyItemClickListener {

    /**
     * Shown at the start of each network call and dismissed on every result branch and in every
     * catch block, always on the main thread.
     */
    lateinit var progressDialog: ProgressDialog
    val TAG = "ANDCurrentPharmacy"
    lateinit var mMap: GoogleMap
    var binding: FragmentANDCarerChangePharmacyBinding? = null
    /**
     * Filled by onPharmacySelected and sent by savePharmacy.
     */
    private var selectedPharmacyId = 0
    lateinit var andPharmacyListAdapter: ANDPharmacyListAdapter
    /**
     * Assigned only when a search answers 200; the view-more handler reads it, and that button is
     * only made visible after such a search.
     */
    lateinit var pharmacyListResponse : ANDSearchPharmacyRespModel

    /**
     * Parent of every search and save coroutine; onDestroyView cancels only its children, so the
     * job stays active and the scope still works if the view is created again.
     */
    private var viewModelJob = Job()
    /**
     * Copied from the last picked pharmacy and handed to the success screen.
     */
    var distanceFromPharmacy = ""

    /**
     * Network calls run on Dispatchers.Default; each result is applied inside
     * withContext(Dispatchers.Main).
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    /**
     * Position of the marker to redraw in its plain icon on the next pick: the first result right
     * after a search, then the last picked pharmacy.
     */
    lateinit var lastMarker : LatLng

    /**
     * List position of the previous pick, reset to 0 by each search, so the first pick after a
     * search redraws the first result's marker.
     */
    private var lastSelectedPharmacy : Int = 0
    /**
     * Set true once the remaining items are shown and back to false by each new search.
     */
    private var isClicked:Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDCarerChangePharmacyBinding.bind(view)
        progressDialog = ProgressDialog(requireActivity())
        // generateToken is started and this method goes on without waiting for it; the launched
        // coroutine only logs after a two-second delay.
        if(AppPreferences.getUserData("master_data_token").isEmpty()){
            B2CMasterDataSilentTokenGenerator.generateToken(requireContext())
            GlobalScope.launch {
                delay(2000)
                Log.d(TAG, "onCreate: master data token requested")
            }

        }else{
            Log.d(TAG, "onCreate: Master data token present")

        }
        if (activity != null) {
            // getMapAsync calls onMapReady later, and that is where mMap gets its value.
            val mapFragment = childFragmentManager.findFragmentById(R.id.pharmacyLocationMap) as SupportMapFragment
            mapFragment.getMapAsync(this)
        }

        buttonClicks()
    }

    private fun buttonClicks() {
        // The button and the keyboard search action run the same steps: a trimmed, non-empty post
        // code, an online check, then the keyboard is hidden before the search.
        binding?.btnSearch?.setOnClickListener {
            val postCode = binding?.edtPostCode?.text.toString().trim()
            if (postCode.isNotEmpty()) {
                if (requireContext().isOnline()) {
                    hideSoftKeyboard(requireActivity())
                    isClicked = false
                    searchPharmacy(postCode)
                } else {
                    requireContext().toast(getString(R.string.offline_message))
                }
            } else {
                requireContext().toast("Please enter valid Post Code")
            }
        }
        binding?.edtPostCode?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val postCode = binding?.edtPostCode?.text.toString().trim()
                if (postCode.isNotEmpty()) {
                    if (requireContext().isOnline()) {
                        hideSoftKeyboard(requireActivity())
                        isClicked = false
                        searchPharmacy(postCode)
                    } else {
                        requireContext().toast(getString(R.string.offline_message))
                    }
                } else {
                    requireContext().toast("Please enter valid Post Code")
                }
                // Returning true consumes the search action; any other action returns false so the
                // default editor handling still runs.
                return@setOnEditorActionListener true
            }
            false
        }

        binding?.btnConfirmPharmacy?.setOnClickListener {
            // An id of 0 means no pharmacy has been chosen yet; onPharmacySelected sets it and a
            // new search clears it.
            if (selectedPharmacyId == 0){
                requireContext().toast("Please choose atleast one Pharmacy to continue")
            }else {
                if (requireContext().isOnline()) {
                    // Call Save Pharmacy API
                    savePharmacy()
                } else {
                    requireContext().toast(getString(R.string.offline_message))
                }
            }
        }
        // Replaces the list with the items from index 3 onward; with 5 results the list then holds
        // items 3 and 4. Hiding the button stops a repeat until a later search shows it again.
        binding?.viewMore?.setOnClickListener {
            binding?.viewMore?.visibility = View.GONE
            isClicked = true
            var i = 0
            val morePharmacy = ANDSearchPharmacyRespModel()
            for (pharmacyList in pharmacyListResponse) {
              if(i > 2)  morePharmacy.add(pharmacyList)
                i++
            }
            andPharmacyListAdapter.updateList(morePharmacy)
        }
    }

    private fun searchPharmacy(postcode: String){
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val searchPharmacyRequest = ANDSearchPharmacyRequestModel(postcode)
                // The search goes to the master data service with the master data token as its
                // bearer value.
                val getPharmacyList = MasterDataServiceApi.masterDataRetrofitService.searchNearbyPharmacyApiCall(
                    "bearer ${AppPreferences.getUserData("master_data_token")}",searchPharmacyRequest)
                withContext(Dispatchers.Main){
                    if (getPharmacyList.isSuccessful) {
                        if (getPharmacyList.code() == 200) {
                            // A 200 response must carry a body; a null body throws here and ends
                            // in the catch block, which dismisses the dialog.
                            val respList = getPharmacyList.body()!!
                            pharmacyListResponse = respList
                            // Old positions and ids refer to the previous list, so the selection
                            // is cleared for the new one.
                            selectedPharmacyId = 0
                            lastSelectedPharmacy = 0
                            Log.d(TAG, "searchpharmacy: ${pharmacyListResponse.size}")
                            if (pharmacyListResponse.size > 0) {
                                binding?.RvPharmacyList?.visibility = View.VISIBLE
                                binding?.listView?.visibility = View.VISIBLE
                                if (pharmacyListResponse.size > 3) binding?.viewMore?.visibility = View.VISIBLE
                                else  binding?.viewMore?.visibility = View.GONE

                                var i = 0
                                val morePharmacy = ANDSearchPharmacyRespModel()
                                for (pharmacyList in pharmacyListResponse) {
                                    // Keeps indexes 0 to 2, matching the view-more split at index
                                    // 3; with 2 results both are shown and view more stays hidden.
                                    if(i in 0..2) morePharmacy.add(pharmacyList)
                                    i++
                                }
                                andPharmacyListAdapter = ANDPharmacyListAdapter(requireContext(), morePharmacy, this@ANDCarerChangePharmacy)
                                binding?.RvPharmacyList?.adapter = andPharmacyListAdapter
                                var index = 0
                                if(pharmacyListResponse.size > 0){
                                    // Clearing removes every earlier marker, including the
                                    // starting marker and any selection markers.
                                    mMap.clear()
                                    for (pharmacyList in pharmacyListResponse) {
                                        // Each result needs a latitude and longitude that parse as
                                        // doubles; a missing or non-numeric value throws and is
                                        // handled by the catch block.
                                        val lat = pharmacyList.latitude!!
                                        val lng = pharmacyList.longitude!!
                                        val latLng = LatLng(lat.toDouble(), lng.toDouble())

                                        // The camera moves to the first result at zoom 12, and
                                        // lastMarker starts there so the first pick has a marker
                                        // to redraw.
                                        if(index == 0){
                                            lastMarker = latLng
                                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f))
                                        }
                                        val marker = MarkerOptions()
                                            .position(latLng)
                                            .title(pharmacyList.pharmacyName)
                                            .icon(bitmapDescriptorFromVector(requireContext() , letters[index % letters.size],96, 96))
                                        mMap.addMarker(marker)
                                        index++
                                    }
                                }else{
                                    binding?.viewMore?.visibility = View.GONE
                                }
                            }else{
                                binding?.RvPharmacyList?.visibility = View.GONE
                                binding?.listView?.visibility = View.GONE
                                binding?.viewMore?.visibility = View.GONE
                            }
                        }else{
                            Log.d(TAG, "searchPharmacy: verification failed")
                            binding?.viewMore?.visibility = View.GONE
                        }
                    } else{
                        // A non-successful response has its error body parsed into the global
                        // response model and reported through CommonApis.postError.
                        Log.d(TAG, "searchPharmacy: verification failed")
                        val gson = GsonBuilder().create()
                        val pojo: ANDGlobalResponseModel
                        pojo = gson.fromJson(
                            getPharmacyList.errorBody()!!.string(), ANDGlobalResponseModel::class.java
                        )
                        // Frame 0 of a Throwable created here records this code's file, class,
                        // line and method for the error report.
                        val stackTraceStr = "File Name: ${Throwable().stackTrace[0].fileName}\n"+
                                "Class Name: ${Throwable().stackTrace[0].className}\n"+
                                "Line Number: ${Throwable().stackTrace[0].lineNumber}\n"+
                                "Method Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(ANDErrorPostRequestModel(getPharmacyList.code().toString(), pojo.responseMessage,"Android", stackTraceStr))
                        binding?.viewMore?.visibility = View.GONE
                    }
                    // Runs after every response branch, including a successful code other than
                    // 200, which only logs and hides view more.
                    progressDialog.dialog.dismiss()
                }
            }catch (e: Exception) {
                // Any exception from the call, parsing or map work lands here, so the dialog is
                // always dismissed.
                withContext(Dispatchers.Main) {
                    binding?.viewMore?.visibility = View.GONE
                    Log.d(TAG, "searchPharmacy: ${e.message}")
                    progressDialog.dialog.dismiss()
                }
            }
        }

    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Later searches and picks draw on this map.
        mMap = googleMap
        val fallBackLocation = LatLng(54.93149756594204, -2.974851966966307)
        // Before any search, one marker sits at a fixed location and the camera shows it at the
        // wide zoom of 5.
        val marker = MarkerOptions()
            .position(fallBackLocation)
            .icon(
                bitmapDescriptorFromVector(
                    requireContext(),
                    R.drawable.a,
                    96,
                    96
                )
            )
        mMap.addMarker(marker)
        val cameraPosition = CameraUpdateFactory.newLatLngZoom(fallBackLocation, 5f)
        mMap.moveCamera(cameraPosition)

        // Returning false keeps the map's default marker click behaviour, which shows the title
        // and centres the marker.
        mMap.setOnMarkerClickListener { _ ->

            false
        }
    }

    override fun currentPosition(position: Int) {
    }

    /**
     * Called by the adapter with the tapped item and its row position; the id and distance must be
     * non-null or this throws.
     */
    override fun onPharmacySelected(pharmacySelected: ANDSearchPharmacyRespModelItem, position : Int) {
        selectedPharmacyId = pharmacySelected.pharmacyId!!
        distanceFromPharmacy = pharmacySelected.distance!!

        // The picked pharmacy gets a yellow letter icon chosen by row position and becomes the
        // camera centre at zoom 12.
        val selectedLocation = MarkerOptions()
            .position(
                LatLng(
                    pharmacySelected.latitude!!.toDouble(), pharmacySelected.longitude!!.toDouble()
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
        mMap.addMarker(selectedLocation)

        mMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    pharmacySelected.latitude!!.toDouble(), pharmacySelected.longitude!!.toDouble()
                ), 12f
            )
        )

        // A marker for the previous selection is redrawn in its plain icon unless the same row is
        // picked again. Markers are added on top of each other; only a new search clears them.
        if(position == lastSelectedPharmacy){
        }else{
            // Example: after a search, picking row 2 redraws the first result's marker with
            // letters[0], because lastSelectedPharmacy is still 0, then stores row 2's position.
            if(lastSelectedPharmacy > 0) {
                val oldMarker =
                    MarkerOptions().position(lastMarker)
                        .icon(
                            bitmapDescriptorFromVector(
                                requireContext(),
                                letters[lastSelectedPharmacy % letters.size],
                                96,
                                96
                            )
                        )
                mMap.addMarker(oldMarker)
            }else{
                val oldMarker =  MarkerOptions().position(lastMarker)
                    .icon(
                        bitmapDescriptorFromVector(
                            requireContext(),
                            letters[lastSelectedPharmacy % letters.size],
                            96,
                            96
                        )
                    )
                mMap.addMarker(oldMarker)
            }
        }
        // Saved so the next pick can redraw this marker in its plain icon.
        lastMarker = LatLng(pharmacySelected.latitude!!.toDouble(), pharmacySelected.longitude!!.toDouble())
        lastSelectedPharmacy = position
    }

    /**
     * Sends the picked id, an empty string and the stored patient id; a patient id that doesn't
     * parse as an Int throws and ends in the catch block's toast.
     */
    private fun savePharmacy() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val addNewPharmacy = ANDUpdatePharmacySelectionRequestModel(
                    selectedPharmacyId,
                    "",
                    AppPreferences.getUserData("patient_id").toInt()
                )
                // Saving uses the main service and the user token, not the master data token the
                // search uses.
                val updatePharmacy = ServiceApi.retrofitService.updatePharmacySelectionApiCall(
                    "bearer ${AppPreferences.getUserData("user_token")}",addNewPharmacy)
                withContext(Dispatchers.Main){
                    if (updatePharmacy.isSuccessful) {
                        if (updatePharmacy.code() == 200) {
                            val response = updatePharmacy.body()!!
                            Log.d(TAG, "save pharmacy: ${Gson().toJson(response)}")
                            // The response code is lowercased before being compared with
                            // "success"; on a match the success screen replaces this one and
                            // receives the saved distance.
                            if (response.responseCode!!.lowercase(Locale.getDefault()) == "success") {
                                replaceFragmentContainerDynamic(requireActivity(), ANDCarerChangePharmacySuccess(distanceFromPharmacy),true,R.id.navHostFragment,"ANDCarerChangePharmacySuccess")
                            } else {
                                // Any other response code shows the response data to the user as a
                                // toast.
                                requireContext().toast(response.responseData!!)
                            }
                        }else{
                            // A successful response with a code other than 200 is only logged, and
                            // the dialog is still dismissed below.
                            Log.d(TAG, "savePharmacy: failed")
                        }

                    } else {
                        val gson = GsonBuilder().create()
                        val pojo: ANDGlobalResponseModel
                        pojo = gson.fromJson(
                            updatePharmacy.errorBody()!!.string(), ANDGlobalResponseModel::class.java
                        )
                        val stackTraceStr = "File Name: ${Throwable().stackTrace[0].fileName}\n"+
                                "Class Name: ${Throwable().stackTrace[0].className}\n"+
                                "Line Number: ${Throwable().stackTrace[0].lineNumber}\n"+
                                "Method Name: ${Throwable().stackTrace[0].methodName}"
                        // Reported the same way as search errors, with this call's HTTP code and
                        // the server's message.
                        CommonApis.postError(ANDErrorPostRequestModel(updatePharmacy.code().toString(), pojo.responseMessage,"Android", stackTraceStr))

                        Log.d(TAG, "savePharmacy: failed")
                    }
                    progressDialog.dialog.dismiss()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getNhsNumber: ${e.localizedMessage}")
                    // context? is used here, so no toast is shown if the fragment is no longer
                    // attached.
                    context?.toast("Unable to save the pharmacy, please try again")
                    progressDialog.dialog.dismiss()
                }

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the running calls before binding is set to null means they can't reach the
        // released views; the other view access goes through binding?.
        viewModelJob.cancelChildren()
        binding = null
    }
}
