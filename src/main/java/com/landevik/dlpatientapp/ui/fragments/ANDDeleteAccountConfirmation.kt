/*
 * Confirms and carries out deletion of the signed-in patient's account. Tapping delete first calls
 * PDACheckIM1Patient, which stores a numeric flag in checkIM1Patient, and on success it calls
 * deleteAccount; that shared flag then decides what follows a successful delete. With flag 1 the
 * user is signed out of the MSAL multiple-account client and sent to ANDSplashScreen. Otherwise
 * the stored patient id is cleared and the app switches to the Home tab and HomeFragment. Requests
 * run on a Default-dispatcher scope and switch to Main for every dialog and view update.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.azureadb2c.B2CUser
import com.landevik.dlpatientapp.databinding.FragmentANDDeleteAccountConfirmationBinding
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDPatientDetailRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.ui.activities.ANDSplashScreen
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.replaceFragmentContainerDynamic
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ANDDeleteAccountConfirmation : Fragment(R.layout.fragment_a_n_d_delete_account_confirmation) {

    val TAG = "ANDDeleteAccountConfirm"
    /**
     * Set in onViewCreated and read with safe calls, so the click listeners are only attached once
     * the view is bound.
     */
    private var binding: FragmentANDDeleteAccountConfirmationBinding? = null
    lateinit var progressDialog: ProgressDialog
    /**
     * One parent Job for every request launched here; because the scope uses Dispatchers.Default,
     * all UI work must go through withContext(Dispatchers.Main).
     */
    private val viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    /**
     * Stays 0 until PDACheckIM1Patient parses the server reply; only the value 1 selects the
     * sign-out path after deletion.
     */
    var checkIM1Patient = 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDDeleteAccountConfirmationBinding.bind(view)
        // Must be created before buttonClicks, since both request methods show this dialog as soon
        // as a button is tapped.
        progressDialog = ProgressDialog(requireActivity())
        buttonClicks()
    }

    private fun buttonClicks() {
        binding?.returnToSettings?.setOnClickListener {
            requireActivity().onBackPressed()

        }
        binding?.deleteAccount?.setOnClickListener {
            PDACheckIM1Patient()
        }
    }

    private fun PDACheckIM1Patient() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val patientDetailRequestModel = ANDPatientDetailRequestModel()
                // The patient id is stored as a string; toInt throws on an empty or non-numeric
                // value, which lands in the catch below and just dismisses the dialog.
                patientDetailRequestModel.patientId = AppPreferences.getUserData("patient_id").toInt()
                val im1CheckResponse = ServiceApi.retrofitService.PDACheckIM1Patient(
                "bearer " + AppPreferences.getUserData("user_token"),
                patientDetailRequestModel
            )
                withContext(Dispatchers.Main) {
                    if (im1CheckResponse.isSuccessful) {
                        if (im1CheckResponse.code() == 200) {
                            // The dialog is left open here because deleteAccount shows it again
                            // and takes over dismissing it.
                            val responseBody = im1CheckResponse.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(responseBody)}")
                            Log.e(TAG,"PDACheckIM1Patient response"+Gson().toJson(responseBody))
                            val responseMsg = responseBody.responseMessage
                            Log.e(TAG,"response msg"+responseMsg)
                            // For example a responseMessage of "1" sets the flag to 1 and later
                            // triggers logoutAction; a non-numeric message throws and ends in the
                            // catch block, so deleteAccount is never called.
                            checkIM1Patient = responseMsg!!.toInt()
                            deleteAccount()
                        }
                    } else {
                        progressDialog.dialog.dismiss()
                        // The error body is parsed as ANDGlobalResponseModel so its
                        // responseMessage can be reported with the HTTP status code through
                        // CommonApis.postError.
                        val gson = GsonBuilder().create()
                        val pojo = gson.fromJson(
                            im1CheckResponse.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        var errorLocation = ""
                        // stackTrace[0] of a freshly created Throwable is the frame that created
                        // it, so the location points at this coroutine block.
                        errorLocation += "File Name: " + Throwable().stackTrace[0].fileName
                        errorLocation += "\nClass Name: " + Throwable().stackTrace[0].className
                        errorLocation += "\nLine Number: " + Throwable().stackTrace[0].lineNumber
                        errorLocation += "\nMethod Name: " + Throwable().stackTrace[0].methodName
                        CommonApis.postError(ANDErrorPostRequestModel(im1CheckResponse.code().toString(),pojo.responseMessage,"Android",errorLocation))
                    }
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Any failure in the request, the parsing or a non-null assertion ends here,
                    // where it is only logged and the dialog is closed.
                    Log.d(TAG, "getSettingsPreferences: ${e.message}")
                    progressDialog.dialog.dismiss()
                }
            }
        }
    }

    fun deleteAccount() {
        progressDialog.dialog.show()
        coroutineScope.launch {
            try {
                val patientDetailRequestModel = ANDPatientDetailRequestModel()
                patientDetailRequestModel.patientId = AppPreferences.getUserData("patient_id").toInt()
                val deleteResponse = ServiceApi.retrofitService.ANDAccountDelete(
                    "bearer " + AppPreferences.getUserData("user_token"),
                    patientDetailRequestModel
                )
                withContext(Dispatchers.Main) {
                    if (deleteResponse.isSuccessful) {
                        if (deleteResponse.code() == 200) {
                            val responseBody = deleteResponse.body()!!
                            Log.d(TAG, "status update: ${Gson().toJson(responseBody)}")
                            val responseCode = responseBody.responseCode
                            // Lowercasing with Locale.ROOT makes "SUCCESS" and "Success" match the
                            // same way on any device locale.
                            if (responseCode!!.lowercase(Locale.ROOT) == "success") {
                                if(checkIM1Patient == 1){
                                    logoutAction()
                                }else {
                                    // Clearing patient_id means a later request from this fragment
                                    // would fail at toInt and fall into its catch block.
                                    AppPreferences.setUserData("patient_id", "")
                                    (activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.Home
                                    replaceFragmentContainerDynamic(
                                        requireActivity(),
                                        HomeFragment(),
                                        true,
                                        R.id.navHostFragment,
                                        HomeFragment::class.java.name
                                    )
                                }
                            }
                            // Reached after a 200 reply whether or not the responseCode was
                            // "success", so the dialog closes in both cases.
                            progressDialog.dialog.dismiss()
                        }
                    } else {
                        progressDialog.dialog.dismiss()
                    }
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "getSettingsPreferences: ${e.message}")
                    progressDialog.dialog.dismiss()
                }
            }
        }
    }

    /**
     * Builds an MSAL multiple-account client from the R.raw.auth_config_b2c config, loads the
     * cached accounts and maps them to B2CUser objects before signing out.
     */
    fun logoutAction(){
        PublicClientApplication.createMultipleAccountPublicClientApplication(requireActivity(),
            R.raw.auth_config_b2c, object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
                override fun onCreated(application: IMultipleAccountPublicClientApplication) {
                    application.getAccounts(object: IPublicClientApplication.LoadAccountsCallback {
                        override fun onTaskCompleted(result: List<IAccount?>) {
                            val accounts = B2CUser.getB2CUsersFromAccountList(result)
                            // Only the first mapped user is signed out, and any others stay
                            // cached.
                            val user = accounts.firstOrNull()
                            if (user == null) {
                                // No cached account to remove, so only the local login is cleared.
                                AppPreferences.logOut()
                                // Finishing the current activity after starting the splash screen
                                // keeps the back button from returning to the deleted account's
                                // screens.
                                startActivity(Intent(requireActivity(), ANDSplashScreen::class.java))
                                requireActivity().finish()
                                return
                            }
                            user.signOutAsync(application, object: IMultipleAccountPublicClientApplication.RemoveAccountCallback {
                                // Local preferences are cleared and the splash screen opened only
                                // after MSAL confirms the account was removed.
                                override fun onRemoved() {
                                    AppPreferences.logOut()
                                    val loginIntent = Intent(requireActivity(), ANDSplashScreen::class.java)
                                    startActivity(loginIntent)
                                    requireActivity().finish()
                                }

                                override fun onError(exception: MsalException) {
                                    // A failed removal is only logged, so the user stays on this
                                    // screen with local login data untouched.
                                    Log.d(TAG,"onError: $exception")
                                }

                            })
                        }

                        override fun onError(exception: MsalException) {
                            Log.d(TAG,"onError: $exception")
                        }

                    })
                }

                override fun onError(exception: MsalException) {
                    // If the MSAL client cannot be created, nothing else runs; the error is only
                    // logged.
                    Log.d(TAG,"onError: $exception")
                }

            })
    }
}
