// Stand-in for MSAL's exceptions (com.microsoft.identity.client:msal), because the real library needs a newer AndroidX
// set and signs in through a browser against Azure AD B2C, which can't run here. The message carries the error code.
package com.microsoft.identity.client.exception

open class MsalException(message: String) : Exception(message)

class MsalClientException(message: String) : MsalException(message)

class MsalServiceException(message: String) : MsalException(message)

class MsalUiRequiredException(message: String) : MsalException(message)
