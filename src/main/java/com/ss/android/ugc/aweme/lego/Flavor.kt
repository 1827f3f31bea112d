/*
 * Matches flavors by name: reverse() derives a flavor matching the complement of this one's names,
 * and calc() checks another flavor's first name against the list. Each method is bracketed by
 * tracer enter and exit calls.
 */
package com.ss.android.ugc.aweme.lego

import com.ss.android.ugc.rhea.trace.MethodTracer

class Flavor {

	private var names: ArrayList<String>

	// When set, calc() matches flavors whose name is not in names.
	private var reversed = false

	constructor(name: String) {
		MethodTracer.onMethodEnter(26016L, "com.ss.android.ugc.aweme.lego.Flavor", "<init>", false)
		names = ArrayList()
		names.add(name)
		MethodTracer.onMethodExit(26016L, "com.ss.android.ugc.aweme.lego.Flavor", "<init>", false)
	}

	private constructor(names: ArrayList<String>, reversed: Boolean) {
		MethodTracer.onMethodEnter(26040L, "com.ss.android.ugc.aweme.lego.Flavor", "<init>", false)
		this.names = ArrayList()
		this.names = names
		this.reversed = true
		MethodTracer.onMethodExit(26040L, "com.ss.android.ugc.aweme.lego.Flavor", "<init>", false)
	}

	/**
	 * Index 0 exists because every list either comes from the public constructor with one name or
	 * is copied from such a list by reverse().
	 */
	private fun name(): String {
		MethodTracer.onMethodEnter(25925L, "com.ss.android.ugc.aweme.lego.Flavor", "name", false)
		val firstName = names[0]
		MethodTracer.onMethodExit(25925L, "com.ss.android.ugc.aweme.lego.Flavor", "name", false)
		return firstName
	}

	fun reverse(): Flavor {
		MethodTracer.onMethodEnter(25968L, "com.ss.android.ugc.aweme.lego.Flavor", "reverse", false)
		// Copies the list so the new flavor does not share it with this one.
		val reversedFlavor = Flavor(ArrayList<String>(names), true)
		MethodTracer.onMethodExit(25968L, "com.ss.android.ugc.aweme.lego.Flavor", "reverse", false)
		return reversedFlavor
	}

	fun calc(flavor: Flavor): Boolean {
		MethodTracer.onMethodEnter(25996L, "com.ss.android.ugc.aweme.lego.Flavor", "calc", false)
		// Only the argument's first name counts; e.g. Flavor("a").reverse() against Flavor("b")
		// gives true, and against Flavor("a") gives false.
		val matches = if (this.reversed) !this.names.contains(flavor.name()) else this.names.contains(flavor.name())
		MethodTracer.onMethodExit(25996L, "com.ss.android.ugc.aweme.lego.Flavor", "calc", false)
		return matches
	}
}
