// Stand-in for MSAL's IPublicClientApplication (com.microsoft.identity.client:msal), because the real library needs a
// newer AndroidX set and signs in through a browser against Azure AD B2C, which can't run here. Java, so that callers
// may override onTaskCompleted with List<IAccount>, MutableList<IAccount> or List<IAccount?>, as with the real one.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

import java.util.List;

public interface IPublicClientApplication {
    interface IMultipleAccountApplicationCreatedListener {
        void onCreated(IMultipleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }

    interface LoadAccountsCallback {
        void onTaskCompleted(List<IAccount> result);

        void onError(MsalException exception);
    }
}
