/*
 * Turns a count into a short display string. Negatives become "0", counts below ten thousand are
 * shown whole, counts below one hundred million are divided by ten thousand and suffixed w, and
 * larger ones are divided by one hundred million and suffixed 亿. Division uses BigDecimal with
 * HALF_UP rounding to one decimal place, so there is no floating-point error. getDisplayCount is
 * the public entry and only delegates.
 */
package com.ss.android.ugc.aweme.i18n;

import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DisplayCountFormatter {

    public static String getDisplayCount(long count) {
        MethodTracer.enter(31675L, "com.ss.android.ugc.aweme.i18n.I18nUiKit", "getDisplayCount",
            false);
        String normalDisplayCount = getNormalDisplayCount(count);
        MethodTracer.exit(31675L, "com.ss.android.ugc.aweme.i18n.I18nUiKit", "getDisplayCount",
            false);
        return normalDisplayCount;
    }

    /**
     * format: < 1W, x ; 1W ~ 1Y, x.xW; > 1Y, x.xY;
     */
    private static String getNormalDisplayCount(long count) {
        MethodTracer.enter(31725L, "com.ss.android.ugc.aweme.i18n.I18nUiKit", "getNormalDisplayCount",
            false);
        // Any negative count shows as "0". Zero itself passes to the next branch and also yields
        // "0".
        if (count < 0) {
            MethodTracer
                .exit(31725L, "com.ss.android.ugc.aweme.i18n.I18nUiKit", "getNormalDisplayCount",
                    false);
            return "0";
        }

        // Example: 9999 gives "9999", while 10000 falls to the next branch and gives "1.0w".
        if (count < 10000L) {
            String valueOf = String.valueOf(count);
            MethodTracer
                .exit(31725L, "com.ss.android.ugc.aweme.i18n.I18nUiKit", "getNormalDisplayCount",
                    false);
            return valueOf;
        }

        // Example: 12345 / 10000 = 1.2345 rounds to "1.2" and gives "1.2w". 99999999 rounds to
        // "10000.0" and so takes the special output rather than "10000.0w".
        if (count < 100000000L) {
            // 四舍五入为 "10000.0" 时显示为 "1.0亿"
            String formatScaledWithSpecial = formatScaledWithSpecial(count, 10000, "w",
                "10000.0", "1.0亿");
            MethodTracer
                .exit(31725L, "com.ss.android.ugc.aweme.i18n.I18nUiKit", "getNormalDisplayCount",
                    false);
            return formatScaledWithSpecial;
        }

        // Example: 150000000 / 100000000 = 1.5 gives "1.5亿". Even Long.MAX_VALUE works, since
        // BigDecimal does not overflow.
        String formatScaled = formatScaled(count, 100000000, "亿");
        MethodTracer
            .exit(31725L, "com.ss.android.ugc.aweme.i18n.I18nUiKit", "getNormalDisplayCount",
                false);
        return formatScaled;
    }


    /**
     * HALF_UP at scale 1 rounds 15550 / 10000 = 1.555 up to "1.6". The fixed scale keeps a
     * trailing zero, so 20000 / 10000 gives "2.0".
     */
    private static String formatScaled(long count, long divisor, String suffix) {
        MethodTracer.enter(31854L, "com.ss.android.ugc.aweme.i18n.I18nUiKit", "parseNum", false);
        String displayCount = new BigDecimal(count)
            .divide(new BigDecimal(divisor), 1, RoundingMode.HALF_UP)
            .toString() + suffix;
        MethodTracer.exit(31854L, "com.ss.android.ugc.aweme.i18n.I18nUiKit", "parseNum", false);
        return displayCount;
    }

    private static String formatScaledWithSpecial(long count, long divisor, String suffix,
                                                  String specialScaled, String specialOutput) {

        MethodTracer.enter(31900L, "com.ss.android.ugc.aweme.i18n.I18nUiKit", "parseNum", false);
        // Formatting with an empty suffix yields the bare number, so it can be compared to
        // specialScaled before a suffix is attached. The division is by ten thousand.
        String formatScaled = formatScaled(count, 10000, "");

        String displayCount;
        // This is an exact string match, so only a result that rounds to the very text
        // specialScaled is replaced.
        if (formatScaled.equals(specialScaled)) {
            displayCount = specialOutput;
        } else {
            displayCount = formatScaled + suffix;
        }
        MethodTracer.exit(31900L, "com.ss.android.ugc.aweme.i18n.I18nUiKit", "parseNum", false);
        return displayCount;
    }

}
