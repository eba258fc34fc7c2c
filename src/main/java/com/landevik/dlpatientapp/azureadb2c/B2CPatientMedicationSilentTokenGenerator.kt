/*
 * Silently fetches an access token for the patient medication scopes from a cached signed-in
 * account and saves it in AppPreferences under patient_medication_data_token. generateToken
 * returns a CompletableDeferred at once. The MSAL client is then built from the raw B2C config,
 * its accounts are loaded and a silent request is sent, each step finishing in a callback. Every
 * path, success or error, completes the deferred with Unit, so callers can await it but must read
 * the preference to learn whether a token arrived.
 */
package com.landevik.dlpatientapp.azureadb2c

import android.content.Context
import android.util.Log
import com.landevik.dlpatientapp.R
import com.landevik.utils.AppPreferences
import com.microsoft.identity.client.AcquireTokenSilentParameters
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.SilentAuthenticationCallback
import com.microsoft.identity.client.exception.MsalClientException
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalServiceException
import com.microsoft.identity.client.exception.MsalUiRequiredException
import kotlinx.coroutines.CompletableDeferred

object B2CPatientMedicationSilentTokenGenerator {

    private val TAG = "B2CPatientMedicationSil"

    /**
     * Returns before any token work is done, and the deferred completes later from whichever MSAL
     * callback ends the flow. Awaiting it never throws, because the code only ever calls
     * complete(Unit) on it.
     */
    fun generateToken(context : Context): CompletableDeferred<Unit> {
        val done = CompletableDeferred<Unit>()

        PublicClientApplication.createMultipleAccountPublicClientApplication(context, R.raw.auth_config_b2c, object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
            override fun onCreated(application: IMultipleAccountPublicClientApplication) {
                application.getAccounts(object : IPublicClientApplication.LoadAccountsCallback {
                    override fun onTaskCompleted(result: List<IAccount>) {
                        // Needs at least one cached account and uses the first one returned; an
                        // empty list is only logged.
                        if (result.isEmpty()) {
                            Log.d(TAG, "onTaskCompleted: no cached account")
                            done.complete(Unit)
                            return
                        }
                        // The authority comes from TokenUrl, the same one
                        // B2CPatientSilentTokenGenerator uses. Only the scopes and the preference
                        // key differ between the two generators.
                        val silentParam = AcquireTokenSilentParameters.Builder()
                            .withScopes(B2CConfiguration.getPatientMedicationScopes())
                            .forAccount(result[0])
                            .fromAuthority(TokenUrl.URL)
                            .withCallback(getAuthSilentCallback(done))
                            .build()

                        // The outcome arrives in the callback built by getAuthSilentCallback, and
                        // that callback completes done on this path.
                        application.acquireTokenSilentAsync(silentParam)
                    }

                    // If the account cache cannot be read, the flow ends without any token
                    // request.
                    override fun onError(exception: MsalException) {
                        Log.d(TAG, "onError: $exception")
                        done.complete(Unit)
                    }
                })
            }

            // This runs when the client cannot be built from auth_config_b2c, so no accounts are
            // read.
            override fun onError(exception: MsalException) {
                Log.d(TAG, "onError: $exception")
                done.complete(Unit)

            }
        })
        return done
    }

    /**
     * Takes done so that success and failure both complete the same deferred that generateToken
     * returned.
     */
    private fun getAuthSilentCallback(done: CompletableDeferred<Unit>): SilentAuthenticationCallback {
        return object : SilentAuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                Log.d(TAG, "Successfully authenticated")
                Log.d(TAG, "onSuccess: medication data token received")
                //handle success
                if (authenticationResult.accessToken.isNotEmpty() || authenticationResult.accessToken != null) {
                    // Overwrites any token stored earlier under this key.
                    AppPreferences.setUserData("patient_medication_data_token", authenticationResult.accessToken)

                }
                done.complete(Unit)

            }

            /**
             * Nothing is written to AppPreferences here, so a previously saved medication token
             * stays as it was.
             */
            override fun onError(exception: MsalException) {
                Log.d(TAG, "Authentication failed: $exception")
                // Completing before the type checks lets awaiting code resume without waiting for
                // the logs below.
                done.complete(Unit)

                if (exception is MsalClientException) {
                    Log.d(TAG, "onError: $exception")

                } else if (exception is MsalServiceException) {
                    Log.d(TAG, "onError: $exception")
                } else if (exception is MsalUiRequiredException) {
                    Log.d(TAG, "onError: $exception")
                }

            }
        }

    }
}
