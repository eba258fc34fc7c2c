/*
 * Shows medications as a single-choice list with a radio-style marker on each row. checkedPosition
 * is shared by all rows and holds the selected index, or -1 for none. Binding draws the checked
 * drawable only on that index. A tap moves the index, asks RecyclerView to rebind the old row,
 * marks the tapped row directly and reports the item to the listener.
 */
package com.landevik.dlpatientapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.SingleMedicineItemBinding
import com.landevik.dlpatientapp.listener.ANDMedicationClickListener
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.MedicationResponseItem

class ANDMedicationListAdapter(val context: Context,var medicationList: ArrayList<MedicationResponseItem>,
                               var andMedicationClickListener: ANDMedicationClickListener):
    RecyclerView.Adapter<ANDMedicationListAdapter.ViewHolder>() {

    /**
     * -1 means nothing has been chosen yet. This is an adapter index, and nothing here adjusts it
     * when medicationList is changed or replaced.
     */
    private var checkedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_medicine_item,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return medicationList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = medicationList[position]
        val binding = holder.binding
        binding.apply {
            medicineName.text = item.medicationName
            // For example, with checkedPosition 2, row 2 gets radio_button_checked and rows 0, 1
            // and 3 get unchecked. The -1 branch draws the same as a mismatch.
            if (checkedPosition == -1) {
                isSelected.background = ContextCompat.getDrawable(context, R.drawable.radio_button_unchecked)
            } else {
                if (checkedPosition == position) {
                    isSelected.background = ContextCompat.getDrawable(context, R.drawable.radio_button_checked)
                } else {
                    isSelected.background = ContextCompat.getDrawable(context, R.drawable.radio_button_unchecked)
                }
            }
            binding.rootLayout.setOnClickListener {
                // refresh the previously checked row so it shows as unchecked
                val copyOfLastCheckedPosition = checkedPosition
                // Tapping the row that is already checked skips the refresh and the index change,
                // so it only redraws the marker and reports the item again.
                if (copyOfLastCheckedPosition != position) {
                    notifyItemChanged(copyOfLastCheckedPosition)
                    checkedPosition = position
                }
                isSelected.background = ContextCompat.getDrawable(context, R.drawable.radio_button_checked)
                andMedicationClickListener.onMedicationClick(item)
            }
        }


    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = SingleMedicineItemBinding.bind(itemView)
    }
}
