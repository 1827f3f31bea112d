// Stand-in for the ad web container: its service shows a page in a WebView once the host has set it up.
package com.bytedance.ies.android.rifle

import android.webkit.WebView
import com.bytedance.ies.android.rifle.initializer.RifleBuilder
import com.bytedance.ies.android.rifle.loader.RifleLoaderBuilder

class Rifle private constructor() {
    @JvmField
    var rifleService: IRifleService? = WebService()

    private class WebService : IRifleService {
        private var initialized = false

        override fun init(builder: RifleBuilder) {
            initialized = true
        }

        override fun load(builder: RifleLoaderBuilder) {
            if (!initialized) {
                return
            }
            val container = builder.strategy.getContainerView()
            val webView = WebView(builder.strategy.getContext())
            container.removeAllViews()
            container.addView(webView)
            webView.loadUrl(builder.url)
        }
    }

    companion object {
        private val instance = Rifle()

        fun getInstance(): Rifle = instance
    }
}
