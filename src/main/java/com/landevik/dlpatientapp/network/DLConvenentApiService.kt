/*
 * Holds a file-private base URL constant, visible only within this file.
 */
package com.landevik.dlpatientapp.network

private const val BASE_URL = "https://service-e.example"
