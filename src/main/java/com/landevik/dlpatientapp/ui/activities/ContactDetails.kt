package com.landevik.dlpatientapp.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.landevik.dlpatientapp.databinding.ActivityContactDetailsBinding
import com.landevik.utils.ProgressDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Shows the contact details layout. progressDialog is never assigned here, so reading it throws
 * UninitializedPropertyAccessException.
 */
class ContactDetails : AppCompatActivity() {
    private lateinit var binding: ActivityContactDetailsBinding
    private lateinit var progressDialog: ProgressDialog
    private val TAG = "ContactDetails"
    /**
     * Parent job of the coroutines started from this screen; cancelling it cancels all of them.
     */
    private var viewModelJob = Job()

    /**
     * Scope for the coroutines of this screen (coroutineScope.launch {}), built on [viewModelJob].
     * [Dispatchers.Default] is the default dispatcher for a coroutine scope,
     * so it would be used even if not specified - it is included here for emphasis.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Default)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated first because its root becomes the content view.
        binding = ActivityContactDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }
}
