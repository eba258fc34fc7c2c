/*
 * Three outcome callbacks, each of which also carries a Boolean flag.
 */
package com.landevik.dlpatientapp.listener

interface BiometricCallbacks {
    fun authenticationError(isError: Boolean)
    fun authenticationFailed(isFailed: Boolean)
    fun authenticationSucceeded(isSuccess: Boolean)
}
