/*
 * Holds one shared PlayerManager that carries a public callback and listener, typed as the nested
 * interfaces with no methods. inst() creates the instance lazily, using a null check before and
 * inside a lock on the class.
 */
package com.ss.android.ugc.aweme.video;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public class PlayerManager {

	public PlayerCallback callback;

	public PlayerListener listener;

	private static PlayerManager instance;

	public PlayerManager() {

	}

	public static PlayerManager inst() {
		MethodTracer.enter(30027L, "com.ss.android.ugc.aweme.video.PlayerManager", "inst", false);
		if (instance == null) {
			synchronized (PlayerManager.class) {
				try {
					if (instance == null) {
						instance = new PlayerManager();
					}
				} catch (Throwable e) {
					// Exits the tracer before rethrowing so the enter call stays paired if
					// construction throws.
					MethodTracer.exit(30027L, "com.ss.android.ugc.aweme.video.PlayerManager", "inst", false);
					throw e;
				}
			}
		}
		PlayerManager result = instance;
		MethodTracer.exit(30027L, "com.ss.android.ugc.aweme.video.PlayerManager", "inst", false);
		return result;
	}

	public interface PlayerCallback {
	}

	public interface PlayerListener {
	}
}
