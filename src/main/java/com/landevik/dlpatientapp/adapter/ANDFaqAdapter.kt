/*
 * Shows FAQ entries as accordion rows in which at most one answer is open at a time.
 * checkedPosition holds the open row's index or -1, and onBindViewHolder derives each row's answer
 * visibility and icon from it. The row click handler updates checkedPosition and asks RecyclerView
 * to rebind the previously open row so that row closes. list must be non-null before the adapter
 * is asked for its count or its rows, since both use !!.
 */
package com.landevik.dlpatientapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.SingleFaqItemBinding
import com.landevik.dlpatientapp.responsemodel.respmodel.ResponseMessage

class ANDFaqAdapter(val context: Context, var list: ArrayList<ResponseMessage>?) :
  RecyclerView.Adapter<ANDFaqAdapter.ViewHolder>() {

  // Position of the expanded item, -1 when none is expanded
  private var checkedPosition = -1


  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = SingleFaqItemBinding.bind(itemView)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ANDFaqAdapter.ViewHolder {
    val view =
      LayoutInflater.from(parent.context).inflate(R.layout.single_faq_item, parent, false)
    return ANDFaqAdapter.ViewHolder(view)
  }

  override fun getItemCount(): Int {
    return list!!.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val faq = list!![position]

    with(holder.binding) {

      // If tital or body is null, the string template shows the word null instead of leaving the
      // view empty.
      question.text = "${faq.tital}"
      answer.text = "${faq.body}"

      // Every bind sets both visibility and icon, so a recycled row never keeps another row's open
      // state.
      if (checkedPosition == -1) {
        answer.visibility = View.GONE
        expandIcon.setImageResource(R.drawable.ic_baseline_add_24)
      } else {
        if (checkedPosition == position) {
          answer.visibility = View.VISIBLE
          expandIcon.setImageResource(R.drawable.remove)
        } else {
          answer.visibility = View.GONE
          expandIcon.setImageResource(R.drawable.ic_baseline_add_24)
        }
      }

      rootLayout.setOnClickListener {

        // This opens a different row. For example, with row 2 open and row 5 tapped, row 2 is
        // rebound and closes, while row 5 is opened in place without a rebind.
        if (checkedPosition != position) {

          notifyItemChanged(checkedPosition)
          checkedPosition = position
          expandIcon.setImageResource(R.drawable.remove)
          answer.visibility = View.VISIBLE

        } else {


          // Collapsing hides the view and clears checkedPosition, so a later rebind of this row
          // shows it collapsed.
          if (checkedPosition == position) {
            // When the tapped row is already the checked one, the view's current visibility
            // decides whether it closes or reopens.
            if (answer.visibility == View.VISIBLE) {
              checkedPosition = -1
              answer.visibility = View.GONE
              expandIcon.setImageResource(R.drawable.ic_baseline_add_24)
            } else {

              notifyItemChanged(checkedPosition)
              checkedPosition = position

              expandIcon.setImageResource(R.drawable.remove)
              answer.visibility = View.VISIBLE

            }
          }
        }

      }

    }

  }
}
