/*
 * Shows one row per ResponseMessage in list, and each row displays only that entry's productName.
 * RecyclerView calls onCreateViewHolder to inflate a row and bind it, then onBindViewHolder to
 * fill it for a position, and getItemCount returns the list size, so an empty list shows no rows.
 */
package com.landevik.dlpatientapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.SingleErdOrderMedicationListItemBinding
import com.landevik.dlpatientapp.listener.ANDErdMedicationClickListner
import com.landevik.dlpatientapp.responsemodel.ResponseMessage

class ANDErdMedicationAdapter(val context: Context, var list: List<ResponseMessage>, var andNonerdItemClickListener: ANDErdMedicationClickListner) :
  RecyclerView.Adapter<ANDErdMedicationAdapter.ViewHolder>() {

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The binding is created once per inflated view and reused each time RecyclerView recycles the
     * holder for another position.
     */
    val binding = SingleErdOrderMedicationListItemBinding.bind(itemView)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view =
      LayoutInflater.from(parent.context).inflate(R.layout.single_erd_order_medication_list_item, parent, false)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    val erdItem = list[position]

    holder.binding.medicationItem.text = erdItem.productName

  }


  override fun getItemCount(): Int {
    return list.size
  }
}
