package com.bridetra.commonmta;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131427333;
        public static final int TextAppearance_Compat_Notification_Info = 2131427334;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131427335;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427336;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427337;
        public static final int TextAppearance_Compat_Notification_Media = 2131427338;
        public static final int TextAppearance_Compat_Notification_Time = 2131427339;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131427340;
        public static final int TextAppearance_Compat_Notification_Title = 2131427341;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131427342;
        public static final int Widget_Compat_NotificationActionContainer = 2131427347;
        public static final int Widget_Compat_NotificationActionText = 2131427348;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131361792;
        public static final int status_bar_notification_info_overflow = 2131361856;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131230726;
        public static final int notification_action_tombstone = 2131230727;
        public static final int notification_media_action = 2131230728;
        public static final int notification_media_cancel_action = 2131230729;
        public static final int notification_template_big_media = 2131230730;
        public static final int notification_template_big_media_custom = 2131230731;
        public static final int notification_template_big_media_narrow = 2131230732;
        public static final int notification_template_big_media_narrow_custom = 2131230733;
        public static final int notification_template_custom_big = 2131230734;
        public static final int notification_template_icon_group = 2131230735;
        public static final int notification_template_lines_media = 2131230736;
        public static final int notification_template_media = 2131230737;
        public static final int notification_template_media_custom = 2131230738;
        public static final int notification_template_part_chronometer = 2131230739;
        public static final int notification_template_part_time = 2131230740;
    }

    public static final class integer {
        private integer() {
        }

        public static final int cancel_button_image_alpha = 2131165184;
        public static final int status_bar_notification_info_maxnum = 2131165185;
    }

    public static final class id {
        private id() {
        }

        public static final int action0 = 2131099648;
        public static final int action_container = 2131099649;
        public static final int action_divider = 2131099650;
        public static final int action_image = 2131099651;
        public static final int action_text = 2131099652;
        public static final int actions = 2131099653;
        public static final int async = 2131099666;
        public static final int blocking = 2131099667;
        public static final int cancel_action = 2131099669;
        public static final int chronometer = 2131099673;
        public static final int end_padder = 2131099677;
        public static final int forever = 2131099681;
        public static final int icon = 2131099682;
        public static final int icon_group = 2131099683;
        public static final int info = 2131099684;
        public static final int italic = 2131099685;
        public static final int line1 = 2131099694;
        public static final int line3 = 2131099695;
        public static final int media_actions = 2131099696;
        public static final int none = 2131099697;
        public static final int normal = 2131099698;
        public static final int notification_background = 2131099699;
        public static final int notification_main_column = 2131099700;
        public static final int notification_main_column_container = 2131099701;
        public static final int right_icon = 2131099703;
        public static final int right_side = 2131099704;
        public static final int status_bar_latest_event_content = 2131099706;
        public static final int text = 2131099710;
        public static final int text2 = 2131099711;
        public static final int time = 2131099712;
        public static final int title = 2131099713;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131034154;
        public static final int notification_bg = 2131034155;
        public static final int notification_bg_low = 2131034156;
        public static final int notification_bg_low_normal = 2131034157;
        public static final int notification_bg_low_pressed = 2131034158;
        public static final int notification_bg_normal = 2131034159;
        public static final int notification_bg_normal_pressed = 2131034160;
        public static final int notification_icon_background = 2131034161;
        public static final int notification_template_icon_bg = 2131034162;
        public static final int notification_template_icon_low_bg = 2131034163;
        public static final int notification_tile_bg = 2131034164;
        public static final int notify_panel_notification_icon_bg = 2131034165;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2130968579;
        public static final int compat_button_inset_vertical_material = 2130968580;
        public static final int compat_button_padding_horizontal_material = 2130968581;
        public static final int compat_button_padding_vertical_material = 2130968582;
        public static final int compat_control_corner_material = 2130968583;
        public static final int notification_action_icon_size = 2130968586;
        public static final int notification_action_text_size = 2130968587;
        public static final int notification_big_circle_margin = 2130968588;
        public static final int notification_content_margin_start = 2130968589;
        public static final int notification_large_icon_height = 2130968590;
        public static final int notification_large_icon_width = 2130968591;
        public static final int notification_main_column_padding_top = 2130968592;
        public static final int notification_media_narrow_margin = 2130968593;
        public static final int notification_right_icon_size = 2130968594;
        public static final int notification_right_side_padding_top = 2130968595;
        public static final int notification_small_icon_background_padding = 2130968596;
        public static final int notification_small_icon_size_as_large = 2130968597;
        public static final int notification_subtext_size = 2130968598;
        public static final int notification_top_pad = 2130968599;
        public static final int notification_top_pad_large_text = 2130968600;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2130903057;
        public static final int notification_icon_bg_color = 2130903058;
        public static final int notification_material_background_media_default_color = 2130903059;
        public static final int primary_text_default_material_dark = 2130903060;
        public static final int ripple_material_light = 2130903061;
        public static final int secondary_text_default_material_dark = 2130903062;
        public static final int secondary_text_default_material_light = 2130903063;
    }

    public static final class attr {
        private attr() {
        }

        public static final int alpha = 2130837504;
        public static final int font = 2130837517;
        public static final int fontProviderAuthority = 2130837518;
        public static final int fontProviderCerts = 2130837519;
        public static final int fontProviderFetchStrategy = 2130837520;
        public static final int fontProviderFetchTimeout = 2130837521;
        public static final int fontProviderPackage = 2130837522;
        public static final int fontProviderQuery = 2130837523;
        public static final int fontStyle = 2130837524;
        public static final int fontWeight = 2130837526;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_alpha = 2;
        public static final int[] ColorStateListItem = {android.R.attr.color, android.R.attr.alpha,
                com.bridetra.commonmta.R.attr.alpha};
        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_ttcIndex = 3;

        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        public static final int FontFamilyFont_font = 5;

        public static final int FontFamilyFont_fontStyle = 6;

        public static final int FontFamilyFont_fontVariationSettings = 7;

        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight,
                android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings,
                com.bridetra.commonmta.R.attr.font, com.bridetra.commonmta.R.attr.fontStyle,
                2130837525, com.bridetra.commonmta.R.attr.fontWeight,
                2130837538
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {com.bridetra.commonmta.R.attr.fontProviderAuthority,
                com.bridetra.commonmta.R.attr.fontProviderCerts, com.bridetra.commonmta.R.attr.fontProviderFetchStrategy,
                com.bridetra.commonmta.R.attr.fontProviderFetchTimeout, com.bridetra.commonmta.R.attr.fontProviderPackage,
                com.bridetra.commonmta.R.attr.fontProviderQuery
        };
    }
}
