package com.example.meizu;

public final class R {

    public static final class drawable {
        public static final int stat_sys_third_app_notify = 0x7f0803a2;

        private drawable() {
        }
    }

    public final static class string  {
        public static final int app_name = 0x7f12019b;

        private string() {
        }
    }

    private R() {
    }
}
