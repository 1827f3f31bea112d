// Stand-in for the vendor's background runner (obfuscated com.ss.android.b.a.a.a_2): b(runnable) runs it off the main thread.
package com.ss.android.b.a.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class a_2 {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "background-runner");
        thread.setDaemon(true);
        return thread;
    });

    private a_2() {
    }

    public static void b(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
