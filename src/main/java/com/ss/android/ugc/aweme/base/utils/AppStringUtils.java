/*
 * Measures and shortens text by a weighted character count and colors search matches.
 * getFullCharCount and ellipsize walk a string with one rule. When getEmojiCharCount reports a
 * two-char unit, that unit weighs 1 and both chars are skipped; otherwise isHalfChar gives 0.5 to
 * digits and lowercase Latin letters, and every other char weighs 1. ellipsize keeps the longest
 * prefix whose weight stays within maxLen. getSearchMatchSpan works separately, coloring reported
 * match ranges in a description.
 */
package com.ss.android.ugc.aweme.base.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.discover.model.MatchRange;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.List;

public final class AppStringUtils {
    /**
     * A one-character string built from char code 8230; ellipsize takes its suffix as a parameter
     * and does not read this field.
     */
    public static final String ELLIPSIS = new String(new char[]{8230});

    /**
     * Returns the weighted length, or 0 for null; for example "ab1X" gives 0.5 + 0.5 + 0.5 + 1 =
     * 2.5.
     */
    public static float getFullCharCount(String text) {
        MethodTracer.methodEnter(12017L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "getFullCharCount", false);
        if (text == null) {
            MethodTracer.methodExit(12017L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "getFullCharCount", false);
            return 0.0f;
        }
        float charCount = 0.0f;
        int i = -1;
        while (true) {
            int i2 = i + 1;
            if (i2 >= text.length()) {
                break;
            }
            float increase;
            int jump = getEmojiCharCount(text, i2);
            // Only a result of 2 widens the step. Both 1 and -1 fall through to the per-char
            // weight, so the single-char symbols getEmojiCharCount recognizes get no special
            // weight here.
            if (jump == 2) {
                increase = 1.0f;
                jump = 2;
            } else {
                if (isHalfChar(text, i2)) {
                    increase = 0.5f;
                } else {
                    increase = 1.0f;
                }
                jump = 1;
            }
            i += jump;
            charCount += increase;
        }
        MethodTracer.methodExit(12017L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "getFullCharCount", false);
        return charCount;
    }

    /**
     * Returns str for null or empty input, "" when maxLen <= 0, and str untouched when its length
     * is at most maxLen, since no char weighs more than 1. Otherwise the prefix ends before the
     * first unit that lifts the total above maxLen, and ellipsis is appended without being
     * counted. Example with maxLen 2: "abcdef" reaches 2.5 at the fifth letter and becomes "abcd"
     * + ellipsis, while "ABC" becomes "AB" + ellipsis.
     */
    public static String ellipsize(String str, int maxLen, String ellipsis) {
        MethodTracer.methodEnter(12023L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "ellipsize", false);
        if (TextUtils.isEmpty(str)) {
            MethodTracer.methodExit(12023L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "ellipsize", false);
            return str;
        } else if (maxLen <= 0) {
            MethodTracer.methodExit(12023L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "ellipsize", false);
            return "";
        } else if (str.length() <= maxLen) {
            MethodTracer.methodExit(12023L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "ellipsize", false);
            return str;
        } else {
            float currentLength = 0.0f;
            int target = 0;
            int curIndex = -1;
            while (true) {
                // target marks the start of the unit being weighed, so when the walk stops on an
                // overflow the substring ends just before that unit.
                target = curIndex + 1;
                if (target >= str.length()) {
                    break;
                }
                float lengthIncrease;
                int step = getEmojiCharCount(str, curIndex + 1);
                if (step == 2) {
                    lengthIncrease = 1.0f;
                    step = 2;
                } else {
                    if (isHalfChar(str, curIndex + 1)) {
                        lengthIncrease = 0.5f;
                    } else {
                        lengthIncrease = 1.0f;
                    }
                    step = 1;
                }
                curIndex += step;
                if (curIndex >= str.length()) {
                    break;
                }
                currentLength += lengthIncrease;
                // Weights are multiples of 0.5, so the 0.01 margin only lets a total equal to
                // maxLen still fit.
                if (currentLength > 0.01f + ((float) maxLen)) {
                    break;
                }
            }
            // The walk ran off the end without overflowing, so the whole string fits and gets no
            // ellipsis.
            if (target >= str.length()) {
                MethodTracer.methodExit(12023L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "ellipsize", false);
                return str;
            }
            String result = str.substring(0, target) + ellipsis;
            MethodTracer.methodExit(12023L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "ellipsize", false);
            return result;
        }
    }

    /**
     * index must be below source.length(), as charAt throws otherwise. Returns 2 for a high/low
     * surrogate pair whose code point is within 118784..128895 inclusive, or for a char followed
     * by U+20E3 when none of the earlier branches matched. Returns 1 for the listed single BMP
     * chars and ranges, and -1 otherwise.
     */
    public static int getEmojiCharCount(String source, int index) {
        MethodTracer.methodEnter(12042L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "getEmojiCharCount", false);
        char c = source.charAt(index);
        if ('\ud800' <= c && c <= '\udbff') {
            int i = index + 1;
            // A high surrogate in the last position has no partner and ends at -1.
            if (i < source.length()) {
                // decode the surrogate pair into a code point
                int u = ((c - 55296) * 1024) + (source.charAt(i) - 56320) + 65536;
                if (118784 <= u && u <= 128895) {
                    MethodTracer.methodExit(12042L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "getEmojiCharCount", false);
                    return 2;
                }
            }
        } else if ('\u2100' <= c && c <= '\u27ff') {
            MethodTracer.methodExit(12042L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "getEmojiCharCount", false);
            return 1;
        } else if ('\u2b05' <= c && c <= '\u2b07') {
            MethodTracer.methodExit(12042L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "getEmojiCharCount", false);
            return 1;
        } else if ('\u2934' <= c && c <= '\u2935') {
            MethodTracer.methodExit(12042L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "getEmojiCharCount", false);
            return 1;
        } else if ('\u3297' <= c && c <= '\u3299') {
            MethodTracer.methodExit(12042L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "getEmojiCharCount", false);
            return 1;
        } else if (c == '\u00a9' || c == '\u00ae' || c == '\u303d' || c == '\u3030' || c == '\u2b55' || c == '\u2b1c' || c == '\u2b1b' || c == '\u2b50') {
            MethodTracer.methodExit(12042L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "getEmojiCharCount", false);
            return 1;
        } else {
            int i2 = index + 1;
            // keycap sequence
            if (i2 < source.length() && source.charAt(i2) == '\u20e3') {
                MethodTracer.methodExit(12042L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "getEmojiCharCount", false);
                return 2;
            }
        }
        MethodTracer.methodExit(12042L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "getEmojiCharCount", false);
        return -1;
    }

    /**
     * Character.isDigit accepts digits of every script, not just 0-9. Letters count as half only
     * when lowercase and in a block isLatin accepts, so uppercase Latin and other scripts weigh 1.
     */
    private static boolean isHalfChar(String source, int index) {
        MethodTracer.methodEnter(12047L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "isHalfChar", false);
        if (index >= source.length()) {
            MethodTracer.methodExit(12047L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "isHalfChar", false);
            return false;
        }
        char c = source.charAt(index);
        boolean digit = Character.isDigit(c);
        if (digit) {
            MethodTracer.methodExit(12047L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "isHalfChar", false);
            return true;
        }
        if (Character.isLowerCase(c) && isLatin(c)) {
            digit = true;
        }
        MethodTracer.methodExit(12047L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "isHalfChar", false);
        return digit;
    }

    private static boolean isLatin(char c) {
        MethodTracer.methodEnter(12057L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "isLatin", false);
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        if (block == Character.UnicodeBlock.BASIC_LATIN || block == Character.UnicodeBlock.LATIN_1_SUPPLEMENT || block == Character.UnicodeBlock.LATIN_EXTENDED_A || block == Character.UnicodeBlock.LATIN_EXTENDED_B || block == Character.UnicodeBlock.LATIN_EXTENDED_ADDITIONAL) {
            MethodTracer.methodExit(12057L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "isLatin", false);
            return true;
        }
        MethodTracer.methodExit(12057L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "isLatin", false);
        return false;
    }

    /**
     * getEnd() is inclusive, so each span covers max(0, getBegin()) up to getEnd() + 1 exclusive:
     * in "hello world", begin 6 and end 10 color "world" as [6, 11). A range that is empty,
     * reversed, starts at or past the end, or ends beyond the text is skipped on its own. A null
     * context, empty desc or empty list returns desc uncolored, with null becoming an empty
     * string.
     */
    public static SpannableString getSearchMatchSpan(Context context, String desc, List<MatchRange> matchRanges) {
        MethodTracer.methodEnter(12106L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "getSearchMatchSpan", false);
        if (context == null || TextUtils.isEmpty(desc) || CollectionUtils.isEmpty(matchRanges)) {
            SpannableString spannableString = new SpannableString(desc == null ? "" : desc);
            MethodTracer.methodExit(12106L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "getSearchMatchSpan", false);
            return spannableString;
        }
        SpannableString spannableString2 = new SpannableString(desc);
        for (MatchRange matchRange : matchRanges) {
            if (matchRange != null) {
                int start = matchRange.getBegin();
                int end = matchRange.getEnd() + 1;
                int color = context.getResources().getColor(R.color.s3);
                MethodTracer.methodEnter(12081L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "matchSearchInternal", false);
                int start2 = Math.max(0, start);
                if (TextUtils.isEmpty(spannableString2) || start2 > end || start2 >= spannableString2.length() || end > spannableString2.length()) {
                    MethodTracer.methodExit(12081L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "matchSearchInternal", false);
                } else if (start2 == end) {
                    MethodTracer.methodExit(12081L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "matchSearchInternal", false);
                } else {
                    // A new span per range is needed, because setSpan with an already attached
                    // span object moves it rather than adding a second range.
                    spannableString2.setSpan(new ForegroundColorSpan(color), start2, end, 17);
                    MethodTracer.methodExit(12081L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "matchSearchInternal", false);
                }
            }
        }
        MethodTracer.methodExit(12106L, "com.ss.android.ugc.aweme.base.utils.AppStringUtils", "getSearchMatchSpan", false);
        return spannableString2;
    }
}
