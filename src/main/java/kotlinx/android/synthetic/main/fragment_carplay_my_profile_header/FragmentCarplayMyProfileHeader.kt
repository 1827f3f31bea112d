/*
 * Both lookups go through view?., so a fragment without a view, or a layout without the id, gives
 * null rather than throwing.
 */
package kotlinx.android.synthetic.main.fragment_carplay_my_profile_header

import android.support.v4.app.Fragment
import android.view.View
import com.ss.android.ugc.aweme.R

// The views of layout fragment_carplay_my_profile_header that the code reads, looked up in the fragment's view.

val Fragment.btn_enter_setting: View?
    get() = view?.findViewById(R.id.btn_enter_setting)

val Fragment.car_play_user_profile_back: View?
    get() = view?.findViewById(R.id.car_play_user_profile_back)
