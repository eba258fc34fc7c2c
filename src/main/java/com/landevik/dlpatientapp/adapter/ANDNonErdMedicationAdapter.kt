/*
 * Lists medications with an Order or Remove toggle button on each row. A row reads Remove when
 * selectedProductList contains its productId as a string, and binding also copies that state into
 * item.isSelected. Each tap is passed to the listener with the item and the button. The one
 * exception is an item that cannot be requested for an IM1 patient, which shows a dialog instead.
 */
package com.landevik.dlpatientapp.adapter

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.SingleOrderMedicationListItemBinding
import com.landevik.dlpatientapp.listener.ANDNonErdItemClickListener
import com.landevik.dlpatientapp.responsemodel.temp_resp_generator.HomePatientMedicationModel
import com.landevik.utils.AppPreferences

class ANDNonErdMedicationAdapter(val context: Context, var list: HomePatientMedicationModel,
                                 var andNonerdItemClickListener: ANDNonErdItemClickListener,
                                 var selectedProductList: ArrayList<String>):
    RecyclerView.Adapter<ANDNonErdMedicationAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ANDNonErdMedicationAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_order_medication_list_item, parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ANDNonErdMedicationAdapter.ViewHolder, position: Int) {
        val item = list[position]
        val binding = holder.binding
        binding.apply {
            tvMedicationName.text = item.productName

            // productId is turned into a string so it can be compared with the String entries. For
            // example, productId 42 matches "42", and the row shows a red Remove button.
            if (selectedProductList.contains(item.productId.toString())){
                btnSelect.setBackgroundColor(ContextCompat.getColor(context,R.color.colorred))
                btnSelect.text = "Remove"
                item.isSelected = 1
            }else{
                btnSelect.setBackgroundColor(ContextCompat.getColor(context,R.color.dark_blue))
                btnSelect.text = "Order"
                item.isSelected = 0
            }

            btnSelect.setOnClickListener {
                // The branch is chosen by the button's label, not by item.isSelected.
                if (btnSelect.text == "Order"){
                    // A null pDSCanbeRequested throws here on the tap. True goes straight to the
                    // listener, and false goes on to the IM1 check.
                    if (item.pDSCanbeRequested!!){
                        andNonerdItemClickListener.onNonErdSelect(item, btnSelect)
                    }else{
                        // IM1 patients may not request items their GP has not allowed
                        if (AppPreferences.getUserData("checkIM1Patient") == "1"){
                            val builder = AlertDialog.Builder(context)
                            builder.setTitle("Sorry, your GP isn't allowing you to request this at present.")
                            builder.setPositiveButton("Close") { dialog, _ ->
                                dialog.dismiss()
                            }
                            val dialog = builder.create()
                            dialog.show()
                        } else {
                            // Patients who are not IM1 reach the listener even when the item
                            // cannot be requested.
                            andNonerdItemClickListener.onNonErdSelect(item, btnSelect)
                        }
                    }
                }else{
                    andNonerdItemClickListener.onNonErdSelect(item, btnSelect)
                    // Only isSelected is cleared here after the callback. The label is not changed
                    // in this branch, so it stays Remove until a rebind recomputes it from
                    // selectedProductList.
                    item.isSelected = 0
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = SingleOrderMedicationListItemBinding.bind(itemView)
    }

}
