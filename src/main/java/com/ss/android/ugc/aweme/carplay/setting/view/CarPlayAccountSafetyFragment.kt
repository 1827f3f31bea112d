/*
 * Shows the current user's account ID and bound phone number in two SettingItem rows. Both values
 * come from computed properties that read UserManager.inst().curUser on every access, so nothing
 * is cached in the fragment. initView writes the rows and, in vertical mode, hides the title row.
 * It runs once the view is created and again each time the fragment is shown after being hidden,
 * so changes to the user made elsewhere appear without rebuilding the view. The two rows also get
 * click listeners in initListener.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.profile.api.UserManager
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.setting.SettingItem
import com.ss.android.ugc.rhea.trace.MethodTracer

class CarPlayAccountSafetyFragment : BaseSettingsFragment() {

    /**
     * Computed on every read rather than stored, so one expression can query UserManager several
     * times. aweUserId reads it up to three times.
     */
    private val mCurUser: User?
        get() {
            MethodTracer.enter(28922L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "getMCurUser", false)

            val curUser = UserManager.inst().curUser
            MethodTracer.exit(28922L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "getMCurUser", false)
            return curUser
        }

    private fun isLogin(): Boolean {
        MethodTracer.enter(29041L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "isLogin", false)

        // A null user, or a user whose chosen ID is null or empty, counts as not logged in.
        val p = !TextUtils.isEmpty(aweUserId)
        MethodTracer.exit(29041L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "isLogin", false)
        return p
    }

    private fun isBindPhone(): Boolean {
        MethodTracer.enter(29074L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "isBindPhone", false)

        val p = !TextUtils.isEmpty(bindPhone)
        MethodTracer.exit(29074L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "isBindPhone", false)
        return p
    }

    private val aweUserId: String?
        get() {
            MethodTracer.enter(28974L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "getAweUserId", false)

            // Prefers uniqueId and falls back to shortId when uniqueId is null or empty. For
            // example, uniqueId "" with shortId "123" gives "123", and uniqueId "abc" gives "abc".
            // With no current user the result is null.
            val aweUserId = if (TextUtils.isEmpty(mCurUser?.uniqueId)) mCurUser?.shortId else mCurUser?.uniqueId
            MethodTracer.exit(28974L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "getAweUserId", false)
            return aweUserId
        }

    private val bindPhone: String?
        get() {
            MethodTracer.enter(29013L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "getBindPhone", false)

            // Null when there is no current user, which isBindPhone treats the same as an empty
            // number.
            val bindPhone = mCurUser?.bindPhone
            MethodTracer.exit(29013L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "getBindPhone", false)
            return bindPhone
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MethodTracer.enter(29100L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "onCreateView", false)

        // attachToRoot is false because the fragment manager adds the returned view to container.
        val view = inflater.inflate(R.layout.fragment_carplay_account_safety, container, false)
        MethodTracer.exit(29100L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "onCreateView", false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MethodTracer.enter(29126L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "onViewCreated", false)

        super.onViewCreated(view, savedInstanceState)
        // Both calls need the view, which exists from this point; initView fills the rows before
        // their listeners are attached.
        initView()
        initListener()
        MethodTracer.exit(29126L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "onViewCreated", false)
    }

    private fun initListener() {
        MethodTracer.enter(29311L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "initListener", false)

        view!!.findViewById<SettingItem>(R.id.item_awe_id).setOnSettingItemClickListener(object : SettingItem.OnSettingItemClickListener {
            override fun OnSettingItemClick(view: View?) {
                MethodTracer.enter(28917L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment\$initListener\$1", "OnSettingItemClick", false)
                MethodTracer.exit(28917L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment\$initListener\$1", "OnSettingItemClick", false)
            }

        })

        view!!.findViewById<SettingItem>(R.id.item_bind_mobile).setOnSettingItemClickListener(object : SettingItem.OnSettingItemClickListener {
            override fun OnSettingItemClick(view: View?) {
                MethodTracer.enter(28918L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment\$initListener\$2", "OnSettingItemClick", false)
                MethodTracer.exit(28918L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment\$initListener\$2", "OnSettingItemClick", false)

            }
        })
        MethodTracer.exit(29311L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "initListener", false)
    }

    private fun initView() {
        MethodTracer.enter(29229L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "initView", false)

        // When not logged in, the ID row's right text is left untouched. It keeps the layout
        // default or the value written by an earlier initView call.
        if (isLogin()) {
            view!!.findViewById<SettingItem>(R.id.item_awe_id).setRightTxt(aweUserId)
        }

        // Unlike the ID row, the phone row gets text in both cases. The no_bind string is shown
        // when the number is null or empty.
        if (isBindPhone()) {
            view!!.findViewById<SettingItem>(R.id.item_bind_mobile).setRightTxt(bindPhone)
        } else {
            view!!.findViewById<SettingItem>(R.id.item_bind_mobile).setRightTxt(getString(R.string.no_bind))
        }

        // This only hides the title row; nothing in this fragment makes it visible again.
        if (AppContext.isVerticalscreen) {
            view!!.findViewById<SettingItem>(R.id.item_account_title).visibility = View.GONE
        }
        MethodTracer.exit(29229L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "initView", false)
    }

    /**
     * Called when a fragment transaction shows or hides this fragment. Re-running initView on show
     * picks up user changes made while it was hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        MethodTracer.enter(29259L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "onHiddenChanged", false)

        super.onHiddenChanged(hidden)
        if (!hidden) {
            initView()
        }
        MethodTracer.exit(29259L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "onHiddenChanged", false)
    }

    override fun onDestroyView() {
        MethodTracer.enter(29521L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "onDestroyView", false)

        super.onDestroyView()
        MethodTracer.exit(29521L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment", "onDestroyView", false)
    }
}
