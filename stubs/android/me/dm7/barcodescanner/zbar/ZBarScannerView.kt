// Stand-in for the ZBar camera scanner (me.dm7.barcodescanner:zbar), because the real one loads native libraries and
// opens the camera, which the JVM host doesn't have. scan hands a Result to the handler the way a decoded frame would.
package me.dm7.barcodescanner.zbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

class Result {
    private var mContents: String? = null
    fun getContents() = mContents
    fun setContents(contents: String?) {
        mContents = contents
    }
}

class ZBarScannerView(context: Context) : View(context) {
    interface ResultHandler {
        fun handleResult(rawResult: Result?)
    }

    var cameraOn = false
        private set
    private var resultHandler: ResultHandler? = null
    private var laser = false
    private val laserPaint = Paint().apply { color = Color.RED }

    fun setResultHandler(handler: ResultHandler?) {
        resultHandler = handler
    }

    fun startCamera() {
        cameraOn = true
        invalidate()
    }

    fun stopCamera() {
        cameraOn = false
        invalidate()
    }

    fun resumeCameraPreview(handler: ResultHandler?) {
        resultHandler = handler
    }

    fun setLaserEnabled(enabled: Boolean) {
        laser = enabled
        invalidate()
    }

    /** A decoded frame: delivered once while the camera runs; the next waits for resumeCameraPreview. */
    fun scan(result: Result) {
        val handler = resultHandler?.takeIf { cameraOn } ?: return
        resultHandler = null
        handler.handleResult(result)
    }

    override fun onDraw(canvas: Canvas) {
        if (cameraOn && laser) canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, laserPaint)
    }
}
