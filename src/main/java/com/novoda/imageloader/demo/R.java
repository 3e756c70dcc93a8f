package com.novoda.imageloader.demo;

public final class R {
    public static final class anim {
        public static final int fade_in = 2130968580;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int long_list = 2131165185;
        public static final int long_small_list = 2131165186;
        public static final int large_list = 2131165187;
        public static final int direct_loader = 2131165188;
        public static final int long_list_animated = 2131165189;
        public static final int long_grid_list_animated = 2131165190;
        public static final int long_small_list_animated = 2131165191;
        public static final int long_small_grid_list_animated = 2131165192;
        public static final int large_list_animated = 2131165193;
        public static final int direct_loader_animated = 2131165194;
        public static final int notify_dataset = 2131165195;
        public static final int cache_only = 2131165196;
        public static final int turn_off_cache_only = 2131165197;
    }

    public static final class layout {
        public static final int base_list_activity_layout = 2130903058;
        public static final int demos = 2130903061;
        public static final int direct_loading = 2130903063;
        public static final int image_item = 2130903077;
        public static final int small_image_item = 2130903101;
    }

    public static final class id {
        public static final int list_item = 2131231054;
        public static final int list_item_image = 2131231055;
        public static final int demo_list = 2131231000;
        public static final int list_view = 2131230976;
        public static final int grid_view = 2131230977;
        public static final int direct_image = 2131231017;
        public static final int refresh_button = 2131230974;
        public static final int cache_mode_button = 2131230975;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837745;
        public static final int icon = 2130837747;
        public static final int bg_header = 2130837517;
        public static final int bg_img_loading = 2130837518;
        public static final int bg_img_notfound = 2130837519;
    }

    public static final class array {
        public static final int demo_array = 2131099648;
    }
}
