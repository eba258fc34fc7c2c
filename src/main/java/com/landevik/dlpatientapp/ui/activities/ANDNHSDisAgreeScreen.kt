/*
 * Shows a fixed screen whose only action, the save button, restarts the flow at ANDSplashScreen.
 */
package com.landevik.dlpatientapp.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.landevik.dlpatientapp.databinding.ActivityAndnhsdisAgreeScreenBinding

class ANDNHSDisAgreeScreen : AppCompatActivity() {

    private val TAG: String = "ANDNHSDisAgreeScreen"
    private lateinit var binding: ActivityAndnhsdisAgreeScreenBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAndnhsdisAgreeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnSave.setOnClickListener {
            startActivity(Intent(this, ANDSplashScreen::class.java))
            // finish removes this screen from the back stack, so pressing back from the splash
            // screen does not return here.
            finish()
        }
    }
}
