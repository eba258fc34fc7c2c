/*
 * Lets the patient search pharmacies near a post code, see them as a list and as map markers, pick
 * one and save it as their pharmacy. searchPharmacy calls the master data service on a background
 * coroutine, then on the main thread fills the adapter with the first three results and puts a
 * lettered marker on the map for every result. A row tap comes back through onPharmacySelected,
 * which records the pharmacy id and distance and swaps marker icons. The confirm button then sends
 * that id through savePharmacy and opens the success screen. The map must be ready through
 * onMapReady before results can be plotted, and onDestroyView cancels running calls and drops the
 * view binding.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.adapter.ANDPharmacyListAdapter
import com.landevik.dlpatientapp.azureadb2c.B2CMasterDataSilentTokenGenerator
import com.landevik.dlpatientapp.databinding.ANDChangePharmacyBinding
import com.landevik.dlpatientapp.listener.ANDPharmacyItemClickListener
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDUpdatePharmacySelectionRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.network.MasterDataServiceApi
import com.landevik.network.ServiceApi
import com.landevik.requestmodel.ANDSearchPharmacyRequestModel
import com.landevik.responsemodel.ANDSearchPharmacyRespModel
import com.landevik.responsemodel.ANDSearchPharmacyRespModelItem
import com.landevik.responsemodel.ANDconfirmPharmacySelectionRespModel
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.bitmapDescriptorFromVector
import com.landevik.utils.getLetters
import com.landevik.utils.getLettersYellow
import com.landevik.utils.hideSoftKeyboard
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
 * Acts as its own map callback and as the list adapter's click listener, so the adapter built in
 * searchPharmacy reports row taps straight back here.
 */
class ANDChangePharmacy : Fragment(R.layout.`a_n_d_change_pharmacy`), OnMapReadyCallback,
    ANDPharmacyItemClickListener {

    /**
     * Nullable so it can be dropped in onDestroyView; callbacks that finish later reach it through
     * binding?. and then do nothing once the view is gone.
     */
    var binding: ANDChangePharmacyBinding? = null
    val TAG = "ANDChangePharmacy"

    /**
     * Created in onViewCreated; its dialog is shown before each network call and dismissed on each
     * outcome, including exceptions and onDestroyView.
     */
    lateinit var progressDialog: ProgressDialog

    /**
     * Parent of the network coroutines started here; onDestroyView cancels its children but not
     * the job itself, so the scope can still launch if the view is created again.
     */
    private var viewModelJob = Job()
    /**
     * Requests run on Dispatchers.Default; view and map changes are made inside
     * withContext(Dispatchers.Main).
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    /**
     * Zero means nothing picked; every search resets it, onPharmacySelected sets it, and the
     * confirm button refuses to save while it is zero.
     */
    private var selectedPharmacyId = 0;
    /**
     * Distance text of the picked pharmacy, handed to the success screen after a successful save.
     */
    var distanceFromPharmacy: String = ""

    /**
     * Full result of the last search, set only after a 200 response; the view more button reads
     * it, and searchPharmacy makes that button visible only when this holds more than three items.
     */
    lateinit var pharmacyListResponse: ANDSearchPharmacyRespModel

    /**
     * Built anew on each search with the first three results; view more swaps its list instead of
     * making a new adapter.
     */
    lateinit var andPharmacyListAdapter: ANDPharmacyListAdapter

    /**
     * Set in onMapReady; if a search result arrives before the map is ready, reading it throws and
     * searchPharmacy ends in its catch block.
     */
    lateinit var mMap: GoogleMap

    /**
     * Position of the marker last treated as selected, or of the first result straight after a
     * search; onPharmacySelected redraws this spot with its normal icon when another row is
     * picked.
     */
    lateinit var lastMarker: LatLng
    /**
     * Row index that matches lastMarker, used to choose the normal letter icon when that marker is
     * redrawn.
     */
    private var lastSelectedPharmacy: Int = 0

    private var isClicked = false;

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ANDChangePharmacyBinding.bind(view)
        progressDialog = ProgressDialog(requireActivity())


        // searchPharmacy needs the master data token; when none is stored, a silent request is
        // started here, and because the search button does not wait for it, a search uses whatever
        // token is stored at that moment.
        if (AppPreferences.getUserData("master_data_token").isEmpty()) {
            val tokenGenerator = B2CMasterDataSilentTokenGenerator
            tokenGenerator.generateToken(requireContext())

            // Give the silent token request time to finish before checking the result
            GlobalScope.launch {
                delay(2000)
                // Only reports whether the token is present, never its value.
                Log.d(
                    TAG,
                    "onCreate: master data token => ${if (AppPreferences.getUserData("master_data_token").isEmpty()) "missing" else "present"}"
                )
            }
        } else {
            Log.d(
                TAG,
                "onCreate: Master data token => present"
            )
        }

        // The map is a child SupportMapFragment of this layout; getMapAsync delivers the GoogleMap
        // later to onMapReady, and the !! means the layout must contain pharmacyLocationMap.
        if (activity != null) {
            val mapFragment =
                childFragmentManager.findFragmentById(R.id.pharmacyLocationMap) as SupportMapFragment?
            mapFragment!!.getMapAsync(this)
        }


        buttonClicks()


    }

    /**
     * The search button and the keyboard search action apply the same checks in the same order: a
     * non-empty trimmed post code, then a network check, then hiding the keyboard and starting the
     * search.
     */
    private fun buttonClicks() {
        binding?.apply {
            btnSearch.setOnClickListener {
                val postCode = binding?.edtPostCode?.text.toString().trim()
                if (postCode.isNotEmpty()) {
                    if (isOnline(requireContext())) {
                        hideSoftKeyboard(requireActivity())
                        isClicked = false
                        searchPharmacy(postCode)
                    } else {
                        toast(
                            requireContext(),
                            getString(R.string.offline_message)
                        )
                    }
                } else {
                    toast(requireContext(), "Please enter valid Post Code")
                }
            }

            // Only the keyboard's search action is handled and consumed by returning true;
            // returning false for other actions leaves them to the default handling.
            edtPostCode.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val postCode = binding?.edtPostCode?.text.toString().trim()
                    if (postCode.isNotEmpty()) {
                        if (isOnline(requireContext())) {
                            hideSoftKeyboard(requireActivity())
                            isClicked = false
                            searchPharmacy(postCode)
                        } else {
                            toast(
                                requireContext(),
                                getString(R.string.offline_message)
                            )
                        }
                    } else {
                        toast(requireContext(), "Please enter valid Post Code")
                    }
                    true
                } else {
                    false
                }
            }

            // Saving needs a pharmacy picked from the current results, since each new search sets
            // selectedPharmacyId back to zero.
            btnConfirmPharmacy.setOnClickListener {
                if (selectedPharmacyId != 0) {
                    if (isOnline(requireContext())) {
                        savePharmacy()
                    } else {
                        toast(
                            requireContext(),
                            getString(R.string.offline_message)
                        )
                    }

                } else {
                    toast(requireContext(), "Please choose atleast one Pharmacy to continue")
                }
            }

            // Casts the host to MainActivity, so this fragment must be shown there; it selects the
            // Setting tab first and then puts SettingFragment into navHostFragment.
            btnReturnToSettings.setOnClickListener {
                (activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId =
                    R.id.Setting
                replaceFragmentContainerDynamic(
                    requireActivity(), SettingFragment(),
                    true, R.id.navHostFragment,
                    ANDChangePharmacySuccess::class.java.simpleName
                )
            }

            // Shows the pharmacies beyond the first three
            viewMore.setOnClickListener {
                // The button hides itself; only a new search with more than three results shows it
                // again.
                binding?.viewMore?.visibility = View.GONE
                isClicked = true

                val subList = ANDSearchPharmacyRespModel()

                // For example, with five results the list switches from rows 0 to 2 to rows 3 and
                // 4; the first three are no longer listed, while all five markers stay on the map.
                pharmacyListResponse.forEachIndexed { index, andSearchPharmacyRespModelItem ->
                    if (index > 2) {
                        subList.add(andSearchPharmacyRespModelItem)
                    }
                }

                andPharmacyListAdapter.updateList(subList)

            }
        }

    }

    /**
     * Runs the request off the main thread, then on the main thread shows up to three rows, the
     * view more button and every marker, or hides the list when nothing matched; any exception,
     * such as a missing body or coordinate, hides view more and closes the progress dialog.
     */
    private fun searchPharmacy(postCode: String) {
        // Cleared first so a pick from an earlier result list cannot be confirmed against the new
        // one.
        selectedPharmacyId = 0
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val postCodeModel = ANDSearchPharmacyRequestModel(
                    postCode
                )

                // Authorised with the stored master data token behind a "bearer " prefix.
                val pharmacySearchResponse = MasterDataServiceApi.masterDataRetrofitService
                    .searchNearbyPharmacyApiCall(
                        "bearer " + AppPreferences.getUserData("master_data_token"),
                        postCodeModel,
                    )
                // Views, adapter and map are only touched on the main thread, hence the switch
                // back here.
                withContext(Dispatchers.Main) {
                    if (pharmacySearchResponse.isSuccessful) {
                        // isSuccessful accepts any 2xx code, but only 200 is processed; another
                        // 2xx code just logs and hides view more.
                        if (pharmacySearchResponse.code() == 200) {
                            // body()!! throws on an empty body, which lands in the catch block and
                            // closes the dialog.
                            pharmacyListResponse = pharmacySearchResponse.body()!!
                            Log.d(TAG, "searchpharmacy: ${pharmacyListResponse.size}")

                            if (pharmacyListResponse.size > 0) {

                                binding?.RvPharmacyList?.visibility = View.VISIBLE
                                binding?.listView?.visibility = View.VISIBLE

                                // Four results, for example, show rows 0 to 2 plus the button,
                                // which then lists row 3.
                                if (pharmacyListResponse.size > 3)
                                    binding?.viewMore?.visibility = View.VISIBLE
                                else
                                    binding?.viewMore?.visibility = View.GONE

                                val subList = ANDSearchPharmacyRespModel()

                                // Copies indices 0, 1 and 2 only; with fewer results, every result
                                // is copied.
                                pharmacyListResponse.forEachIndexed { i, andSearchPharmacyRespModelItem ->
                                    if (i >= 0 && i < 3) {
                                        subList.add(andSearchPharmacyRespModelItem)
                                    }
                                }

                                // A new adapter per search, with this fragment as its listener so
                                // row taps reach onPharmacySelected.
                                andPharmacyListAdapter = ANDPharmacyListAdapter(
                                    requireContext(),
                                    subList,
                                    this@ANDChangePharmacy
                                )
                                binding?.RvPharmacyList?.adapter = andPharmacyListAdapter


                                if (pharmacyListResponse.size > 0) {
                                    // Removes every marker, including the starting marker from
                                    // onMapReady and any yellow selection marker from an earlier
                                    // search.
                                    mMap.clear()
                                    // Every result gets a marker, not just the three listed rows.
                                    // The marker for index i uses getLetters()[i], wrapping round
                                    // once the results outnumber that table's entries. A
                                    // missing latitude or longitude throws into the catch below,
                                    // which keeps any markers already added.
                                    pharmacyListResponse.forEachIndexed { i, andSearchPharmacyRespModelItem ->
                                        val latLng = LatLng(
                                            andSearchPharmacyRespModelItem.latitude!!.toDouble(),
                                            andSearchPharmacyRespModelItem.longitude!!.toDouble()
                                        )

                                        // The first result becomes the reference for later marker
                                        // swaps, and the camera centres on it at zoom 12.
                                        if (i == 0) {
                                            lastMarker = latLng
                                            lastSelectedPharmacy = 0
                                            mMap.moveCamera(
                                                CameraUpdateFactory.newLatLngZoom(
                                                    latLng, 12f
                                                )
                                            )
                                        }

                                        mMap.addMarker(
                                            MarkerOptions().position(latLng)
                                                .title(andSearchPharmacyRespModelItem.pharmacyName)
                                                .icon(
                                                    bitmapDescriptorFromVector(
                                                        requireContext(),
                                                        getLetters()[i % getLetters().size].toInt(),
                                                        96,
                                                        96
                                                    )
                                                )
                                        )
                                    }
                                } else {
                                    binding?.viewMore?.visibility = View.GONE
                                }
                            } else {
                                // No matches: the list, its container and view more are hidden,
                                // while the map keeps the markers it already had.
                                binding?.apply {
                                    RvPharmacyList.visibility = View.GONE
                                    listView.visibility = View.GONE
                                    viewMore.visibility = View.GONE
                                }
                            }
                        } else {
                            Log.d(
                                TAG,
                                "searchPharmacy: verification failed"
                            )
                            binding?.viewMore?.visibility = View.GONE
                        }
                    } else {
                        Log.d(
                            TAG,
                            "searchPharmacy: verification failed"
                        )
                        // The error body is read as JSON into ANDGlobalResponseModel; a missing
                        // error body throws into the catch block.
                        val gson: Gson = GsonBuilder()
                            .create()
                        val mError: ANDGlobalResponseModel = gson.fromJson(
                            pharmacySearchResponse.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )

                        // stackTrace[0] of a new Throwable describes the frame that creates it, so
                        // these four values locate this code for the error report.
                        val fileName = Throwable().stackTrace[0].fileName
                        val className = Throwable().stackTrace[0].className
                        val lineNumber = Throwable().stackTrace[0].lineNumber
                        val methodName = Throwable().stackTrace[0].methodName

                        val fullMsg =
                            "File Name: $fileName\nClass Name: $className\nLine Number: $lineNumber\nMethod Name: $methodName"
                        val andErrorPostRequestModel = ANDErrorPostRequestModel(
                            pharmacySearchResponse.code().toString(), mError.responseMessage, "Android", fullMsg
                        )
                        // Reports the HTTP code, the server message, the platform name and the
                        // location text, then hides view more.
                        CommonApis.postError(andErrorPostRequestModel)

                        binding?.viewMore?.visibility = View.GONE
                    }

                    // Dismissed after each branch that completes normally; the catch block
                    // dismisses it for exceptions.
                    progressDialog.dialog.dismiss()
                }

            } catch (e: Exception) {
                // Failures in the request, the !! reads, the coordinate parsing or the map access
                // end here, hiding view more and closing the dialog on the main thread.
                withContext(Dispatchers.Main) {
                    binding?.viewMore?.visibility = View.GONE
                    Log.d(TAG, "searchPharmacy: ${e.message}")
                    progressDialog.dialog.dismiss()
                }
            }
        }
    }

    /**
     * Stores the map for later searches and shows one starting marker at a fixed point at zoom 5,
     * until the first search with results clears it.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        val latlng =
            LatLng(
                54.93149756594204,
                -2.974851966966307
            )

        mMap.addMarker(
            MarkerOptions().position(latlng).icon(
                bitmapDescriptorFromVector(
                    requireContext(),
                    R.drawable.a, 96, 96
                )
            )
        )
        mMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                latlng,
                5f
            )
        )

        // Returning false keeps the map's default marker click behaviour.
        mMap.setOnMarkerClickListener {
            false
        }
    }

    /**
     * Called by the adapter when a row is tapped; it records the id and distance for saving, draws
     * a yellow marker for the row, centres the camera there at zoom 12, and redraws the previous
     * choice with a normal icon. The pharmacy's id, distance, latitude and longitude must be
     * non-null, since each is read with !!.
     */
    override fun onPharmacySelected(
        pharmacySelected: ANDSearchPharmacyRespModelItem,
        position: Int
    ) {
        selectedPharmacyId = pharmacySelected.pharmacyId!!

        distanceFromPharmacy = pharmacySelected.distance!!

        val latitide = pharmacySelected.latitude!!.toDouble()
        val longitude = pharmacySelected.longitude!!.toDouble()

        // A new marker is added on top of the one already at this spot instead of changing it; the
        // row index wraps around the yellow table's size with %.
        mMap.addMarker(
            MarkerOptions().position(
                LatLng(
                    latitide,
                    longitude
                )
            )
                .icon(
                    bitmapDescriptorFromVector(
                        requireContext(),
                        getLettersYellow()[position % getLettersYellow().size].toInt(),
                        96,
                        96
                    )
                )
        )
        mMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    latitide,
                    longitude
                ), 12f
            )
        )

        // Redraws the previously selected pharmacy with its normal letter icon, as a new marker at
        // lastMarker. This happens unless the same row is picked again. For example, picking row 2
        // and then row 1 redraws row 2 with getLetters()[2].
        if (position == lastSelectedPharmacy) {

        } else {
            if (lastSelectedPharmacy > 0) {
                mMap.addMarker(
                    MarkerOptions().position(
                        LatLng(
                            lastMarker.latitude,
                            lastMarker.longitude
                        )
                    )
                        .icon(
                            bitmapDescriptorFromVector(
                                requireContext(),
                                getLetters()[lastSelectedPharmacy % getLetters().size].toInt(),
                                96,
                                96
                            )
                        )
                )
            } else if (position != 0 && lastSelectedPharmacy == 0) {
                // Reached when the previous row was 0 and another row is picked; for example,
                // picking row 1 right after a search redraws result 0 at lastMarker with
                // getLetters()[0].
                mMap.addMarker(
                    MarkerOptions().position(
                        LatLng(
                            lastMarker.latitude,
                            lastMarker.longitude
                        )
                    )
                        .icon(
                            bitmapDescriptorFromVector(
                                requireContext(),
                                getLetters()[lastSelectedPharmacy % getLetters().size].toInt(),
                                96,
                                96
                            )
                        )
                )
            }
        }

        // Stored last so the next pick can redraw this pharmacy; both values are updated even when
        // the same row is picked again.
        lastMarker = LatLng(
            latitide,
            longitude
        )
        lastSelectedPharmacy = position


    }

    /**
     * Sends the chosen pharmacy id and the stored patient id to the selection endpoint with the
     * user token; a "success" response code opens ANDChangePharmacySuccess with the stored
     * distance, any other code shows the server's responseData.
     */
    private fun savePharmacy() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                // patient_id must be stored as a whole number, because toInt() throws otherwise
                // and the catch block only logs and closes the dialog.
                val savePharmacy = ANDUpdatePharmacySelectionRequestModel(
                    selectedPharmacyId,
                    "",
                    AppPreferences.getUserData("patient_id").toInt()
                )


                // Uses ServiceApi and user_token, not the master data service and token used by
                // the search.
                val updatePharmaacySelection = ServiceApi.retrofitService
                    .updatePharmacySelectionApiCall(
                        "bearer " + AppPreferences.getUserData("user_token"),
                        savePharmacy,
                    )

                withContext(Dispatchers.Main) {
                    if (updatePharmaacySelection.isSuccessful) {
                        if (updatePharmaacySelection.code() == 200) {
                            val andconfirmPharmacySelectionRespModel: ANDconfirmPharmacySelectionRespModel =
                                updatePharmaacySelection.body()!!

                            Log.d(TAG, "save pharmacy: ${Gson().toJson(andconfirmPharmacySelectionRespModel)}")

                            // Compared in lower case, so "Success" and "SUCCESS" both count; a
                            // null responseCode throws into the catch block.
                            if (andconfirmPharmacySelectionRespModel.responseCode!!.lowercase(
                                    Locale.getDefault()
                                ) == "success"
                            ) {
                                replaceFragmentContainerDynamic(
                                    requireActivity(), ANDChangePharmacySuccess(
                                        distanceFromPharmacy
                                    ),
                                    true, R.id.navHostFragment,
                                    ANDChangePharmacySuccess::class.java.simpleName
                                )
                            } else {
                                // A non-success answer without responseData throws here into the
                                // catch block instead of showing a toast.
                                toast(
                                    requireContext(),
                                    andconfirmPharmacySelectionRespModel.responseData!!
                                )
                            }
                        } else {
                            // Other 2xx codes only log, without a message to the user.
                            Log.d(
                                TAG,
                                "savePharmacy: failed"
                            )
                        }
                    } else {
                        // Same error report as in searchPharmacy: the error body is parsed into
                        // ANDGlobalResponseModel, the location comes from a new Throwable, and the
                        // result is sent with CommonApis.postError.
                        val gson: Gson = GsonBuilder()
                            .create()
                        val mError: ANDGlobalResponseModel = gson.fromJson(
                            updatePharmaacySelection.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )


                        val fileName = Throwable().stackTrace[0].fileName
                        val className = Throwable().stackTrace[0].className
                        val lineNumber = Throwable().stackTrace[0].lineNumber
                        val methodName = Throwable().stackTrace[0].methodName

                        val fullMsg =
                            "File Name: $fileName\nClass Name: $className\nLine Number: $lineNumber\nMethod Name: $methodName"
                        val andErrorPostRequestModel = ANDErrorPostRequestModel(
                            updatePharmaacySelection.code().toString(), mError.responseMessage, "Android", fullMsg
                        )
                        CommonApis.postError(andErrorPostRequestModel)

                        Log.d(TAG, "savePharmacy: failed")
                    }
                    progressDialog.dialog.dismiss()
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getNhsNumber: ${e.localizedMessage}")
                    progressDialog.dialog.dismiss()
                }
            }
        }
    }

    override fun currentPosition(position: Int) {
    }

    /**
     * Cancels running request coroutines so their main-thread steps do not touch a gone view,
     * closes any open dialog and drops the binding; the parent job stays active for a later view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModelJob.cancelChildren()
        progressDialog.dialog.dismiss()
        binding = null
    }


}
