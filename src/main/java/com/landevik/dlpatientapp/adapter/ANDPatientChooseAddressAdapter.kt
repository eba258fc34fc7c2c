/*
 * Shows plain address strings, one per row, and reports the tapped row's text to an
 * ANDPatientChooseAddressClickListener through onAddressClick. Rows are read straight from
 * addressList, which the adapter never modifies.
 */
package com.landevik.dlpatientapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.SingleChoosePatientLocationItemBinding
import com.landevik.dlpatientapp.listener.ANDPatientChooseAddressClickListener

class ANDPatientChooseAddressAdapter(
    val context: Context,
    var addressList: ArrayList<String>,
    var andPatientChooseAddressClickListener: ANDPatientChooseAddressClickListener
) : RecyclerView.Adapter<ANDPatientChooseAddressAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = SingleChoosePatientLocationItemBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.single_choose_patient_location_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return addressList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = addressList[position]
        holder.binding.apply {
            name.text = currentItem
            // The whole row is the tap target. Only the string is sent, not its position, so the
            // listener cannot tell apart two identical addresses.
            rootLayout.setOnClickListener {
                andPatientChooseAddressClickListener.onAddressClick(currentItem)
            }
        }
    }
}
