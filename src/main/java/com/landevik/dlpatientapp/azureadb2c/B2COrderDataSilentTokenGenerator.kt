/*
 * Does the same work as the master data generator but for the order processing scopes, storing the
 * token under order_data_token. It also returns a CompletableDeferred so callers can await the
 * attempt. The deferred is completed in each callback that ends the attempt: no cached account,
 * failure to create the client or load accounts, and success or failure of the silent request. It
 * is completed with Unit and never with an exception, so awaiting it shows only that the attempt
 * has ended; whether a token was stored must be read from AppPreferences.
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

object B2COrderDataSilentTokenGenerator {
    private val TAG = "B2CSilentTokenGenerator"

    fun generateToken(context: Context): CompletableDeferred<Unit> {
        // Created before the client so that every callback below can reach it and complete it.
        val done = CompletableDeferred<Unit>()
        PublicClientApplication.createMultipleAccountPublicClientApplication(

            context,
            R.raw.auth_config_b2c,
            object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {

                override fun onCreated(application: IMultipleAccountPublicClientApplication) {


                    application.getAccounts(object :
                        IPublicClientApplication.LoadAccountsCallback {
                        override fun onTaskCompleted(result: List<IAccount>) {
                            if (result.isEmpty()) {
                                Log.d(TAG, "onTaskCompleted: no cached account")
                                // Without this call, a caller awaiting the deferred would wait
                                // forever when no account is signed in.
                                done.complete(Unit)
                                return
                            }

                            // The same deferred is passed to the silent callback, which completes
                            // it when the token request ends.
                            val parameters: AcquireTokenSilentParameters =
                                AcquireTokenSilentParameters.Builder()
                                    .withScopes(B2CConfiguration.getOrderScopes())
                                    .forAccount(result[0])
                                    .fromAuthority(B2CConfiguration.getAuthorityFromPolicyName("B2C_1A_SIGNUP_SIGNIN_MFA"))
                                    .withCallback(getAuthSilentCallback(done))
                                    .build()
                            application.acquireTokenSilentAsync(parameters)
                        }

                        override fun onError(exception: MsalException) {
                            Log.d(TAG, "onError: $exception")
                            // Account loading failed; completing lets waiting callers resume
                            // instead of hanging.
                            done.complete(Unit)
                        }
                    })
                }

                override fun onError(exception: MsalException) {
                    Log.d(TAG, "onError: $exception")
                    // Client creation failed, so no later callback will run; complete here to
                    // release waiting callers.
                    done.complete(Unit)
                }
            }
        )
        // Returned while client setup is still running; callers that need the token should await
        // it before reading order_data_token.
        return done
    }

    /**
     * Callback used for silent acquireToken calls.
     */

    private fun getAuthSilentCallback(done: CompletableDeferred<Unit>): SilentAuthenticationCallback {
        return object : SilentAuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {

                Log.d(
                    TAG,
                    "Successfully authenticated"
                )
                Log.d(
                    TAG,
                    "onSuccess: master data token received"
                )

                if ((authenticationResult.accessToken.isNotEmpty()
                            || authenticationResult.accessToken != null)
                ) {
                    AppPreferences.setUserData(
                        "order_data_token",
                        authenticationResult.accessToken
                    )
                }
                // Completed only after setUserData has been called, so a resumed caller reads the
                // new token rather than an older one.
                done.complete(Unit)
            }

            override fun onError(exception: MsalException) {
                /* Failed to acquireToken */

                Log.d(
                    TAG,
                    "Authentication failed: $exception"
                )
                // Completed before the error type is checked; a resumed caller gets no sign of
                // failure other than that no new token was stored.
                done.complete(Unit)

                // Each failure type is only logged, the same as in the master data generator.
                if (exception is MsalClientException) {
                    Log.d(TAG, "onError: $exception")

                } else if (exception is MsalServiceException) {
                    /* Exception when communicating with the B2C service. */

                    Log.d(TAG, "onError: $exception")

                } else if (exception is MsalUiRequiredException) {
                    /* Tokens expired or no session */

                    Log.d(TAG, "onError: $exception")

                }
            }
        }
    }
}
