// Stand-in for the Rifle ad web container's settings-update callback; the host only takes it.
package com.bytedance.ies.android.rifle.initializer.depend.global

interface SettingUpdateCallback
