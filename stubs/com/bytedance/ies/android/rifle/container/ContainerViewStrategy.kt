// Stand-in for the ad web container: where the host wants a page shown.
package com.bytedance.ies.android.rifle.container

import android.content.Context
import android.view.ViewGroup

interface ContainerViewStrategy {
    fun getContainerView(): ViewGroup

    fun getContext(): Context
}
