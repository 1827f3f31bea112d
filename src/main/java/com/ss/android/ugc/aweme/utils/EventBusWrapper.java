/*
 * Sends posting, registering and unregistering through the default EventBus instance, so every
 * caller shares one bus.
 */
package com.ss.android.ugc.aweme.utils;

import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;

public final class EventBusWrapper {
    public static void post(Object obj) {
        MethodTracer.onEnter(30214L, "com.ss.android.ugc.aweme.utils.EventBusWrapper", "post", false);
        // Delivers the object to subscribers on the default bus whose event type matches it.
        EventBus.getDefault().post(obj);
        MethodTracer.onExit(30214L, "com.ss.android.ugc.aweme.utils.EventBusWrapper", "post", false);
    }

    public static void register(Object obj) {
        MethodTracer.onEnter(30245L, "com.ss.android.ugc.aweme.utils.EventBusWrapper", "register", false);
        // Checking first makes a repeated register a no-op; EventBus itself throws when the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
        MethodTracer.onExit(30245L, "com.ss.android.ugc.aweme.utils.EventBusWrapper", "register", false);
    }

    public static void unregister(Object obj) {
        MethodTracer.onEnter(30262L, "com.ss.android.ugc.aweme.utils.EventBusWrapper", "unregister", false);
        // Likewise, unregistering an object that is not registered does nothing here.
        if (EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().unregister(obj);
        }
        MethodTracer.onExit(30262L, "com.ss.android.ugc.aweme.utils.EventBusWrapper", "unregister", false);
    }
}
