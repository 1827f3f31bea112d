// Stand-in for the ad web container: the kind of page loaded.
package com.bytedance.ies.android.rifle.loader

enum class LoaderType {
    AD
}
