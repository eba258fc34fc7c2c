/*
 * Shows one row per entry of list. Each row gets a title from the entry's ERDLow and ERDHigh
 * values, the product names of every parentList entry with the same prescriptionId, and a button
 * styled by whether that prescriptionId is in selectedProductList. Clicks go to the listener with
 * the entry and its button. The adapter changes nothing on click, so the caller must update
 * selectedProductList and refresh rows for the button to change.
 */
package com.landevik.dlpatientapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.SingleErdMedicationListItemBinding
import com.landevik.dlpatientapp.listener.ANDSingleErdMedicationClickListener
import com.landevik.dlpatientapp.responsemodel.ResponseMessageXX

class SingleErdMedicationAdapter(
    val context: Context,
    private var parentList: List<ResponseMessageXX>,
    private var list: List<ResponseMessageXX>,
    private var andNonSingleErdItemClickListener: ANDSingleErdMedicationClickListener,
    private var selectedProductList: ArrayList<Int>
) :
    RecyclerView.Adapter<SingleErdMedicationAdapter.ViewHolder>() {
    /**
     * Inflates the row layout without attaching it to parent; the ViewHolder binds the views once
     * per inflated row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.single_erd_medication_list_item,
                parent,
                false
            )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val singleErdMedicationResponse = list.get(position)
        val sb = StringBuilder()
        holder.binding.apply {
            // For example, ERDLow 2 and ERDHigh 6 give the title "Batch Script 2/6".
            Title.text =
                "Batch Script " + singleErdMedicationResponse.ERDLow + "/" + singleErdMedicationResponse.ERDHigh
            // Scans all of parentList on every bind. With two matching entries named A and B the
            // text becomes "A\nB\n", with a trailing newline; with no match it stays empty.
            parentList.forEach {
                if (it.prescriptionId == singleErdMedicationResponse.prescriptionId) {
                    sb.append(it.productName + "\n")
                }
            }
            tvMedicationItem.text = sb

            // Membership sets both the Remove or Order look and the entry's selected flag, so the
            // entry handed to the listener carries the flag from its last bind.
            if(selectedProductList.contains(singleErdMedicationResponse.prescriptionId)){
                btnSelect.setBackgroundColor(ContextCompat.getColor(context, R.color.colorred))
                btnSelect.text = "Remove"
                singleErdMedicationResponse.selected = true
            }else{
                btnSelect.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_blue))
                btnSelect.text = "Order"
                singleErdMedicationResponse.selected = false
            }

            btnSelect.setOnClickListener {
                andNonSingleErdItemClickListener.onSingleErdNedication(
                    singleErdMedicationResponse,
                    btnSelect
                )
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: SingleErdMedicationListItemBinding =
            SingleErdMedicationListItemBinding.bind(itemView)
    }

    /**
     * Counts list only; parentList supplies product names but adds no rows.
     */
    override fun getItemCount(): Int {
        return list.size
    }

}
