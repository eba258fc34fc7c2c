// Stand-in for com.skydoves:progressview's ProgressView, because no version of that library is served here. A bar
// filled to its progress (0..100) with its label text, telling its listener when the progress changes.
package com.skydoves.progressview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var onProgressChange: ((Float) -> Unit)? = null

    var labelText: CharSequence? = null
        set(value) {
            field = value
            invalidate()
        }

    var progress = 0f
        set(value) {
            val p = value.coerceIn(0f, 100f)
            if (p == field) return
            field = p
            invalidate()
            onProgressChange?.invoke(p)
        }

    fun setOnProgressChangeListener(block: (Float) -> Unit) {
        onProgressChange = block
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        paint.color = Color.LTGRAY
        canvas.drawRect(0f, 0f, width.toFloat(), h, paint)
        paint.color = Color.rgb(0, 94, 184)
        canvas.drawRect(0f, 0f, width * progress / 100f, h, paint)
        labelText?.let {
            paint.color = Color.WHITE
            paint.textSize = h / 2
            canvas.drawText(it, 0, it.length, h / 4, h * 0.7f, paint)
        }
    }
}
