/*
 * Pool kinds; createExecutor refuses IO, DEFAULT and BACKGROUND but accepts the others.
 */
package com.ss.android.ugc.aweme.thread;

public enum ThreadPoolType {
	IO,
	DEFAULT,
	BACKGROUND,
	SCHEDULED,
	SERIAL,
	FIXED
}
