/*
 * Shows the medicines of one order, one row each with a name, a status text and a status icon, and
 * is used as the nested list inside ANDOrderHistoryAdapter rows. The type given at construction
 * applies one style to every row. A type of 1 gives green status text with a tick icon. Any other
 * value, such as 0 or 2, gives yellow text with a timer icon.
 */
package com.landevik.dlpatientapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.SingleOrderMedicineDetailBinding
import com.landevik.dlpatientapp.responsemodel.OrderMedicineDetail

class ANDOrderMedicineDetailAdapter(
    val context: Context,
    var list: ArrayList<OrderMedicineDetail>?,
    var type: Int
) : RecyclerView.Adapter<ANDOrderMedicineDetailAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = SingleOrderMedicineDetailBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.single_order_medicine_detail, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val detail = list!![position]

        holder.binding.apply {
            // toString() on a nullable value turns null into the text "null" rather than an empty
            // label.
            medicineName.text = detail.medicationName.toString()
            medicineStatus.text = detail.medicationStatus.toString()
            // Each branch sets both the colour and the icon, so no styling from a holder's earlier
            // bind is left on screen.
            if (type == 1) {
                medicineStatus.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorgreen
                    )
                )
                statusImage.setImageResource(R.drawable.ic_tick)
            } else {
                medicineStatus.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.yellow_button_text_color
                    )
                )
                statusImage.setImageResource(R.drawable.timer_watch)
            }
        }
    }
}
