package com.lanlenix.baselibrary;

public final class R {
    private R() {}

    public static final class color {
        /**  base 颜色
         */
        public static final int black=0x7f050023;
        public static final int purple_200=0x7f050244;
        public static final int purple_500=0x7f050245;
        public static final int purple_700=0x7f050246;
        public static final int teal_200=0x7f050266;
        public static final int teal_700=0x7f050267;
        public static final int white=0x7f05026f;

        private color() {}
    }

    public static final class drawable {
        /**  base背景色
         */
        public static final int ic_launcher_background=0x7f070067;
        public static final int shape_toast=0x7f0700c5;

        private drawable() {}
    }

    public static final class id {
        public static final int snackbar_action=0x7f0801da;
        public static final int snackbar_text=0x7f0801db;

        private id() {}
    }

    public static final class layout {
        public static final int design_layout_snackbar_include=0x7f0b0027;
        public static final int mtrl_layout_snackbar_include=0x7f0b0064;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher=0x7f0d0000;
        public static final int ic_launcher_round=0x7f0d0001;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name=0x7f0f0055;

        private string() {}
    }

    public static final class style {
        public static final int Theme_SmmMeet=0x7f100262;

        private style() {}
    }
}
