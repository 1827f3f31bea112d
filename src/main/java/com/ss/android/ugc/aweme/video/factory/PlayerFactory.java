/*
 * Type2 lists integer codes for the player kinds: ijk=1, ijkHardware=2, tt=3 and exo=4. values()
 * returns a clone of the shared array in that order, so callers cannot change it.
 */
package com.ss.android.ugc.aweme.video.factory;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class PlayerFactory {

	public static final class Type2 {

		public static final int exo = 4;

		public static final int ijk = 1;

		public static final int ijkHardware = 2;

		public static final int tt = 3;

		private static final int[] allTypes = {ijk, ijkHardware, tt, exo};

		public static int[] values() {
			MethodTracer.enter(29934L, "com.ss.android.ugc.aweme.video.factory.PlayerFactory$Type", "values", false);
			int[] types = allTypes.clone();
			MethodTracer.exit(29934L, "com.ss.android.ugc.aweme.video.factory.PlayerFactory$Type", "values", false);
			return types;
		}

		protected Type2() {
		}

	}
}
