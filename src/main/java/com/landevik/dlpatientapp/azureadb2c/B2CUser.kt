package com.landevik.dlpatientapp.azureadb2c

import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException

/**
 * One signed-in B2C user. B2C gives a separate IAccount per user flow (policy), so a user holds
 * every account with its username.
 */
class B2CUser private constructor(private val accounts: MutableList<IAccount>) {

    /**
     * Removes the user's accounts one after another; callback hears onRemoved once all are gone,
     * or the first error.
     */
    fun signOutAsync(
        application: IMultipleAccountPublicClientApplication,
        callback: IMultipleAccountPublicClientApplication.RemoveAccountCallback
    ) {
        val account = accounts.firstOrNull() ?: return callback.onRemoved()
        application.removeAccount(account, object : IMultipleAccountPublicClientApplication.RemoveAccountCallback {
            override fun onRemoved() {
                accounts.remove(account)
                signOutAsync(application, callback)
            }

            override fun onError(exception: MsalException) = callback.onError(exception)
        })
    }

    companion object {
        fun getB2CUsersFromAccountList(accounts: List<IAccount?>): List<B2CUser> =
            accounts.filterNotNull().groupBy { it.username }.values.map { B2CUser(it.toMutableList()) }
    }
}
