/*
 * Keeps a list of names seeded with the constructor's one name; tracer enter and exit calls
 * bracket that setup.
 */
package com.ss.android.ugc.aweme.lego

import com.ss.android.ugc.rhea.trace.MethodTracer

class Channel constructor(name: String) {
	private val names: ArrayList<String>

	init {
		MethodTracer.onMethodEnter(25981L, "com.ss.android.ugc.aweme.lego.Channel", "<init>", false)
		names = ArrayList()
		names.add(name)
		MethodTracer.onMethodExit(25981L, "com.ss.android.ugc.aweme.lego.Channel", "<init>", false)
	}
}
