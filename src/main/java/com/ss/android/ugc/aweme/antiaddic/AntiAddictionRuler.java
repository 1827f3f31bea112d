/*
 * Keeps one lazily created shared instance holding a one-shot flag and a few tracking counters set
 * up in the private constructor; consumeFlag reads the flag and clears it in the same call.
 */
package com.ss.android.ugc.aweme.antiaddic;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public class AntiAddictionRuler {
    private static AntiAddictionRuler instance;
    public static AntiAddictionRuler getInstance() {
        MethodTracer.onEnter(6479L, "com.ss.android.ugc.aweme.antiaddic.AntiAddictionRuler", "inst", false);
        try {
            // The second null check inside the class lock keeps two threads that both saw null
            // from each building an instance.
            if (instance == null) {
                synchronized (AntiAddictionRuler.class) {
                    if (instance == null) {
                        instance = new AntiAddictionRuler();
                    }
                }
            }
            return instance;
        } finally {
            MethodTracer.onExit(6479L, "com.ss.android.ugc.aweme.antiaddic.AntiAddictionRuler", "inst", false);
        }
    }

    private boolean flag;

    /**
     * Returns 1 if the flag was set and 0 otherwise, then clears it, so a second call right after
     * always returns 0.
     */
    public final int consumeFlag() {
        int flag = this.flag ? 1 : 0;
        this.flag = false;
        return flag;
    }

    private AntiAddictionRuler() {
        ruleLimit = 22;
        lastCheckStep = -1;
        lastDayStep = -1;
        lastState = -1;
    }

    private int ruleLimit;
    private int lastCheckStep;
    private int lastDayStep;
    private int lastState;
}
