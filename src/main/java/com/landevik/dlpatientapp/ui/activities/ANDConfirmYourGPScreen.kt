/*
 * Shows the patient's currently nominated GP on a map and lets them either confirm it or go choose
 * another one. On start it fetches the patient id with the user token and stores it under
 * "patient_id". It then loads the GP nominated for that id and shows its name and address. Next it
 * resolves the GP's ODS code through the master-data service into a surgery id and coordinates,
 * and places a marker there. Confirm sends the stored surgery id and patient id back as the
 * nomination. Each network call runs on a background scope and switches to the main thread for UI
 * work and error posting.
 */
package com.landevik.dlpatientapp.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.azureadb2c.B2CMasterDataSilentTokenGenerator
import com.landevik.dlpatientapp.azureadb2c.token_generator.TokenGeneratorViewModel
import com.landevik.dlpatientapp.databinding.ActivityAndconfirmYourGpscreenBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDGpIdByODSRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDUpdateNominatedGpRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGPIdResponse
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGpResponse
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDPatientDetailDataResponse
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
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDConfirmYourGPScreen : AppCompatActivity(), OnMapReadyCallback {

    /*---------------------------------- Variable Declaration -------------------------------------*/
    internal lateinit var binding: ActivityAndconfirmYourGpscreenBinding

    /**
     * Shown just before the save call and dismissed on both the response path and the exception
     * path, so the dialog does not stay up after a failure.
     */
    internal lateinit var progressDialog: ProgressDialog

    /**
     * Tag used for every log line written by this screen.
     */
    internal val TAG = "ANDConfirmYourGPScreen"

    /**
     * Assigned in onMapReady; the later GP marker is placed through a fresh getMapAsync call
     * rather than through this field.
     */
    internal lateinit var mMap: GoogleMap

    /**
     * Set only by getIdFromGpOdsCode and read by saveSelectedGp; while it is still empty,
     * gpId.toInt() throws inside the save coroutine, which lands in its catch block and shows the
     * retry toast.
     */
    internal var gpId = ""

    /**
     * Set true by the first back press and reset to false by a delayed task two seconds later.
     */
    private var doubleBackToExitPressedOnce = false

    /**
     * Parent job of every coroutine this screen launches; cancelling it in onDestroy stops any
     * request still in flight.
     */
    private var viewModelJob = Job()
    /**
     * Network calls run on Dispatchers.Default, and each launch switches to Dispatchers.Main with
     * withContext before it touches views or shows toasts.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    /**
     * Source of patientDataToken; each emission triggers another patient-id lookup.
     */
    private lateinit var tokenGeneratorViewModel: TokenGeneratorViewModel


    /*---------------------------------- Activity overridden methods ------------------------------*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAndconfirmYourGpscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // view model initialization
        progressDialog = ProgressDialog(this@ANDConfirmYourGPScreen)
        // Obtained from the activity's ViewModelProvider, so the same instance survives
        // configuration changes.
        tokenGeneratorViewModel = ViewModelProvider(this, defaultViewModelProviderFactory).get(TokenGeneratorViewModel::class.java)

        // check master data token and  generate new token
        if (AppPreferences.getUserData("master_data_token").isEmpty()) {
            // generate master data token
            B2CMasterDataSilentTokenGenerator.generateToken(this)

            // Only logs whether the master data token appeared after two seconds; nothing waits on
            // this coroutine, so later master-data calls may still run before the token is stored.
            GlobalScope.launch {
                delay(2000L)
                Log.d(TAG, "onCreate: master data token present => ${AppPreferences.getUserData("master_data_token").isNotEmpty()}")
            }
        } else {
            // An existing master data token is reused without regeneration.
            Log.d(TAG, "onCreate: Master data token present => ${AppPreferences.getUserData("master_data_token").isNotEmpty()}")
        }

        // api call to obtain patent id
        if (isOnline(this@ANDConfirmYourGPScreen)) {
            // Skipped while offline; the observer below can still trigger getPatientId once a
            // patient token is emitted.
            getPatientId()
        } else
            toast(this@ANDConfirmYourGPScreen, getString(R.string.offline_message))

        // The cast assumes the layout's pharmacyLocationMap fragment is a SupportMapFragment.
        val supportMapFragment =
            supportFragmentManager.findFragmentById(R.id.pharmacyLocationMap) as SupportMapFragment

        // Registers this activity as the callback, so onMapReady runs once the map is loaded.
        supportMapFragment.getMapAsync(this@ANDConfirmYourGPScreen)

        // button clicks
        buttonClicks()

        // observer to get patient id from generated master data token
        tokenGeneratorViewModel.patientDataToken.observe(this) { response ->
            // call to obtain patient id
            getPatientId()
        }
        // Requested after the observer is attached, so that emission calls getPatientId, which can
        // run twice if the first online call also succeeded.
        tokenGeneratorViewModel.generatePatientToken(this)
    }

    /*---------------------------------- USER DEFINED METHODS -------------------------------------*/
    private fun buttonClicks() {
        // Opens the search screen without finishing this one, so back returns here.
        binding.btnSelectGp.setOnClickListener {
            startActivity(Intent(this, ANDSearchGPScreen::class.java))
        }

        // Saving needs gpId, which is filled only after the ODS lookup has succeeded.
        binding.btnConfirm.setOnClickListener {
            if (isOnline(this@ANDConfirmYourGPScreen))
                saveSelectedGp()
            else
                toast(this, getString(R.string.offline_message))
        }
    }

    /**
     * Places a default marker at fixed coordinates, zoomed out to level 5, until the GP location
     * is known; that marker stays when the GP marker is added.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Fixed fallback coordinates used before any GP location has been loaded.
        val fallBackLocation = LatLng(54.93149756594204, -2.974851966966307)
        mMap.addMarker(MarkerOptions().position(fallBackLocation))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fallBackLocation, 5f))
    }


    // fetch patient id, store it and then load the nominated gp
    private fun getPatientId() {
        // Steps are chained: a stored patient id leads to getGpDetail, which leads to
        // getIdFromGpOdsCode.
        coroutineScope.launch {

            try {
                var patientId = ""
                // Suspends on the background dispatcher; any network or parsing exception goes to
                // the catch block, which only logs it.
                val getNominatedGpResponse = ServiceApi.retrofitService.getPatientId(
                    "bearer ${AppPreferences.getUserData("user_token")}"
                )

                withContext(Dispatchers.Main) {
                    if (getNominatedGpResponse.isSuccessful) {

                        // Only 200 is handled; any other successful code does nothing at all.
                        when (getNominatedGpResponse.code()) {

                            200 -> {

                                val statusResponse = getNominatedGpResponse.body()!!
                                Log.d(TAG, "status update: ${Gson().toJson(statusResponse)}")

                                // responseMessage is converted to JSON and parsed as a list, and
                                // only the first entry's patientId is used; an empty list throws
                                // and is merely logged.
                                patientId = Gson().fromJson(
                                    statusResponse.responseMessage!!.convertToJson(),
                                    ANDPatientDetailDataResponse::class.java
                                )[0].patientId.toString()

                                // Stored before getGpDetail runs because that method reads the id
                                // back from preferences, not from a parameter.
                                AppPreferences.setUserData("patient_id", patientId)

                                withContext(Dispatchers.Main) {
                                    getGpDetail()
                                }

                                Log.e(TAG, "patient id::>>$patientId")
                            }
                        }

                    } else {
                        // The error body is expected to parse as ANDGlobalResponseModel; a null
                        // body makes the !! throw, and execution goes to the catch block.
                        val errorModel = GsonBuilder()
                            .create()
                            .fromJson(getNominatedGpResponse.errorBody()!!.string(),ANDGlobalResponseModel::class.java)

                        // stackTrace[0] is the frame where each new Throwable is created, so the
                        // report names this coroutine's own code location.
                        val allMessages = "File Name: ${Throwable().stackTrace[0].fileName}" +"\n" +
                                            "Class Name: ${Throwable().stackTrace[0].className}" +"\n" +
                                            "Line Number: ${Throwable().stackTrace[0].lineNumber}" +"\n" +
                                            "Method Name: ${Throwable().stackTrace[0].methodName}"

                        // posting error
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                getNominatedGpResponse.code().toString(),
                                errorModel.responseMessage,
                                "Android", allMessages)
                        )
                    }
                }
            } catch (e: Exception) {
                // Failures here are only logged; the user sees no message.
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                }
            }
        }
    }


    // gp detail by patient id
    internal fun getGpDetail() {
        // Reads patient_id from preferences; if it is empty, toInt() throws and the failure is
        // only logged.
        coroutineScope.launch {

            try {
                val getNominatedGpResponse = ServiceApi.retrofitService.getPatientNominatedGpApiCall(
                    "bearer ${AppPreferences.getUserData("user_token")}",
                    AppPreferences.getUserData("patient_id").toInt()
                )

                withContext(Dispatchers.Main) {
                    if (getNominatedGpResponse.isSuccessful) {

                        // A successful response with any code other than 200 is treated like an
                        // error and shows the same token message.
                        when (getNominatedGpResponse.code()) {

                            200 -> {

                                val statusResponse = getNominatedGpResponse.body()!!
                                Log.d(TAG, "status update: ${Gson().toJson(statusResponse)}")

                                val getGpDetail = Gson().fromJson(statusResponse.responseMessage!!.convertToJson(),ANDGpResponse::class.java)

                                // Shows the first GP entry's name and address on two lines, for
                                // example "Name\nAddress".
                                binding.gpName.text = "${getGpDetail[0].pDSGPName}\n${getGpDetail[0].pDSGPAddress}"

                                if(isOnline(this@ANDConfirmYourGPScreen))
                                    // The first entry's ODS code is required here; if it is null,
                                    // the !! throws and the failure is only logged.
                                    getIdFromGpOdsCode(getGpDetail[0].pDSGPODSCode!!)
                                else
                                    toast(this@ANDConfirmYourGPScreen,getString(R.string.offline_message))
                            }

                            else -> {
                                toast(this@ANDConfirmYourGPScreen, "Token verification failed")
                            }
                        }

                    } else {
                        // Unlike getPatientId, this error path also tells the user something went
                        // wrong after the error is posted.
                        val errorModel = GsonBuilder()
                            .create()
                            .fromJson(getNominatedGpResponse.errorBody()!!.string(),ANDGlobalResponseModel::class.java)

                        val allMessages = "File Name: ${Throwable().stackTrace[0].fileName}" +"\n" +
                                "Class Name: ${Throwable().stackTrace[0].className}" +"\n" +
                                "Line Number: ${Throwable().stackTrace[0].lineNumber}" +"\n" +
                                "Method Name: ${Throwable().stackTrace[0].methodName}"

                        // posting error
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                getNominatedGpResponse.code().toString(),
                                errorModel.responseMessage,
                                "Android", allMessages)
                        )
                        toast(this@ANDConfirmYourGPScreen, "Token verification failed")
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                }
            }
        }
    }

    // get gp surgery id and location by ods code
    private fun getIdFromGpOdsCode(gpOdsCode: String) {
        coroutineScope.launch {

            try {
                // Uses the master data token, not the user token, so it depends on
                // B2CMasterDataSilentTokenGenerator having stored that token first.
                val getNominatedGpResponse = MasterDataServiceApi.masterDataRetrofitService.getGpIdByOdsCodeApiCall(
                    "bearer ${AppPreferences.getUserData("master_data_token")}",
                    ANDGpIdByODSRequestModel(gpOdsCode))

                withContext(Dispatchers.Main) {
                    if (getNominatedGpResponse.isSuccessful) {

                        when (getNominatedGpResponse.code()) {

                            200 -> {

                                val statusResponse = getNominatedGpResponse.body()!!
                                Log.d(TAG, "status update: ${Gson().toJson(statusResponse)}")

                                val getGpIdData = Gson().fromJson(statusResponse.responseMessage!!.convertToJson(),ANDGPIdResponse::class.java)
                                // Kept in the field so saveSelectedGp can send it later.
                                gpId = getGpIdData.gPSurgeryId!!.toString()

                                val latitudeValue = getGpIdData.latitude!!.toDouble()
                                val longitudeValue = getGpIdData.longitude!!.toDouble()

                                val location = LatLng(latitudeValue, longitudeValue)
                                (supportFragmentManager.findFragmentById(R.id.pharmacyLocationMap) as SupportMapFragment).getMapAsync { map ->
                                    map.addMarker(
                                        MarkerOptions()
                                            .position(location)
                                            .icon(bitmapDescriptorFromVector(this@ANDConfirmYourGPScreen, R.drawable.location_red, 24, 24))
                                    )

                                    // Zoom 12 shows street level, compared with the wide zoom of 5
                                    // used for the fallback view.
                                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12f))
                                }
                            }

                            else -> {
                                // Any successful code other than 200 shows the token message.
                                toast(this@ANDConfirmYourGPScreen, "Token verification failed")
                            }
                        }

                    } else {
                        val errorModel = GsonBuilder()
                            .create()
                            .fromJson(getNominatedGpResponse.errorBody()!!.string(),ANDGlobalResponseModel::class.java)

                        val allMessages = "File Name: ${Throwable().stackTrace[0].fileName}" +"\n" +
                                "Class Name: ${Throwable().stackTrace[0].className}" +"\n" +
                                "Line Number: ${Throwable().stackTrace[0].lineNumber}" +"\n" +
                                "Method Name: ${Throwable().stackTrace[0].methodName}"

                        // posting error
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                getNominatedGpResponse.code().toString(),
                                errorModel.responseMessage,
                                "Android", allMessages)
                        )
                    }
                }
            } catch (e: Exception) {
                // Failures are only logged, so gpId stays at its previous value.
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "get gp id : ${e.message}")
                }
            }
        }
    }

    // save selected gp
    private fun saveSelectedGp() {
        // Shown on the main thread before the coroutine starts, so the user sees it at once.
        progressDialog.dialog.show()
        coroutineScope.launch {

            try {
                // Sends the surgery id from the ODS lookup and the stored patient id, both
                // converted from strings to Int.
                val setNominatedGpResponse = ServiceApi.retrofitService.setNominatedGpApiCall(
                    "bearer ${AppPreferences.getUserData("user_token")}",
                    ANDUpdateNominatedGpRequestModel(
                        gpId.toInt(),
                        AppPreferences.getUserData("patient_id").toInt()
                    )
                )

                withContext(Dispatchers.Main) {
                    // Dismissed before the response is checked so that every branch below leaves
                    // the dialog closed.
                    progressDialog.dialog.dismiss()
                    if (setNominatedGpResponse.isSuccessful) {

                        when (setNominatedGpResponse.code()) {
                            200 -> {

                                val statusResponse = setNominatedGpResponse.body()!!
                                Log.d(TAG, "status update: ${Gson().toJson(statusResponse)}")

                                // Success is decided by responseCode compared case-insensitively
                                // with "success"; otherwise responseData is shown as the message.
                                if (statusResponse.responseCode!!.lowercase() == "success") {
                                    val intent = Intent(this@ANDConfirmYourGPScreen, ANDAddMedication::class.java)
                                    startActivity(intent)
                                    // Finishing removes this screen from the back stack once the
                                    // GP is saved.
                                    finish()
                                } else
                                    toast(this@ANDConfirmYourGPScreen, statusResponse.responseData!!)
                            }

                        }

                    } else {
                        // This path posts the error but shows no toast and leaves the user on this
                        // screen.
                        val errorModel = GsonBuilder()
                            .create()
                            .fromJson(setNominatedGpResponse.errorBody()!!.string(), ANDGlobalResponseModel::class.java)

                        val allMessages = "File Name: ${Throwable().stackTrace[0].fileName}" +"\n" +
                                "Class Name: ${Throwable().stackTrace[0].className}" +"\n" +
                                "Line Number: ${Throwable().stackTrace[0].lineNumber}" +"\n" +
                                "Method Name: ${Throwable().stackTrace[0].methodName}"

                        // posting error
                        CommonApis.postError(
                            ANDErrorPostRequestModel(
                                setNominatedGpResponse.code().toString(),
                                errorModel.responseMessage,
                                "Android", allMessages)
                        )
                    }
                }
            } catch (e: Exception) {
                // Unlike the other calls, a failure here tells the user to try again.
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    Log.d(TAG, "getNhsNumber: ${e.message}")
                    toast(this@ANDConfirmYourGPScreen, "Unable to save your GP, please try again")
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy(), so no launched coroutine goes on to update views of
        // a destroyed activity.
        viewModelJob.cancel()
        super.onDestroy()
    }

    /**
     * Two back presses less than two seconds apart close every activity in the task. For example,
     * presses at 0 s and 1.5 s exit, while a second press at 2.5 s only shows the toast again.
     */
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            finishAffinity()
            return
        }
        doubleBackToExitPressedOnce = true
        toast(this, "Please click BACK again to exit")

        // Resets the flag on the main looper two seconds later, which opens a new two-second
        // window for the next first press.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            doubleBackToExitPressedOnce = false
        }, 2000)
    }
}
