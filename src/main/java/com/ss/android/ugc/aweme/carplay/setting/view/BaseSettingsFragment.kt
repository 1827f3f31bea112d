package com.ss.android.ugc.aweme.carplay.setting.view

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.ss.android.ugc.aweme.base.fragment.BaseFragment

open class BaseSettingsFragment : BaseFragment() {

    companion object {
        /**
         * Returns early on a null manager or null fragment list. Otherwise it makes one call per
         * fragment.
         */
        protected fun hideAllFragments(fragmentManager: FragmentManager?) {
            if (fragmentManager == null) return
            val fgs = fragmentManager.fragments
            if (fgs == null) {
                return
            }
            for (f in fgs) {
                fragmentManager.c()
            }

        }
    }


    /**
     * A null target does nothing.
     */
    protected fun goBack(targetFragment: Fragment?) {
        if (targetFragment == null) return
        hideAllFragments(targetFragment.p())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
