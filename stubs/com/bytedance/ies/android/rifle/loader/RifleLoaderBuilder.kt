// Stand-in for the ad web container: one page load, with the ad's parameters.
package com.bytedance.ies.android.rifle.loader

import android.os.Bundle
import com.bytedance.ies.android.rifle.container.ContainerViewStrategy

class RifleLoaderBuilder(val url: String, val strategy: ContainerViewStrategy) {
    @JvmField
    var lifecycle = false
    @JvmField
    var loaderType: LoaderType? = null
    @JvmField
    var bundle: Bundle? = null
}
