// Stand-in for the vendor APM SDK's delegate: init keeps the context and config, start keeps the start config and
// turns APM on (ApmContext.isEnabled).
package com.bytedance.apm.internal;

import android.content.Context;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.config.ApmConfig;
import com.bytedance.apm.config.ApmStartConfig;

public final class ApmDelegate {
    private static final ApmDelegate INSTANCE = new ApmDelegate();

    private volatile ApmConfig config;
    private volatile ApmStartConfig startConfig;

    private ApmDelegate() {
    }

    public static ApmDelegate getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ApmConfig config) {
        ApmContext.context = context;
        this.config = config;
    }

    /** Does nothing before init has given a context. */
    public void start(ApmStartConfig startConfig) {
        if (ApmContext.context == null || startConfig == null) {
            return;
        }
        this.startConfig = startConfig;
        ApmContext.setStarted(true);
    }
}
