package net.ralrador.social.media;

public final class R {

    public static final class styleable {
        public static final int BookmarkSeekbar[] = {
                2130772298, 2130772299, 2130772300
        };
        public static final int BookmarkSeekbar_bookmark_color = 0;
        public static final int BookmarkSeekbar_bookmark_shape = 2;
        public static final int BookmarkSeekbar_bookmark_width = 1;

        public static final int Triangle[] = {
                2130772581
        };
        public static final int Triangle_line_color = 0;
    }

    public static final class string {
        public static final int app_name = 2131230895;
    }

    public static final class layout {
        public static final int view_contorol_player_video_layout = 2130969143;
        public static final int view_mark_tip = 2130969151;
    }

    public static final class id {
        public static final int iv_logo = 2131692052;
        public static final int iv_scalable_media_play = 2131692041;
        public static final int iv_scalable_media_screen_change = 2131692045;
        public static final int ll_tip = 2131692051;
        public static final int rl_scalable_media_seek_bar = 2131692040;
        public static final int sb_scalable_media_seek_bar = 2131692043;
        public static final int triangle = 2131692053;
        public static final int tv_scalable_media_play_time = 2131692042;
        public static final int tv_scalable_media_surplus_time = 2131692044;
        public static final int tv_time = 2131690895;
        public static final int tv_tip = 2131689833;
        public static final int vpv_scalable_media_player = 2131692039;
    }

    public static final class drawable {
        public static final int homepage_play_big = 2130837791;
        public static final int ic_scalable_media_play_full = 2130837888;
        public static final int ic_scalable_media_play_small = 2130837889;
        public static final int scalable_media_seek_bar = 2130838387;
        public static final int scalable_media_seek_bar_selector = 2130838388;
        public static final int shape_corner = 2130838442;
        public static final int svg_scalable_media_pause = 2130838505;
        public static final int svg_scalable_media_play = 2130838506;
    }

    public static final class dimen {
        public static final int font10 = 2131296605;
        public static final int font20 = 2131296611;
        public static final int font24 = 2131296614;
        public static final int font28 = 2131296616;
        public static final int px100 = 2131296675;
        public static final int px20 = 2131296760;
        public static final int px22 = 2131296772;
        public static final int px24 = 2131296782;
        public static final int px26 = 2131296792;
        public static final int px28 = 2131296800;
        public static final int px3 = 2131296806;
        public static final int px30 = 2131296807;
        public static final int px300 = 2131296808;
        public static final int px34 = 2131296828;
        public static final int px40 = 2131296846;
        public static final int px50 = 2131296876;
        public static final int px500 = 2131296877;
        public static final int px70 = 2131296913;
        public static final int px74 = 2131296916;
        public static final int px8 = 2131296922;
        public static final int px80 = 2131296923;
    }

    public static final class color {
        public static final int color_scalable_media_black_70 = 2131558595;
        public static final int color_scalable_media_gray = 2131558596;
        public static final int color_scalable_media_white = 2131558597;
    }

    public static final class attr {
        public static final int bookmark_color = 2130772298;
        public static final int bookmark_shape = 2130772300;
        public static final int bookmark_width = 2130772299;
        public static final int line_color = 2130772581;
    }
}
