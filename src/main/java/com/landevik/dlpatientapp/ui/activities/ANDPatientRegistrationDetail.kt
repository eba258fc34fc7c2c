/*
 * Registration screen. On creation it loads the gender list when online; it then offers address
 * suggestions as the address text changes, a postcode lookup whose results are picked from a
 * popup, and a confirm button that validates the form and starts registration. Every network call
 * runs in coroutineScope on the Default dispatcher and switches to Main before handing the
 * response or error to a handler object that is given this activity. The gender spinner,
 * genderListResponse and selectedGenderId must stay aligned, with spinner position 0 as the
 * placeholder; onDestroy cancels all work.
 */
package com.landevik.dlpatientapp.ui.activities

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.cynera.dateedittext.toDate
import com.cynera.dateedittext.toString
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.adapter.ANDPatientChooseAddressAdapter
import com.landevik.dlpatientapp.azureadb2c.token_generator.TokenGeneratorViewModel
import com.landevik.dlpatientapp.databinding.ActivityAndpatientRegistrationDetailBinding
import com.landevik.dlpatientapp.databinding.ChoosePatientAddressPopupBinding
import com.landevik.dlpatientapp.listener.ANDPatientChooseAddressClickListener
import com.landevik.dlpatientapp.requestmodel.ANDSearchPatientAddressRequestModel
import com.landevik.dlpatientapp.responsemodel.GenderResponseMessage
import com.landevik.dlpatientapp.responsemodel.postcode.Hit
import com.landevik.dlpatientapp.responsemodel.postcode.PostCodeResponseModel
import com.landevik.network.MasterDataServiceApi
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.hideSoftKeyboard
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Collects the patient's name, gender, birth date, mobile and address and registers them.
 */
class ANDPatientRegistrationDetail : AppCompatActivity(), ANDPatientChooseAddressClickListener {
    val TAG = "ANDPatientRegistration"
    lateinit var binding: ActivityAndpatientRegistrationDetailBinding
    lateinit var progressDialog: ProgressDialog
    lateinit var tokenGeneratorViewModel: TokenGeneratorViewModel
    lateinit var genderAdapter: GenderArrayAdapter
    var genderListResponse = ArrayList<GenderResponseMessage>()
    val genderList = ArrayList<String>()
    val searchList = ArrayList<String>()
    val searchListResponse = ArrayList<Hit>()
    /**
     * Empty means no real gender is chosen. Selecting the placeholder position resets it to empty,
     * and confirm rejects that.
     */
    var selectedGenderId = ""
    /**
     * Set to the yyyy-MM-dd birth date just before registerPatientUser is launched; it is not
     * passed to that call as an argument.
     */
    var dateToPass = ""
    /**
     * Replaced by each showChooseLocationPopup call. onAddressClick dismisses whichever dialog was
     * built last, and throws if none was built yet because the property is lateinit.
     */
    private lateinit var addressDialog: Dialog
    private val viewModelJob = Job()
    /**
     * Work launched here runs off the main thread. Cancelling viewModelJob in onDestroy cancels
     * every coroutine started from this scope.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAndpatientRegistrationDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progressDialog = ProgressDialog(this)
        tokenGeneratorViewModel =
            ViewModelProvider(this, defaultViewModelProviderFactory).get(TokenGeneratorViewModel::class.java)

        if (isOnline(this)) {
            getGenderList()
        } else {
            toast(this, getString(R.string.offline_message))
        }

        // Position 0 is the "Select" entry, so position n is genderListResponse[n - 1].
        binding.genderSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // For example, position 2 takes genderListResponse[1].value, and the !! throws if
                // that entry has no value.
                selectedGenderId = if (position > 0) genderListResponse[position - 1].value!! else ""
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Every change to the address text asks the postcode service for suggestions.
        binding.edtAddress.doAfterTextChanged {
            // Each non-empty edit made while online launches its own lookup, so quick typing can
            // leave several lookups in flight at once.
            if (!it.isNullOrEmpty() && isOnline(this)) {
                coroutineScope.launch {
                    searchPincodeAfterTextChanged(it, this@ANDPatientRegistrationDetail)
                }
            }
        }

        binding.btnUseAddress.setOnClickListener {
            val postCode = binding.edtPostCode.text.toString().trim()
            if (postCode.isEmpty()) {
                toast(this, "Please enter valid Post Code")
            } else if (isOnline(this)) {
                hideSoftKeyboard(this)
                searchAddress(postCode)
            } else {
                toast(this, getString(R.string.offline_message))
            }
        }

        binding.btnConfirmDetails.setOnClickListener {
            val firstName = binding.edtFirstName.text.toString().trim()
            val lastName = binding.edtLastName.text.toString().trim()
            val birthDate = binding.edtBirthdate.text.toString()
            val mobile = binding.edtMobile.text.toString().trim()
            val postCode = binding.edtPostCode.text.toString().trim()
            val address = binding.edtAddress.text.toString().trim()
            // Checks run top-down and only the first failure is shown. Connectivity is checked
            // last, so field errors are reported before the offline message.
            when {
                firstName.isEmpty() -> toast(this, "Please enter First Name")
                lastName.isEmpty() -> toast(this, "Please enter Last Name")
                selectedGenderId.isEmpty() -> toast(this, "Please select Gender")
                // The date mask fills the field as MM/DD/YYYY.
                birthDate.length != 10 -> toast(this, "Please enter valid Date of Birth")
                mobile.isEmpty() -> toast(this, "Please enter Mobile Number")
                postCode.isEmpty() -> toast(this, "Please enter valid Post Code")
                address.isEmpty() -> toast(this, "Please enter Address")
                !isOnline(this) -> toast(this, getString(R.string.offline_message))
                else -> {
                    // Converts the masked date; for example, 03/15/1990 becomes 1990-03-15. The !!
                    // throws if the text does not parse with that pattern.
                    dateToPass = birthDate.toDate("MM/dd/yyyy")!!.toString("yyyy-MM-dd")
                    progressDialog.dialog.show()
                    coroutineScope.launch {
                        registerPatientUser(address, this@ANDPatientRegistrationDetail, firstName, lastName, mobile, postCode)
                    }
                }
            }
        }
    }

    /**
     * Shows the progress dialog, then requests genders with the user_token bearer and passes the
     * response to its handler on Main. Any exception from the call goes to GenderListErrorHandler
     * instead.
     */
    private fun getGenderList() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val response = ServiceApi.retrofitService.getGenderListApiCall(
                    "bearer " + AppPreferences.getUserData("user_token")
                )
                withContext(Dispatchers.Main) {
                    GenderListResponseHandler(response, this@ANDPatientRegistrationDetail).handle()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    GenderListErrorHandler(this@ANDPatientRegistrationDetail, e).handle()
                }
            }
        }
    }

    /**
     * Looks the postcode up on the master-data service, which takes the master_data_token bearer
     * rather than user_token.
     */
    private fun searchAddress(postCode: String) {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val response = MasterDataServiceApi.masterDataRetrofitService.patientAddressLookupApiCall(
                    "bearer " + AppPreferences.getUserData("master_data_token"),
                    ANDSearchPatientAddressRequestModel(postCode)
                )
                withContext(Dispatchers.Main) {
                    handleAddressSearchResult(response, this@ANDPatientRegistrationDetail)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    NhsNumberErrorLogger(this@ANDPatientRegistrationDetail, e).log()
                    progressDialog.dialog.dismiss()
                }
            }
        }
    }

    /**
     * Both entry points take the activity as a parameter instead of using this, and only forward
     * to PostCodeStatusHandler or NhsNumberErrorLogger.
     */
    fun showPincodeResponse(checkPinCode: Response<PostCodeResponseModel>, context: ANDPatientRegistrationDetail) {
        PostCodeStatusHandler(checkPinCode, context).handle()
    }

    fun showPincodeException(context: ANDPatientRegistrationDetail, e: Exception) {
        NhsNumberErrorLogger(context, e).log()
    }

    /**
     * Each call inflates a fresh popup and dialog. The adapter reports taps back through
     * onAddressClick because this activity is its listener.
     */
    fun showChooseLocationPopup(addressList: ArrayList<String>) {
        val popupBinding = ChoosePatientAddressPopupBinding.inflate(layoutInflater)
        addressDialog = Dialog(this, R.style.MyAlertDialogStyle)
        addressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        addressDialog.setContentView(popupBinding.root)
        popupBinding.rvAddressList.adapter = ANDPatientChooseAddressAdapter(this, addressList, this)
        addressDialog.show()
    }

    override fun onAddressClick(addressName: String) {
        // Setting the text fires the address watcher from onCreate, so picking an address also
        // launches a suggestion lookup when online.
        binding.edtAddress.setText(addressName)
        addressDialog.dismiss()
    }

    override fun onDestroy() {
        // Cancelling before super stops pending coroutines from reaching their Main blocks while
        // the activity is torn down.
        viewModelJob.cancel()
        super.onDestroy()
    }
}
