/*
 * Serves as the launch screen: it checks for an app update, signs the patient in through Azure AD
 * B2C and opens the screen that matches a status code. onCreate starts the FCM token fetch,
 * prepares the MSAL client and, two seconds later if the device is online, runs checkUpdate.
 * checkUpdate either shows an update dialog or continues to the registration check. That check
 * starts the interactive B2C sign-in when no user token is stored, or goes straight to the
 * NHS-number request when one is. Network calls run on coroutineScope and pass each response to a
 * handler on the main thread, and currentScreen decides where showScreenBasedOnStatus goes after a
 * PIN or biometric confirmation.
 */
package com.landevik.dlpatientapp.ui.activities

import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.ViewModelProvider
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.azureadb2c.B2CConfiguration
import com.landevik.dlpatientapp.azureadb2c.B2CUser
import com.landevik.dlpatientapp.azureadb2c.token_generator.TokenGeneratorViewModel
import com.landevik.dlpatientapp.databinding.ActivitySplashScreenBinding
import com.landevik.dlpatientapp.firebase.FirebaseService
import com.landevik.dlpatientapp.listener.BiometricCallbacks
import com.landevik.dlpatientapp.listener.CiphertextWrapper
import com.landevik.dlpatientapp.listener.CryptographyManager
import com.landevik.dlpatientapp.requestmodel.ANDDeviceIdentifierRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDPatientDetailRequestModel
import com.landevik.dlpatientapp.utils.BiometricPromptUtils
import com.landevik.dlpatientapp.utils.CIPHERTEXT_WRAPPER
import com.landevik.dlpatientapp.utils.SHARED_PREFS_FILENAME
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.Prompt
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.SilentAuthenticationCallback
import com.microsoft.identity.client.exception.MsalClientException
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalServiceException
import com.microsoft.identity.client.exception.MsalUiRequiredException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements BiometricCallbacks so the biometric prompt built in startBiometricAuthentication can
 * report back here; of the three callbacks, only the error one acts, by logging the patient out.
 */
class ANDSplashScreen : AppCompatActivity(), BiometricCallbacks {

    /**
     * Log tag used by every Log call in this class except the one in getAppVersion, which uses the
     * literal "TAG".
     */
    internal val TAG = "SplashScreen"

    /**
     * Assigned in onCreate before setContentView, so it must not be read before onCreate runs.
     */
    internal lateinit var binding: ActivitySplashScreenBinding

    /**
     * Obtained from ViewModelProvider in onCreate, so it survives configuration changes; both
     * confirmation paths use it to generate the medication, master and order tokens.
     */
    internal lateinit var tokenGeneratorViewModel: TokenGeneratorViewModel

    /**
     * Filled by loadAccounts from the MSAL account list after an interactive sign-in succeeds.
     */
    private var users: List<B2CUser>? = null

    /**
     * Null until an MSAL client is created; onCreate keeps the client only when the device is
     * online, and initializeUI creates one on demand if this is still null.
     */
    private var b2cApp: IMultipleAccountPublicClientApplication? = null

    /**
     * Parent job of every coroutine launched on coroutineScope, so cancelling it would cancel them
     * all at once.
     */
    private val viewModelJob = Job()

    /**
     * Runs the network requests on Dispatchers.Default; each request switches to Dispatchers.Main
     * before touching the UI.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    /* biometric task */
    private lateinit var biometricPrompt: BiometricPrompt

    /**
     * Reads the stored ciphertext wrapper and builds the decryption cipher used by the biometric
     * flow.
     */
    private val cryptographyManager = CryptographyManager()

    /**
     * Status code consumed by showScreenBasedOnStatus after a successful PIN or biometric
     * confirmation; the starting "0" matches no branch there, so navigation happens only once this
     * holds a known code.
     */
    internal var currentScreen = "0"

    /**
     * Filled asynchronously by the FCM token listener in onCreate; if that task has not completed,
     * or has failed, ANDDeviceIdentifier sends this starting value as the device id.
     */
    private var fcmToken = ""

    /**
     * Returns the wrapper saved in the private shared-preferences file under CIPHERTEXT_WRAPPER,
     * or null when none is stored, in which case both biometric methods do nothing.
     */
    private fun getCiphertextWrapper(): CiphertextWrapper? {
        return cryptographyManager.getCiphertextWrapperFromSharedPrefs(
            applicationContext,
            SHARED_PREFS_FILENAME,
            Context.MODE_PRIVATE, CIPHERTEXT_WRAPPER,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sets up the notification channel before anything else, so notifications can be shown
        // while the sign-in flow is still running.
        FirebaseService.createChannelAndHandleNotifications(this)

        // The token arrives later on a callback, so fcmToken may still hold its starting value
        // when the first requests run.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }
            // task.result is read only after the success check, because reading it on a failed
            // task would throw.
            fcmToken = task.result.toString()
            Log.d(TAG, "onCreate: FCM token : $fcmToken")
        }

        tokenGeneratorViewModel =
            ViewModelProvider(this, defaultViewModelProviderFactory).get(
                TokenGeneratorViewModel::class.java
            )


        // Creates the MSAL client from the raw B2C config; when the device is offline the client
        // is dropped and only a toast is shown, leaving b2cApp null for initializeUI to fill
        // later.
        PublicClientApplication.createMultipleAccountPublicClientApplication(
            this,
            R.raw.auth_config_b2c,
            object :
                IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
                override fun onCreated(application: IMultipleAccountPublicClientApplication) {
                    if (this@ANDSplashScreen.isOnline()) {
                        b2cApp = application
                    } else {
                        toast(
                            this@ANDSplashScreen,
                            getString(R.string.offline_message)
                        )
                    }
                }

                override fun onError(exception: MsalException) {
                    displayError(exception)
                }
            }
        )
        // Delays the update check by two seconds; if the device is offline at that moment, nothing
        // on this path moves the flow forward.
        Handler().postDelayed({
            if (this.isOnline()) checkUpdate()
        }, 2000)

        // A "0" patient-data token forces a logout followed by a fresh sign-in; any other value
        // re-runs the NHS-number check.
        tokenGeneratorViewModel.patientDataToken.observe(this) { dToken ->
            if (dToken == "0") {
                performLogoutAction()
            } else {
                checkPatientNHSNumber()
            }
        }
    }

    /**
     * Decides between a forced update, an optional update and continuing; the forced check is
     * tested first, so a build that is below min_version never sees the optional dialog.
     */
    private fun checkUpdate() {
        // The installed versionName, or an empty string when the package lookup fails, which skips
        // both update checks.
        val versionCode: String = this.getAppVersion(this)

        // Get a FirebaseRemoteConfig instance
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // Fetch the value of current_version.
        val currentVersion = firebaseRemoteConfig.getString("current_version")

        // Fetch the value of mandatory version.
        val mandatoryVersion = firebaseRemoteConfig.getString("min_version")

        // Both sides are reduced to their dotted-number part before the numeric comparison, e.g.
        // min_version "v2.1" against installed "2.0-debug" compares "2.1" with "2.0" and forces
        // the update.
        if (!TextUtils.isEmpty(mandatoryVersion) && !TextUtils.isEmpty(versionCode) && checkMandateVersionApplicable(
                this.getAppVersionWithoutAlphaNumeric(mandatoryVersion),
                this.getAppVersionWithoutAlphaNumeric(versionCode)
            )
        ) {
            onUpdateNeeded(true)
        } else if (!TextUtils.isEmpty(currentVersion) && !TextUtils.isEmpty(versionCode) && !TextUtils.equals(
                currentVersion,
                versionCode
            )
        ) {
            onUpdateNeeded(false)
        } else {
            this.moveForward()
        }

    }

    /**
     * Returns true only when the mandatory version is numerically greater than the installed one;
     * equal versions such as "1.2" and "1.2.0" compare as all zeros and give false.
     */
    private fun checkMandateVersionApplicable(mandatoryVersion: String, versionCode: String): Boolean {
        var status: Boolean
        try {
            // Compared part by part, a missing part counting as 0, so 2.0 is above 1.10.1.
            val mandatory = mandatoryVersion.split(".").map { it.toInt() }
            val installed = versionCode.split(".").map { it.toInt() }
            // Builds the list of per-part comparisons and takes the first non-zero one, e.g.
            // "3.1.4" against "3.1.2" gives [0, 0, 1], so the first non-zero value is 1 and the
            // result is true.
            status = ((0 until maxOf(mandatory.size, installed.size)).map { mandatory.getOrElse(it) { 0 }.compareTo(installed.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } ?: 0) > 0
        } catch (exception: NumberFormatException) {
            status = false
        }
        return status
    }

    private fun getAppVersion(context: Context): String {
        var result = ""
        try {
            // Falls back to an empty string when versionName is null, so callers can rely on
            // TextUtils.isEmpty alone.
            result = context.packageManager
                .getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("TAG", e.localizedMessage)
        }
        return result
    }

    private fun getAppVersionWithoutAlphaNumeric(result: String): String {
        // Keeps only the first run of dot-separated digits, e.g. "v2.3.1-beta" gives "2.3.1"; text
        // with no digits gives an empty string.
        return Regex("\\d+(\\.\\d+)*").find(result)?.value ?: ""
    }

    /**
     * final true means a forced update: the dialog cannot be cancelled and has no Later button, so
     * the only way out is the store.
     */
    private fun onUpdateNeeded(final: Boolean) {
        val dialogBuilder = AlertDialog.Builder(this)
            .setTitle(this.getString(R.string.update_app)).setCancelable(false).setMessage(
                if (final) {
                    this.getString(R.string.dialog_update_available_message)
                } else {
                    "A new version is found on Play store, please update for better usage."
                }

            ).setPositiveButton(
                this.getString(R.string.update_now)
            ) { _, _ ->
                this.openAppOnPlayStore(this, null)
            }
        if (!final) {
            // Only the optional dialog lets the patient continue through moveForward and then
            // dismisses itself.
            dialogBuilder.setNegativeButton(
                this.getString(R.string.later)
            ) { dialog, _ ->
                this@ANDSplashScreen.moveForward()
                dialog?.dismiss()
            }.create()
        }
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    /**
     * Single continuation point after the update check, used both by checkUpdate and by the Later
     * button.
     */
    private fun moveForward() {
        this.ANDCheckPatientRegistrationStatus()
    }

    /**
     * Opens the store page of the given package, or of this app when package_name is null, through
     * a market URI.
     */
    fun openAppOnPlayStore(ctx: Context, package_name: String?) {
        openURI(
            ctx,
            Uri.parse("market://details?id=" + (package_name ?: ctx.packageName)),
            "Play Store not found in your device"
        )
    }

    /**
     * Starts the intent only when some activity can handle it, otherwise shows error_msg if one
     * was given; NO_HISTORY keeps the opened screen out of the back stack.
     */
    fun openURI(ctx: Context, uri: Uri, error_msg: String?) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        if (ctx.packageManager.queryIntentActivities(intent, 0).size > 0) {
            ctx.startActivity(intent)
        } else {
            error_msg?.let { toast(this, it) }
        }
    }

    private fun ANDCheckPatientRegistrationStatus() {

        // Runs on a background dispatcher, so the stored token is read off the main thread.
        GlobalScope.launch {

            // An empty stored user_token means no completed sign-in, so the interactive B2C flow
            // starts; otherwise the stored token is reused.
            if (com.landevik.utils.AppPreferences.getUserData("user_token")
                    .isEmpty()
            ) {
                //Signup and Signin B2C flow
                startSignInSignUpUserFlow()
            } else {
                Log.d(
                    TAG,
                    "onCreate: token found"
                )

                this@ANDSplashScreen.checkPatientNHSNumber()
            }
        }
    }

    /**
     * Sends the stored user token as a bearer header and passes the response, or any thrown
     * exception, to its handler on the main thread.
     */
    private fun checkPatientNHSNumber() {
        coroutineScope.launch {
            try {
                // Every request in this class builds its header the same way, from whatever token
                // is stored at the moment it runs.
                val token =
                    "bearer " + com.landevik.utils.AppPreferences.getUserData("user_token")
                val response =
                    ServiceApi.retrofitService.andGetNHSNumber(token)
                withContext(Dispatchers.Main) {
                    handlePatientNhsCheckStatus(response)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    logPatientNhsCheckError(e)
                }
            }
        }
    }

    /**
     * Same request pattern as checkPatientNHSNumber, for the registration status; both handlers
     * receive this activity so they can navigate from it.
     */
    internal fun checkPatientRegistrationStatus() {
        coroutineScope.launch {
            try {
                val token =
                    "bearer " + com.landevik.utils.AppPreferences.getUserData("user_token")
                val response =
                    ServiceApi.retrofitService.checkUserRegistrationStatusApiCall(token)
                withContext(Dispatchers.Main) {
                    handleCheckStatusResponse(response, this@ANDSplashScreen)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleCheckStatusFailure(this@ANDSplashScreen, e)
                }
            }
        }
    }

    /**
     * Fetches the patient id; the currentScreen parameter is passed on unchanged to the response
     * handler and shadows the field of the same name.
     */
    internal fun getPatientId(currentScreen: String) {
        coroutineScope.launch {
            try {
                val token =
                    "bearer " + com.landevik.utils.AppPreferences.getUserData("user_token")

                val response =
                    ServiceApi.retrofitService.getPatientId(token)
                withContext(Dispatchers.Main) {
                    handlePatientIdResponse(response, this@ANDSplashScreen, currentScreen)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handlePatientIdFailure(this@ANDSplashScreen, e)
                }
            }
        }
    }

    /**
     * The stored patient_id must parse as an Int; if it doesn't, the NumberFormatException is
     * caught and reported through logSecurityPreferenceError like a network failure.
     */
    internal fun ANDGetSecurityPreference(responseMessage: String) {
        coroutineScope.launch {
            try {
                val token =
                    "bearer " + com.landevik.utils.AppPreferences.getUserData("user_token")
                val response =
                    ServiceApi.retrofitService.ANDGetSecurityPreferenceFunction(
                        token, ANDPatientDetailRequestModel(
                            com.landevik.utils.AppPreferences.getUserData("patient_id").toInt()
                        )
                    )
                withContext(Dispatchers.Main) {
                    handleSecurityPreferenceStatus(response, responseMessage)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    logSecurityPreferenceError(e)
                }
            }
        }
    }

    /**
     * Registers this device for push messages, with the FCM token as deviceId and the stored
     * patient id; a non-numeric patient_id ends in logDeviceIdentifierError.
     */
    internal fun ANDDeviceIdentifier() {
        coroutineScope.launch {
            try {
                val token =
                    "bearer " + com.landevik.utils.AppPreferences.getUserData("user_token")
                val token_data = ANDDeviceIdentifierRequestModel()
                token_data.createdBy = "admin"
                token_data.deviceId = this@ANDSplashScreen.fcmToken
                token_data.deviceType = "Android"
                token_data.isActive = true
                token_data.patientId =
                    com.landevik.utils.AppPreferences.getUserData("patient_id").toInt()

                val response =
                    ServiceApi.retrofitService.ANDDeviceIdentifier(token, token_data)
                withContext(Dispatchers.Main) {
                    handleDeviceIdentifierStatus(response)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    logDeviceIdentifierError(e)
                }
            }
        }
    }

    /**
     * Clears the stored user data first, so the sign-in that follows starts without the old user
     * token.
     */
    internal fun performLogoutAction() {
        com.landevik.utils.AppPreferences.logOut()
        startSignInSignUpUserFlow()
    }

    /**
     * Only logs the new extra; getIntent() is not replaced, so showScreenBasedOnStatus still reads
     * the extra from the intent that launched this activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d(
            TAG,
            "onNewIntent: ${intent?.getStringExtra("is_notification_data_available")}"
        )
    }

    /**
     * Maps a status code to the next screen and finishes this one, so Back does not return to the
     * splash; an unknown code does nothing.
     */
    internal fun showScreenBasedOnStatus(status: String) {
        when (status) {
            //Patient has no Pharmacy
            "2" -> {
                val i = Intent(
                    this@ANDSplashScreen, ANDPharmacySearchScreen::class.java
                )
                // "2" and "20" open the same pharmacy search screen and differ only in the
                // Screen_from extra, which tells that screen which step led to it.
                i.putExtra("Screen_from", "ANDSplashScreen")
                startActivity(i)
                finish()
            }
            //Patient has not completed registration
            "3", "12" -> {
                val i = Intent(
                    this@ANDSplashScreen, ANDPatientRegistrationDetail::class.java
                )
                startActivity(i)
                finish()
            }
            //Patient has no GP
            "4" -> {
                val i = Intent(
                    this@ANDSplashScreen, ANDConfirmYourGPScreen::class.java
                )
                startActivity(i)
                finish()
            }
            //Patient has no Medication
            "5" -> {
                val i = Intent(
                    this@ANDSplashScreen, ANDAddMedication::class.java
                )
                startActivity(i)
                finish()
            }
            "18" -> {
                val i = Intent(
                    this@ANDSplashScreen,
                    ANDPatientDetailverificationLoadingScreen::class.java
                )
                startActivity(i)
                finish()
            }
            //NHS Confirmation
            "19" -> {
                val i = Intent(
                    this@ANDSplashScreen, ANDNHSUserDataConfirmation::class.java
                )
                startActivity(i)
                finish()
            }
            "20" -> {
                val i = Intent(
                    this@ANDSplashScreen, ANDPharmacySearchScreen::class.java
                )
                i.putExtra("Screen_from", "ANDNHSUserDataConfirmation")
                startActivity(i)
                finish()
            }
            //All flow completed navigate to home
            "6", "21" -> {
                val i = Intent(
                    this@ANDSplashScreen, MainActivity::class.java
                )
                // Forwards the notification flag from the launching intent, so the home screen can
                // act on a notification that opened the app.
                i.putExtra(
                    "is_notification_data_available",
                    getIntent().getStringExtra("is_notification_data_available")
                )
                startActivity(i)
                finish()
            }
        }
    }

    /* ================ B2C Authentication ===================== */
    private fun startSignInSignUpUserFlow() {
        // Sign-in always goes through initializeUI, which makes sure an MSAL client exists before
        // a token is requested.
        this.initializeUI()
    }

    private fun initializeUI() {
        // A null client means creation failed or happened offline in onCreate, so it is created
        // here and the token request waits for onCreated.
        if (b2cApp == null) {
            PublicClientApplication.createMultipleAccountPublicClientApplication(
                this,
                R.raw.auth_config_b2c,
                object :
                    IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
                    override fun onCreated(application: IMultipleAccountPublicClientApplication) {
                        b2cApp = application
                        acquireToken()
                    }

                    override fun onError(exception: MsalException) {
                        displayError(exception)
                    }
                })
        } else {
            acquireToken()
        }
    }

    /**
     * Called only after b2cApp has been assigned, either just now in onCreated or earlier in
     * onCreate.
     */
    private fun acquireToken() {
        val parameters = AcquireTokenParameters.Builder()
            .startAuthorizationFromActivity(this)
            .fromAuthority("https://tenant.example/tfp/tenant.example/B2C_1A_SIGNUP_SIGNIN_MFA/")
            .withScopes(B2CConfiguration.getPatientDetailsScopes())
            .withPrompt(Prompt.LOGIN)
            .withCallback(getAuthInteractiveCallback())
            .build()
        b2cApp!!.acquireToken(parameters)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Load the currently signed-in accounts, if there's any.
     */
    private fun loadAccounts() {
        // Without a client there are no accounts to load, so nothing happens.
        b2cApp ?: return

        b2cApp!!.getAccounts(object :

            IPublicClientApplication.LoadAccountsCallback {
            override fun onTaskCompleted(result: List<IAccount>) {
                // Keeps the converted users and also stores the raw account list as JSON under
                // "b2c_user".
                users = B2CUser.getB2CUsersFromAccountList(result)
                val gson = Gson()
                val json = gson.toJson(result)
                com.landevik.utils.AppPreferences.setUserData("b2c_user", json)
                updateUI(users)
            }

            override fun onError(exception: MsalException) {
                displayError(exception)
            }
        })
    }

    /**
     * Sends a silent result through the same displayResult and displayError paths as the
     * interactive sign-in.
     */
    private fun getAuthSilentCallback(): SilentAuthenticationCallback {
        return object :
            SilentAuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                Log.d(TAG, "Successfully authenticated")
                displayResult(authenticationResult)
            }

            override fun onError(exception: MsalException) {
                /* Failed to acquireToken */
                Log.d(TAG, "Authentication failed: $exception")
                displayError(exception)
                when (exception) {
                    is MsalClientException -> {
                        /* Exception inside MSAL, more info inside MsalError.java */
                    }
                    is MsalServiceException -> {
                        /* Exception when communicating with the STS, likely config issue */
                    }
                    is MsalUiRequiredException -> {
                    }
                }
            }
        }
    }

    private fun getAuthInteractiveCallback(): AuthenticationCallback {
        return object :
            AuthenticationCallback {
            /**
             * Stores the token and continues through displayResult first, then refreshes the
             * account list asynchronously.
             */
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                /* Successfully got a token */
                Log.d(TAG, "Successfully authenticated")
                displayResult(authenticationResult)

                /* Reload account asynchronously to get the up-to-date list. */
                loadAccounts()
            }

            override fun onError(exception: MsalException) {
                // The message is matched against a B2C error code; the log text below describes
                // this as the Forgot Password link being clicked.
                if (exception.message!!.contains("AADB2C90118")) {
                    /* Failed to acquireToken */
                    Log.d(
                        TAG,
                        "onError: The user clicks the 'Forgot Password' link in a sign-up or sign-in user flow.\n" +
                                "Your application needs to handle this error code by running a specific user flow that resets the password."
                    )
                    // No reset flow is configured, so the error screen with its help link and its
                    // way back to sign-in is shown instead of leaving the user on this screen.
                    displayError(exception)
                    return
                }

                Log.d(TAG, "Authentication failed: $exception")
                // Every other failure opens an error screen, and the type branches below take no
                // further action.
                displayError(exception)
                when (exception) {
                    is MsalClientException -> {
                        /* Exception inside MSAL, more info inside MsalError.java */
                    }
                    is MsalServiceException -> {
                        /* Exception when communicating with the STS, likely config issue */
                    }
                }
            }

            override fun onCancel() {
                Log.d(TAG, "User cancelled login.")
                // Closes every activity in this task, so cancelling sign-in exits the app instead
                // of leaving a blank splash.
                finishAffinity()
            }
        }
    }

    /**
     * Log the authentication result and store the access token
     */
    private fun displayResult(result: IAuthenticationResult) {
        Log.d(TAG, "displayResult: ${result.scope}")
        Log.d(TAG, "displayResult: ${result.expiresOn}")
        Log.d(TAG, "displayResult: ${result.tenantId}")

        val output = ("\n" +
                "         Scope : " + result.scope + "\n" +
                "         Expiry : " + result.expiresOn + "\n" +
                "         Tenant ID : " + result.tenantId + "\n" +
                "         ").trimIndent()
        Log.d(TAG, "output => $output")

        // An empty token shows a toast and stops the flow, so the patient has to retry the
        // sign-in.
        if (result.accessToken.isEmpty() || result.accessToken == null) {
            toast(this, "Unable to find user. Please try again")
        } else {
            // The token is stored and the NHS check started only while online; offline, the token
            // is dropped and only a toast is shown.
            if (this@ANDSplashScreen.isOnline()) {

                com.landevik.utils.AppPreferences.setUserData(
                    "user_token",
                    result.accessToken
                )

                this@ANDSplashScreen.checkPatientNHSNumber()

            } else {
                toast(this, getString(R.string.offline_message))
            }
        }
    }

    /**
     * Display the error message
     */
    private fun displayError(exception: Exception) {
        Log.d(TAG, "displayError: $exception")
        // Matches a B2C error code in the exception text; a match opens the disagree screen, and
        // anything else opens the general error screen carrying the exception text.
        if (exception.toString().contains("AADB2C90273")) {
            val i =
                Intent(this@ANDSplashScreen, ANDNHSDisAgreeScreen::class.java)
            startActivity(i)
        } else {
            val intent = Intent(this, ANDGeneralErros::class.java)
            intent.putExtra("error_message", exception.toString())
            startActivity(intent)
        }
    }
    /* ================ B2C Authentication End ===================== */

    /* ===============Biometric code start ================ */
    private fun startBiometricAuthentication() {
        // Runs only when an encrypted token is stored; its saved IV initialises the decryption
        // cipher under the configured key name.
        getCiphertextWrapper()?.let { textWrapper ->
            val secretKeyName = getString(R.string.secret_key_name)
            val cipher = cryptographyManager.getInitializedCipherForDecryption(
                secretKeyName, textWrapper.initializationVector
            )
            // The prompt reports success to decryptServerTokenFromStorage and other outcomes to
            // this activity as BiometricCallbacks.
            biometricPrompt =
                BiometricPromptUtils.createBiometricPrompt(
                    this,
                    ::decryptServerTokenFromStorage, this
                )
            val promptInfo = BiometricPromptUtils.createPromptInfo(this)
            // Wrapping the cipher in a CryptoObject ties it to the biometric check, so the
            // decryption cipher is handed back only after a successful authentication.
            biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
        }

    }

    /**
     * The API yields a [BiometricPrompt.AuthenticationResult] which contains a
     * [BiometricPrompt.CryptoObject] instance. This can be used to decrypt/encrypt information once
     * the user has been authenticated.
     */
    internal fun decryptServerTokenFromStorage(authResult: BiometricPrompt.AuthenticationResult) {
        // Uses the cipher that the prompt returns, not a new one, and does nothing when the
        // wrapper or the cipher is missing.
        getCiphertextWrapper()?.let { textWrapper ->
            authResult.cryptoObject?.cipher?.let {
                cryptographyManager.decryptData(textWrapper.ciphertext, it)
                Log.d(TAG, "decryptServerTokenFromStorage: token decrypted")
                // The same three tokens are generated as after a PIN confirmation, and then
                // currentScreen picks the next screen.
                tokenGeneratorViewModel.generateMedicationToken(this)
                tokenGeneratorViewModel.generateMasterToken(this)
                tokenGeneratorViewModel.generateOrderToken(this)
                showScreenBasedOnStatus(currentScreen)
            }
        }
    }

    override fun authenticationSucceeded(isSuccess: Boolean) {

    }

    override fun authenticationFailed(isFailed: Boolean) {

    }

    /**
     * Any biometric error logs the patient out and restarts sign-in; success and failure callbacks
     * leave the flow unchanged.
     */
    override fun authenticationError(isError: Boolean) {
        performLogoutAction()
    }

    internal fun startPhonePinSecurity() {
        //Ask the user to confirm the device PIN, pattern or password
        val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Request code 100 links this prompt to the branch in onActivityResult that acts on its
        // result.
        if (km.isKeyguardSecure) {

            // If PIN, Pattern, or Password protection is enabled on the device create
            // an intent to display the prompt for validating the user's credentials.
            val kmIntent =
                km.createConfirmDeviceCredentialIntent(
                    getString(R.string.prompt_info_title),
                    getString(R.string.prompt_info_description)
                )

            // Start the activity. The results for this activity will be received in the
            // onActivityResult method of this class.
            startActivityForResult(kmIntent, 100)
        } else {
            // No PIN, pattern or password to confirm: go on as after a confirmed one
            onActivityResult(100, RESULT_OK, null)
        }
    }

    /**
     * This method is called when the Device Credential Activity is finished. If the process succeeded, a RESULT_OK result code
     * will be received here and the tokens are generated; otherwise the user is logged out
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is handled, whether it comes from the credential screen or from
        // the direct call in startPhonePinSecurity.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                //Pin Authentication Success
                tokenGeneratorViewModel.generateMedicationToken(this)
                tokenGeneratorViewModel.generateMasterToken(this)
                tokenGeneratorViewModel.generateOrderToken(this)
                // Unlike the biometric path, a confirmed PIN also registers the device for push
                // messages before navigating.
                ANDDeviceIdentifier()
                showScreenBasedOnStatus(currentScreen)
            } else {
                //Pin Authentication Failed
                performLogoutAction()
            }
        }
    }

    private fun updateUI(users: List<B2CUser>?) {

    }
}
