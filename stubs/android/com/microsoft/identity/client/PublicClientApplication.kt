// Stand-in for MSAL (com.microsoft.identity.client:msal), because the real library needs a newer AndroidX set and
// signs in through a browser against Azure AD B2C, which can't run here. acquireToken signs in the local account named
// by system property msal.account (default "new-user"), or fails with the code in msal.error when that is non-empty.
// The signed-in account is kept in the app's SharedPreferences "msal"; access tokens are "<account>|<first scope>".
// Callbacks are posted to the main looper, as the real library delivers them.
package com.microsoft.identity.client

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.microsoft.identity.client.exception.MsalClientException
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalServiceException
import com.microsoft.identity.client.exception.MsalUiRequiredException
import org.json.JSONObject
import java.util.Date

interface IAccount {
    val username: String
}

private class Account(override val username: String) : IAccount

interface IAuthenticationResult {
    val accessToken: String
    val scope: Array<String>
    val expiresOn: Date
    val tenantId: String?
}

private class AuthenticationResult(account: String, scopes: List<String>, authority: String?) : IAuthenticationResult {
    override val accessToken = "$account|${scopes[0]}"
    override val scope = scopes.toTypedArray()
    /**
     * Expiry is fixed at one hour from now here, whereas MSAL takes it from the token that the
     * service issues.
     */
    override val expiresOn = Date(System.currentTimeMillis() + 3_600_000)
    override val tenantId = authority?.substringAfter("/tfp/")?.substringBefore('/')
}

interface SilentAuthenticationCallback {
    fun onSuccess(authenticationResult: IAuthenticationResult)
    fun onError(exception: MsalException)
}

interface AuthenticationCallback : SilentAuthenticationCallback {
    fun onCancel()
}

enum class Prompt { LOGIN }

class AcquireTokenParameters(val scopes: List<String>, val authority: String?, val callback: AuthenticationCallback) {
    class Builder {
        private lateinit var scopes: List<String>
        private var authority: String? = null
        private lateinit var callback: AuthenticationCallback
        /**
         * The activity is ignored here, unlike MSAL, which uses it to launch the interactive
         * sign-in.
         */
        fun startAuthorizationFromActivity(activity: Activity) = this
        fun fromAuthority(authority: String) = apply { this.authority = authority }
        fun withScopes(scopes: List<String>) = apply { this.scopes = scopes }
        /**
         * The prompt is ignored here; in MSAL, Prompt.LOGIN makes the user enter credentials again
         * even when a session exists.
         */
        fun withPrompt(prompt: Prompt) = this
        fun withCallback(callback: AuthenticationCallback) = apply { this.callback = callback }
        fun build() = AcquireTokenParameters(scopes, authority, callback)
    }
}

class AcquireTokenSilentParameters(
    val scopes: List<String>, val account: IAccount, val authority: String?, val callback: SilentAuthenticationCallback
) {
    class Builder {
        private lateinit var scopes: List<String>
        private lateinit var account: IAccount
        private var authority: String? = null
        private lateinit var callback: SilentAuthenticationCallback
        fun withScopes(scopes: List<String>) = apply { this.scopes = scopes }
        fun forAccount(account: IAccount) = apply { this.account = account }
        fun fromAuthority(authority: String) = apply { this.authority = authority }
        fun withCallback(callback: SilentAuthenticationCallback) = apply { this.callback = callback }
        fun build() = AcquireTokenSilentParameters(scopes, account, authority, callback)
    }
}

interface IMultipleAccountPublicClientApplication {
    fun getAccounts(callback: IPublicClientApplication.LoadAccountsCallback)
    fun acquireToken(parameters: AcquireTokenParameters)
    fun acquireTokenSilentAsync(parameters: AcquireTokenSilentParameters)
    fun removeAccount(account: IAccount?, callback: RemoveAccountCallback)

    interface RemoveAccountCallback {
        fun onRemoved()
        fun onError(exception: MsalException)
    }
}

private fun onMain(task: Runnable) = Handler(Looper.getMainLooper()).post(task)

class PublicClientApplication private constructor(context: Context) : IMultipleAccountPublicClientApplication {
    private val prefs = context.getSharedPreferences("msal", Context.MODE_PRIVATE)
    private val signedIn get() = prefs.getString("account", null)

    override fun getAccounts(callback: IPublicClientApplication.LoadAccountsCallback) {
        val accounts = listOfNotNull(signedIn).map(::Account)
        onMain { callback.onTaskCompleted(accounts) }
    }

    override fun acquireToken(parameters: AcquireTokenParameters) {
        val error = System.getProperty("msal.error").orEmpty()
        val account = System.getProperty("msal.account", "new-user")
        // Only one account is stored, so a new sign-in replaces the previous one, unlike MSAL's
        // multiple-account mode, which keeps each signed-in account.
        if (error.isEmpty()) prefs.edit().putString("account", account).commit()
        onMain {
            if (error.isNotEmpty()) parameters.callback.onError(MsalServiceException(error))
            else parameters.callback.onSuccess(AuthenticationResult(account, parameters.scopes, parameters.authority))
        }
    }

    override fun acquireTokenSilentAsync(parameters: AcquireTokenSilentParameters) {
        val account = parameters.account.username
        val known = account == signedIn
        onMain {
            if (known) parameters.callback.onSuccess(AuthenticationResult(account, parameters.scopes, parameters.authority))
            else parameters.callback.onError(MsalUiRequiredException("no_account_found: $account is not signed in"))
        }
    }

    override fun removeAccount(account: IAccount?, callback: IMultipleAccountPublicClientApplication.RemoveAccountCallback) {
        if (account?.username == signedIn) prefs.edit().remove("account").commit()
        onMain { callback.onRemoved() }
    }

    companion object {
        /** Reads the raw JSON configuration; an unreadable one is reported through onError. */
        @JvmStatic
        fun createMultipleAccountPublicClientApplication(
            context: Context, configFileResourceId: Int,
            listener: IPublicClientApplication.IMultipleAccountApplicationCreatedListener
        ) {
            try {
                // Only the JSON syntax is checked here; MSAL also checks the configuration's
                // fields, such as the client id and redirect URI.
                JSONObject(context.resources.openRawResource(configFileResourceId).bufferedReader().use { it.readText() })
                val app = PublicClientApplication(context.applicationContext)
                onMain { listener.onCreated(app) }
            } catch (e: Exception) {
                onMain { listener.onError(MsalClientException("invalid_configuration: $e")) }
            }
        }
    }
}
