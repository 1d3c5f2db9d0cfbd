package com.ixbevel.gd_twitter_library;

public final class R {

    public static final class layout {
        public static final int gd_twitter_login_activity_layout = 2130968620;
        public static final int gd_twitter_share_activity_layout = 2130968621;
    }

    public static final class id {
        public static final int button = 2131558479;
        public static final int progressBar = 2131558581;
    }
}
