// Stand-in: the Rifle base runtime's obfuscated name for its request method enum.
package com.bytedance.ies.android.base.runtime.a

import com.bytedance.ies.android.base.runtime.network.RequestMethod

typealias e_2 = RequestMethod
