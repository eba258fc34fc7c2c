/*
 * Shows a pharmacy identified by an ODS code passed in the intent, loads its details from the
 * master-data service, pins it on a map and lets the user confirm it. The activity reads the code,
 * requests a master token, then fetches details. Those details set selectedPharmacyId, which
 * savePharmacy sends to the service API. If that save reports success, the registration-status
 * call runs and then moves on to MainActivity. All network work runs in coroutineScope on
 * Dispatchers.Default and switches to Dispatchers.Main for UI changes. Unsuccessful HTTP responses
 * are reported through CommonApis.postError.
 */
package com.landevik.dlpatientapp.ui.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.azureadb2c.token_generator.TokenGeneratorViewModel
import com.landevik.dlpatientapp.databinding.ActivityAndnhsconfirmPharmacyBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDPharmacyDetailsByOdsCodeRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDUpdatePatientRegistrationStatusRequetModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPharmacyDetailByOdsCode
import com.landevik.network.MasterDataServiceApi
import com.landevik.network.ServiceApi
import com.landevik.requestmodel.ANDconfirmPharmacySelectionRequestModel
import com.landevik.responsemodel.ANDconfirmPharmacySelectionRespModel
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
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Acts as its own OnMapReadyCallback, so the map arrives through onMapReady after getMapAsync.
 */
class ANDNHSConfirmPharmacy : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Assigned in onMapReady and used again when pharmacy details arrive, to redraw the marker and
     * camera.
     */
    lateinit var mMap: GoogleMap
    lateinit var progressDialog: ProgressDialog
    val TAG = "ANDNHSConfirmPharmacy"
    /**
     * Starts at 0 and is replaced only by a successful details lookup; savePharmacy sends whatever
     * value it holds at click time.
     */
    var selectedPharmacyId = 0;
    lateinit var binding: ActivityAndnhsconfirmPharmacyBinding
    /**
     * Parent of every coroutine launched here; onDestroy cancels it so pending requests stop with
     * the activity.
     */
    private var viewModelJob = Job()
    /**
     * Dispatchers.Default keeps the Retrofit calls off the main thread; each branch uses
     * withContext(Dispatchers.Main) before touching views or dialogs.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    private lateinit var tokenGeneratorViewModel: TokenGeneratorViewModel
    private var pharmacyOdsCode = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAndnhsconfirmPharmacyBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        progressDialog = ProgressDialog(this)
        // The ViewModel is scoped to this activity, so the token LiveData observed below lives
        // with this screen.
        tokenGeneratorViewModel = ViewModelProvider(
            this,
            defaultViewModelProviderFactory
        ).get(TokenGeneratorViewModel::class.java)
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.pharmacyLocationMap) as SupportMapFragment
        mapFragment.getMapAsync(this)
        // The !! throws if the extra is missing, so callers must always supply
        // "pharmacy_ods_code".
        pharmacyOdsCode = intent.getStringExtra("pharmacy_ods_code")!!
        // Runs every time masterDataToken emits while the activity is active, re-fetching details
        // when online and only showing a toast when offline.
        tokenGeneratorViewModel.masterDataToken.observe(this) {
            if (isOnline(this)) {
                getPharmacyDetailsByOdsCode()
            } else {
                toast(this, getString(R.string.offline_message))
            }
        }
        tokenGeneratorViewModel.generateMasterToken(this)
        // Also fetches once right away, using whatever "master_data_token" is already stored,
        // without waiting for the observer.
        getPharmacyDetailsByOdsCode()
        binding.btnConfirm.setOnClickListener {
            savePharmacy()
        }
        binding.btnSelectPharmacy.setOnClickListener {
            // Returns to the previous screen so the user can pick a different pharmacy.
            onBackPressed()
        }
    }

    /**
     * Posts the chosen pharmacy id with the user token and chains the registration-status update
     * only when the reply reports success.
     */
    private fun savePharmacy() {
        // Shown before launch; every path below, including the exception path, dismisses it on the
        // main thread.
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val request = ANDconfirmPharmacySelectionRequestModel(selectedPharmacyId)
                val apis = ServiceApi.retrofitService
                val response: Response<ANDconfirmPharmacySelectionRespModel> =
                    apis.confirmPharmacySelectionApiCall(
                        "bearer ${AppPreferences.getUserData("user_token")}",
                        request
                    )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // Inside a 2xx response only 200 is handled; any other 2xx code goes
                        // straight to the dismissal below.
                        if (response.code() == 200) {
                            val res = response.body()!!
                            Log.d(TAG, "save pharmacy: ${Gson().toJson(res)}")
                            // The comparison ignores case, so "Success" or "SUCCESS" both pass;
                            // responseCode must not be null or !! throws into the catch.
                            if (res.responseCode!!.lowercase(Locale.getDefault()) == "success") {
                                if (isOnline(this@ANDNHSConfirmPharmacy)) {
                                    ANDNHSUpdatePatientRegistrationStatus()
                                } else {
                                    toast(this@ANDNHSConfirmPharmacy, getString(R.string.offline_message))
                                }

                            } else {
                                // For a 200 reply that is not a success, the server's responseData
                                // text is shown as the message.
                                toast(this@ANDNHSConfirmPharmacy, res.responseData!!)
                            }
                        }
                    } else {
                        // Non-2xx path: the error body is parsed as ANDGlobalResponseModel so its
                        // responseMessage can be forwarded; a missing error body throws into the
                        // catch.
                        val gson = GsonBuilder().create()
                        val errorBody =
                            gson.fromJson(
                                response.errorBody()!!.string(),
                                ANDGlobalResponseModel::class.java
                            )
                        // Each Throwable() records the frame it is created in, so these fields
                        // name the location inside this coroutine block rather than the request
                        // that failed.
                        val errorDetails =
                            "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                                    "Class Name: ${Throwable().stackTrace[0].className}\n" +
                                    "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                                    "Method Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                response.code().toString(),
                                errorBody.responseMessage,
                                "Android",
                                errorDetails
                            )
                        )
                    }
                    progressDialog.dialog.dismiss()
                }
            } catch (tr: Exception) {
                withContext(Dispatchers.Main) {
                    toast(this@ANDNHSConfirmPharmacy, "Nothing found")
                    Log.d(TAG, "getNhsNumber: ${tr.message}")
                    progressDialog.dialog.dismiss()
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancels before super so no coroutine resumes on a destroyed activity.
        viewModelJob.cancel()
        super.onDestroy()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Marks a fixed starting position at zoom 5 until getPharmacyDetailsByOdsCode replaces it.
        val fallBackLocation = LatLng(54.93149756594204, -2.974851966966307)
        mMap.addMarker(MarkerOptions().position(fallBackLocation))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fallBackLocation, 5f))
    }


    /**
     * Sends pharmacyOdsCode with the master-data token, then fills the name and address text and
     * moves the map to the pharmacy.
     */
    private fun getPharmacyDetailsByOdsCode() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val request = ANDPharmacyDetailsByOdsCodeRequestModel(pharmacyOdsCode)
                val apis = MasterDataServiceApi.masterDataRetrofitService
                val response: Response<ANDGlobalResponseModel> =
                    apis.getPharmacyDetailsByOdsCode(
                        "bearer ${AppPreferences.getUserData("master_data_token")}",
                        request
                    )
                withContext(Dispatchers.Main) {
                    // Dismissed at once on the main thread; the later dismiss calls in the other
                    // branches repeat it.
                    progressDialog.dialog.dismiss()
                    if (response.isSuccessful) {
                        if (response.code() == 200) {
                            val res = response.body()!!
                            Log.e(TAG, "Pharmacy details ID:>> ")
                            Log.d(TAG, "status update: ${Gson().toJson(res)}")
                            // responseMessage is first passed through convertToJson and then
                            // parsed into ANDPharmacyDetailByOdsCode; a null message or bad JSON
                            // ends in the catch.
                            val list = Gson().fromJson(
                                convertToJson(res.responseMessage!!),
                                ANDPharmacyDetailByOdsCode::class.java
                            )
                            // This is the only place selectedPharmacyId is set, which makes the
                            // confirm button depend on this lookup having succeeded.
                            selectedPharmacyId = list.pharmacyId!!
                            binding.pharmacyName.text =
                                list.pharmacyName + "\n\n" + list.pharmacyAddress
                            // Latitude and longitude are required; a null or non-numeric value
                            // throws and the map keeps its earlier marker.
                            val latLng = LatLng(
                                list.latitude!!.toDouble(),
                                list.longitude!!.toDouble()
                            )
                            // Removes the starting marker so only the pharmacy's red 24 by 24 icon
                            // remains.
                            mMap.clear()
                            mMap.addMarker(
                                MarkerOptions().position(latLng).icon(
                                    bitmapDescriptorFromVector(
                                        this@ANDNHSConfirmPharmacy,
                                        R.drawable.location_red,
                                        24,
                                        24
                                    )
                                )
                            )

                            // Zoom 12 gives a street-level view, compared with zoom 5 for the
                            // starting position.
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f))

                        } else {
                            progressDialog.dialog.dismiss()
                        }
                    } else {
                        val gson = GsonBuilder().create()
                        val errorBody =
                            gson.fromJson(
                                response.errorBody()!!.string(),
                                ANDGlobalResponseModel::class.java
                            )
                        val errorDetails =
                            "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                                    "Class Name: ${Throwable().stackTrace[0].className}\n" +
                                    "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                                    "Method Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                response.code().toString(),
                                errorBody.responseMessage,
                                "Android",
                                errorDetails
                            )
                        )
                        progressDialog.dialog.dismiss()
                    }
                }
            } catch (tr: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    Log.d(TAG, "get pharmacy detail: ${tr.message}")
                }
            }
        }
    }

    /**
     * Sends a fixed status value with the user token. On 200 it shows the server text, opens
     * MainActivity and finishes. It shows no progress dialog of its own, since savePharmacy has
     * already dismissed its own.
     */
    fun ANDNHSUpdatePatientRegistrationStatus() {
        coroutineScope.launch {
            try {
                val apis = ServiceApi.retrofitService

                // The status value is a constant 21, so this call always posts the same status
                // whatever pharmacy was chosen.
                val request = ANDUpdatePatientRegistrationStatusRequetModel(21)
                val response: Response<ANDGlobalResponseModel> =
                    apis.ANDNHSUpdatePatientRegistrationStatus(
                        "bearer ${AppPreferences.getUserData("user_token")}",
                        request
                    )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        if (response.code() == 200) {
                            val res = response.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(res)}")
                            toast(this@ANDNHSConfirmPharmacy, res.responseData!!)
                            val intent = Intent(
                                this@ANDNHSConfirmPharmacy, MainActivity::class.java
                            )
                            startActivity(intent)
                            // Finishing removes this screen, so back from MainActivity does not
                            // return to the confirmation.
                            finish()
                        }
                    } else {
                        // On a non-2xx reply the error is posted and the user stays on this screen
                        // with no message shown.
                        val gson = GsonBuilder().create()
                        val errorBody =
                            gson.fromJson(
                                response.errorBody()!!.string(),
                                ANDGlobalResponseModel::class.java
                            )
                        val errorDetails =
                            "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                                    "Class Name: ${Throwable().stackTrace[0].className}\n" +
                                    "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                                    "Method Name: ${Throwable().stackTrace[0].methodName}"
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                response.code().toString(),
                                errorBody.responseMessage,
                                "Android",
                                errorDetails
                            )
                        )
                    }

                }
            } catch (tr: Exception) {
                // Any thrown error leaves the user here with the generic "Nothing found" toast.
                withContext(Dispatchers.Main) {
                    toast(this@ANDNHSConfirmPharmacy, "Nothing found")
                    Log.d(TAG, "getNhsNumber: ${tr.message}")
                }
            }
        }
    }

}
