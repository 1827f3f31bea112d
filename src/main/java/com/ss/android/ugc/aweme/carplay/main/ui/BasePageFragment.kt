/*
 * Base page fragment that clears the inherited isPageVisible flag on every pause; onDestroyView
 * only defers to BaseFragment.
 */
package com.ss.android.ugc.aweme.carplay.main.ui

import com.ss.android.ugc.aweme.base.fragment.BaseFragment

open class BasePageFragment : BaseFragment() {

    override fun onPause() {
        super.onPause()
        isPageVisible = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
