/*
 * Seven lookups by id into the fragment's view, repeated on every read. view!! throws when the
 * fragment has no view, so the properties suit onViewCreated and later, up to onDestroyView. Six
 * rows are SettingItem views and tv_version a TextView, each type fixed by the property's
 * declaration.
 */
package kotlinx.android.synthetic.main.fragment_carplay_about

import android.support.v4.app.Fragment
import android.widget.TextView
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.setting.SettingItem

// The views of layout fragment_carplay_about that the code reads, looked up in the fragment's view.

val Fragment.item_community_self_discipline_item: SettingItem
    get() = view!!.findViewById(R.id.item_community_self_discipline_item)

val Fragment.item_user_protocol: SettingItem
    get() = view!!.findViewById(R.id.item_user_protocol)

val Fragment.item_privacy_policy: SettingItem
    get() = view!!.findViewById(R.id.item_privacy_policy)

val Fragment.item_about_awe: SettingItem
    get() = view!!.findViewById(R.id.item_about_awe)

val Fragment.item_clear_cache: SettingItem
    get() = view!!.findViewById(R.id.item_clear_cache)

val Fragment.item_flow_statistic: SettingItem
    get() = view!!.findViewById(R.id.item_flow_statistic)

val Fragment.tv_version: TextView
    get() = view!!.findViewById(R.id.tv_version)
