/*
 * Loads the native preload library, retrying on later calls until one attempt succeeds, and
 * records the outcome in static volatile fields that callers such as MediaLoadManager read
 * afterwards.
 */
package com.bytedance.vcloud.preload;

import android.util.Log;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class PreloadJniLoader {
	public static volatile boolean libraryLoaded = false;
	public static volatile String loadError = "";

	public static synchronized void loadLibrary() {
		MethodTracer.enter(709L, "com.bytedance.vcloud.preload.PreloadJniLoader", "loadLibrary", false);
		try {
			if (!libraryLoaded) {
				System.loadLibrary("preload");
				libraryLoaded = true;
		    }

		} catch (Throwable util) {
			MethodTracer.onCatch(709L, "com.bytedance.vcloud.preload.PreloadJniLoader", "loadLibrary", false);
			loadError = util.toString();
			Log.e("VCPreload", "load so fail. " + loadError);
		}
		MethodTracer.exit(709L, "com.bytedance.vcloud.preload.PreloadJniLoader", "loadLibrary", false);
	}
}
