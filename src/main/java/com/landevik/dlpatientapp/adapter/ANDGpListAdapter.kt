/*
 * Shows GP surgeries from gpList as a single-choice list, and each row has its gpSurgeryName,
 * address, a letter icon chosen by position and a radio-style indicator. checkedPosition holds the
 * chosen row or -1. onBindViewHolder draws the checked indicator and the yellow letter only for
 * that row. A tap moves the choice, asks RecyclerView to rebind the old row so it clears, and
 * passes the GP item and its position to andGpItemClickListener.onGpSelect.
 */
package com.landevik.dlpatientapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.SingleGpListBinding
import com.landevik.dlpatientapp.listener.ANDGpItemClickListener
import com.landevik.dlpatientapp.responsemodel.respmodel.ANDGpListResponseModel

class ANDGpListAdapter(
  val context: Context,
  var gpList: ANDGpListResponseModel,
  var andGpItemClickListener: ANDGpItemClickListener
) :
  RecyclerView.Adapter<ANDGpListAdapter.ViewHolder>() {

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = SingleGpListBinding.bind(itemView)
  }

  // Letter icons by position; the yellow ones mark the selected item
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

   /**
    * This list must keep the same order and length as letters, since both are indexed with
    * position modulo their size. For example, row 3 gets d normally and d_yellow when it is
    * chosen.
    */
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

  /**
   * Index of the chosen row, or -1 before any tap. Only the click handler changes it.
   */
  private var checkedPosition = -1

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ANDGpListAdapter.ViewHolder {
    val view =
      LayoutInflater.from(parent.context).inflate(R.layout.single_gp_list, parent, false)
    return ViewHolder(view)
  }

  override fun getItemCount(): Int {
    return gpList.size
  }

  override fun onBindViewHolder(holder: ANDGpListAdapter.ViewHolder, position: Int) {
    val gpItem = gpList[position]


    // letters has ten entries, so positions of 10 or more wrap round to reuse them.
    val letterIcon = letters[position % letters.size]

    with(holder.binding) {

      tvGpName.text = gpItem.gpSurgeryName
      address.text = gpItem.address
      choose.setImageResource(letterIcon)

      // The indicator is set on every bind because holders are reused, and the -1 case and the
      // other-row case both draw it unchecked.
      if (checkedPosition == -1) {
        isSelected.background = ContextCompat.getDrawable(context, R.drawable.radio_button_unchecked)
      } else {
        if (checkedPosition == position) {

          isSelected.background = ContextCompat.getDrawable(
            context,
            R.drawable.radio_button_checked
          )

        } else {
          isSelected.background = ContextCompat.getDrawable(context, R.drawable.radio_button_unchecked)
        }
      }

      // For example, with checkedPosition 12 the chosen row uses lettersYellow[12 % 10], which is
      // c_yellow, matching the c it shows when it is not chosen.
      if (checkedPosition == position) {
        choose.setImageResource(lettersYellow[checkedPosition % lettersYellow.size])
      } else {
        choose.setImageResource(letterIcon)
      }

      rootLayout.setOnClickListener {

        // Tapping the already chosen row skips the rebind but still redraws and reports it, so
        // onGpSelect fires on every tap.
        if (checkedPosition != position) {

          notifyItemChanged(checkedPosition)
          checkedPosition = position

        }

        // The tapped row is updated in place rather than through notifyItemChanged, so only the
        // previously chosen row is rebound.
        isSelected.background =
          ContextCompat.getDrawable(
            context,
            R.drawable.radio_button_checked
          )

        choose.setImageResource(lettersYellow[checkedPosition % lettersYellow.size])

        andGpItemClickListener.onGpSelect(gpItem, position)

      }


    }

  }
}
