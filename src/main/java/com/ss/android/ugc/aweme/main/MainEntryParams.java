/*
 * A plain mutable holder for how the main screen was entered: tab, push type, source, item,
 * consumed flag and listener.
 */
package com.ss.android.ugc.aweme.main;

import com.ss.android.ugc.aweme.feed.model.Aweme;

public final class MainEntryParams {
    public String tabName;
    public String pushType;
    public String enterFrom;
    public Aweme aweme;
    public boolean consumed = false;
    public MainEntryListener callback;

    public interface MainEntryListener {
    }
}
