/*
 * Silently fetches an access token for the patient details scopes and stores it in AppPreferences
 * under user_token. It runs the same callback chain as the medication generator: build the MSAL
 * client from auth_config_b2c, load the cached accounts, then request a token silently for the
 * first account. The CompletableDeferred returned by generateToken is completed with Unit on every
 * outcome, so it only signals that the attempt is over. Success shows up as a fresh user_token
 * value.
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

object B2CPatientSilentTokenGenerator {

    private val TAG = "B2CSilentTokenGenerator"

    /**
     * The call does not block. Callers await the returned deferred and then read user_token from
     * AppPreferences.
     */
    fun generateToken(context : Context): CompletableDeferred<Unit> {
        val done = CompletableDeferred<Unit>()

        PublicClientApplication.createMultipleAccountPublicClientApplication(context, R.raw.auth_config_b2c, object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
            override fun onCreated(application: IMultipleAccountPublicClientApplication) {
                application.getAccounts(object : IPublicClientApplication.LoadAccountsCallback {
                    override fun onTaskCompleted(result: List<IAccount>) {

                        // Uses the first cached account; with none cached, nothing is requested.
                        if (result.isEmpty()) {
                            Log.d(TAG, "onTaskCompleted: no cached account")
                            done.complete(Unit)
                            return
                        }
                        // The scopes come from getPatientDetailsScopes, which is why the token
                        // saved below differs from the medication token. The authority is the
                        // shared TokenUrl.URL.
                        val silentParam = AcquireTokenSilentParameters.Builder()
                            .withScopes(B2CConfiguration.getPatientDetailsScopes())
                            .forAccount(result[0])
                            .fromAuthority(TokenUrl.URL)
                            .withCallback(getAuthSilentCallback(done))
                            .build()

                        // The silent request reports back through the callback from
                        // getAuthSilentCallback, which completes done.
                        application.acquireTokenSilentAsync(silentParam)
                    }

                    // An error while loading accounts ends the attempt, and no token is stored.
                    override fun onError(exception: MsalException) {
                        Log.d(TAG, "onError: $exception")
                        done.complete(Unit)
                    }
                })
            }

            // This runs if the client cannot be created from the raw config. The deferred still
            // completes, so awaiting code does not hang.
            override fun onError(exception: MsalException) {
                Log.d(TAG, "onError: $exception")
                done.complete(Unit)

            }
        })
        return done
    }

    /**
     * The returned callback holds the same done instance, so either of its methods releases
     * whoever is awaiting generateToken.
     */
    private fun getAuthSilentCallback(done: CompletableDeferred<Unit>): SilentAuthenticationCallback {
        return object : SilentAuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                Log.d(TAG, "Successfully authenticated")
                Log.d(TAG, "onSuccess: master data token received")
                //handle success
                if (authenticationResult.accessToken.isNotEmpty() || authenticationResult.accessToken != null) {
                    // Replaces the previous user_token value.
                    AppPreferences.setUserData("user_token", authenticationResult.accessToken)

                }
                done.complete(Unit)

            }

            /**
             * On any failure the stored user_token is left untouched, and the flow still
             * completes.
             */
            override fun onError(exception: MsalException) {
                Log.d(TAG, "Authentication failed: $exception")
                // The deferred is completed first, so the branch logging that follows does not
                // delay callers.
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
