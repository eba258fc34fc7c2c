/*
 * Declares only a private base URL constant, visible within this file.
 */
package com.landevik.dlpatientapp.network

private const val BASE_URL = "https://pharmacytask-uat.example"
