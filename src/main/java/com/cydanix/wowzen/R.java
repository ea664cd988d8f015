package com.cydanix.wowzen;

public final class R {
    private R() {}
    public static final class mipmap {
        private mipmap() {}
        public static int app_icon = 0x7F0F0000;
        public static int app_icon_round = 0x7F0F0001;
        public static int ic_launcher_background = 0x7F0F0004;
        public static int ic_launcher_foreground = 0x7F0F0005;
    }
    public static final class drawable {
        private drawable() {}
        public static int unity_static_splash = 0x7F080398;
    }
    public static final class string {
        private string() {}
        public static int app_name = 0x7F120022;
    }
}
