// Stand-in for the Rifle ad web container's offline-package host type (obfuscated name); the host names none.
package com.bytedance.ies.android.rifle.initializer.depend.global

class a_2
