/*
 * Lists the entries of filteredItems as cards, each titled with its eRDLow/eRDHigh pair and
 * listing the productName of every parentList entry that shares its prescriptionId. The from
 * string picks the mode: "ORDER" hides the button, and any other value shows a red Remove button
 * that passes the row's entry to andSelectedErdClickListener.onErdClicked. The row count follows
 * filteredItems, while parentList is only searched for matching products.
 */
package com.landevik.dlpatientapp.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.SingleErdMedicationListItemBinding
import com.landevik.dlpatientapp.listener.ANDSelectedErdClickListener
import com.landevik.dlpatientapp.responsemodel.ResponseMessage

class ANDErdMedicationBasketAdapter(
  private var context: FragmentActivity,
  private var parentList: List<ResponseMessage>,
  private var filteredItems: List<ResponseMessage>,
  private var andSelectedErdClickListener: ANDSelectedErdClickListener,
  private var from: String,
) : RecyclerView.Adapter<ANDErdMedicationBasketAdapter.ViewHolder>() {

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = SingleErdMedicationListItemBinding.bind(itemView)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view =
      LayoutInflater.from(parent.context).inflate(R.layout.single_erd_medication_list_item, parent, false)
    return ViewHolder(view)
  }

  @SuppressLint("SetTextI18n")
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    // Positions index filteredItems, not parentList, and getItemCount keeps them in that range.
    val medicationItems = filteredItems[position]

    var items = StringBuilder()

    with(holder.binding) {

      Title.text = "Batch Script ${medicationItems.eRDLow}/${medicationItems.eRDHigh}"

      // Collect every product belonging to the same prescription
      for (medicationList in parentList){
        if (medicationList.prescriptionId == medicationItems.prescriptionId) {
          // Each match ends with a newline, so two matching products named A and B give "A\nB\n"
          // with a trailing line break, and no match leaves the text empty.
          items.append("${medicationList.productName}\n")
        }
      }
      tvMedicationItem.text = items

      // Both branches set visibility because a recycled holder keeps whatever state the row it
      // last showed left on the button.
      if(from == "ORDER"){
        btnSelect.visibility = View.GONE
      }

      else{
        btnSelect.visibility = View.VISIBLE
      btnSelect.setBackgroundColor(ContextCompat.getColor(context, R.color.colorred))
      btnSelect.text = "Remove"
      // The lambda captures this position's entry and is replaced on every bind, so a recycled
      // button reports the row it currently shows.
      btnSelect.setOnClickListener {
        andSelectedErdClickListener.onErdClicked(medicationItems)
      }
      }

    }
  }


  override fun getItemCount(): Int {
    return filteredItems.size
  }
}
