package com.torrizo.lib;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static final int country_codes = 2130903040;
        public static final int preferences_front_light_options = 2130903041;
        public static final int preferences_front_light_values = 2130903042;
    }

    public static final class color {
        private color() {
        }

        public static final int contents_text = 2131099689;
        public static final int encode_view = 2131099694;
        public static final int possible_result_points = 2131099715;
        public static final int result_minor_text = 2131099724;
        public static final int result_points = 2131099725;
        public static final int result_text = 2131099726;
        public static final int result_view = 2131099727;
        public static final int status_text = 2131099734;
        public static final int transparent = 2131099743;
        public static final int viewfinder_laser = 2131099744;
        public static final int viewfinder_mask = 2131099745;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int alert_background = 2131230799;
        public static final int alert_btn_left = 2131230800;
        public static final int alert_btn_right = 2131230801;
        public static final int alert_btn_single = 2131230802;
    }

    public static final class id {
        private id() {
        }

        public static final int alert_message_tv = 2131296316;
        public static final int alert_neg_btn = 2131296317;
        public static final int alert_pos_btn = 2131296318;
        public static final int alert_single_btn = 2131296319;
        public static final int alert_two_btn_layout = 2131296320;
        public static final int barcode_image_view = 2131296323;
        public static final int btn_setting = 2131296327;
        public static final int contentsLayout = 2131296336;
        public static final int contents_supplement_text_view = 2131296337;
        public static final int contents_text_view = 2131296338;
        public static final int decode = 2131296341;
        public static final int decode_failed = 2131296342;
        public static final int decode_succeeded = 2131296343;
        public static final int format_text_view = 2131296353;
        public static final int launch_product_query = 2131296364;
        public static final int meta_text_view = 2131296370;
        public static final int meta_text_view_label = 2131296371;
        public static final int preview_view = 2131296383;
        public static final int quit = 2131296386;
        public static final int restart_preview = 2131296388;
        public static final int result_view = 2131296389;
        public static final int return_scan_result = 2131296390;
        public static final int spinner_hour = 2131296414;
        public static final int spinner_minute = 2131296415;
        public static final int status_view = 2131296420;
        public static final int time_text_view = 2131296442;
        public static final int type_text_view = 2131296448;
        public static final int viewfinder_view = 2131296457;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_capture = 2131492892;
        public static final int alert_layout = 2131492893;
        public static final int time_alert_layout = 2131492906;
    }

    public static final class raw {
        private raw() {
        }

        public static final int beep = 2131558400;
    }

    public static final class string {
        private string() {
        }

        public static final int action_settings = 2131623963;
        public static final int app_name = 2131623965;
        public static final int notification_error_ssl_cert_invalid = 2131623967;
        public static final int preferences_actions_title = 2131623968;
        public static final int preferences_auto_focus_title = 2131623969;
        public static final int preferences_bulk_mode_summary = 2131623970;
        public static final int preferences_bulk_mode_title = 2131623971;
        public static final int preferences_copy_to_clipboard_title = 2131623972;
        public static final int preferences_custom_product_search_summary = 2131623973;
        public static final int preferences_custom_product_search_title = 2131623974;
        public static final int preferences_decode_1D_title = 2131623975;
        public static final int preferences_decode_Data_Matrix_title = 2131623976;
        public static final int preferences_decode_QR_title = 2131623977;
        public static final int preferences_device_bug_workarounds_title = 2131623978;
        public static final int preferences_disable_continuous_focus_summary = 2131623979;
        public static final int preferences_disable_continuous_focus_title = 2131623980;
        public static final int preferences_disable_exposure_title = 2131623981;
        public static final int preferences_front_light_auto = 2131623982;
        public static final int preferences_front_light_off = 2131623983;
        public static final int preferences_front_light_on = 2131623984;
        public static final int preferences_front_light_summary = 2131623985;
        public static final int preferences_front_light_title = 2131623986;
        public static final int preferences_general_title = 2131623987;
        public static final int preferences_invert_scan_summary = 2131623988;
        public static final int preferences_invert_scan_title = 2131623989;
        public static final int preferences_name = 2131623990;
        public static final int preferences_play_beep_title = 2131623991;
        public static final int preferences_remember_duplicates_summary = 2131623992;
        public static final int preferences_remember_duplicates_title = 2131623993;
        public static final int preferences_result_title = 2131623994;
        public static final int preferences_scanning_title = 2131623995;
        public static final int preferences_search_country = 2131623996;
        public static final int preferences_supplemental_summary = 2131623997;
        public static final int preferences_supplemental_title = 2131623998;
        public static final int preferences_try_bsplus = 2131623999;
        public static final int preferences_try_bsplus_summary = 2131624000;
        public static final int preferences_vibrate_title = 2131624001;
    }

    public static final class xml {
        private xml() {
        }

        public static final int preferences = 2131820544;
    }
}
