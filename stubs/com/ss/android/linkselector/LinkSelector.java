// Stand-in for the link selector SDK: the shared instance and the listener its request events go to.
package com.ss.android.linkselector;

import com.ss.android.linkselector.model.LinkEvent;

public final class LinkSelector {
    private static final LinkSelector INSTANCE = new LinkSelector();

    public volatile EventListener eventListener;

    private LinkSelector() {
    }

    public static LinkSelector getInstance() {
        return INSTANCE;
    }

    public interface EventListener {
        void onEvent(LinkEvent event);
    }
}
