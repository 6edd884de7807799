package com.jalnovel.android.main.shell;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int appid = 2131558429;

        public static final int channelid = 2131558462;

        public static final int merchantid = 2131558786;

        public static final int one_appkey = 2131558788;

        public static final int one_global_area_id = 2131558789;

        public static final int one_global_brand_id = 2131558790;

        public static final int one_global_channel_id = 2131558791;

        public static final int one_global_channel_name = 2131558792;

        public static final int one_global_game_id = 2131558793;

        public static final int one_is_parent_package = 2131558794;

        public static final int one_sdk_version = 2131558795;

        public static final int serverid = 2131558813;

        public static final int servername = 2131558814;
    }
}
