package co.quavivio.pos;

public final class R {
    private R() {
    }

    public static final class color {
        public static int ic_launcher_background = 2131034221;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165507;
        public static int ic_launcher_foreground = 2131165508;
        public static int splash = 2131166675;

        private drawable() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131492894;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_background = 2131623937;
        public static int ic_launcher_foreground = 2131623938;
        public static int ic_launcher_round = 2131623939;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int custom_url_scheme = 2131820664;
        public static int package_name = 2131820822;
        public static int title_activity_main = 2131820842;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886091;
        public static int AppTheme_NoActionBar = 2131886092;
        public static int AppTheme_NoActionBarLaunch = 2131886093;

        private style() {
        }
    }

    public static final class xml {
        public static int config = 2132017152;
        public static int file_paths = 2132017153;

        private xml() {
        }
    }
}
