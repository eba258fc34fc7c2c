/*
 * Shows the payments and exemptions screen from its view binding; tapping addNewPayment opens
 * PaymentExemption on top of it.
 */
package com.landevik.dlpatientapp.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.landevik.dlpatientapp.databinding.ActivityPaymentAndExemptionsBinding
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class PaymentAndExemptions : AppCompatActivity() {
    private lateinit var binding: ActivityPaymentAndExemptionsBinding
    private val TAG = "PaymentAndExemptions"
    private var viewModelJob: CompletableJob = Job()
    /**
     * Any coroutine launched in this scope runs on Dispatchers.Default and is cancelled together
     * with viewModelJob.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentAndExemptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each tap starts a new PaymentExemption activity, leaving this one on the back stack.
        binding.addNewPayment.setOnClickListener {
            startActivity(Intent(this, PaymentExemption::class.java))
        }
    }
}
