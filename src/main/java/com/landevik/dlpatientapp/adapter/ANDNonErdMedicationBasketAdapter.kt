/*
 * Shows basket medications as a RecyclerView list, one row per ResponseMessageX with its product
 * name and a remove button. Row count and contents are read from the list property on every call,
 * and the adapter never changes that list itself. A remove tap only passes the item to the
 * ANDGetDataFromBasket listener, so the rows change only when list is replaced and the adapter is
 * notified.
 */
package com.landevik.dlpatientapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.SingleOrderMedicationBasketListItemBinding
import com.landevik.dlpatientapp.responsemodel.ResponseMessageX
import com.landevik.dlpatientapp.ui.fragments.ANDGetDataFromBasket

class ANDNonErdMedicationBasketAdapter(val context: Context, var list: List<ResponseMessageX>,  var andNonerdBasketItemClickListener: ANDGetDataFromBasket) :
    RecyclerView.Adapter<ANDNonErdMedicationBasketAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = SingleOrderMedicationBasketListItemBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.single_order_medication_basket_list_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = list[position]
        holder.binding.apply {
            tvMedicationName.text = currentItem.productName
            // The lambda captures currentItem from this bind, so the listener receives the item
            // the holder was last bound to, not one looked up at click time.
            btnRemove.setOnClickListener {
                andNonerdBasketItemClickListener.onNonErdBasketSelect(currentItem)
            }
        }


    }

    override fun getItemCount(): Int {
        return list.size
    }
}
