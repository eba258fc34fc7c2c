/*
 * Shows the first NHS welcome step, where the user can continue to step two or decline, and
 * declining signs them out. Sign-out is a chain of asynchronous MSAL callbacks: build a
 * multiple-account client from the B2C raw config, load its accounts, and remove the first B2C
 * user. Only after that succeeds, or when no user is cached, is the local login cleared and the
 * splash screen opened. A failure at any stage is only logged, so the user stays on this screen
 * still logged in.
 */
package com.landevik.dlpatientapp.ui.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.azureadb2c.B2CUser
import com.landevik.dlpatientapp.azureadb2c.token_generator.TokenGeneratorViewModel
import com.landevik.dlpatientapp.databinding.ActivityAndwelcomeNhsstepOneBinding
import com.landevik.utils.AppPreferences
import com.landevik.utils.ProgressDialog
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class ANDWelcomeNHSStepOne : AppCompatActivity() {

    private lateinit var binding: ActivityAndwelcomeNhsstepOneBinding
    private var progressDialog: ProgressDialog? = null
    private lateinit var tokenGeneratorViewModel: TokenGeneratorViewModel
    val TAG = "ANDWelcomeNHSStepOne"

    private var viewModelJob = Job()
    /**
     * Work launched in this scope runs on the Default dispatcher, and cancelling viewModelJob
     * cancels all of it at once.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAndwelcomeNhsstepOneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        progressDialog = ProgressDialog(this)
        // Scoping the provider to this activity returns the same TokenGeneratorViewModel instance
        // across configuration changes.
        tokenGeneratorViewModel = ViewModelProvider(this@ANDWelcomeNHSStepOne, defaultViewModelProviderFactory).get(TokenGeneratorViewModel::class.java)


        binding.btnNoThanks.setOnClickListener {
            performLogoutAction()
        }
        // This activity is not finished here, so Back from step two returns to this screen.
        binding.btnTellMore.setOnClickListener {
            startActivity(Intent(this@ANDWelcomeNHSStepOne, ANDWelcomeNHSStepTwo::class.java))
        }


        // The observer is bound to this activity's lifecycle, so it only receives updates while
        // the activity is at least started.
        tokenGeneratorViewModel.patientDataToken.observe(this, Observer {

        })


    }

    /**
     * Signs the user out of B2C and the app, then restarts at the splash screen; each nested
     * callback runs only after the previous asynchronous step completes.
     */
    private fun performLogoutAction() {
        PublicClientApplication.createMultipleAccountPublicClientApplication(this,
            R.raw.auth_config_b2c,
            object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
                override fun onCreated(application: IMultipleAccountPublicClientApplication) {
                    /**
                     * This is asynchronous by default
                     */
                    application.getAccounts(object : IPublicClientApplication.LoadAccountsCallback {
                        override fun onTaskCompleted(result: MutableList<IAccount>) {
                            /**
                             * 1. Load individual account
                             * 2. SignOut
                             */
                            val user = B2CUser.getB2CUsersFromAccountList(result).firstOrNull()
                            // firstOrNull signs out only the first B2C user in the list; an empty
                            // list gives null.
                            if (user == null) {
                                // No cached account to remove, so only the local login is cleared.
                                AppPreferences.logOut()
                                startActivity(Intent(this@ANDWelcomeNHSStepOne, ANDSplashScreen::class.java))
                                finish()
                                // Returning here stops signOutAsync from being called with a null
                                // user.
                                return
                            }
                            // Local preferences are cleared only in onRemoved, so the app never
                            // believes it is logged out while the account is still cached.
                            user.signOutAsync(application,
                                object : IMultipleAccountPublicClientApplication.RemoveAccountCallback {
                                    override fun onRemoved() {
                                        AppPreferences.logOut()
                                        val splashIntent = Intent(this@ANDWelcomeNHSStepOne, ANDSplashScreen::class.java)
                                        startActivity(splashIntent)
                                        // Finishing removes this screen from the back stack, so
                                        // Back from the splash screen cannot return to it.
                                        finish()
                                    }

                                    // Removal failed: nothing is cleared and no navigation
                                    // happens.
                                    override fun onError(exception: MsalException) {
                                        Log.d(TAG, "onError: ${exception}")
                                    }
                                })
                        }

                        // Accounts could not be loaded, so sign-out stops here.
                        override fun onError(exception: MsalException) {
                            Log.d(TAG, "onError: ${exception}")
                        }
                    })
                }

                // The client could not be created from the raw config, so no account lookup is
                // attempted.
                override fun onError(exception: MsalException) {
                    Log.d(TAG, "onError: ${exception}")
                }
            })
    }
}
