/*
 * Lists past orders as rows that expand and collapse, each row nesting an
 * ANDOrderMedicineDetailAdapter for that order's medicines and handing it the same type. One
 * field, checkedPosition, records the single open row. onBindViewHolder draws each row open or
 * closed from that field. The click handler updates the field, shows or hides the tapped row
 * directly, and calls notifyItemChanged on the previously open row so that a rebind collapses it.
 * At most one row shows its description at a time.
 */
package com.landevik.dlpatientapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.SingleOrderHistoryLayoutBinding
import com.landevik.dlpatientapp.responsemodel.OrderListData
import com.landevik.utils.getOrderDate

class ANDOrderHistoryAdapter(
    val context: Context,
    var list: ArrayList<OrderListData>?,
    var type: Int
) : RecyclerView.Adapter<ANDOrderHistoryAdapter.ViewHolder>() {

    /**
     * Adapter position of the expanded row, or -1 when every row is collapsed; shared by all bound
     * rows and their click handlers.
     */
    private var checkedPosition = -1

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = SingleOrderHistoryLayoutBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.single_order_history_layout, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list!![position]
        holder.binding.apply {
            orderId.text = data.orderId.toString()
            orderDate.text = data.requestedDate.toString().getOrderDate()
            // With no medicineDetails the nested adapter is set to null, so a recycled holder does
            // not keep showing a previous order's medicines.
            data.medicineDetails?.let {
                medicineListRv.adapter = ANDOrderMedicineDetailAdapter(
                    context,
                    data.medicineDetails,
                    type
                )
            } ?: run { medicineListRv.adapter = null }

            // Every branch sets both visibility and arrow, since holders are reused and would
            // otherwise keep the state of the row they last showed.
            if (checkedPosition == -1) {

                orderDescription.visibility = View.GONE
                arrowDown.setImageResource(R.drawable.arrow_down)
            } else {
                if (checkedPosition == position) {
                    orderDescription.visibility = View.VISIBLE
                    arrowDown.setImageResource(R.drawable.arrow_up)
                } else {
                    orderDescription.visibility = View.GONE
                    arrowDown.setImageResource(R.drawable.arrow_down)
                }
            }

            // Expands the tapped order, collapsing the previously expanded one, or toggles it if already selected
            orderData.setOnClickListener {
                // Switching rows, e.g. row 2 open and row 5 tapped: row 2 is rebound and, no
                // longer matching checkedPosition, drawn collapsed, while row 5 is opened here
                // without a rebind.
                if (checkedPosition != position) {
                    notifyItemChanged(checkedPosition)
                    checkedPosition = position
                    orderDescription.visibility = View.VISIBLE
                    arrowDown.setImageResource(R.drawable.arrow_up)
                } else {
                    // Tapping the same row collapses it by hiding the view and
                    // clearing checkedPosition.
                    if (orderDescription.visibility == View.VISIBLE) {
                        checkedPosition = -1
                        orderDescription.visibility = View.GONE
                        arrowDown.setImageResource(R.drawable.arrow_down)
                    } else {
                        // Here checkedPosition already equals position, so this rebinds the same
                        // row, which onBindViewHolder then also draws open.
                        notifyItemChanged(checkedPosition)
                        checkedPosition = position
                        arrowDown.setImageResource(R.drawable.arrow_up)
                        orderDescription.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
