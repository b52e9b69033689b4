package com.bellara.cascade;

public final class R {
    public static final class color {
        public static final int province_line_border=0x7f0b0064;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin =0x7f060338;
        public static final int activity_vertical_margin =0x7f06036c;
    }
    public static final class drawable {
        public static final int ic_launcher =0x7f020084;

        public static final int wheel_bg =0x7f0201ff;
        public static final int wheel_val =0x7f020200;
        public static final int wheelbg =0x7f020201;

    }
    public static final class id {
        public static final int action_settings=0x7f0c050d;
        public static final int btn_confirm =0x7f0c03b3;
        public static final int id_city =0x7f0c03b1;
        public static final int id_district =0x7f0c03b2;
        public static final int id_province =0x7f0c03b0;

    }
    public static final class layout {
        public static final int activity_main =0x7f04003c;
    }
    public static final class menu {
        public static final int main=0x7f0d0000;
    }
    public static final class string {
        public static final int action_settings=0x7f07006b;
        public static final int app_name=0x7f07006c;
        public static final int hello_world=0x7f070071;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f09000c;
        public static final int AppTheme=0x7f090038;
    }
}
