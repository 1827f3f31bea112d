// Stand-in for the Rifle base runtime's HTTP request (obfuscated): headers, common-params flag, form, raw body, content encoding and type, three timeouts in ms, multipart files, URL.
package com.bytedance.ies.android.base.runtime.a

import java.io.File

class c_2(var k_3: String) {
    var a: Map<String, String>? = null
    var b_4: Boolean = false
    var c: Map<String, String>? = null
    var d: ByteArray? = null
    var e: String? = null
    var f: String? = null
    var g: Long = 0
    var h: Long = 0
    var i: Long = 0
    var j: Map<String, File>? = null
}
