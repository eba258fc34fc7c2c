/*
 * Most functions here take the receiver as their first parameter and forward every other argument
 * unchanged to the receiver-style call, so both calling styles reach the same code. getLetters and
 * getLettersYellow return the letters and lettersYellow values directly. getDrawable loads the
 * resource and calls mutate, so the tint stays off other drawables sharing its state. It tints
 * only when tint is non-null, and returns null when the drawable cannot be loaded.
 */
package com.landevik.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.model.BitmapDescriptor

/**
 * Plain-function forms of the helpers in Extensions.kt.
 */

fun toast(context: Context, message: String) = context.toast(message)

fun isOnline(context: Context): Boolean = context.isOnline()

fun convertToJson(text: String): String = text.convertToJson()

fun hideSoftKeyboard(activity: Activity) = activity.hideSoftKeyboard()

fun replaceFragmentContainerDynamic(
    activity: FragmentActivity,
    fragment: Fragment,
    addToStack: Boolean,
    frameId: Int,
    tag: String
) = activity.replaceFragmentContainerDynamic(fragment, addToStack, frameId, tag)

fun bitmapDescriptorFromVector(context: Context, drawableId: Int, width: Int, height: Int): BitmapDescriptor =
    context.bitmapDescriptorFromVector(drawableId, width, height)

fun getLetters() = letters

fun getLettersYellow() = lettersYellow

/**
 * The drawable, tinted with the colour tint when one is given.
 */
fun getDrawable(context: Context, drawableId: Int, tint: Int? = null): Drawable? =
    ContextCompat.getDrawable(context, drawableId)?.mutate()?.apply { tint?.let { setTint(it) } }
