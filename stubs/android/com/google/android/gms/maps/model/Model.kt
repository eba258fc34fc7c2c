// Stand-in for Google Maps' model classes (com.google.android.gms:play-services-maps), because its map needs Google
// Play services on the device, which the JVM host doesn't have. Plain holders of what the app puts on the map.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

data class LatLng(val latitude: Double, val longitude: Double)

data class CameraPosition(val target: LatLng, val zoom: Float)

class BitmapDescriptor internal constructor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}

class MarkerOptions {
    lateinit var position: LatLng
        private set
    var title: String? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(title: String?) = apply { this.title = title }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
}

class Marker internal constructor(val options: MarkerOptions, private val shownOn: MutableList<Marker>) {
    val position get() = options.position
    val title get() = options.title

    fun remove() {
        shownOn.remove(this)
    }
}
