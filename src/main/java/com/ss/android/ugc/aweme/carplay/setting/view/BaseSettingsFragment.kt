package com.ss.android.ugc.aweme.carplay.setting.view

import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.ss.android.ugc.aweme.base.fragment.BaseFragment

open class BaseSettingsFragment : BaseFragment() {

    /**
     * The page a back step returns to: the fragment that added this page as its child.
     */
    val backTarget: Fragment?
        get() = parentFragment

    /**
     * The manager this page was added with; emptying its back stack returns to the page beneath.
     */
    val fragmentType: FragmentManager?
        get() = fragmentManager

    private var lastClickTime = -MIN_CLICK_INTERVAL

    /**
     * Returns early on a null manager or null fragment list. Otherwise it makes one call per
     * fragment: each pops one entry of the back stack the pages were added to.
     */
    protected fun hideAllFragments(fragmentManager: FragmentManager?) {
        if (fragmentManager == null) return
        val fgs = fragmentManager.fragments
        if (fgs == null) {
            return
        }
        for (f in fgs) {
            fragmentManager.popBackStack()
        }

    }


    /**
     * A null target does nothing.
     */
    protected fun goBack(targetFragment: Fragment?) {
        if (targetFragment == null) return
        hideAllFragments(targetFragment.childFragmentManager)
    }

    /**
     * A tap closer than MIN_CLICK_INTERVAL to the last allowed one is dropped.
     */
    protected fun isClickAllowed(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false
        }
        lastClickTime = now
        return true
    }

    /**
     * Hooks a page fills in: its data before the views are set up, its settings rows, its status bar.
     */
    protected open fun initData() {
    }

    protected open fun setupSettings() {
    }

    protected open fun initStatusBar() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val MIN_CLICK_INTERVAL = 500L
    }
}
