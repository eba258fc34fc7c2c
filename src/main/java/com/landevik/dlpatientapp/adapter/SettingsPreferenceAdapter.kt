/*
 * Shows settings rows, each with an icon chosen by its preferencesTypeId, its name and a trailing
 * forward image, and passes taps to the click listener. Rows come from setList, which swaps in the
 * given list and redraws everything. Each ViewHolder records its row's default text colors and
 * forward drawable when it is created, and every bind restores them first. This keeps the red
 * styling used by one type id from carrying over to a recycled row that shows another type.
 */
package com.landevik.dlpatientapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.databinding.SingleSettingPreferenceRowBinding
import com.landevik.dlpatientapp.listener.ANDSettingsPreferenceClickListener
import com.landevik.dlpatientapp.responsemodel.respmodel.SettingPreferenceData
import com.landevik.utils.getDrawable

class SettingsPreferenceAdapter(
    val context: Context, val andSettingsPreferenceClickListener: ANDSettingsPreferenceClickListener
) : RecyclerView.Adapter<SettingsPreferenceAdapter.ViewHolder>() {

    /**
     * Empty until setList is called, so the list shows no rows at first.
     */
    private var list = arrayListOf<SettingPreferenceData>()
    private var settingIconList = listOf<Int>()

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * appear only after another notify.
     */
    fun setList(list: ArrayList<SettingPreferenceData>) {
        this.list = list
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = SingleSettingPreferenceRowBinding.bind(itemView)
        /**
         * Captured from the newly inflated layout, before any bind has changed the color or the
         * image.
         */
        val defaultNameColors = binding.preferenceName.textColors
        val defaultMoveForward = binding.moveForward.drawable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.single_setting_preference_row, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.apply {
            // Reset before the when because only some branches override the text color and the
            // forward image; the else branch and most ids rely on this reset.
            preferenceName.setTextColor(holder.defaultNameColors)
            moveForward.setImageDrawable(holder.defaultMoveForward)
            // Ids 1019 through 1026 each pick their own icon, and 1028 and 1029 also change the
            // forward image. Any other id, for example 1027, falls to else and shows arrow_right.
            when (item.preferencesTypeId) {
                1019 -> {
                    preferenceIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_settings_add_patient
                        )
                    )
                }
                1020 -> {
                    preferenceIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_settings_update_contact_details
                        )
                    )
                }
                1021 -> {
                    preferenceIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_settings_payment
                        )
                    )
                }
                1022 -> {
                    preferenceIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_setgings_collection
                        )
                    )
                }
                1023 -> {
                    preferenceIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.menu_change_pharmacy
                        )
                    )
                }
                1024 -> {
                    preferenceIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.menu_change_gps
                        )
                    )
                }
                1025 -> {
                    preferenceIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_settings_security
                        )
                    )
                }
                1026 -> {
                    preferenceIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.faq_icon
                        )
                    )
                }
                // Uses the utils getDrawable instead of ContextCompat, and also replaces the
                // default forward image with ic_next.
                1028 -> {
                    preferenceIcon.setImageDrawable(
                        getDrawable(
                            context,
                            R.drawable.logout
                        )
                    )
                    moveForward.setImageDrawable(
                        getDrawable(
                            context,
                            R.drawable.ic_next
                        )
                    )
                }
                // The only branch that changes the name color: the icon, forward image and text
                // all use colorred, which is passed as the extra argument to the utils
                // getDrawable.
                1029 -> {
                    preferenceIcon.setImageDrawable(
                        getDrawable(
                            context,
                            R.drawable.arrow_right, ContextCompat.getColor(context, R.color.colorred)
                        )
                    )

                    moveForward.setImageDrawable(
                        getDrawable(
                            context, R.drawable.ic_next, ContextCompat.getColor(context, R.color.colorred)
                        )
                    )

                    preferenceName.setTextColor(ContextCompat.getColor(context, R.color.colorred))
                }
                else -> {
                    preferenceIcon.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.arrow_right)
                    )
                }
            }
            // The name is set after the when, so it applies to every type id, including unknown
            // ones.
            preferenceName.setText(item.preferencesTypeName)

            // The position and item passed to the listener are the ones captured at this bind.
            rootLayout.setOnClickListener {
                andSettingsPreferenceClickListener.onPreferenceClick(position, item)
            }
        }
    }
}
