/*
 * Each property runs findViewById on the activity at every read, with the view type taken from the
 * declared property type; nothing is cached, so a read before setContentView finds nothing.
 */
package kotlinx.android.synthetic.main.activity_carplay_container

import android.app.Activity
import android.widget.FrameLayout
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.R

// The views of layout activity_carplay_container that the code reads, looked up in the activity.

val Activity.btn_car_play_setting_back: FrameLayout
    get() = findViewById(R.id.btn_car_play_setting_back)

val Activity.tv_car_play_container_title: DmtTextView
    get() = findViewById(R.id.tv_car_play_container_title)

val Activity.fl_car_play_setting_container: FrameLayout
    get() = findViewById(R.id.fl_car_play_setting_container)
