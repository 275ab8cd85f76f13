package com.example.song.androidmobile;

/**
 * Wrapper class for the resources from /res.
 */
public final class R {
    private R() {}
    /** Color values */
    public static final class color {
        private color() {}

        public static int bg_mint = 2131034145;

        public static int button_text = 2131034154;

        public static int colorAccent = 2131034159;

        public static int colorBlack = 2131034160;

        public static int colorMainMenu = 2131034161;

        public static int colorPrimary = 2131034162;

        public static int colorPrimaryDark = 2131034163;

        public static int main_title = 2131034624;

        public static int orange = 2131034838;
    }
    /** Dimension values */
    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 2131099729;

        public static int activity_vertical_margin = 2131099730;
    }
    /** Drawable values */
    public static final class drawable {
        private drawable() {}

        public static int bluetooth = 2131165305;

        public static int clear = 2131165314;

        public static int disconnect = 2131165320;

        public static int green = 2131165321;

        public static int green_light = 2131165322;

        public static int ic_circle_green = 2131165324;

        public static int logo = 2131165336;

        public static int logo_old = 2131165337;

        public static int red = 2131165409;

        public static int rounded_button1_bg = 2131165410;

        public static int rounded_button_bg = 2131165411;

        public static int rounded_edittext_bg = 2131165412;

        public static int rounded_label_bg = 2131165413;

        public static int start = 2131165414;
    }
    /** Font values */
    public static final class font {
        private font() {}

        public static int nanum = 2131230720;

        public static int nanumgothic = 2131230721;

        public static int nanumgothic_bold = 2131230722;
    }
    /** Resource id values */
    public static final class id {
        private id() {}

        public static int bt1 = 2131296354;

        public static int guiArea = 2131296463;

        public static int guiArea2 = 2131296464;

        public static int img1 = 2131296477;

        public static int img2 = 2131296478;

        public static int listview1 = 2131296499;

        public static int mainMenu = 2131296501;

        public static int mainMenuClear = 2131296502;

        public static int mainMenuConnect = 2131296503;

        public static int mainMenuDisconnect = 2131296504;

        public static int mainMenuStart = 2131296505;

        public static int textData = 2131296707;

        public static int textStatus = 2131296712;

        public static int textView1 = 2131296714;

        public static int textView3 = 2131296715;
    }
    /** Layout values */
    public static final class layout {
        private layout() {}

        public static int activity_main = 2131492892;

        public static int activity_sub = 2131492893;
    }
    /** Menu values */
    public static final class menu {
        private menu() {}

        public static int bottom_nav_menu = 2131623936;

        public static int main_menu = 2131623937;
    }
    /** Mipmap values */
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131689472;

        public static int ic_launcher_round = 2131689473;
    }
    /** String values */
    public static final class string {
        private string() {}

        public static int action_settings = 2131820571;

        public static int app_name = 2131820573;

        public static int btn_name = 2131820581;

        public static int hello_world = 2131820591;
    }
    /** Style values */
    public static final class style {
        private style() {}

        public static int AppTheme = 2131886089;

        public static int StatusTextTheme = 2131886475;
    }
}
