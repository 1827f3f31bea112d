// Stand-in for the Rifle base runtime's host interface for HTTP: the host answers with a string or a stream response, or null.
package com.bytedance.ies.android.base.runtime.depend

import com.bytedance.ies.android.base.runtime.a.a_2
import com.bytedance.ies.android.base.runtime.a.b_2
import com.bytedance.ies.android.base.runtime.a.c_2
import com.bytedance.ies.android.base.runtime.network.RequestMethod

interface INetworkDepend {
    fun requestForString(method: RequestMethod, request: c_2): b_2?

    fun requestForStream(method: RequestMethod, request: c_2): a_2?
}
