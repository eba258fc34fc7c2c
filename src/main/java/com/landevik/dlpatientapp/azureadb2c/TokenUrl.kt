/*
 * Holds the authority URL that both silent token generators pass to fromAuthority.
 */
package com.landevik.dlpatientapp.azureadb2c

object TokenUrl {
    const val URL = "https://tenant.b2clogin.example/tfp/tenant.example/B2C_1A_SIGNUP_SIGNIN_MFA/"
}
