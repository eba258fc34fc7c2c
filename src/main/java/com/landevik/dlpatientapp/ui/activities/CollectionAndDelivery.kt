package com.landevik.dlpatientapp.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.landevik.dlpatientapp.R

/**
 * Activity that only sets its layout resource as the content view and defines no listeners, state
 * or other logic.
 */
class CollectionAndDelivery : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_and_delivery)
    }
}
