/*
 * Lets a user search pharmacies by post code, choose one from a list and a map, and confirm the
 * choice through the network service. A search comes from the button, the keyboard search action
 * or a new patient data token, and runs searchPharmacyResults on a background coroutine scope.
 * Picking a row calls onPharmacySelected, which stores selectedPharmacyId and swaps marker icons
 * using lastSelectedPharmacy and lastMarker. The confirm button sends that id in savePharmacy.
 * Each network call runs on coroutineScope's Default dispatcher and switches to the main thread
 * for its handler, and onDestroy cancels the scope's shared Job.
 */
package com.landevik.dlpatientapp.ui.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.adapter.ANDPharmacyListAdapter
import com.landevik.dlpatientapp.azureadb2c.B2CMasterDataSilentTokenGenerator
import com.landevik.dlpatientapp.azureadb2c.token_generator.TokenGeneratorViewModel
import com.landevik.dlpatientapp.databinding.ActivityAndselectYourPharmacyBinding
import com.landevik.dlpatientapp.listener.ANDPharmacyItemClickListener
import com.landevik.dlpatientapp.requestmodel.ANDUpdatePatientRegistrationStatusRequetModel
import com.landevik.dlpatientapp.requestmodel.PDAGetPatientDetailsRequetModel
import com.landevik.dlpatientapp.ui.activities.searchPharmacy as searchPharmacyResults
import com.landevik.network.ServiceApi
import com.landevik.requestmodel.ANDconfirmPharmacySelectionRequestModel
import com.landevik.responsemodel.ANDSearchPharmacyRespModel
import com.landevik.responsemodel.ANDSearchPharmacyRespModelItem
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.bitmapDescriptorFromVector
import com.landevik.utils.hideSoftKeyboard
import com.landevik.utils.isOnline
import com.landevik.utils.letters
import com.landevik.utils.lettersYellow
import com.landevik.utils.toast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the OnMapReadyCallback for the map fragment and as the ANDPharmacyItemClickListener that
 * receives row selections, so the list and the map share the same selection state.
 */
@DelicateCoroutinesApi
class ANDPharmacySearchScreen : AppCompatActivity(), OnMapReadyCallback,
    ANDPharmacyItemClickListener {
    val TAG = "ANDSelectYourPharmacy"
    lateinit var binding: ActivityAndselectYourPharmacyBinding
    lateinit var mMap: GoogleMap
    lateinit var progressDialog: ProgressDialog
    /**
     * Read by the view more button, which shows only the entries from index 3 onward.
     */
    lateinit var pharmacyListResponse: ANDSearchPharmacyRespModel
    lateinit var andPharmacyListAdapter: ANDPharmacyListAdapter
    /**
     * Position of the previously selected pharmacy. It stays uninitialized until the first
     * selection, which is why onPharmacySelected checks isInitialized before using it.
     */
    lateinit var lastMarker: LatLng
    var screenFrom: String? = null
    /**
     * Zero means no pharmacy chosen yet, and the confirm button refuses to continue while it is
     * zero.
     */
    private var selectedPharmacyId = 0
    /**
     * Adapter position of the last selected row. Its starting value of 0 cannot be told apart from
     * a real selection of row 0.
     */
    internal var lastSelectedPharmacy = 0
    private lateinit var tokenGeneratorViewModel: TokenGeneratorViewModel
    /**
     * Reset to false by each new search and set to true once view more has been tapped.
     */
    private var isClicked = false
    /**
     * True only during the two seconds after a first back press.
     */
    private var doubleBackToExitPressedOnce = false

    /**
     * Cancelling this Job in onDestroy cancels every coroutine launched from coroutineScope.
     * Because that scope uses Dispatchers.Default, every UI update must go through
     * withContext(Dispatchers.Main).
     */
    private val viewModelJob = Job()
    private val coroutineScope =
        CoroutineScope(viewModelJob + Dispatchers.Default)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAndselectYourPharmacyBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        progressDialog = ProgressDialog(this)

        screenFrom = intent.getStringExtra("Screen_from")
        Log.d(TAG, "onCreate: " + screenFrom)

        // If no master data token is stored, generation is started. The GlobalScope coroutine only
        // logs, two seconds later, whether a token has appeared, and nothing waits for it.
        if (AppPreferences.getUserData("master_data_token").isNullOrEmpty()) {
            B2CMasterDataSilentTokenGenerator.generateToken(this)
            GlobalScope.launch {
                delay(2000)
                Log.d(
                    TAG,
                    "onCreate: master data token available => " + AppPreferences.getUserData("master_data_token").isNotEmpty()
                )
            }
        } else {
            Log.d(
                TAG,
                "onCreate: Master data token available => " + AppPreferences.getUserData("master_data_token").isNotEmpty()
            )
        }

        tokenGeneratorViewModel = ViewModelProvider(this, defaultViewModelProviderFactory).get(TokenGeneratorViewModel::class.java)
        // Every value the LiveData emits, including one it already holds when observation begins,
        // reruns the same post code checks as the search button. The keyboard is not hidden and
        // isClicked is not reset here.
        tokenGeneratorViewModel.patientDataToken.observe(this, androidx.lifecycle.Observer {
            val postCode = binding.edtPostCode.text.toString().trim()
            if (postCode.isNotEmpty()) {
                if (isOnline(this)) {
                    searchPharmacy(postCode)
                } else {
                    toast(this, getString(R.string.offline_message))
                }
            } else {
                toast(this, "Please enter valid Post Code")
            }
        })

        // The layout must contain a SupportMapFragment with this id, or the cast throws. mMap is
        // assigned only when onMapReady runs later, so map updates depend on that callback having
        // happened.
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.pharmacyLocationMap) as SupportMapFragment
        mapFragment.getMapAsync(this)

        buttonClicks()
        // The patient id is requested only when the launching intent marked this screen's caller
        // as ANDNHSUserDataConfirmation.
        if (screenFrom == "ANDNHSUserDataConfirmation") {
            getPatientId()
        }
    }

    @DelicateCoroutinesApi
    private fun buttonClicks() {
        // The post code is trimmed, so input made only of spaces counts as empty and produces the
        // toast.
        binding.btnSearch.setOnClickListener {
            val postCode = binding.edtPostCode.text.toString().trim()
            if (postCode.isNotEmpty()) {
                if (isOnline(this)) {
                    hideSoftKeyboard(this)
                    isClicked = false
                    searchPharmacy(postCode)
                } else {
                    toast(this, getString(R.string.offline_message))
                }
            } else {
                toast(this, "Please enter valid Post Code")
            }
        }

        // Returning true consumes only the search action. Any other IME action returns false, so
        // the default handling still runs.
        binding.edtPostCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val postCode = binding.edtPostCode.text.toString().trim()
                if (postCode.isNotEmpty()) {
                    if (isOnline(this)) {
                        hideSoftKeyboard(this)
                        isClicked = false
                        searchPharmacy(postCode)
                    } else {
                        toast(this, getString(R.string.offline_message))
                    }
                } else {
                    toast(this, "Please enter valid Post Code")
                }
                true
            } else {
                false
            }
        }

        binding.btnConfirmPharmacy.setOnClickListener {
            if (selectedPharmacyId == 0) {
                toast(this, "Please choose atleast one Pharmacy to continue")
            } else {
                if (isOnline(this)) {
                    savePharmacy()
                } else {
                    toast(this, getString(R.string.offline_message))
                }
            }
        }

        // With 5 results, the loop keeps the entries at indices 3 and 4, and the adapter receives
        // only those two.
        binding.viewMore.setOnClickListener {
            binding.viewMore.visibility = View.GONE
            isClicked = true
            // Show the pharmacies after the first three
            val newList = ANDSearchPharmacyRespModel()
            for (i in 0 until pharmacyListResponse.size) {
                if (i > 2) {
                    newList.add(pharmacyListResponse[i])
                }
            }
            andPharmacyListAdapter.updateList(newList)
        }

    }

    /**
     * Sends a registration status request built with the value 21, using the stored user token as
     * a bearer header. A thrown exception goes to the failure handler on the main thread.
     */
    @DelicateCoroutinesApi
    fun ANDNHSUpdatePatientRegistrationStatus() {
        coroutineScope.launch {
            try {
                val service = ServiceApi.retrofitService
                val token = "bearer " + AppPreferences.getUserData("user_token")
                val bodyParams = ANDUpdatePatientRegistrationStatusRequetModel(21)
                val response = service.ANDNHSUpdatePatientRegistrationStatus(token, bodyParams)
                withContext(Dispatchers.Main) {
                    handleNhsUpdateStatusResponse(response)
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    handleNhsUpdateStatusFailure(exception)
                }
            }
        }

    }

    @DelicateCoroutinesApi
    private fun searchPharmacy(postCode: String) {
        // The progress dialog is shown on the main thread before the background search starts.
        progressDialog.dialog.show()
        coroutineScope.launch {
            searchPharmacyResults(postCode)
        }
    }

    /**
     * Stores the map, adds a marker at fixed coordinates with the R.drawable.a icon, and zooms to
     * level 5. Returning false from the marker listener keeps the default click behaviour.
     */
    override fun onMapReady(googleMap: GoogleMap) {

        mMap = googleMap
        val fallBackLocation = LatLng(54.93149756594204, -2.974851966966307)

        val marker = MarkerOptions().position(fallBackLocation)
            .icon(bitmapDescriptorFromVector(this, R.drawable.a, 96, 96))
        mMap.addMarker(marker)
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fallBackLocation, 5f))
        mMap.setOnMarkerClickListener {
            // Return false to indicate that we have not consumed the event and that we wish
            // for the default behavior to occur (which is for the camera to move such that the
            // marker is centered and for the marker's info window to open, if it has one).

            false

        }
    }

    /**
     * Required by ANDPharmacyItemClickListener and left empty.
     */
    override fun currentPosition(position: Int) {
    }

    /**
     * Throws if the pharmacy id, latitude or longitude is null. The new marker's icon is
     * lettersYellow[position % size], so with 5 icons, position 7 uses index 2. The camera then
     * zooms to level 12 on the chosen pharmacy.
     */
    override fun onPharmacySelected(pharmacySelected: ANDSearchPharmacyRespModelItem, position: Int) {
        selectedPharmacyId = pharmacySelected.pharmacyId!!
        val marker = MarkerOptions().position(
            LatLng(
                pharmacySelected.latitude!!.toDouble(),
                pharmacySelected.longitude!!.toDouble()
            )
        ).icon(bitmapDescriptorFromVector(this, lettersYellow[position % lettersYellow.size], 96, 96))
        mMap.addMarker(marker)
        mMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    pharmacySelected.latitude!!.toDouble(),
                    pharmacySelected.longitude!!.toDouble()
                ), 12f
            )
        )
        // Depending on the previous and new positions, the previously selected location gets its
        // plain letter icon drawn over it again. When the same row is picked again, nothing is redrawn.
        if (position == lastSelectedPharmacy) {
        } else if (lastSelectedPharmacy > 0) {
            // The previous row was not 0, so lastMarker was assigned by an earlier call and can be
            // read safely.
            mMap.addMarker(
                MarkerOptions().position(lastMarker)
                    .icon(bitmapDescriptorFromVector(this, letters[lastSelectedPharmacy % letters.size], 96, 96))
            )
        } else if (position != 0 && lastSelectedPharmacy == 0 && ::lastMarker.isInitialized) {
            // Reached when the previous pick was row 0 or when nothing has been picked yet. The
            // isInitialized check skips the very first pick, such as row 3 first, when there is no
            // earlier position to redraw.
            mMap.addMarker(
                MarkerOptions().position(lastMarker).icon(
                    bitmapDescriptorFromVector(
                        this,
                        letters[lastSelectedPharmacy % letters.size],
                        96,
                        96
                    )
                )
            )
        }
        // Updated only after the redraw above, so the redraw still uses the previous pharmacy's
        // position.
        lastMarker = LatLng(
            pharmacySelected.latitude!!.toDouble(),
            pharmacySelected.longitude!!.toDouble()
        )
        lastSelectedPharmacy = position
    }

    /**
     * Sends the selectedPharmacyId stored by onPharmacySelected. The confirm button only calls
     * this when that id is not zero.
     */
    @DelicateCoroutinesApi
    private fun savePharmacy() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val bodyParams =
                    ANDconfirmPharmacySelectionRequestModel(selectedPharmacyId)
                val service = ServiceApi.retrofitService
                val token = "bearer " + AppPreferences.getUserData("user_token")
                val response = service.confirmPharmacySelectionApiCall(token, bodyParams)

                withContext(Dispatchers.Main) {
                    handleSavePharmacyResponse(this@ANDPharmacySearchScreen, response)
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    savePharmacyFailure(exception)
                }
            }
        }
    }

    /**
     * Unlike the other requests, this one does not show the progress dialog.
     */
    @DelicateCoroutinesApi
    private fun getPatientId() {
        coroutineScope.launch {
            try {
                val service = ServiceApi.retrofitService
                val header = "bearer " + AppPreferences.getUserData("user_token")
                val response = service.getPatientId(header)

                withContext(Dispatchers.Main) {
                    handlePatientIdResponse(response)
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    logGetNhsNumberError(this@ANDPharmacySearchScreen, exception)
                }
            }
        }
    }

    /**
     * The bearer header and patient_id are both read from AppPreferences when the coroutine runs,
     * not when the method is called.
     */
    @DelicateCoroutinesApi
    fun PDAgetPatientDetail() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val service = ServiceApi.retrofitService
                val header = "bearer " + AppPreferences.getUserData("user_token")
                // patient_id is stored as a string. If it is empty or not numeric, toInt throws,
                // and the catch block routes that to handlePatientDetailFailure.
                val patientInfo =
                    PDAGetPatientDetailsRequetModel(AppPreferences.getUserData("patient_id")
                        .toInt())
                val response =
                    service.PDAGETPatientDetails(header, patientInfo)

                withContext(Dispatchers.Main) {
                    handlePatientDetailResponse(response)
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    handlePatientDetailFailure(exception)
                }
            }
        }
    }

    /**
     * The lookup runs in the background scope through fetchPharmacyDetailsByOdsCode, which
     * receives this activity.
     */
    @DelicateCoroutinesApi
    fun getPharmacyDetailsByOdsCode(pharmacyOdsCode: String) {
        progressDialog.dialog.show()
        coroutineScope.launch {
            fetchPharmacyDetailsByOdsCode(this@ANDPharmacySearchScreen, pharmacyOdsCode)
        }
    }

    /**
     * The first press sets the flag and shows a toast, and a main-thread Handler clears the flag
     * after 2000 ms. A second press within that window calls finishAffinity, which finishes this
     * activity and those below it in the task.
     */
    @Override
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            finishAffinity()
            return
        }
        doubleBackToExitPressedOnce = true
        toast(this, "Please click BACK again to exit")
        Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }

    /**
     * Cancelling the Job stops coroutines still running in coroutineScope once the activity is
     * destroyed.
     */
    override fun onDestroy() {
        viewModelJob.cancel()
        super.onDestroy()
    }

}
