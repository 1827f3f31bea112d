/*
 * Turns a creation timestamp in milliseconds into a short relative label for display.
 * getCreateTimeDescription first checks for an old date in a previous year. Otherwise it picks a
 * localized string resource by elapsed time, falling back to month and day. The date patterns are
 * static SimpleDateFormat instances shared by every call.
 */
package com.ss.android.ugc.aweme.profile;

import android.content.Context;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TimeUtils {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh点mm分");

    public static String getCreateTimeDescription(Context context, long createTime) {
        MethodTracer.enter(31462L, "com.ss.android.ugc.aweme.profile.TimeUtils", "getCreateTimeDescription", false);
        // Calendar.getInstance uses the device's default time zone, so the year comparison and the
        // formatted dates follow local time.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(createTime);
        // Anything from an earlier calendar year and older than 3 days shows the full date.
        if (instance.get(Calendar.YEAR) < Calendar.getInstance().get(Calendar.YEAR) && System.currentTimeMillis() - createTime > 259200000) {
            String format = fullDateFormat.format(instance.getTime());
            MethodTracer.exit(31462L, "com.ss.android.ugc.aweme.profile.TimeUtils", "getCreateTimeDescription", false);
            return format;
        }
        // All bounds are inclusive: up to 1 minute shows "just now", up to 1 hour shows minutes,
        // up to 24 hours shows hours and up to 3 days shows days. Anything older shows month and
        // day. A future createTime makes this negative and lands on "just now".
        long currentTimeMillis = System.currentTimeMillis() - createTime;
        String justNow;
        if (currentTimeMillis <= 60000L) {
            justNow = context.getString(R.string.just_now);
            MethodTracer.exit(31462L, "com.ss.android.ugc.aweme.profile.TimeUtils", "getCreateTimeDescription", false);
            return justNow;
        } else if (currentTimeMillis <= 3600000) {
            // Integer division truncates: 150000 ms gives 2 minutes, and exactly 3600000 ms gives
            // 60.
            justNow = context.getString(R.string.minutes_ago, new Object[]{Long.valueOf(currentTimeMillis / 60000L)});
            MethodTracer.exit(31462L, "com.ss.android.ugc.aweme.profile.TimeUtils", "getCreateTimeDescription", false);
            return justNow;
        } else if (currentTimeMillis <= 86400000) {
            justNow = context.getString(R.string.hours_ago, new Object[]{Long.valueOf(currentTimeMillis / 3600000)});
            MethodTracer.exit(31462L, "com.ss.android.ugc.aweme.profile.TimeUtils", "getCreateTimeDescription", false);
            return justNow;
        } else if (currentTimeMillis <= 259200000) {
            // An elapsed time of 1.5 days gives 1; exactly 259200000 ms gives 3.
            justNow = context.getString(R.string.days_ago, new Object[]{Long.valueOf(currentTimeMillis / 86400000)});
            MethodTracer.exit(31462L, "com.ss.android.ugc.aweme.profile.TimeUtils", "getCreateTimeDescription", false);
            return justNow;
        } else {
            // Reached only for times more than 3 days old in the current or a later calendar year,
            // because older years returned earlier; the year is not shown.
            justNow = monthDayFormat.format(instance.getTime());
            MethodTracer.exit(31462L, "com.ss.android.ugc.aweme.profile.TimeUtils", "getCreateTimeDescription", false);
            return justNow;
        }
    }
}
