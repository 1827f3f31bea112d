/*
 * Four SettingItem rows looked up in the fragment's view at every read, each typed by its
 * declaration; view!! throws before onCreateView returns or after onDestroyView, so use them in
 * between.
 */
package kotlinx.android.synthetic.main.fragment_carplay_setting

import android.support.v4.app.Fragment
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.setting.SettingItem

// The views of layout fragment_carplay_setting that the code reads, looked up in the fragment's view.

val Fragment.item_account_and_safety: SettingItem
    get() = view!!.findViewById(R.id.item_account_and_safety)

val Fragment.item_common_setting: SettingItem
    get() = view!!.findViewById(R.id.item_common_setting)

val Fragment.item_about: SettingItem
    get() = view!!.findViewById(R.id.item_about)

val Fragment.item_exit: SettingItem
    get() = view!!.findViewById(R.id.item_exit)
