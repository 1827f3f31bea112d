package com.bytedance.lensengine;

public final class R {

    public static final class string {
        public static final int app_name = 2131624061;

        private string() {
        }
    }
}
