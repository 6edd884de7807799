package com.bilibili.excalibur.resources;

public final class R {
    private R() {}

    public static final class color {
        public static final int colorAccent = 2131034156;
        public static final int colorPrimary = 2131034157;
        public static final int colorPrimaryDark = 2131034158;
        public static final int gamesdk_main_bg = 2131034196;

        private color() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131492866;
        public static final int ic_launcher_round = 2131492867;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131558428;
        public static final int notificationUrl = 2131558787;
        public static final int product_id = 2131558796;
        public static final int product_id1 = 2131558797;
        public static final int product_id_sub = 2131558798;
        public static final int push_gsc_appid = 2131558799;
        public static final int push_gsc_appkey = 2131558800;
        public static final int push_gsc_secretkey = 2131558801;
        public static final int push_honor_appid = 2131558802;
        public static final int push_huawei_appid = 2131558803;
        public static final int push_oppo_appkey = 2131558804;
        public static final int push_oppo_appsecret = 2131558805;
        public static final int push_oppo_channels = 2131558806;
        public static final int push_vivo_appid = 2131558807;
        public static final int push_vivo_appkey = 2131558808;
        public static final int push_xiaomi_appid = 2131558809;
        public static final int push_xiaomi_appkey = 2131558810;

        private string() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 2131623942;
        public static final int AppTheme = 2131623943;
        public static final int one_sdk_demo_gamesdk_demo_button_style = 2131624353;

        private style() {}
    }

    public static final class xml {
        public static final int file_paths = 2131755008;
        public static final int network_security_config = 2131755011;

        private xml() {}
    }
}
