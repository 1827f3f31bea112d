/*
 * Shows report options as radio buttons in a list and keeps a single selection across rows.
 * onCreateViewHolder builds each styled RadioButton in code, and onBindViewHolder sets its text
 * and checks it only when its position equals selectedIndex. Each view holder's checked-change
 * listener unchecks the previous button, stores the new button and index in the shared
 * selectedButton and selectedIndex, and passes the chosen option to onOptionSelected.
 */
package com.ss.android.ugc.aweme.carplay.report

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.carplay.report.option.ReportOption
import com.ss.android.ugc.aweme.utils.ktx.getDpInt
import com.ss.android.ugc.aweme.utils.ktx.getResourceColor

class ReportOptionsAdapter(private val options: List<ReportOption>, private val onOptionSelected: ((ReportOption) -> Unit)?) : RecyclerView.Adapter<ReportOptionsAdapter.ReportOptionViewHolder>() {
    var selectedButton: CompoundButton? = null
    /**
     * -1 means nothing is selected, so no row binds as checked.
     */
    var selectedIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ReportOptionViewHolder {
        val button = RadioButton(parent.context)
        button.setButtonDrawable(R.drawable.selector_btn_radio)
        button.gravity = Gravity.CENTER_VERTICAL
        button.setPadding(getDpInt(6), 0, 0, 0)
        // A transparent colour clears any default background.
        button.setBackgroundColor(Color.TRANSPARENT)
        button.setTextColor(getResourceColor(R.color.s2_75))
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        // A row spans the full width.
        button.setLayoutParams(ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.setMargins(getDpInt(4), getDpInt(6), getDpInt(4), getDpInt(6))
        })
        return ReportOptionViewHolder(button)
    }

    override fun onBindViewHolder(holder: ReportOptionViewHolder, position: Int) {
        val option = options[position]
        holder.button.text = option.text
        // Comparing with selectedIndex makes a recycled button show the state of the row it now
        // holds.
        holder.button.isChecked = position == selectedIndex
    }

    override fun getItemCount(): Int = options.size

    inner class ReportOptionViewHolder(val button: RadioButton) : RecyclerView.ViewHolder(button) {
        init {
            // Uncheck events, including the one sent to the previous button below, return early,
            // so only a newly checked row changes the selection.
            button.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!isChecked) return@setOnCheckedChangeListener

                // Only one option stays checked: clear the previously selected button
                if (selectedButton !== buttonView) selectedButton?.isChecked = false

                selectedButton = buttonView
                selectedIndex = adapterPosition

                // Passes the option at the new index to the callback, if one was given.
                onOptionSelected?.invoke(options[selectedIndex])
            }
        }
    }
}
