/*
 * Applies a pharmacy search response to the screen. On HTTP 200 it stores the full list, gives the
 * adapter at most the first three entries and adds a lettered map marker for every entry, with the
 * camera centred on the first. An empty list hides the list views and shows a toast. For an
 * unsuccessful response, the error body is parsed and reported through CommonApis.postError. Each
 * branch that returns normally ends by dismissing the progress dialog.
 */
package com.landevik.dlpatientapp.ui.activities

import android.util.Log
import android.view.View
import com.landevik.dlpatientapp.adapter.ANDPharmacyListAdapter
import com.landevik.dlpatientapp.network.CommonApis
import com.landevik.dlpatientapp.requestmodel.ANDErrorPostRequestModel
import com.landevik.dlpatientapp.responsemodel.ANDGlobalResponseModel
import com.landevik.responsemodel.ANDSearchPharmacyRespModel
import com.landevik.utils.bitmapDescriptorFromVector
import com.landevik.utils.getLetters
import com.landevik.utils.toast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.GsonBuilder
import retrofit2.Response

internal fun ANDPharmacySearchScreen.searchPharmacyResult(searchResponse: Response<ANDSearchPharmacyRespModel>){
    if (searchResponse.isSuccessful) {
        // isSuccessful accepts any 2xx code, but only 200 fills the screen; any other 2xx code
        // just hides view more.
        if (searchResponse.code() == 200) {
            pharmacyListResponse = searchResponse.body()!!
            Log.d(TAG, "searchpharmacy: ${pharmacyListResponse.size}")
            if (pharmacyListResponse.size > 0) {
                binding.RvPharmacyList.visibility = View.VISIBLE
                binding.listView.visibility = View.VISIBLE
                // View more appears only when there are more results than the list shows: 4
                // results show it, 3 do not.
                if (pharmacyListResponse.size > 3) {
                    binding.viewMore.visibility = View.VISIBLE

                } else {
                    binding.viewMore.visibility = View.GONE

                }
                // The list only shows the first three results; the map gets a marker for each one
                val pharmacy = ANDSearchPharmacyRespModel()
                pharmacyListResponse.forEachIndexed { index, pharmacyData ->
                    if (index in 0..2) {
                        pharmacy.add(pharmacyData)
                    }
                }

                // The adapter is rebuilt on every search from the trimmed list of at most three
                // entries.
                andPharmacyListAdapter =
                    ANDPharmacyListAdapter(this, pharmacy, this)
                binding.RvPharmacyList.adapter = andPharmacyListAdapter
                if (pharmacyListResponse.size > 0) {
                    // A null latitude or longitude throws here, and the caller's catch sends that
                    // exception to searchPharmacyFailure.
                    pharmacyListResponse.forEachIndexed { index, anPharmacyRespListResp ->
                        val latLng = LatLng(
                            anPharmacyRespListResp.latitude!!.toDouble(),
                            anPharmacyRespListResp.longitude!!.toDouble()
                        );
                        // The first result becomes the selected pharmacy (index 0), and the camera
                        // jumps to it at zoom 12 without animation; later results only get
                        // markers.
                        if (index == 0) {
                            lastMarker = latLng
                            lastSelectedPharmacy = 0
                            mMap.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    latLng,
                                    12F
                                )
                            )
                        }

                        // Marker icons cycle through getLetters() by index modulo its size, so
                        // with n letters the result at index n reuses the first letter; each icon
                        // is drawn at 96 by 96.
                        mMap.addMarker(
                            MarkerOptions()
                                .position(latLng)
                                .title(anPharmacyRespListResp.pharmacyName)
                                .icon(
                                    bitmapDescriptorFromVector(
                                        this,
                                        getLetters()[index % getLetters().size],
                                        96,
                                        96
                                    )
                                )
                        )
                    }

                } else {
                    binding.viewMore.visibility = View.GONE

                }


            } else {
                // Zero results hide all three list controls before the toast is shown.
                binding.RvPharmacyList.visibility = View.GONE
                binding.listView.visibility = View.GONE
                binding.viewMore.visibility = View.GONE

                toast("No match Found")
            }
        } else {
            binding.viewMore.visibility = View.GONE
        }
    } else {
        // The error body is read once and parsed as ANDGlobalResponseModel, and its
        // responseMessage goes into the error report.
        val gson = GsonBuilder().create()
        val mError: ANDGlobalResponseModel =
            gson.fromJson(
                searchResponse.errorBody()!!.string(),
                ANDGlobalResponseModel::class.java
            )
        // Each Throwable() captures a stack whose top frame is this function, so the report
        // records this file, class, line and method.
        val location =
            "File Name: ${Throwable().stackTrace[0].fileName}\n" +
                    "Class Name: ${Throwable().stackTrace[0].className}\n" +
                    "Line Number: ${Throwable().stackTrace[0].lineNumber}\n" +
                    "Method Name: ${Throwable().stackTrace[0].methodName}"

        // The report carries the HTTP status code as text and the platform label "Android".
        CommonApis.postError(
            ANDErrorPostRequestModel(
                searchResponse.code().toString(), mError.responseMessage,
                "Android", location
            )
        )
        binding.viewMore.visibility = View.GONE
    }
    // Runs after every branch above that does not throw, so the dialog closes for success, empty,
    // non-200 and error responses alike.
    progressDialog.dialog.dismiss()
}
