// Stand-in for the utility library's string helper (obfuscated utility.i): a(s) is empty, a(s1, s2) equal.
package com.bytedance.common.utility;

public final class i {
    private i() {
    }

    public static boolean a(String s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean a(String a, String b) {
        return StringUtils.equal(a, b);
    }
}
