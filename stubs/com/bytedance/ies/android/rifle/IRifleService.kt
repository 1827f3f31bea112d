// Stand-in for the ad web container service: set up once, then loads pages into host containers.
package com.bytedance.ies.android.rifle

import com.bytedance.ies.android.rifle.initializer.RifleBuilder
import com.bytedance.ies.android.rifle.loader.RifleLoaderBuilder

interface IRifleService {
    fun init(builder: RifleBuilder)

    fun load(builder: RifleLoaderBuilder)
}
