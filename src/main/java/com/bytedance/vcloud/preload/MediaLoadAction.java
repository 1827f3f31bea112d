/*
 * Pairs a MediaLoadTask with an int action code and renders both as multi-line log text, with the
 * work bracketed by MethodTracer enter and exit calls.
 */
package com.bytedance.vcloud.preload;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class MediaLoadAction {
    public MediaLoadTask task = null;
    public int action = 0;

    public MediaLoadAction(MediaLoadTask inTask, int inAction) {
        task = inTask;
        action = inAction;
    }

    @Override
    public final String toString() {
        MethodTracer.enter(590L, "com.bytedance.vcloud.preload.MediaLoadAction", "toString", false);
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n MediaLoadAction: \n");

        // A null task drops the whole task block, so the text holds only the header and the action
        // line.
        if (this.task != null) {
            stringBuilder.append("mTask: ");
            stringBuilder.append(this.task.toString());
            stringBuilder.append("\n");
        }

        stringBuilder.append("mAction: ");
        stringBuilder.append(this.action);
        stringBuilder.append("\n");

        final String result = stringBuilder.toString();
        MethodTracer.exit(590L, "com.bytedance.vcloud.preload.MediaLoadAction", "toString", false);
        return result;
    }
}
