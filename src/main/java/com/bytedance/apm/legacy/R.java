package com.bytedance.apm.legacy;

public final class R {


    public static final class string {
        public static final int app_name = 2131624061;
        public static final int hours_ago = 2131624458;
        public static final int just_now = 2131624530;
        public static final int minutes_ago = 2131624605;

        private string() {}
    }
}
