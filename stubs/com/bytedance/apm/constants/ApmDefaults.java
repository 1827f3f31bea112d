// Stand-in for the vendor APM SDK's default lists: report channels and the URL white and black lists, empty by default.
package com.bytedance.apm.constants;

import java.util.ArrayList;
import java.util.List;

public final class ApmDefaults {
    public static final List<String> channels = new ArrayList<>();
    public static final List<String> whiteList = new ArrayList<>();
    public static final List<String> blackList = new ArrayList<>();

    private ApmDefaults() {
    }
}
