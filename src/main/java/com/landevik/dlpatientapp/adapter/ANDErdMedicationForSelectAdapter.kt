/*
 * Shows the same single-line rows as ANDErdMedicationAdapter, each displaying an entry's
 * productName, but it takes its data from a list of ResponseMessageXX. It creates and binds
 * holders of type ANDErdMedicationAdapter.ViewHolder, so the row layout and binding class must
 * stay in step with that adapter.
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
import com.landevik.dlpatientapp.responsemodel.ResponseMessageXX

class ANDErdMedicationForSelectAdapter(
  val context: Context, var list: List<ResponseMessageXX>,
  var andNonerdItemClickListener: ANDErdMedicationClickListner
) :
  RecyclerView.Adapter<ANDErdMedicationAdapter.ViewHolder>() {

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = SingleErdOrderMedicationListItemBinding.bind(itemView)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ANDErdMedicationAdapter.ViewHolder {
    val view =
      LayoutInflater.from(parent.context).inflate(R.layout.single_erd_order_medication_list_item, parent, false)
    // The holder type must be the other adapter's ViewHolder because the class's generic parameter
    // names ANDErdMedicationAdapter.ViewHolder.
    return ANDErdMedicationAdapter.ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ANDErdMedicationAdapter.ViewHolder, position: Int) {

    val erdItem = list[position]

    holder.binding.medicationItem.text = erdItem.productName

   
  }


  override fun getItemCount(): Int {
    return list.size
  }
}
