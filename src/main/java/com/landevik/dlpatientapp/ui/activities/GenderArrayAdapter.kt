/*
 * Adapts a list of strings to the platform's simple_list_item_1 row, using
 * ANDPatientRegistrationDetail as its Context; GenderListResponseHandler builds one for the gender
 * spinner.
 */
package com.landevik.dlpatientapp.ui.activities

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

class GenderArrayAdapter (private val detail: ANDPatientRegistrationDetail, res: ArrayList<String>): ArrayAdapter<String>(detail, android.R.layout.simple_list_item_1, res){
    /**
     * Both overrides only delegate to ArrayAdapter, so closed and dropdown rows render the same
     * default single text view.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getView(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getDropDownView(position, convertView, parent)
    }
}
