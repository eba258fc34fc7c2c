/*
 * Supplies each service base URL, read once from a JVM system property under the "dl." prefix,
 * falling back to the fixed default when that property is unset.
 */
package com.landevik.dlpatientapp.network

object BaseUrl {
    val MASTER_DATA_BASE_URL: String = System.getProperty("dl.MASTER_DATA_BASE_URL", "https://service-a.example")
    val ORDER_BASE_URL: String = System.getProperty("dl.ORDER_BASE_URL", "https://service-b.example")
    val BASE_URL: String = System.getProperty("dl.BASE_URL", "https://service-c.example")
    val PATIENT_MEDICATION_BASE_URL: String = System.getProperty("dl.PATIENT_MEDICATION_BASE_URL", "https://service-d.example")
    val POST_CODE_URL: String = System.getProperty("dl.POST_CODE_URL", "https://api.ideal-postcodes.co.uk")
}
