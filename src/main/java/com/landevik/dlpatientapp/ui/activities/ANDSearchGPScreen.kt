/*
 * Lets the user look up GP surgeries by post code, shows the results both as a list and as
 * lettered Google Maps markers, and saves the chosen surgery as the patient's nominated GP.
 * onCreate requests a master-data token if none is stored, asks for the map asynchronously and
 * wires up the buttons. searchGp and saveSelectedGp each run a network call on coroutineScope,
 * switch to Main for the UI work, and report non-successful HTTP responses through
 * CommonApis.postError. The list adapter calls back into onGpSelect, which writes selectedGpId,
 * lastSelectedGp and lastMarker. searchGp resets the last two, and the confirm button reads
 * selectedGpId. mMap is assigned only in onMapReady, so searchGp and onGpSelect depend on the map
 * having arrived first.
 */
package com.landevik.dlpatientapp.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.adapter.ANDGpListAdapter
import com.landevik.dlpatientapp.azureadb2c.B2CMasterDataSilentTokenGenerator
import com.landevik.dlpatientapp.databinding.ActivityAndsearchGpscreenBinding
import com.landevik.dlpatientapp.listener.ANDGpItemClickListener
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDSearchGpRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDUpdateNominatedGpRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGpListResponseModel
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
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own map callback and as the list's item click listener, so the adapter hands list
 * taps straight to onGpSelect.
 */
class ANDSearchGPScreen : AppCompatActivity(), OnMapReadyCallback, ANDGpItemClickListener {
    val TAG = "ANDSearchGPScreen"
    lateinit var mMap: GoogleMap
    /**
     * Zero means no surgery has been picked yet; the confirm button refuses to save while it is
     * zero.
     */
    private var selectedGpId = 0
    /**
     * List index of the surgery currently drawn in yellow; every search resets it to the first
     * result.
     */
    private var lastSelectedGp = 0

    /**
     * Cancelled in onDestroy, which stops any search or save still running under coroutineScope.
     */
    private var viewModelJob = Job()
    /**
     * The Default dispatcher keeps the network calls off the main thread, so every view or map
     * update inside the launched blocks is wrapped in withContext(Dispatchers.Main).
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    lateinit var binding: ActivityAndsearchGpscreenBinding

    lateinit var progressDialog: ProgressDialog

    /**
     * Position of the highlighted marker, repainted with its plain letter when another result is
     * picked; set by the first search result and by each pick.
     */
    lateinit var lastMarker: LatLng

    private val mHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAndsearchGpscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        progressDialog = ProgressDialog(this)

        // When no master data token is stored, generation is started. The GlobalScope coroutine
        // only waits two seconds and logs; it neither waits for the token nor repeats anything.
        if (AppPreferences.getUserData("master_data_token").isEmpty()) {
            B2CMasterDataSilentTokenGenerator.generateToken(this)
            GlobalScope.launch {
                delay(2000)
                Log.d(TAG, "onCreate: master data token => [redacted]")
            }
        } else {
            Log.d(TAG, "onCreate: Master data token => [redacted]")
        }

        val mapFragment = supportFragmentManager
                .findFragmentById(R.id.pharmacyLocationMap) as SupportMapFragment
        // onMapReady is called later on the main thread, and mMap is uninitialised until it runs.
        mapFragment.getMapAsync(this)

        buttonClicks()
    }

    private fun buttonClicks() {

        binding.btnConfirmGP.setOnClickListener {
            if (selectedGpId == 0)
                toast(this, "Please choose at-least 1 Gp")
            else {
                if (isOnline(this)) {
                    saveSelectedGp()
                } else {
                    toast(this, getString(R.string.offline_message))
                }
            }
        }

        // The keyboard's search action and btnSearch run the same checks: trimmed text not empty,
        // device online, then hide the keyboard and search. Returning true consumes the search
        // action, while false for any other action leaves it to the default handling.
        binding.etPharmacyName.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    val postCode = binding.etPharmacyName.text.toString().trim()
                    if (postCode.isNotEmpty()) {
                        if (isOnline(this)) {
                            hideSoftKeyboard(this)
                            searchGp(postCode)
                        } else {
                            toast(this, getString(R.string.offline_message))
                        }
                    } else {
                        toast(this, "Please enter valid Post Code")
                    }
                    true
                }
                else -> false
            }
        }

        binding.btnSearch.setOnClickListener {
            val postCode = binding.etPharmacyName.text.toString().trim()
            if (postCode.isNotEmpty()) {
                if (isOnline(this)) {
                    hideSoftKeyboard(this)
                    searchGp(postCode)
                } else {
                    toast(this, getString(R.string.offline_message))
                }
            } else {
                toast(this, "Please enter valid Post Code")
            }
        }

        binding.btnHelp.setOnClickListener{
            startActivity(Intent(this, ANDFaqActivity::class.java))
        }
    }

    private fun searchGp(postCode: String) {
        // Shown before the coroutine starts and dismissed on Main at the end of either the
        // response path or the catch block.
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val request = ANDSearchGpRequestModel(postCode)
                // The token is read from preferences at call time and sent with a "bearer "
                // prefix.
                val response = MasterDataServiceApi.masterDataRetrofitService
                        .getGpListApiCall("bearer ${AppPreferences.getUserData("master_data_token")}",
                                request)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A successful response with a code other than 200 changes nothing on
                        // screen; only the progress dialog is dismissed.
                        if (response.code() == 200) {
                            // A null body throws here and ends in the catch block, which shows
                            // "Nothing found".
                            val gpList: ANDGpListResponseModel = response.body()!!
                            Log.d(TAG, "searchpharmacy: ${gpList.size}")
                            if (gpList.size > 0) {
                                binding.rvGpList.visibility = View.VISIBLE
                                // The activity is passed both as context and as the click
                                // listener, which is how list taps reach onGpSelect.
                                val gpListAdapter = ANDGpListAdapter(this@ANDSearchGPScreen,
                                        gpList,
                                        this@ANDSearchGPScreen)
                                binding.rvGpList.adapter = gpListAdapter
                                // Clearing removes the fallback marker from onMapReady and all
                                // markers from an earlier search before the new ones are drawn.
                                mMap.clear()
                                // Results past the last entry of letters reuse its entries from the
                                // start, so every result gets a letter marker.
                                for ((index, model) in gpList.withIndex()) {
                                    // A null coordinate throws and jumps to the catch block, so
                                    // markers after that entry are not drawn.
                                    val location = LatLng(model.latitude!!.toDouble(),
                                            model.longitude!!.toDouble())
                                    // The first result centres the camera at zoom 12 and becomes
                                    // lastMarker with index 0, so the first pick in onGpSelect has
                                    // a marker to repaint.
                                    if (index == 0) {
                                        lastMarker = location
                                        lastSelectedGp = 0
                                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location,
                                                12f))
                                    }
                                    mMap.addMarker(MarkerOptions().position(location)
                                            .title(model.gpSurgeryName)
                                            .icon(bitmapDescriptorFromVector(this@ANDSearchGPScreen,
                                                    letters[index % letters.size],
                                                    96,
                                                    96)))
                                }
                            } else {
                                binding.rvGpList.visibility = View.GONE
                                toast(this@ANDSearchGPScreen, "No match Found")
                            }
                        }
                    } else {
                        // The error body is parsed as ANDGlobalResponseModel. Its message is
                        // posted with the HTTP code, the platform name and a location string taken
                        // from the top stack frame of a Throwable created inside this coroutine
                        // block.
                        val gson = GsonBuilder().create()
                        val mError = gson.fromJson(response.errorBody()!!.string(),
                                ANDGlobalResponseModel::class.java)
                        val fullFileName =
                                "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name: ${Throwable().stackTrace[0].className}\n" +
                                        "Line Number: ${Throwable().stackTrace[0].lineNumber}\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(ANDErrorPostRequestModel(response.code().toString(),
                                mError.responseMessage,
                                "Android",
                                fullFileName))
                    }

                    progressDialog.dialog.dismiss()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Network failures, JSON parsing errors and failed null assertions all end
                    // here with the same toast.
                    toast(this@ANDSearchGPScreen, "Nothing found")
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                    progressDialog.dialog.dismiss()
                }
            }
        }
    }

    /**
     * Markers are only ever added, so a pick is shown by drawing a yellow marker over the plain
     * one. Both branches below repaint the previous pick with its plain letter at lastMarker. When
     * the same position is picked again nothing is repainted.
     */
    override fun onGpSelect(andGpListResponseModelItem: ANDGpListResponseModelItem, position: Int) {
        // An id of zero would leave the confirm button treating the pick as no selection.
        selectedGpId = andGpListResponseModelItem.gpSurgeryId!!
        // For example, picking position 3 draws lettersYellow[3]. If lettersYellow had 10 entries,
        // position 12 would draw entry 2.
        mMap.addMarker(MarkerOptions()
                .position(LatLng(andGpListResponseModelItem.latitude!!.toDouble(), andGpListResponseModelItem.longitude!!.toDouble()))
                .icon(bitmapDescriptorFromVector(this, lettersYellow[position % lettersYellow.size], 96, 96)))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(andGpListResponseModelItem.latitude!!.toDouble(),
                andGpListResponseModelItem.longitude!!.toDouble()), 12f))
        when {
            position != lastSelectedGp -> {
                if (lastSelectedGp > 0)
                    mMap.addMarker(MarkerOptions().position(lastMarker)
                            .icon(bitmapDescriptorFromVector(this,
                                    letters[lastSelectedGp % letters.size],
                                    96,
                                    96)))
                else
                    mMap.addMarker(MarkerOptions().position(lastMarker)
                            .icon(bitmapDescriptorFromVector(this,
                                    letters[lastSelectedGp % letters.size],
                                    96,
                                    96)))
            }
        }
        // Updated only after the repaint above, because that repaint needs the previous position
        // and index.
        lastMarker = LatLng(andGpListResponseModelItem.latitude!!.toDouble(), andGpListResponseModelItem.longitude!!.toDouble())
        lastSelectedGp = position
    }

    private fun saveSelectedGp() {
        progressDialog.dialog.show()
        // Reads patient_id with toInt, so a non-numeric stored value throws and ends in the catch
        // block.
        coroutineScope.launch {
            try {
                val response = ServiceApi.retrofitService
                        .setNominatedGpApiCall("bearer ${AppPreferences.getUserData("user_token")}",
                                ANDUpdateNominatedGpRequestModel(selectedGpId,
                                        AppPreferences.getUserData("patient_id").toInt()))
                withContext(Dispatchers.Main) {
                    // Dismissed first so the dialog is already gone when the next screen opens or
                    // a toast appears.
                    progressDialog.dialog.dismiss()
                    if (response.isSuccessful) {
                        if (response.code() == 200) {
                            val updateGPResponse = response.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(updateGPResponse)}")
                            // The response code is compared case-insensitively with "success". On
                            // success the next screen opens and this one finishes, so Back does
                            // not return to the search. On any other code, responseData is shown
                            // as a toast.
                            if (updateGPResponse.responseCode!!
                                            .lowercase() == "success") {
                                startActivity(Intent(this@ANDSearchGPScreen,
                                        ANDAddMedication::class.java))
                                this@ANDSearchGPScreen.finish()
                            } else {
                                toast(this@ANDSearchGPScreen, updateGPResponse.responseData!!)
                            }
                        }
                    } else {
                        val gson = GsonBuilder().create()
                        val mError = gson.fromJson(response.errorBody()!!.string(),
                                ANDGlobalResponseModel::class.java)
                        val fullFileName =
                                "File Name: ${Throwable().stackTrace[0].fileName}\nClass Name: ${Throwable().stackTrace[0].className}\n" +
                                        "Line Number: ${Throwable().stackTrace[0].lineNumber}\nMethod Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(ANDErrorPostRequestModel(response.code().toString(),
                                mError.responseMessage,
                                "Android",
                                fullFileName))
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    toast(this@ANDSearchGPScreen, "Nothing found")
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                }
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Shows a single marker at zoom 5 until the first successful search clears the map.
        val fallBackLocation = LatLng(54.93149756594204, -2.974851966966307)
        mMap.addMarker(MarkerOptions().position(fallBackLocation))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fallBackLocation, 5f))
        // Returning false keeps the map's default marker click handling, which centres the camera
        // and opens the info window showing the surgery name set as the marker title.
        mMap.setOnMarkerClickListener { return@setOnMarkerClickListener false }
    }

    override fun onDestroy() {
        // Cancelling the job stops pending calls, so their withContext(Main) blocks do not run
        // against the views of a destroyed activity.
        viewModelJob.cancel()
        progressDialog.dialog.dismiss()
        super.onDestroy()
    }
}
