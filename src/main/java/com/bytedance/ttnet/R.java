package com.bytedance.ttnet;

public final class R {
    public static final class layout {

        private layout() {
        }

        public static final int network_ttnet_inner_debug_activity;

        static {
            network_ttnet_inner_debug_activity = 2131493067;
        }
    }

    public static final class id {
        private id() {
        }

        public static final int log_switcher;

        public static final int x86_support;

        static {
            log_switcher = 2131296708;
            x86_support = 2131297160;
        }
    }


    public static final class string {

        private string() {
        }

        public static final int app_name = 2131624061;

        public static final int hours_ago = 2131624458;

        public static final int just_now = 2131624530;

        public static final int minutes_ago = 2131624605;

    }
}
