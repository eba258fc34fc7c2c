package com.landevik.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.landevik.dlpatientapp.databinding.LayoutLoadingBinding

/**
 * A loading spinner the user cannot dismiss; callers show and dismiss dialog themselves.
 */
class ProgressDialog(context: Context) {
    val dialog = Dialog(context).apply {
        setContentView(LayoutLoadingBinding.inflate(LayoutInflater.from(context)).root)
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
