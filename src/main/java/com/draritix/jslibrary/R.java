package com.draritix.jslibrary;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090018;
        public static final int activity_vertical_margin=0x7f090050;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020282;
    }
    public static final class id {
        public static final int action_settings=0x7f0d07e7;
    }
    public static final class layout {
        public static final int activity_main=0x7f030075;
    }
    public static final class menu {
        public static final int main=0x7f0e0000;
    }
    public static final class string {
        public static final int action_settings=0x7f06018b;
        public static final int app_name=0x7f06018e;
        public static final int hello_world=0x7f0601bd;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a000c;
        public static final int AppTheme=0x7f0a008e;
    }
}
