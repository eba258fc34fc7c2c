/*
 * Shows pharmacy search results as a single-choice list. Each row shows the pharmacy's name,
 * address, phone number and distance, plus a lettered badge, and at most one row is marked as
 * chosen. The chosen row is tracked by checkedPosition, and every bind draws the radio background
 * and badge from it. A tap moves the choice: the old row is re-bound, the tapped row is redrawn in
 * place and the pick is reported to the listener. updateList adds further results to the end of
 * the list rather than replacing it.
 */
package com.landevik.dlpatientapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.SinglePharmacyItemBinding
import com.landevik.dlpatientapp.listener.ANDPharmacyItemClickListener
import com.landevik.responsemodel.ANDSearchPharmacyRespModel
import com.landevik.responsemodel.ANDSearchPharmacyRespModelItem

class ANDPharmacyListAdapter(
    val context: Context,
    var pharmacyList: ANDSearchPharmacyRespModel,
    var andPharmacyItemClickListener: ANDPharmacyItemClickListener
) :
    RecyclerView.Adapter<ANDPharmacyListAdapter.ViewHolder>() {

    /**
     * Both image lists hold ten entries indexed by adapter position, so each row's letter exists
     * only for positions 0 to 9; later rows reuse them from the start.
     */
    private var letters = listOf(
        R.drawable.a,
        R.drawable.b,
        R.drawable.c,
        R.drawable.d,
        R.drawable.e,
        R.drawable.f,
        R.drawable.g,
        R.drawable.h,
        R.drawable.i,
        R.drawable.j
    )
    private var lettersYellow = listOf(
        R.drawable.a_yellow,
        R.drawable.b_yellow,
        R.drawable.c_yellow,
        R.drawable.d_yellow,
        R.drawable.e_yellow,
        R.drawable.f_yellow,
        R.drawable.g_yellow,
        R.drawable.h_yellow,
        R.drawable.i_yellow,
        R.drawable.j_yellow
    )
    // -1 means no pharmacy has been selected yet
    private var checkedPosition = -1

    /**
     * Adds the new results to the end of the held list and redraws every row; checkedPosition is
     * left as it is, so an earlier choice stays marked at the same index.
     */
    fun updateList(pharmacyList: ANDSearchPharmacyRespModel) {
        this.pharmacyList.addAll(pharmacyList)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = SinglePharmacyItemBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.single_pharmacy_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pharmacyList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = pharmacyList[position]
        // For example, position 12 gives 12 % 10 = 2, so the row starts with R.drawable.c.
        val letter = letters[position % letters.size]
        holder.binding.apply {

            tvPharmacyName.setText(item.pharmacyName)
            address.setText("Address: " + item.pharmacyAddress)
            tvTel.setText("Tel: " + item.phoneNumber)
            tvDistance.setText("Distance from postcode: " + item.distance)
            choose.setImageResource(letter)

            // Sets the radio background to unchecked when nothing is chosen or this row is not the
            // chosen one, and to checked only when position equals checkedPosition. Every branch
            // sets it, so a recycled holder never keeps an old checked state.
            if (checkedPosition == -1) {
                isSelected.background = ContextCompat.getDrawable(context, R.drawable.radio_button_unchecked)
            } else {
                if (checkedPosition == position) {
                    isSelected.background = ContextCompat.getDrawable(context, R.drawable.radio_button_checked)
                } else {
                    isSelected.background = ContextCompat.getDrawable(context, R.drawable.radio_button_unchecked)
                }
            }

            // The chosen row swaps the plain badge for the yellow one at the same index; for
            // example, checkedPosition 3 shows d_yellow.
            if (checkedPosition == position) {
                choose.setImageResource(lettersYellow[checkedPosition % lettersYellow.size])
            } else {
                choose.setImageResource(letter)
            }

            // Called on every bind, so the listener receives each position as rows are created or
            // recycled, not only when a row is tapped.
            andPharmacyItemClickListener.currentPosition(position)

            // The handler uses the position and item captured at this bind.
            rootLayout.setOnClickListener {
                if (checkedPosition != position) {
                    // The old index must be passed before checkedPosition is reassigned, otherwise
                    // the new row would be refreshed instead. For example, with the choice at 3
                    // and a tap on 7, row 3 is re-bound and draws unchecked with plain d, and then
                    // checkedPosition becomes 7.
                    notifyItemChanged(checkedPosition)
                    checkedPosition = position
                }
                // The tapped row is updated directly instead of being re-bound. Tapping the row
                // that is already chosen keeps the choice and reports it to the listener again.
                isSelected.background = ContextCompat.getDrawable(context, R.drawable.radio_button_checked)
                choose.setImageResource(lettersYellow[checkedPosition % lettersYellow.size])
                andPharmacyItemClickListener.onPharmacySelected(item, position)
            }

        }
    }

}
