package com.landevik.dlpatientapp.azureadb2c

import java.util.Arrays

/**
 * Config file to manage all the configurations in one place
 */
object B2CConfiguration {

    // Change the tenant name
    const val tenantName = "sampletenant.onmicrosoft.example"

    // Azure AD B2C Coordinates
    const val azureAdB2CHostName = "sampletenant.b2clogin.example"

    /**
     * Create authority using policy name.
     */
    fun getAuthorityFromPolicyName(policyName: String):String {
        return "https://$azureAdB2CHostName/tfp/$tenantName/$policyName/"
    }

    /**
     * patient details api scope
     */
    fun getPatientDetailsScopes():List<String>{
        return Arrays.asList("https://$tenantName/patient-detail-api/write")
    }

    /**
     * master data api scope
     */
    fun getMasterDataScopes():List<String>{
        return Arrays.asList("https://$tenantName/master-data/write")
    }

    /**
     * medication details api scope
     */
    fun getPatientMedicationScopes():List<String>{
        return Arrays.asList("https://$tenantName/patient-medication-api/write")
    }

    /**
     * order details api scope
     */
    fun getOrderScopes():List<String>{
        return Arrays.asList("https://$tenantName/order-processing-api/write")
    }
}
