/*
 * Shows the activity_payment_exemption layout as it is; no views are bound or given listeners
 * here.
 */
package com.landevik.dlpatientapp.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.landevik.dlpatientapp.R

class PaymentExemption : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_exemption)
    }
}
