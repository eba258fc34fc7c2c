/*
 * Builds the settings screen. Each time the token view model publishes a patient token, the
 * fragment asks the server whether the patient is IM1, then loads the settings preference list,
 * filters it using that flag and passes the rest to the adapter. Network calls run in a scope the
 * fragment owns, on the default dispatcher, and switch to the main thread for any dialog or view
 * work. The job behind that scope is cancelled in onDestroy. A tapped row is routed by
 * preferencesTypeId to another fragment, to an external page, or to logout, which marks the device
 * inactive and signs out of the cached B2C account before restarting at the splash screen.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.adapter.SettingsPreferenceAdapter
import com.landevik.dlpatientapp.azureadb2c.B2CUser
import com.landevik.dlpatientapp.azureadb2c.token_generator.TokenGeneratorViewModel
import com.landevik.dlpatientapp.databinding.FragmentSettingBinding
import com.landevik.dlpatientapp.listener.ANDSettingsPreferenceClickListener
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDDeviceIdentifierRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDPatientDetailRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.SettingPreferenceData
import com.landevik.dlpatientapp.ui.activities.ANDSplashScreen
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.isOnline
import com.landevik.utils.replaceFragmentContainerDynamic
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The layout comes from the constructor argument, and the fragment passes itself to
 * SettingsPreferenceAdapter as the row click listener.
 */
class SettingFragment : Fragment(R.layout.fragment_setting), ANDSettingsPreferenceClickListener {
    internal val TAG = "SettingFragment"
    /**
     * Assigned in onViewCreated before any request starts. Both network methods share this one
     * dialog: one shows it and the other dismisses it.
     */
    internal lateinit var progressDialog: ProgressDialog
    /**
     * Set in onViewCreated and cleared in onDestroyView, so results that arrive after the view is
     * gone reach views only through safe calls and change nothing.
     */
    internal var binding: FragmentSettingBinding? = null
    private lateinit var tokenGeneratorViewModel : TokenGeneratorViewModel

    private val checklist = arrayListOf<SettingPreferenceData>()
    internal lateinit var settingsPreferenceAdapter: SettingsPreferenceAdapter
    var temp1 = arrayListOf<SettingPreferenceData>()
    /**
     * Holds the flag that PDACheckIM1Patient parses from the server's responseMessage.
     * getSettingsPreferences reads it afterwards, and only the value 1 selects the IM1 filtering
     * branch.
     */
    internal var checkIM1Patient: Int = 0

    /**
     * Parent of every coroutine launched through coroutineScope, so cancelling it in onDestroy
     * stops those that are still pending. ANDDeviceIdentifier is the exception, because it
     * launches with NonCancellable in place of this job.
     */
    private val viewModelJob = Job()
    /**
     * Runs on Dispatchers.Default, so every dialog, toast or view change below is wrapped in
     * withContext(Dispatchers.Main).
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    private val settingsIcons = listOf(
        R.drawable.ic_settings_add_patient,
        R.drawable.ic_settings_update_contact_details,
        R.drawable.ic_settings_payment,
        R.drawable.ic_setgings_collection,
        R.drawable.arrow_right,
        R.drawable.ic_settings_security,
        R.drawable.arrow_right,
        R.drawable.arrow_right
    )

    /**
     * The binding, dialog and adapter are created before the observer is registered and before
     * token generation starts, because the observer's chain uses all three.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSettingBinding.bind(view)
        progressDialog = ProgressDialog(requireActivity())

        tokenGeneratorViewModel = ViewModelProvider(this, defaultViewModelProviderFactory).get(TokenGeneratorViewModel::class.java)

        // Writes "0" to this key every time the view is created, whatever value was stored before.
        AppPreferences.setUserData("copy_medication_to_staging", "0")

        settingsPreferenceAdapter = SettingsPreferenceAdapter(requireActivity(), this)

        // Tied to viewLifecycleOwner, so it stops with the view. The emitted value itself is
        // ignored, and each emission reruns the IM1 check, or shows the offline toast when there
        // is no connection.
        tokenGeneratorViewModel.patientDataToken.observe(viewLifecycleOwner) {
            if (isOnline(requireActivity())) {
                PDACheckIM1Patient()
            }else{
                toast(requireActivity(),getString(R.string.offline_message))
            }
        }

        // Shown only after getSettingsPreferences finds the entry with id 1029. It opens the same
        // screen as tapping that entry, with the destination's own class name as the fourth
        // argument.
        binding?.deleteAccount?.setOnClickListener {
            requireActivity().replaceFragmentContainerDynamic(
                ANDDeleteAccountConfirmation(),
                true,
                R.id.navHostFragment,
                ANDDeleteAccountConfirmation::class.java.name
            )
        }

        // Started last, after the observer is in place, so the token it produces starts the
        // request chain.
        tokenGeneratorViewModel.generatePatientToken(requireActivity())

    }

    /**
     * Shows the progress dialog. getSettingsPreferences dismisses it, or this method does when the
     * chain stops here.
     */
    private fun PDACheckIM1Patient() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val infoModel = ANDPatientDetailRequestModel()
                // The id is stored as text. A missing or non-numeric value makes toInt throw, and
                // the catch below then dismisses the dialog.
                infoModel.patientId = AppPreferences.getUserData("patient_id").toInt()
                val getResponse =
                    ServiceApi.retrofitService.PDACheckIM1Patient("bearer ${AppPreferences.getUserData("user_token")}", infoModel)
                // The Retrofit call has returned on the background thread, and the steps that
                // follow touch the dialog and show toasts, which need the main thread.
                withContext(Dispatchers.Main) {
                    if (getResponse.isSuccessful) {
                        // isSuccessful accepts any 2xx status, but only exactly 200 continues. A
                        // 204, for example, only dismisses the dialog.
                        if (getResponse.code() == 200) {
                            val dataResponse = getResponse.body()!!
                            Log.d(
                                TAG,
                                "status update: " + Gson().toJson(dataResponse)
                            )
                            Log.e(
                                TAG,
                                "PDACheckIM1Patient response" + Gson().toJson(dataResponse)
                            )
                            val responseMsg = dataResponse.responseMessage
                            Log.e(
                                TAG,
                                "response msg" + responseMsg
                            )
                            // The flag arrives as text: "1" becomes 1 and selects the IM1 branch.
                            // A null or non-numeric message throws, and the catch handles it.
                            checkIM1Patient = responseMsg!!.toInt()
                            // Connectivity is checked again before the second request. The dialog
                            // stays up until getSettingsPreferences dismisses it.
                            if (isOnline(requireActivity())) {
                                getSettingsPreferences()
                            }else{
                                progressDialog.dialog.dismiss()
                                toast(requireActivity(),getString(R.string.offline_message))
                            }


                        } else {
                            progressDialog.dialog.dismiss()
                        }
                    } else {
                        // On a non-2xx response the error body is parsed into
                        // ANDGlobalResponseModel. Its message is then sent to CommonApis.postError
                        // together with the HTTP code, the platform name and the top stack frame
                        // of a Throwable created here.
                        val gson = GsonBuilder().create()
                        val errorMessage = gson.fromJson(
                            getResponse.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        val request =
                            ANDErrorPostRequestModel(
                                getResponse.code().toString(),
                                errorMessage.responseMessage,
                                "Android",
                                "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                                        "Class Name: ${Throwable().stackTrace[0].className}\n" +
                                        "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                                        "Method Name: ${Throwable().stackTrace[0].methodName}"
                            )
                        CommonApis.postError(request)
                        progressDialog.dialog.dismiss()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    Log.d(TAG, "getSettingsPreferences: " + e.message)
                }
            }
        }
    }

    /**
     * Expects its caller to have shown the dialog and set checkIM1Patient first. The dialog is
     * dismissed on each outcome, whether success, non-200 2xx, error or exception.
     */
    internal fun getSettingsPreferences() {
        coroutineScope.launch {
            try {
                val getResponse =
                    ServiceApi.retrofitService.getSettingsPreferences("bearer ${AppPreferences.getUserData("user_token")}")
                withContext(Dispatchers.Main) {
                    if (getResponse.isSuccessful) {
                        // Dismissed as soon as any 2xx arrives, before the list is filtered.
                        progressDialog.dialog.dismiss()
                        if (getResponse.code() == 200) {
                            val dataResponse = getResponse.body()!!
                            // IM1 patients lose the 1024 entry, all others the 1027 entry
                            if (checkIM1Patient == 1){
                                // The scan covers the whole list and keeps only the last matching
                                // index, so at most one entry is removed. For example, ids [1019,
                                // 1024, 1025] with the flag 1 give index 1 and leave [1019, 1025].
                                var index = -1
                                dataResponse.responseMessage!!.forEachIndexed { i, data ->
                                    if(data?.preferencesTypeId == 1024){
                                        index = i
                                    }
                                }
                                if (index >= 0) dataResponse.responseMessage!!.removeAt(index)
                            }else{
                                // Same scan for the non-IM1 case. For example, [1019, 1024, 1027,
                                // 1029] with the flag 0 lose 1027 and become [1019, 1024, 1029].
                                var index = -1
                                dataResponse.responseMessage!!.forEachIndexed { i, data ->
                                    if(data?.preferencesTypeId == 1027){
                                        index = i
                                    }
                                }
                                if (index >= 0) dataResponse.responseMessage!!.removeAt(index)
                            }
                            // The index is recorded during the loop and the entry is removed
                            // afterwards, so the list is not changed while forEachIndexed is
                            // walking it.
                            var deleteAccountIndex:Int? = null

                            // The delete-account entry is shown in its own row, not in the list
                            dataResponse.responseMessage!!.forEachIndexed { i, data ->
                                if (data?.preferencesTypeId == 1029) {
                                    // The dedicated row takes its label from the entry. If no 1029
                                    // entry arrives, the row is left as it was.
                                    binding?.deleteAccount?.visibility = View.VISIBLE
                                    binding?.preferenceName?.text = data.preferencesTypeName
                                    deleteAccountIndex = i

                                }
                            }
                            // Continuing the example, [1019, 1024, 1029] loses 1029 here, and the
                            // adapter receives [1019, 1024].
                            deleteAccountIndex?.let { dataResponse.responseMessage!!.removeAt(it) }

                            // The adapter is attached each time the list loads, and it has existed
                            // since onViewCreated.
                            binding?.preferenceList?.adapter = settingsPreferenceAdapter
                            // The cast requires the parsed list to be an ArrayList at runtime. Any
                            // other list type throws, and the catch dismisses the dialog.
                            settingsPreferenceAdapter.setList(dataResponse.responseMessage!! as ArrayList<SettingPreferenceData>)
                            }
                        else{
                            progressDialog.dialog.dismiss()
                        }
                    }
                    else {
                        val gson = GsonBuilder().create()
                        val errorMessage = gson.fromJson(
                            getResponse.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        val request =
                            ANDErrorPostRequestModel(
                                getResponse.code().toString(),
                                errorMessage.responseMessage,
                                "Android",
                                "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                                        "Class Name: ${Throwable().stackTrace[0].className}\n" +
                                        "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                                        "Method Name: ${Throwable().stackTrace[0].methodName}"
                            )
                        CommonApis.postError(request)
                        progressDialog.dialog.dismiss()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dialog.dismiss()
                    Log.d(TAG, "getSettingsPreferences: " + e.message)
                }
            }
        }
    }

    /**
     * Creates the multiple-account client asynchronously from the auth_config_b2c raw resource,
     * loads its cached accounts and signs out the first B2C user found. Errors at any of these
     * steps are only logged, so the user stays on this screen.
     */
    private fun performLogoutAction() {
        val callback = object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
            override fun onCreated(application: IMultipleAccountPublicClientApplication) {
                application.getAccounts(object :
                    IPublicClientApplication.LoadAccountsCallback {
                    override fun onTaskCompleted(result: List<IAccount>) {
                        // Only the first B2C user from the account list is signed out.
                        val user = B2CUser.getB2CUsersFromAccountList(result).firstOrNull()
                        if (user == null) {
                            // No cached account to remove, so only the local login is cleared.
                            AppPreferences.logOut()
                            // The splash screen is started and the current activity is finished,
                            // so Back cannot return to the signed-out screen.
                            startActivity(Intent(requireActivity(), ANDSplashScreen::class.java))
                            requireActivity().finish()
                            return
                        }
                        user
                            .signOutAsync(
                                application,
                                object :
                                    IMultipleAccountPublicClientApplication.RemoveAccountCallback {
                                    // Local login data is cleared only after the account has been
                                    // removed. If removal fails, nothing is cleared.
                                    override fun onRemoved() {
                                        AppPreferences.logOut()
                                        val intent = Intent(requireActivity(), ANDSplashScreen::class.java)
                                        startActivity(intent)
                                        requireActivity().finish()
                                    }

                                    override fun onError(exception: MsalException) {
                                        Log.d(TAG, "onError: $exception")
                                    }
                                })
                    }

                    override fun onError(exception: MsalException) {
                        Log.d(TAG, "onError: $exception")
                    }

                })
            }

            override fun onError(exception: MsalException) {
                Log.d(TAG, "onError: $exception")
            }

        }

        PublicClientApplication.createMultipleAccountPublicClientApplication(
            requireActivity(),
            R.raw.auth_config_b2c,
            callback
        )
    }

    /**
     * Posts a device record for the current patient with isActive false and an empty deviceId. A
     * 200 body is only logged, and a non-2xx response is reported through postError.
     */
    private fun ANDDeviceIdentifier() {
        // NonCancellable replaces viewModelJob as the parent, so the onDestroy that follows
        // logout's finish() does not cancel this request.
        coroutineScope.launch(NonCancellable) {
            try {
                val getResponse =
                    ServiceApi.retrofitService.ANDDeviceIdentifier("bearer ${AppPreferences.getUserData("user_token")}", ANDDeviceIdentifierRequestModel().apply {
                        this.createdBy = "admin"
                        this.deviceId = ""
                        this.deviceType = "Android"
                        this.isActive = false
                        // Read inside the coroutine, so a non-numeric stored id throws here and
                        // ends up in the catch below.
                        this.patientId = AppPreferences.getUserData("patient_id").toInt()
                    } )
                withContext(Dispatchers.Main) {
                    if (getResponse.isSuccessful) {
                        if (getResponse.code() == 200) {

                            val dataResponse = getResponse.body()!!
                            Log.d(
                                TAG,
                                "status update: " + Gson().toJson(dataResponse)
                            )
                        }
                    } else {
                        val gson = GsonBuilder().create()
                        val errorMessage = gson.fromJson(
                            getResponse.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        val request =
                            ANDErrorPostRequestModel(
                                getResponse.code().toString(),
                                errorMessage.responseMessage,
                                "Android",
                                "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                                        "Class Name: ${Throwable().stackTrace[0].className}\n" +
                                        "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                                        "Method Name: ${Throwable().stackTrace[0].methodName}"
                            )
                        CommonApis.postError(request)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getNhsNumber: " + e.message)
                }
            }
        }
    }

    /**
     * Routes by preferencesTypeId. The position argument is unused, and ids not listed here do
     * nothing. Every destination except 1029 passes SettingFragment's class name as the fourth
     * argument.
     */
    override fun onPreferenceClick(position: Int, currentItem: SettingPreferenceData) {
        when (currentItem.preferencesTypeId) {
            1019 -> {
                requireActivity().replaceFragmentContainerDynamic(
                    ANDAddCarerS1(),
                    true,
                    R.id.navHostFragment,
                    SettingFragment::class.java.name
                )
            }
            1020 -> {
                requireActivity().replaceFragmentContainerDynamic(
                    ANDContactDetails(),
                    true,
                    R.id.navHostFragment,
                    SettingFragment::class.java.name
                )
            }
            1021 -> {
                requireActivity().replaceFragmentContainerDynamic(
                    ANDPaymentExemptions(),
                    true,
                    R.id.navHostFragment,
                    SettingFragment::class.java.name
                )
            }
            1022 -> {
                requireActivity().replaceFragmentContainerDynamic(
                    ANDCollectionAndDelivery(),
                    true,
                    R.id.navHostFragment,
                    SettingFragment::class.java.name
                )
            }
            1023 -> {
                requireActivity().replaceFragmentContainerDynamic(
                    ANDCurrentPharmacy(),
                    true,
                    R.id.navHostFragment,
                    SettingFragment::class.java.name
                )
            }
            // getSettingsPreferences removes this entry when checkIM1Patient is 1, so it only
            // appears for other patients.
            1024 ->{
                requireActivity().replaceFragmentContainerDynamic(
                    ANDCurrentGP(),
                    true,
                    R.id.navHostFragment,
                    SettingFragment::class.java.name
                )
            }
            1025 -> {
                requireActivity().replaceFragmentContainerDynamic(
                    ANDSecurity(),
                    true,
                    R.id.navHostFragment,
                    SettingFragment::class.java.name
                )
            }
            1026 -> {
                requireActivity().replaceFragmentContainerDynamic(
                    ANDFaqFragment(),
                    true,
                    R.id.navHostFragment,
                    SettingFragment::class.java.name
                )
            }
            // Hands the fixed address to whichever app handles ACTION_VIEW, leaving this screen in
            // place. getSettingsPreferences removes this entry unless checkIM1Patient is 1.
            1027 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://settings.login.nhs.uk/")
                startActivity(intent)
            }
            // Both calls start at once and neither waits for the other. The device update runs on
            // the background scope, while sign-out proceeds through the identity client's
            // callbacks.
            1028 -> {

                ANDDeviceIdentifier()
                performLogoutAction()

            }
            // The same destination as the dedicated delete-account row, although this entry is
            // normally removed from the list before it is shown.
            1029 -> {

                requireActivity().replaceFragmentContainerDynamic(
                    ANDDeleteAccountConfirmation(),
                    true,
                    R.id.navHostFragment,
                    ANDDeleteAccountConfirmation::class.java.name
                )
            }
        }
    }

    /**
     * Only the view reference is dropped. Requests in flight keep running until onDestroy cancels
     * the job.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Cancels pending coroutines launched through coroutineScope, except the NonCancellable device
     * update, before the fragment itself is destroyed.
     */
    override fun onDestroy() {
        viewModelJob.cancel()
        super.onDestroy()
    }

}
