package com.landevik.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cynera.dateedittext.toDate
import com.cynera.dateedittext.toString
import com.landevik.dlpatientapp.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.gson.JsonParser

/**
 * Extension forms of the shared helpers. The plain-function forms in Utils.kt call these; the two
 * live in separate files because each pair compiles to the same JVM signature.
 */

// Map marker icons by list position; the yellow set marks the selected entry.
val letters = listOf(
    R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d, R.drawable.e,
    R.drawable.f, R.drawable.g, R.drawable.h, R.drawable.i, R.drawable.j
)

val lettersYellow = listOf(
    R.drawable.a_yellow, R.drawable.b_yellow, R.drawable.c_yellow, R.drawable.d_yellow,
    R.drawable.e_yellow, R.drawable.f_yellow, R.drawable.g_yellow, R.drawable.h_yellow,
    R.drawable.i_yellow, R.drawable.j_yellow
)

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

@Suppress("DEPRECATION")
fun Context.isOnline(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}

/**
 * ResponseMessage carries its payload as JSON text; this returns it as compact JSON for Gson.
 */
fun String.convertToJson(): String = JsonParser.parseString(this).toString()

fun Activity.hideSoftKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(window.decorView.windowToken, 0)
}

/**
 * Shows fragment in frameId, replacing what is there; with addToStack, Back returns to it.
 */
fun FragmentActivity.replaceFragmentContainerDynamic(
    fragment: Fragment,
    addToStack: Boolean,
    frameId: Int,
    tag: String
) {
    val transaction = supportFragmentManager.beginTransaction().replace(frameId, fragment, tag)
    if (addToStack) transaction.addToBackStack(tag)
    transaction.commit()
}

/**
 * Draws the drawable at width x height pixels for use as a map marker icon.
 */
fun Context.bitmapDescriptorFromVector(drawableId: Int, width: Int, height: Int): BitmapDescriptor {
    val drawable = ContextCompat.getDrawable(this, drawableId)!!
    drawable.setBounds(0, 0, width, height)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    drawable.draw(Canvas(bitmap))
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * Makes the first occurrence of each text in links clickable, running its listener.
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannable = SpannableString(text)
    links.forEach { (link, listener) ->
        val start = text.indexOf(link)
        if (start >= 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) = listener.onClick(view)
            }, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable, TextView.BufferType.SPANNABLE)
}

/**
 * An order's RequestedDate ("yyyy-MM-dd", any time part after it is ignored) as "dd/MM/yyyy".
 */
fun String.getOrderDate(): String = toDate("yyyy-MM-dd")!!.toString("dd/MM/yyyy")
