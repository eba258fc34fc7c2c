/*
 * Shows a read-only list of medication product names, one single_home_medication_list_item row per
 * entry of the model. Binding only sets the name text, and rows have no click handling.
 */
package com.landevik.dlpatientapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.SingleHomeMedicationListItemBinding
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.HomePatientMedicationModel

class ANDHomeMedicationAdapter(val context: Context,var list: HomePatientMedicationModel):
    RecyclerView.Adapter<ANDHomeMedicationAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_home_medication_list_item,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]

        holder.binding.medicineName.text = item.productName
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder, so rebinding a recycled row only updates its
         * text and does not look its views up again.
         */
        val binding = SingleHomeMedicationListItemBinding.bind(itemView)
    }
}
