// Stand-in for the ad web container's base runtime: keeps the host's depends it is given.
package com.bytedance.ies.android.base.runtime

class BaseRuntime {
    companion object {
        var initializer: BaseRuntimeInitializer? = null
            private set

        fun init(initializer: BaseRuntimeInitializer) {
            this.initializer = initializer
        }
    }
}
