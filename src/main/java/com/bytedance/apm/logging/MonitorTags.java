/*
 * Static tag strings, each made of a <monitor> prefix plus a bracketed category such as <net>. The
 * fields are not final, so any assignment changes the tag for every later reader.
 */
package com.bytedance.apm.logging;

public final class MonitorTags {
    public static String batteryTag = "<monitor><battery>";
    public static String eventTag = "<monitor><event>";
    public static String flowTag = "<monitor><flow>";
    public static String netTag = "<monitor><net>";
    public static String perfTag = "<monitor><perf>";
    public static String reportTag = "<monitor><report>";
    public static String settingTag = "<monitor><setting>";
    public static String smartTrafficTag = "<monitor><smart_traffic>";
    public static String storeTag = "<monitor><store>";
    public static String uiActionTag = "<monitor><ui_action>";
    public static String verifyTag = "<monitor><verify>";
}
