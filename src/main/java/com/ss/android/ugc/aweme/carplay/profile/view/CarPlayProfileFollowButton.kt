/*
 * Renders a full-width follow button for the car-play profile, inflating its label layout into
 * itself and centering it horizontally. Callers switch between a red enabled look and a grey
 * disabled look through enableBtn, which changes only the background and label color and does not
 * touch clickability.
 */
package com.ss.android.ugc.aweme.carplay.profile.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.utils.ktx.getDpInt

class CarPlayProfileFollowButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Computed once and shared by every instance.
         */
        private val buttonHeight = getDpInt(40)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.compoent_follow_button, this, true/* attach to this*/)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight)

    }

    fun enableBtn(enable: Boolean) {
        if (enable) {
            // Each call parses the drawable XML into a new Drawable.
            background = Drawable.createFromXml(resources, resources.getXml(R.drawable.bg_red_full_rectangular))
            // The inflated layout must contain car_play_txt_follow, or findViewById returns null
            // and this throws.
            findViewById<TextView>(R.id.car_play_txt_follow).setTextColor(resources.getColor(R.color.s10))

        } else {
            background = Drawable.createFromXml(resources, resources.getXml(R.drawable.bg_grey_full_rectangular))
            findViewById<TextView>(R.id.car_play_txt_follow).setTextColor(resources.getColor(R.color.unfollow_tx_color))

        }
    }
}
