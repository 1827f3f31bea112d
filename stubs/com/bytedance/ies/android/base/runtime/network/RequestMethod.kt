// Stand-in for the Rifle base runtime's HTTP request methods.
package com.bytedance.ies.android.base.runtime.network

enum class RequestMethod {
    GET, POST, HEAD, DOWNLOAD
}
