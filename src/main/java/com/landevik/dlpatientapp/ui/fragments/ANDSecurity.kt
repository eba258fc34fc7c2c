/*
 * Shows three security switches (Face ID, passcode and Touch ID), loads their saved states from
 * the server, and sends changes back. onViewCreated starts a fetch when online; the fetch runs on
 * a background coroutine and sets the switches on the main thread, while isFromApi keeps the Touch
 * ID listener from acting on those programmatic changes. Checking Touch ID opens a biometric
 * prompt whose unlocked cipher encrypts the user token into shared preferences, and the success
 * callback then pushes all three switch states to the server. Error responses are reported through
 * CommonApis.postError, and all coroutines belong to one Job that onDestroyView cancels.
 */
package com.landevik.dlpatientapp.ui.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.FragmentANDSecurityBinding
import com.landevik.dlpatientapp.listener.BiometricCallbacks
import com.landevik.dlpatientapp.listener.CiphertextWrapper
import com.landevik.dlpatientapp.listener.CryptographyManager
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDPatientDetailRequestModel
import com.landevik.dlpatientapp.requestmodel.ANDUpdateSecurityPreferenceRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGetSecurityPreferenceModelData
import com.landevik.dlpatientapp.ui.activities.MainActivity
import com.landevik.dlpatientapp.utils.BiometricPromptUtils
import com.landevik.dlpatientapp.utils.CIPHERTEXT_WRAPPER
import com.landevik.dlpatientapp.utils.SHARED_PREFS_FILENAME
import com.landevik.network.ServiceApi
import com.landevik.utils.AppPreferences
import com.landevik.utils.BioPreferences
import com.landevik.utils.ProgressDialog
import com.landevik.utils.convertToJson
import com.landevik.utils.isOnline
import com.landevik.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements BiometricCallbacks so the prompt built in setupFingerprintLock, which receives this
 * fragment, reports error, failure and success through the three overrides below.
 */
class ANDSecurity : Fragment(R.layout.fragment_a_n_d_security),BiometricCallbacks {
    var binding: FragmentANDSecurityBinding? = null
    private var progressDialog: ProgressDialog? = null
    val TAG = "ANDSecurity"
    /**
     * The Job is the parent of every request coroutine; onDestroyView cancels only its children,
     * so the Job and the scope stay usable if the view is created again.
     */
    private var viewModelJob = Job()
    /**
     * Requests run on Dispatchers.Default, and each result switches to Dispatchers.Main with
     * withContext before it touches views or shows toasts.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    private val cryptographyManager = CryptographyManager()



    private fun getCiphertextWrapper() : CiphertextWrapper? {
        return cryptographyManager.getCiphertextWrapperFromSharedPrefs(
            requireActivity(),
            SHARED_PREFS_FILENAME,
            Context.MODE_PRIVATE,
            CIPHERTEXT_WRAPPER
        )
    }

    /**
     * Setting isChecked in code still fires the checked-change listener, so this flag is true
     * while server values are applied and false once the user's toggles should count. It starts
     * true and is cleared when offline, when the fetch finishes or when it fails.
     */
    var isFromApi = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentANDSecurityBinding.bind(view)
        progressDialog = ProgressDialog(requireContext())
        // Offline, no fetch runs, so the flag is cleared here to let user toggles through straight
        // away.
        if (isOnline(requireActivity())) {
            ANDGetSecurityPreference()
        } else {
            isFromApi = false
            toast(requireActivity(), getString(R.string.offline_message))
        }

        binding?.returnToSettings?.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Only user toggles act here. Checking starts the biometric prompt, and the server is
        // updated after it succeeds. Unchecking updates the server and clears the local flag at
        // once unless Face ID is on.
        binding?.isTouchId?.setOnCheckedChangeListener { buttonView, isChecked ->
            if(!isFromApi) {
                if (isChecked) {
                    if (isOnline(requireActivity())) {
                        setupFingerprintLock()
                    } else {
                        toast(requireActivity(), getString(R.string.offline_message))
                    }
                } else {
                    ANDUpdateSecurityPreference()
                    // While Face ID stays on, the local flag is left alone. The server update also
                    // rewrites the flag if it returns 200: for example, Face ID on and Touch ID
                    // off still gives "true".
                    if (binding?.isFaceId?.isChecked != true) BioPreferences.setUserData("is_bio_enabled", "false")
                }
            }
        }


    }

    private fun ANDGetSecurityPreference() {
        // Set again before the launch so the three assignments made when the response arrives
        // cannot reach the Touch ID listener.
        isFromApi = true
        coroutineScope.launch {
            try {
                val apiService = ServiceApi.retrofitService
                // The patient id is stored as text; if it is not numeric, toInt throws, and the
                // catch below clears isFromApi.
                val response = apiService.ANDGetSecurityPreferenceFunction(
                    "bearer " + AppPreferences.getUserData("user_token"),
                    ANDPatientDetailRequestModel(
                        AppPreferences.getUserData(
                            "patient_id"
                        ).toInt()
                    ))
                withContext(Dispatchers.Main) {
                    // A successful response with a code other than 200 leaves the switches
                    // unchanged and only re-enables the listener.
                    if (response.isSuccessful) {
                        if (response.code() == 200) {
                            val responseObject = response.body()!!
                            Log.d(TAG, "status update: " + Gson().toJson(responseObject))
                            // The payload is in responseMessage, converted to JSON and then
                            // parsed. If any of the three fields is null, the !! throws before any
                            // switch is set, and the catch handles it.
                            val responseData = Gson().fromJson(responseObject.responseMessage!!.convertToJson(),
                                ANDGetSecurityPreferenceModelData::class.java)
                            binding?.isFaceId?.isChecked = responseData.isFaceID!!
                            binding?.isPasscodeId?.isChecked = responseData.isPasscodeID!!
                            // Each of these assignments fires the Touch ID listener, which ignores
                            // it because isFromApi is cleared only on the next line.
                            binding?.isTouchId?.isChecked = responseData.isTouchID!!
                            isFromApi = false
                        }else{
                            isFromApi = false
                        }
                    } else {
                        isFromApi = false
                        // The error body is parsed into the shared global response model so its
                        // message can go into the report.
                        val gson = GsonBuilder().create()
                        val pojo: ANDGlobalResponseModel
                        pojo = gson.fromJson(
                            response.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        // A fresh Throwable's first stack frame is the code where it is created,
                        // so these four lookups give the file, class, line and method for the
                        // error details.
                        val fileName: String = Throwable().stackTrace[0].fileName
                        val className: String = Throwable().stackTrace[0].className
                        val lineNumber: Int = Throwable().stackTrace[0].lineNumber
                        val methodName: String = Throwable().stackTrace[0].methodName
                        val errorDetailed =
                            "File Name: $fileName\nClass Name: $className\nLine Number: $lineNumber\nMethod Name: $methodName"
                        val postErrorRequestModel = ANDErrorPostRequestModel(
                            response.code().toString(),
                            pojo.responseMessage,
                            "Android",
                            errorDetailed
                        )
                        // The report sends the HTTP code as text, the server message, the platform
                        // "Android" and the location string.
                        CommonApis.postError(postErrorRequestModel)
                    }
                }
            } catch (e: Exception) {
                // Any exception in the request, parsing or a null check ends here. It only
                // re-enables the listener and logs, and the switches keep their current states.
                withContext(Dispatchers.Main) {
                    isFromApi = false
                    Log.d(TAG, "getNhsNumber: " + e.message)
                }
            }
        }
    }

    private fun ANDUpdateSecurityPreference() {
        coroutineScope.launch {
            try {
                val apiService = ServiceApi.retrofitService
                // Sends the current state of all three switches at the moment the coroutine runs;
                // after the view is destroyed, binding is null and each value becomes null.
                val response = apiService.ANDUpdateSecurityPreferenceFunction(
                    "bearer " + AppPreferences.getUserData("user_token"),
                    ANDUpdateSecurityPreferenceRequestModel(
                        binding?.isFaceId?.isChecked,
                        binding?.isPasscodeId?.isChecked,
                        binding?.isTouchId?.isChecked,
                        AppPreferences.getUserData(
                            "patient_id"
                        ).toInt()
                    )
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        if (response.code() == 200) {
                            val responseObject = response.body()!!
                            Log.d(TAG, "status update: " + Gson().toJson(responseObject))
                            // The local flag becomes "true" if either biometric switch is on, and
                            // "false" only when both are off. For example, Face ID off and Touch
                            // ID on gives "true" through the else-if branch.
                            if(binding?.isFaceId?.isChecked!!){
                                BioPreferences.setUserData("is_bio_enabled", "true")
                            }else if(binding?.isTouchId?.isChecked!!){
                                BioPreferences.setUserData("is_bio_enabled", "true")
                            }

                            if(!binding?.isFaceId?.isChecked!! && !binding?.isTouchId?.isChecked!!){
                                BioPreferences.setUserData("is_bio_enabled", "false")
                            }

                            // Shows the server's responseData text as confirmation.
                            toast(requireActivity(), responseObject.responseData!!)
                        }
                    } else {
                        val gson = GsonBuilder().create()
                        val pojo: ANDGlobalResponseModel
                        pojo = gson.fromJson(
                            response.errorBody()!!.string(),
                            ANDGlobalResponseModel::class.java
                        )
                        val fileName: String = Throwable().stackTrace[0].fileName
                        val className: String = Throwable().stackTrace[0].className
                        val lineNumber: Int = Throwable().stackTrace[0].lineNumber
                        val methodName: String = Throwable().stackTrace[0].methodName
                        val errorDetailed =
                            "File Name: $fileName\nClass Name: $className\nLine Number: $lineNumber\nMethod Name: $methodName"
                        val postErrorRequestModel = ANDErrorPostRequestModel(
                            response.code().toString(),
                            pojo.responseMessage,
                            "Android",
                            errorDetailed
                        )
                        CommonApis.postError(postErrorRequestModel)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Every failure in this update, including a null binding hitting the !!
                    // checks, shows the same fixed toast.
                    toast(requireActivity(),"Nothing found")
                    Log.d(TAG, "getNhsNumber: " + e.message)
                }
            }
        }
    }

    // Prompts for biometrics only when available; the prompt unlocks the cipher used to encrypt the token.
    private fun setupFingerprintLock() {
        // If the device cannot authenticate, nothing happens: the switch stays checked with no
        // prompt and no server update.
        if (BiometricManager.from(requireActivity()).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            // The cipher is wrapped in a CryptoObject below, so the key named by this string
            // resource can be used only after the user authenticates.
            val cipher = cryptographyManager.getInitializedCipherForEncryption(getString(R.string.secret_key_name))
            val biometricPrompt =
                BiometricPromptUtils.createBiometricPrompt((activity as MainActivity), ::encryptAndStoreServerToken,this)

            val promptInfo = BiometricPromptUtils.createPromptInfo((activity as MainActivity))
            biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
        }
    }

    /**
     * Uses the cipher unlocked by the prompt to encrypt the stored user token, then saves the
     * resulting wrapper under the same file and key that getCiphertextWrapper reads. If the result
     * has no crypto object or cipher, nothing is stored.
     */
    fun encryptAndStoreServerToken(authResult: BiometricPrompt.AuthenticationResult) {
        authResult.cryptoObject?.cipher?.apply {
            val encryptedServerTokenWrapper = cryptographyManager.encryptData(AppPreferences.getUserData(
                "user_token"), this)
            cryptographyManager.persistCiphertextWrapperToSharedPrefs(
                encryptedServerTokenWrapper,
                requireActivity(),
                SHARED_PREFS_FILENAME,
                Context.MODE_PRIVATE,
                CIPHERTEXT_WRAPPER
            )
        }
    }

    override fun authenticationError(isError: Boolean) {
        Log.d(TAG, "authenticationError: ")
        // After a prompt error, the Touch ID switch is disabled and stays in its checked state.
        binding?.isTouchId?.isEnabled = false
    }

    override fun authenticationFailed(isFailed: Boolean) {
        Log.d(TAG, "authenticationFailed: ")
        // A rejected attempt also disables the Touch ID switch and sends no server update.
        binding?.isTouchId?.isEnabled = false
    }

    override fun authenticationSucceeded(isSuccess: Boolean) {
        Log.d(TAG, "authenticationSucceeded: ")
        // After successful authentication, all three current switch states are sent, which also
        // sets the local biometric flag.
        ANDUpdateSecurityPreference()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any request still running so it cannot update views after this point; clearing
        // binding then turns the later binding?. calls into no-ops.
        viewModelJob.cancelChildren()
        binding = null
    }
}
