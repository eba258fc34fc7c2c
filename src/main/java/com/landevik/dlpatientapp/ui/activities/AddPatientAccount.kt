package com.landevik.dlpatientapp.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.landevik.dlpatientapp.R

/**
 * Activity that only inflates its layout resource and sets it as the content view, with no
 * behavior of its own.
 */
class AddPatientAccount : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_patient_account)
    }
}
