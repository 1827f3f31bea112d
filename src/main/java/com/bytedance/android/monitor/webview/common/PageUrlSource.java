/*
 * Abstract contract for any object that can report a page URL string.
 */
package com.bytedance.android.monitor.webview.common;

public abstract class PageUrlSource {
    public abstract String getPageUrl();
}
