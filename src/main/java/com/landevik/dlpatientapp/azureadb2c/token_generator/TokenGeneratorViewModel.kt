/*
 * Fetches four access tokens from Azure AD B2C through MSAL, one per API scope set, without
 * showing any sign-in screen. Each generate method follows the same chain of asynchronous
 * callbacks. It creates a multiple-account client from the raw B2C config and loads the cached
 * accounts. It then asks silently for a token for the first account, under a fixed policy
 * authority. The matching callback writes the token to AppPreferences under its own key and posts
 * it to one LiveData field. Only the patient flow also posts "0" when there is no account or the
 * request fails; the other three flows only log failures.
 */
package com.landevik.dlpatientapp.azureadb2c.token_generator

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.azureadb2c.B2CConfiguration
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

/**
 * A ViewModel, so the four LiveData fields outlive configuration changes; a view observes a field
 * after calling the matching generate method.
 */
class TokenGeneratorViewModel : ViewModel() {
    private val TAG = "TokenGeneratorViewModel"

    /**
     * Each field is written only by its own silent callback, so a screen can observe just the
     * token it needs.
     */
    val medicationDataToken = MutableLiveData<String>()
    val masterDataToken = MutableLiveData<String>()
    val orderDataToken = MutableLiveData<String>()
    /**
     * Unlike the other three fields, this one also receives "0" from generatePatientToken and its
     * callback, so an observer gets a value even when no token is obtained.
     */
    val patientDataToken = MutableLiveData<String>()

    /**
     * A new client is built on every call, and nothing is cached in this ViewModel. Calling it
     * twice runs two independent chains, and each can post to medicationDataToken.
     */
    fun generateMedicationToken(context: Context) {
        // Client creation reads the config resource and finishes later in onCreated or onError;
        // this method returns before either runs.
        PublicClientApplication.createMultipleAccountPublicClientApplication(
            context,
            R.raw.auth_config_b2c /* configuration file for b2c*/,
            object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
                // The client is used only inside this callback and is not stored, so it is dropped
                // once the silent request is issued.
                override fun onCreated(iMultipleAccountPublicClientApplication: IMultipleAccountPublicClientApplication) {
                    // getAccounts is also asynchronous and returns only the accounts MSAL has
                    // cached on the device. An account is cached only by an earlier interactive
                    // sign-in, which this class does not perform.
                    iMultipleAccountPublicClientApplication.getAccounts(object :
                        IPublicClientApplication.LoadAccountsCallback {
                        override fun onTaskCompleted(result: List<IAccount>) {
                            // Without a signed-in account there is nothing to acquire silently
                            if (result.isEmpty()) return

                            // Scopes pick which API the token is for. forAccount takes the first
                            // cached account, so with several signed-in accounts the one used
                            // depends on the order MSAL returns. The authority must name the same
                            // policy the account signed in with, or a silent request cannot reuse
                            // its cached tokens.
                            var acquireTokenSilentParameters: AcquireTokenSilentParameters =
                                AcquireTokenSilentParameters.Builder()
                                    .withScopes(B2CConfiguration.getPatientMedicationScopes())
                                    .forAccount(result[0])
                                    .fromAuthority("https://tenant.b2clogin.example/tfp/tenant.onmicrosoft.example/B2C_1A_SIGNUP_SIGNIN_MFA/")
                                    .withCallback(getAuthSilentCallback())
                                    .build()

                            // The call returns at once, and the result or failure goes to the
                            // callback set by withCallback above.
                            iMultipleAccountPublicClientApplication.acquireTokenSilentAsync(
                                acquireTokenSilentParameters)
                        }

                        // When loading accounts fails, the error is only logged and
                        // medicationDataToken is not updated, so observers receive nothing.
                        override fun onError(exception: MsalException) {
                            Log.d(TAG, "onError: $exception")
                        }
                    })
                }

                // When client creation fails, for example because the config resource is invalid,
                // the chain stops here with only a log line.
                override fun onError(exception: MsalException) {
                    Log.d(TAG, "onError: $exception")
                }

            })
    }

    /**
     * Builds the callback for the medication request. On success it stores the token, then
     * publishes it. Storing first means code that reads AppPreferences after seeing the LiveData
     * change finds the same value.
     */
    internal fun getAuthSilentCallback(): SilentAuthenticationCallback {
        return object : SilentAuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                Log.d(TAG, "Successfully authenticated")
                Log.d(TAG, "onSuccess: medication data token received")

                // accessToken is the raw bearer string from the result, without a "Bearer "
                // prefix.
                val access_token = authenticationResult.accessToken

                if (access_token.isNotEmpty() || authenticationResult.accessToken != null) {
                    // This key holds only the latest medication token, and each success overwrites
                    // it.
                    AppPreferences.setUserData("patient_medication_data_token", access_token)
                    // postValue is used because MSAL may call back off the main thread. If it is
                    // posted twice before the main thread runs, observers see only the last value.
                    medicationDataToken.postValue(authenticationResult.accessToken)
                }
            }

            /**
             * All three branches only log. MsalUiRequiredException, which needs an interactive
             * sign-in to recover, gets no special handling, and medicationDataToken is left
             * unchanged.
             */
            override fun onError(exception: MsalException) {
                Log.d(TAG, "Authentication failed: $exception")
                if (exception is MsalClientException) {
                    //This means errors happened in the sign in flow, which are properly captured in the exception.
                    Log.d(TAG, "onError: $exception")
                } else if (exception is MsalServiceException) {
                    //This means something is wrong when the sign in flow is interacting with the
                    // backend service.
                    Log.d(TAG, "onError: $exception")
                } else if (exception is MsalUiRequiredException) {
                    //This means the token can't be acquired silently and user interaction is required.
                    Log.d(TAG, "onError: $exception")
                }
            }
        }
    }

    /**
     * Same chain as generateMedicationToken, but it asks for the order scopes and reports through
     * getAuthOrderSilentCallback, so its token reaches orderDataToken.
     */
    fun generateOrderToken(context: Context) {
        PublicClientApplication.createMultipleAccountPublicClientApplication(
            context,
            R.raw.auth_config_b2c /* configuration file for b2c*/,
            object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
                override fun onCreated(iMultipleAccountPublicClientApplication: IMultipleAccountPublicClientApplication) {
                    iMultipleAccountPublicClientApplication.getAccounts(object :
                        IPublicClientApplication.LoadAccountsCallback {
                        override fun onTaskCompleted(result: List<IAccount>) {
                            // Without a signed-in account there is nothing to acquire silently
                            if (result.isEmpty()) return

                            // Same build as the medication request; only the scopes and callback
                            // differ, with the same first-account and authority rules.
                            val acquireTokenSilentParameters: AcquireTokenSilentParameters =
                                AcquireTokenSilentParameters.Builder()
                                    .withScopes(B2CConfiguration.getOrderScopes())
                                    .forAccount(result[0])
                                    .fromAuthority("https://tenant.b2clogin.example/tfp/tenant.onmicrosoft.example/B2C_1A_SIGNUP_SIGNIN_MFA/")
                                    .withCallback(getAuthOrderSilentCallback())
                                    .build()

                            // The result arrives later on the order callback, not here.
                            iMultipleAccountPublicClientApplication.acquireTokenSilentAsync(
                                acquireTokenSilentParameters)
                        }

                        override fun onError(exception: MsalException) {
                            Log.d(TAG, "onError: " + exception)
                        }

                    })
                }

                override fun onError(exception: MsalException) {
                    Log.d(TAG, "onError: " + exception)
                }

            })
    }

    /**
     * The order counterpart of getAuthSilentCallback: it stores the token under "order_data_token"
     * and posts it to orderDataToken.
     */
    internal fun getAuthOrderSilentCallback(): SilentAuthenticationCallback {
        return object : SilentAuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                Log.d(TAG, "Successfully authenticated")
                Log.d(TAG, "onSuccess: master data token received")

                val access_token = authenticationResult.accessToken

                if (access_token.isNotEmpty() || authenticationResult.accessToken != null) {
                    // The order token has its own preference key, so it does not overwrite the
                    // medication, master or patient tokens.
                    AppPreferences.setUserData("order_data_token", access_token)
                    orderDataToken.postValue(authenticationResult.accessToken)
                }
            }

            /**
             * Failures are logged only; orderDataToken gets no value, as in the medication flow.
             */
            override fun onError(exception: MsalException) {
                Log.d(TAG, "Authentication failed: $exception")
                if (exception is MsalClientException) {
                    //This means errors happened in the sign in flow, which are properly captured in the exception.
                    Log.d(TAG, "onError: $exception")
                } else if (exception is MsalServiceException) {
                    //This means something is wrong when the sign in flow is interacting with the
                    // backend service.
                    Log.d(TAG, "onError: $exception")
                } else if (exception is MsalUiRequiredException) {
                    //This means the token can't be acquired silently and user interaction is required.
                    Log.d(TAG, "onError: $exception")
                }
            }
        }
    }

    /**
     * Same chain again, with the master data scopes and getAuthMasterSilentCallback, so its token
     * reaches masterDataToken.
     */
    fun generateMasterToken(context: Context) {
        PublicClientApplication.createMultipleAccountPublicClientApplication(
            context,
            R.raw.auth_config_b2c /* configuration file for b2c*/,
            object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
                override fun onCreated(iMultipleAccountPublicClientApplication: IMultipleAccountPublicClientApplication) {
                    iMultipleAccountPublicClientApplication.getAccounts(object :
                        IPublicClientApplication.LoadAccountsCallback {
                        override fun onTaskCompleted(result: List<IAccount>) {
                            // Without a signed-in account there is nothing to acquire silently
                            if (result.isEmpty()) return

                            // Scopes come from B2CConfiguration.getMasterDataScopes. Account
                            // choice and authority match the other requests.
                            val acquireTokenSilentParameters: AcquireTokenSilentParameters =
                                AcquireTokenSilentParameters.Builder()
                                    .withScopes(B2CConfiguration.getMasterDataScopes())
                                    .forAccount(result[0])
                                    .fromAuthority("https://tenant.b2clogin.example/tfp/tenant.onmicrosoft.example/B2C_1A_SIGNUP_SIGNIN_MFA/")
                                    .withCallback(getAuthMasterSilentCallback())
                                    .build()

                            iMultipleAccountPublicClientApplication.acquireTokenSilentAsync(
                                acquireTokenSilentParameters)
                        }

                        override fun onError(exception: MsalException) {
                            Log.d(TAG, "onError: " + exception)
                        }

                    })
                }

                override fun onError(exception: MsalException) {
                    Log.d(TAG, "onError: " + exception)
                }

            })
    }

    /**
     * The master counterpart: the token is saved under "master_data_token" and posted to
     * masterDataToken.
     */
    internal fun getAuthMasterSilentCallback(): SilentAuthenticationCallback {
        return object : SilentAuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                Log.d(TAG, "Successfully authenticated")
                Log.d(TAG, "onSuccess: master data token received")

                val access_token = authenticationResult.accessToken

                if (access_token.isNotEmpty() || authenticationResult.accessToken != null) {
                    // It is written before posting, following the same order as the other
                    // callbacks.
                    AppPreferences.setUserData("master_data_token", access_token)
                    masterDataToken.postValue(authenticationResult.accessToken)
                }
            }

            /**
             * Logging only. masterDataToken stays unset on any failure.
             */
            override fun onError(exception: MsalException) {
                Log.d(TAG, "Authentication failed: $exception")
                if (exception is MsalClientException) {
                    //This means errors happened in the sign in flow, which are properly captured in the exception.
                    Log.d(TAG, "onError: $exception")
                } else if (exception is MsalServiceException) {
                    //This means something is wrong when the sign in flow is interacting with the
                    // backend service.
                    Log.d(TAG, "onError: $exception")
                } else if (exception is MsalUiRequiredException) {
                    //This means the token can't be acquired silently and user interaction is required.
                    Log.d(TAG, "onError: $exception")
                }
            }
        }
    }

    /**
     * It differs from the other three generate methods. When no account is cached, it posts "0" to
     * patientDataToken instead of returning silently, so an observer gets an answer in both cases.
     */
    fun generatePatientToken(context: Context) {
        PublicClientApplication.createMultipleAccountPublicClientApplication(
            context,
            R.raw.auth_config_b2c /* configuration file for b2c*/,
            object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
                override fun onCreated(iMultipleAccountPublicClientApplication: IMultipleAccountPublicClientApplication) {
                    iMultipleAccountPublicClientApplication.getAccounts(object :
                        IPublicClientApplication.LoadAccountsCallback {
                        override fun onTaskCompleted(result: List<IAccount>) {
                        // result.size > 0 is the same test as the isEmpty guard used in the other
                        // flows, with the branches inverted.
                        if(result.size > 0)
                        {
                            // The patient details scopes come from
                            // B2CConfiguration.getPatientDetailsScopes. The first-account choice
                            // and the fixed authority are the same as in the other flows.
                            val acquireTokenSilentParameters: AcquireTokenSilentParameters =
                                AcquireTokenSilentParameters.Builder()
                                    .withScopes(B2CConfiguration.getPatientDetailsScopes())
                                    .forAccount(result[0])
                                    .fromAuthority("https://tenant.b2clogin.example/tfp/tenant.onmicrosoft.example/B2C_1A_SIGNUP_SIGNIN_MFA/")
                                    .withCallback(getAuthPatientSilentCallback())
                                    .build()

                            iMultipleAccountPublicClientApplication.acquireTokenSilentAsync(
                                acquireTokenSilentParameters)
                        }else{
                            // "0" is posted, not null, so the observed value is always a non-null
                            // String.
                            patientDataToken.postValue("0")
                        }
                        }

                        // When account loading or client creation fails, only a log line is
                        // written and no "0" is posted. An observer waiting on patientDataToken
                        // gets no value in these two cases.
                        override fun onError(exception: MsalException) {
                            Log.d(TAG, "onError: " + exception)
                        }
                    })
                }

                override fun onError(exception: MsalException) {
                    Log.d(TAG, "onError: " + exception)
                }

            })
    }

    /**
     * Callback for the patient request. Success stores the token under "user_token" rather than a
     * patient-specific key and posts it to patientDataToken.
     */
    internal fun getAuthPatientSilentCallback(): SilentAuthenticationCallback {
        return object : SilentAuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                Log.d(TAG, "Successfully authenticated")
                Log.d(TAG, "onSuccess: master data token received")

                var access_token = authenticationResult.accessToken
                if (access_token.isNotEmpty() || authenticationResult.accessToken != null) {
                    // "user_token" is a separate key from the three other tokens, so readers of
                    // that key get the patient details token.
                    AppPreferences.setUserData("user_token", access_token)
                    patientDataToken.postValue(authenticationResult.accessToken)
                }
            }

            /**
             * Unlike the other three error callbacks, this one posts "0" before checking the
             * exception type, so every MsalException subtype leads to the same observed value.
             */
            override fun onError(exception: MsalException) {
                Log.d(TAG, "Authentication failed: $exception")
                // It is posted before the type checks, so even an exception matching none of the
                // three branches still produces "0".
                patientDataToken.postValue("0")
                if (exception is MsalClientException) {
                    //This means errors happened in the sign in flow, which are properly captured in the exception.
                    Log.d(TAG, "onError: $exception")
                } else if (exception is MsalServiceException) {
                    //This means something is wrong when the sign in flow is interacting with the
                    // backend service.
                    Log.d(TAG, "onError: $exception")
                } else if (exception is MsalUiRequiredException) {
                    //This means the token can't be acquired silently and user interaction is required.
                    Log.d(TAG, "onError: $exception")
                }
            }
        }
    }

}
