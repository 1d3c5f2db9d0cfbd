package com.google.firebase;

public final class R {

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 6;
        public static final int FontFamilyFont_fontStyle = 5;
        public static final int FontFamilyFont_fontVariationSettings = 8;
        public static final int FontFamilyFont_fontWeight = 7;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamily = {2130772176, 2130772177, 2130772178, 2130772179, 2130772180, 2130772181};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130772182, 2130772183, 2130772184, 2130772185, 2130772186};
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131361911;
        public static final int TextAppearance_Compat_Notification_Info = 2131361912;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131361913;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131362066;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131362067;
        public static final int TextAppearance_Compat_Notification_Media = 2131361914;
        public static final int TextAppearance_Compat_Notification_Time = 2131361915;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131361916;
        public static final int TextAppearance_Compat_Notification_Title = 2131361917;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131361918;
        public static final int Widget_Compat_NotificationActionContainer = 2131361919;
        public static final int Widget_Compat_NotificationActionText = 2131361920;
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131230778;
        public static final int status_bar_notification_info_overflow = 2131230790;
    }

    public static final class layout {
        public static final int notification_action = 2130968629;
        public static final int notification_action_tombstone = 2130968630;
        public static final int notification_media_action = 2130968631;
        public static final int notification_media_cancel_action = 2130968632;
        public static final int notification_template_big_media = 2130968633;
        public static final int notification_template_big_media_custom = 2130968634;
        public static final int notification_template_big_media_narrow = 2130968635;
        public static final int notification_template_big_media_narrow_custom = 2130968636;
        public static final int notification_template_custom_big = 2130968637;
        public static final int notification_template_icon_group = 2130968638;
        public static final int notification_template_lines_media = 2130968639;
        public static final int notification_template_media = 2130968640;
        public static final int notification_template_media_custom = 2130968641;
        public static final int notification_template_part_chronometer = 2130968642;
        public static final int notification_template_part_time = 2130968643;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131623938;
        public static final int google_play_services_version = 2131623940;
        public static final int status_bar_notification_info_maxnum = 2131623941;
    }

    public static final class id {
        public static final int action0 = 2131558586;
        public static final int action_container = 2131558583;
        public static final int action_divider = 2131558590;
        public static final int action_image = 2131558584;
        public static final int action_text = 2131558585;
        public static final int actions = 2131558598;
        public static final int async = 2131558450;
        public static final int blocking = 2131558451;
        public static final int cancel_action = 2131558587;
        public static final int chronometer = 2131558595;
        public static final int end_padder = 2131558601;
        public static final int forever = 2131558452;
        public static final int icon = 2131558494;
        public static final int icon_group = 2131558599;
        public static final int info = 2131558596;
        public static final int italic = 2131558453;
        public static final int line1 = 2131558405;
        public static final int line3 = 2131558406;
        public static final int media_actions = 2131558589;
        public static final int normal = 2131558418;
        public static final int notification_background = 2131558597;
        public static final int notification_main_column = 2131558592;
        public static final int notification_main_column_container = 2131558591;
        public static final int right_icon = 2131558600;
        public static final int right_side = 2131558593;
        public static final int status_bar_latest_event_content = 2131558588;
        public static final int text = 2131558413;
        public static final int text2 = 2131558414;
        public static final int time = 2131558594;
        public static final int title = 2131558415;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130837677;
        public static final int notification_bg = 2130837678;
        public static final int notification_bg_low = 2130837679;
        public static final int notification_bg_low_normal = 2130837680;
        public static final int notification_bg_low_pressed = 2130837681;
        public static final int notification_bg_normal = 2130837682;
        public static final int notification_bg_normal_pressed = 2130837683;
        public static final int notification_icon_background = 2130837684;
        public static final int notification_template_icon_bg = 2130837693;
        public static final int notification_template_icon_low_bg = 2130837694;
        public static final int notification_tile_bg = 2130837685;
        public static final int notify_panel_notification_icon_bg = 2130837686;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131296358;
        public static final int compat_button_inset_vertical_material = 2131296359;
        public static final int compat_button_padding_horizontal_material = 2131296360;
        public static final int compat_button_padding_vertical_material = 2131296361;
        public static final int compat_control_corner_material = 2131296362;
        public static final int notification_action_icon_size = 2131296374;
        public static final int notification_action_text_size = 2131296375;
        public static final int notification_big_circle_margin = 2131296376;
        public static final int notification_content_margin_start = 2131296273;
        public static final int notification_large_icon_height = 2131296377;
        public static final int notification_large_icon_width = 2131296378;
        public static final int notification_main_column_padding_top = 2131296274;
        public static final int notification_media_narrow_margin = 2131296275;
        public static final int notification_right_icon_size = 2131296379;
        public static final int notification_right_side_padding_top = 2131296271;
        public static final int notification_small_icon_background_padding = 2131296380;
        public static final int notification_small_icon_size_as_large = 2131296381;
        public static final int notification_subtext_size = 2131296382;
        public static final int notification_top_pad = 2131296383;
        public static final int notification_top_pad_large_text = 2131296384;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131492864;
        public static final int notification_icon_bg_color = 2131492939;
        public static final int notification_material_background_media_default_color = 2131492940;
        public static final int primary_text_default_material_dark = 2131492945;
        public static final int ripple_material_light = 2131492950;
        public static final int secondary_text_default_material_dark = 2131492951;
        public static final int secondary_text_default_material_light = 2131492952;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131427328;
    }

    public static final class attr {
        public static final int font = 2130772183;
        public static final int fontProviderAuthority = 2130772176;
        public static final int fontProviderCerts = 2130772179;
        public static final int fontProviderFetchStrategy = 2130772180;
        public static final int fontProviderFetchTimeout = 2130772181;
        public static final int fontProviderPackage = 2130772177;
        public static final int fontProviderQuery = 2130772178;
        public static final int fontStyle = 2130772182;
        public static final int fontWeight = 2130772184;
    }
}
