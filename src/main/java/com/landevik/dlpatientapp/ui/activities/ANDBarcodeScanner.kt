/*
 * Scans a medicine barcode with the camera, looks the code up on the master data service, and,
 * when the add button is pressed, stages the found product against the stored patient id on the
 * patient medication service. onCreate makes sure both bearer tokens exist in AppPreferences,
 * builds the scanner view and asks for camera permission; onResume and onPause start and stop the
 * camera. Each decoded code goes from handleResult to searchProduct, which fills productId,
 * productName and indentifireId, and saveMedicine sends those fields. Network calls run on a
 * Default-dispatcher scope tied to viewModelJob and switch to Main for UI work.
 */
package com.landevik.dlpatientapp.ui.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.azureadb2c.B2CMasterDataSilentTokenGenerator
import com.landevik.dlpatientapp.azureadb2c.B2CPatientMedicationSilentTokenGenerator
import com.landevik.dlpatientapp.databinding.ActivityAndbarcodeScannerBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.network.PatientMedicationServiceApi
import com.landevik.dlpatientapp.requestmodel.ANDAddPatientMedicationStagingRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDSearchEANProductRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.ANDSearchEANProductResponseModel
import com.landevik.network.MasterDataServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.convertToJson
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView
import org.json.JSONObject
import java.util.Locale

class ANDBarcodeScanner : AppCompatActivity(), ZBarScannerView.ResultHandler {
    val TAG = "ANDBarcodeScanner"
    /**
     * Request code matched in onRequestPermissionsResult; any other code is ignored there.
     */
    private val MY_CAMERA_REQUEST_CODE = 100
    private lateinit var zBarScannerView: ZBarScannerView
    lateinit var binding: ActivityAndbarcodeScannerBinding
    lateinit var progressDialog: ProgressDialog
    /**
     * Parent job of coroutineScope; cancelling it in onDestroy cancels every search or save still
     * running.
     */
    private var viewModelJob = Job()
    /**
     * The Default dispatcher runs the Retrofit calls off the main thread, and each result goes
     * back through withContext(Dispatchers.Main) before touching views or toasts.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    /**
     * Set by searchProduct from the first search result and cleared at each new search;
     * saveMedicine sends it.
     */
    var productId: String = ""
    /**
     * Identifier type taken from productIdentifireTypeIdVMP of the first result; it starts at 0
     * and keeps its last value, since searchProduct does not reset it.
     */
    var indentifireId: Int = 0
    /**
     * Empty means no product has been found yet; the add button checks only this field before
     * saving.
     */
    var productName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAndbarcodeScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // An empty stored master data token starts silent generation; the coroutine only logs, two
        // seconds later, whether the key was filled by then, and does not hold up the rest of
        // onCreate.
        if (AppPreferences.getUserData("master_data_token").length == 0) {
            B2CMasterDataSilentTokenGenerator.generateToken(this)
            GlobalScope.launch {
                delay(2000)
                Log.d(TAG, "onCreate: master data token available => ${AppPreferences.getUserData("master_data_token").isNotEmpty()}")
            }
        } else {
            Log.d(TAG, "onCreate: Master data token available => ${AppPreferences.getUserData("master_data_token").isNotEmpty()}")
        }
        // Same check for the patient medication token that saveMedicine sends.
        if (AppPreferences.getUserData("patient_medication_data_token").length == 0) {
            B2CPatientMedicationSilentTokenGenerator.generateToken(this)
            GlobalScope.launch {
                delay(2000)
                Log.d(TAG, "onCreate: medication data token available => ${AppPreferences.getUserData("patient_medication_data_token").isNotEmpty()}")
            }
        } else {
            Log.d(TAG, "onCreate: medication data token available => ${AppPreferences.getUserData("patient_medication_data_token").isNotEmpty()}")
        }
        progressDialog = ProgressDialog(this)
        // The scanner view is created in code and placed in contentFrame; it must exist before
        // onResume, which starts its camera.
        zBarScannerView = ZBarScannerView(this)
        zBarScannerView.setLaserEnabled(true)
        binding.contentFrame.addView(zBarScannerView)
        requestCameraPermission()
        buttonClicks()
    }

    private fun buttonClicks() {
        binding.btnFinishScanning.setOnClickListener {
            onBackPressed()
        }
        binding.btnAddMedicine.setOnClickListener {
            // Adding needs a found product and a connection; otherwise a toast explains and
            // nothing is sent.
            if (productName.isNotEmpty()) {
                if (isOnline(this)) {
                    saveMedicine()
                } else {
                    toast(this, getString(R.string.offline_message))
                }
            } else {
                toast(this, "Please scan at-lease one product to continue")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The handler is set again on each resume, before startCamera, so decoded results reach
        // handleResult.
        zBarScannerView.setResultHandler(this)
        zBarScannerView.startCamera()
    }

    override fun onPause() {
        super.onPause()
        // Stops the camera while the screen is not in front; onResume starts it again.
        zBarScannerView.stopCamera()
    }

    override fun onDestroy() {
        // Cancels pending searches and saves; withContext checks for cancellation on entry, so
        // their UI steps are skipped once the job is cancelled.
        viewModelJob.cancel()
        super.onDestroy()
    }

    private fun requestCameraPermission() {
        // Asks only when the permission is not yet granted; the answer arrives in
        // onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), MY_CAMERA_REQUEST_CODE)
        }
    }

    override fun handleResult(rawResult: Result?) {
        Log.d(TAG, "handleResult: $rawResult")
        // A null result shows an error text instead of searching.
        if (rawResult == null) {
            Log.d(TAG, "handleResult: No product found")
            binding.productName.text = "Error fetching details"
            binding.productNameLayout.visibility = View.VISIBLE
        } else {
            // Gson turns the result object into JSON so the decoded text can be read by its field
            // key mContents; JSONObject.getString throws if that key is absent.
            val modelObject = JSONObject(Gson().toJson(rawResult))
            val productScanned = modelObject.getString("mContents")
            Log.d(TAG, "handleResult: " + Gson().toJson(rawResult))
            // Offline scans are not searched and leave the earlier product fields as they were.
            if (isOnline(this)) {
                searchProduct(productScanned)
            } else {
                toast(this, getString(R.string.offline_message))
            }
        }

        // Runs after every result, null or not, so the scanner goes on to decode the next barcode.
        zBarScannerView.resumeCameraPreview(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            MY_CAMERA_REQUEST_CODE -> {
                // A denial asks for the permission again, unless the user chose never to be asked
                // again. An empty grantResults, as on a cancelled request, asks for nothing.
                if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    requestCameraPermission()
                }
            }
        }
    }

    /**
     * Looks up the scanned code and, on success, shows and keeps the first product found.
     */
    private fun searchProduct(productScanned: String) {
        // A new scan drops the earlier product, so add saves only a product that this scan found.
        productId = ""
        productName = ""
        coroutineScope.launch {
            try {
                // The stored token is sent as a bearer header, even when it is still empty.
                val productSearchResponse = MasterDataServiceApi.masterDataRetrofitService.searchEANProductApiCall("bearer " + AppPreferences.getUserData("master_data_token"), ANDSearchEANProductRequestModel(productScanned))
                withContext(Dispatchers.Main) {
                    // isSuccessful covers any 2xx code, but only 200 is read; a 204, for example,
                    // falls to the No product found branch below.
                    if (productSearchResponse.isSuccessful) {
                        if (productSearchResponse.code() == 200) {
                            val response = productSearchResponse.body()!!
                            Log.d(TAG, "status update: " + Gson().toJson(response))
                            // The response code is compared case-insensitively, so SUCCESS or
                            // Success both match; a null responseCode throws and is caught below
                            // as no product.
                            if (response.responseCode!!.lowercase(Locale.getDefault()) == "success") {
                                // responseMessage holds the product list as text; it is converted
                                // and parsed, and only element 0 is used. An empty list throws on
                                // indexing, which the catch turns into the No product found toast.
                                val productDetails = Gson().fromJson(convertToJson(response.responseMessage !!), ANDSearchEANProductResponseModel::class.java)
                                binding.productName.text = productDetails[0].productName
                                binding.productNameLayout.visibility = View.VISIBLE
                                productId = productDetails[0].productId !!
                                productName = productDetails[0].productName !!
                                indentifireId = productDetails[0].productIdentifireTypeIdVMP !!
                            } else {
                                toast(this@ANDBarcodeScanner, response.responseData !!)
                            }
                        } else {
                            binding.productName.text = "Detecting medication..."
                            toast(this@ANDBarcodeScanner, "No product found")
                        }
                    } else {
                        binding.productName.text = "Detecting medication..."
                        toast(this@ANDBarcodeScanner, "No product found")
                        // For a non-2xx code the error body is parsed for its message, and the top
                        // stack frame of a new Throwable gives the file, class, line and method of
                        // this point; all of it goes with the HTTP code and an Android tag to
                        // CommonApis.postError.
                        val error = GsonBuilder().create().fromJson(productSearchResponse.errorBody() !!.string(), ANDGlobalResponseModel::class.java)
                        val exceptionMessage = "File Name: " + Throwable().stackTrace[0].fileName.toString() + "\nClass Name: " + Throwable().stackTrace[0].className.toString() + "\nLine Number: " + Throwable().stackTrace[0].lineNumber.toString() + "\nMethod Name: " + Throwable().stackTrace[0].methodName.toString()
                        CommonApis.postError(ANDErrorPostRequestModel(productSearchResponse.code().toString(), error.responseMessage, "Android", exceptionMessage))
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    toast(this@ANDBarcodeScanner, "No product found")
                    binding.productName.text = "Detecting medication..."
                    Log.d(TAG, "getNhsNumber: " + e.message)
                }
            }
        }
    }

    private fun saveMedicine() {
        // Shown on the main thread before the launch; every path below dismisses it on Main.
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                // patient_id is parsed inside the try, so a missing or non-numeric id throws
                // NumberFormatException, which is caught and only closes the dialog.
                val stagingResponse = PatientMedicationServiceApi.patientMedicationRetrofitService.addPatientToMedicationStatingApiCall("bearer " + AppPreferences.getUserData("patient_medication_data_token"), ANDAddPatientMedicationStagingRequestModel(productId.toString(), productName, indentifireId, Integer.parseInt(AppPreferences.getUserData("patient_id"))))
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    if (stagingResponse.isSuccessful) {
                        // Any other 2xx code is reported as a token failure.
                        if (stagingResponse.code() == 200) {
                            val response = stagingResponse.body()!!
                            Log.d(TAG, "status update: " + Gson().toJson(response))
                            // On success the server's message is shown and the product line
                            // hidden; productName stays set, so the add button still passes its
                            // check.
                            if (response.responseCode!!.lowercase(Locale.ROOT) == "success") {
                                toast(this@ANDBarcodeScanner, response.responseData!!)
                                binding.productNameLayout.visibility = View.GONE
                            } else {
                                toast(this@ANDBarcodeScanner, response.responseData!!)
                            }
                        } else {
                            toast(this@ANDBarcodeScanner, "Token verification failed")
                        }
                    } else {
                        // The error is reported to CommonApis.postError the same way as in
                        // searchProduct, and no toast is shown.
                        val error = GsonBuilder().create().fromJson(stagingResponse.errorBody() !!.string(), ANDGlobalResponseModel::class.java)
                        val exceptionMessage = "File Name: " + Throwable().stackTrace[0].fileName.toString() + "\nClass Name: " + Throwable().stackTrace[0].className.toString() + "\nLine Number: " + Throwable().stackTrace[0].lineNumber.toString() + "\nMethod Name: " + Throwable().stackTrace[0].methodName.toString()
                        CommonApis.postError(ANDErrorPostRequestModel(stagingResponse.code().toString(), error.responseMessage, "Android", exceptionMessage))
                    }
                }
            } catch (e: Exception) {
                // Exceptions only close the dialog and log; no message reaches the user.
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    Log.d(TAG, "getNhsNumber: " + e.message)
                }
            }
        }
    }
}
