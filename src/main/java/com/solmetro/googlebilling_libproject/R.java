package com.solmetro.googlebilling_libproject;

public final class R {
    public static final class color {
        public static final int transparent=0x7f040016;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020036;
    }
    public static final class string {
        public static final int app_name1=0x7f07001c;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060019;
        public static final int AppTheme=0x7f06001a;
        public static final int Sj_Transparent=0x7f06001b;
    }
}
