/*
 * Lists medications for review, each row showing a name and a remove button that passes that row's
 * item to the supplied listener. The from string and the isM1Patient flag decide, row by row,
 * whether the button is shown. The adapter never removes the item itself, so changing the list and
 * refreshing it are left to the callback's receiver.
 */
package com.landevik.dlpatientapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.SingleMedicationForReviewItemBinding
import com.landevik.dlpatientapp.listener.ANDMedicationReviewClicklistener
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDReviewMedication

class ANDMedicationForReviewAdapter(val context: Context,var list: ANDReviewMedication,
                                    var andMedicationReviewClicklistener: ANDMedicationReviewClicklistener,
                                    var from: String,
                                    var isM1Patient: Int = 0
):
    RecyclerView.Adapter<ANDMedicationForReviewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_medication_for_review_item,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.apply {
            // IM1 patients cannot remove medications from the home list
            if (from == "home_medication"){
                // Visibility is set in every branch because rows are recycled, and a row hidden in
                // one bind would otherwise stay hidden. For example, "home_medication" with
                // isM1Patient 1 hides the button, while isM1Patient 0 or any other from value
                // shows it.
                if(isM1Patient == 1){
                    btnRemove.visibility = View.GONE
                }else{
                    btnRemove.visibility = View.VISIBLE
                }
            }else{
                btnRemove.visibility = View.VISIBLE
            }
            medicationName.text = item.medicationName
            // The listener is set again on each bind so the click captures this position's item
            // and not one from an earlier bind of the recycled view.
            btnRemove.setOnClickListener {
                andMedicationReviewClicklistener.onMedicationClick(item)
            }
        }


    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = SingleMedicationForReviewItemBinding.bind(itemView)
    }
}
