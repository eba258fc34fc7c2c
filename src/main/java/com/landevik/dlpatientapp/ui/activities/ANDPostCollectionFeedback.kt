/*
 * Screen that only inflates the post-collection feedback layout when it is created, with no other
 * behaviour of its own.
 */
package com.landevik.dlpatientapp.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.landevik.dlpatientapp.R

class ANDPostCollectionFeedback : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_andpost_collection_feedback)
    }
}
