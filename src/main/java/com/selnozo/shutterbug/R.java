package com.selnozo.shutterbug;

public final class R {
    public static final class dimen {
        public static final int padding_small=0x7f060000;
        public static final int padding_medium=0x7f060001;
        public static final int padding_large=0x7f060002;
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020040;
        public static final int ic_launcher=0x7f020041;
    }
    public static final class id {
        public static final int menu_settings=0x7f0b022e;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int activity_main=0x7f0d0000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
        public static final int menu_settings=0x7f050002;
        public static final int title_activity_main=0x7f050003;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
}
