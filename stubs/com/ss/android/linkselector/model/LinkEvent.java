// Stand-in for the link selector SDK's event: a type (0 = a request finished) and its payload.
package com.ss.android.linkselector.model;

public final class LinkEvent {
    public final int type;
    public final Object payload;

    public LinkEvent(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
