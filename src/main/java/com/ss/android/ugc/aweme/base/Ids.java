/*
 * Hands out small sequential int ids in two groups, with 0 reserved as NONE in each.
 */
package com.ss.android.ugc.aweme.base;

public final class Ids {
    public static final class PairIds {
        public static final int NONE = 0;
        /**
         * Static initializers run in text order, so FIRST gets 1 and SECOND gets 2; reordering
         * these fields changes the values.
         */
        private static int nextValue = 1;
        public static final int FIRST = nextValue++;
        public static final int SECOND = nextValue++ ;
    }

    public static final class QuadIds {
        public static final int NONE = 0;
        private static int nextValue = 1;
        /**
         * Same scheme as PairIds, giving FIRST through FOURTH the values 1 to 4.
         */
        public static final int FIRST = nextValue++;
        public static final int SECOND = nextValue++;
        public static final int THIRD = nextValue++;
        public static final int FOURTH = nextValue++;
    }
}
