package com.solrito.app;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int brand_mark = 0x7f070079;
        public static int splash_background = 0x7f070120;
        public static int splash_logo = 0x7f070121;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_foreground = 0x7f0d0001;
        public static int ic_launcher_round = 0x7f0d0002;

        private mipmap() {
        }
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001c;
        public static int activity_splash = 0x7f0b001d;

        private layout() {
        }
    }

    public static final class id {
        public static int offlineView = 0x7f080154;
        public static int retryButton = 0x7f080184;
        public static int splashLoader = 0x7f0801b4;
        public static int splashLogo = 0x7f0801b5;
        public static int swipeRefresh = 0x7f0801cc;
        public static int topProgress = 0x7f0801f4;
        public static int webView = 0x7f080212;

        private id() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0f001c;
        public static int download_failed = 0x7f0f0034;
        public static int downloading = 0x7f0f0035;
        public static int exit_confirm = 0x7f0f0038;
        public static int offline_message = 0x7f0f00b7;
        public static int offline_title = 0x7f0f00b8;
        public static int permission_denied = 0x7f0f00be;
        public static int retry = 0x7f0f00bf;
        public static int site_url = 0x7f0f00c6;
        public static int tagline = 0x7f0f00c8;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_SolriTo = 0x7f100350;
        public static int Theme_SolriTo_Splash = 0x7f100351;

        private style() {
        }
    }

    public static final class color {
        public static int black = 0x7f050021;
        public static int brand_accent = 0x7f050022;
        public static int brand_green = 0x7f050023;
        public static int brand_green_dark = 0x7f050024;
        public static int brand_green_deep = 0x7f050025;
        public static int brand_green_light = 0x7f050026;
        public static int ic_launcher_background = 0x7f050065;
        public static int surface_dark = 0x7f0503be;
        public static int text_muted = 0x7f0503c5;
        public static int white = 0x7f0503c8;

        private color() {
        }
    }

    public static final class xml {
        public static int file_paths = 0x7f120000;

        private xml() {
        }
    }
}
