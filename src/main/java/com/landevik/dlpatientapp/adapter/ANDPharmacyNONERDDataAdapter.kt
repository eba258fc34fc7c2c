/*
 * Lists the product names from a ResponseMessageX list in the medication basket row layout, as a
 * read-only list. Each bind writes the name and hides the row's remove button, and the row count
 * follows the list size.
 */
package com.landevik.dlpatientapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.SingleOrderMedicationBasketListItemBinding
import com.landevik.dlpatientapp.responsemodel.ResponseMessageX

class ANDPharmacyNONERDDataAdapter(
    requireActivity: FragmentActivity,
    list: List<ResponseMessageX>
) :
    RecyclerView.Adapter<ANDPharmacyNONERDDataAdapter.ViewHolder>() {

    /**
     * This is public and mutable, but assigning a new list does not notify the adapter, so rows
     * change only after the caller triggers a refresh.
     */
    var list = list

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = SingleOrderMedicationBasketListItemBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.single_order_medication_basket_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.apply {
            tvMedicationName.setText(item.productName)
            // Hidden on every bind, so no row, recycled or new, offers removal.
            btnRemove.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
