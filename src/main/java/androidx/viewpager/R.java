package androidx.viewpager;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int alpha = 2130903087;
        public static int font = 2130903628;
        public static int fontProviderAuthority = 2130903630;
        public static int fontProviderCerts = 2130903631;
        public static int fontProviderFetchStrategy = 2130903633;
        public static int fontProviderFetchTimeout = 2130903634;
        public static int fontProviderPackage = 2130903635;
        public static int fontProviderQuery = 2130903636;
        public static int fontStyle = 2130903638;
        public static int fontVariationSettings = 2130903639;
        public static int fontWeight = 2130903640;
        public static int ttcIndex = 2130904499;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131035052;
        public static int notification_icon_bg_color = 2131035053;
        public static int ripple_material_light = 2131035070;
        public static int secondary_text_default_material_light = 2131035204;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131099745;
        public static int compat_button_inset_vertical_material = 2131099746;
        public static int compat_button_padding_horizontal_material = 2131099747;
        public static int compat_button_padding_vertical_material = 2131099748;
        public static int compat_control_corner_material = 2131099749;
        public static int compat_notification_large_icon_max_height = 2131099750;
        public static int compat_notification_large_icon_max_width = 2131099751;
        public static int notification_action_icon_size = 2131100704;
        public static int notification_action_text_size = 2131100705;
        public static int notification_big_circle_margin = 2131100706;
        public static int notification_content_margin_start = 2131100707;
        public static int notification_large_icon_height = 2131100708;
        public static int notification_large_icon_width = 2131100709;
        public static int notification_main_column_padding_top = 2131100710;
        public static int notification_media_narrow_margin = 2131100711;
        public static int notification_right_icon_size = 2131100712;
        public static int notification_right_side_padding_top = 2131100713;
        public static int notification_small_icon_background_padding = 2131100714;
        public static int notification_small_icon_size_as_large = 2131100715;
        public static int notification_subtext_size = 2131100716;
        public static int notification_top_pad = 2131100717;
        public static int notification_top_pad_large_text = 2131100718;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131166644;
        public static int notification_bg = 2131166645;
        public static int notification_bg_low = 2131166646;
        public static int notification_bg_low_normal = 2131166647;
        public static int notification_bg_low_pressed = 2131166648;
        public static int notification_bg_normal = 2131166649;
        public static int notification_bg_normal_pressed = 2131166650;
        public static int notification_icon_background = 2131166651;
        public static int notification_template_icon_bg = 2131166653;
        public static int notification_template_icon_low_bg = 2131166654;
        public static int notification_tile_bg = 2131166655;
        public static int notify_panel_notification_icon_bg = 2131166656;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_container = 2131296318;
        public static int action_divider = 2131296320;
        public static int action_image = 2131296321;
        public static int action_text = 2131296327;
        public static int actions = 2131296328;
        public static int async = 2131296358;
        public static int blocking = 2131296383;
        public static int chronometer = 2131296423;
        public static int forever = 2131296537;
        public static int icon = 2131296576;
        public static int icon_group = 2131296577;
        public static int info = 2131296595;
        public static int italic = 2131296605;
        public static int line1 = 2131296653;
        public static int line3 = 2131296654;
        public static int normal = 2131296741;
        public static int notification_background = 2131296743;
        public static int notification_main_column = 2131296744;
        public static int notification_main_column_container = 2131296745;
        public static int right_icon = 2131296818;
        public static int right_side = 2131296819;
        public static int tag_transition_group = 2131296952;
        public static int tag_unhandled_key_event_manager = 2131296953;
        public static int tag_unhandled_key_listeners = 2131296954;
        public static int text = 2131296966;
        public static int text2 = 2131296967;
        public static int time = 2131296986;
        public static int title = 2131296987;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131361866;

        private integer() {
        }
    }

    public static final class layout {
        public static int notification_action = 2131492979;
        public static int notification_action_tombstone = 2131492980;
        public static int notification_template_custom_big = 2131492981;
        public static int notification_template_icon_group = 2131492982;
        public static int notification_template_part_chronometer = 2131492983;
        public static int notification_template_part_time = 2131492984;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131820837;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131886622;
        public static int TextAppearance_Compat_Notification_Info = 2131886623;
        public static int TextAppearance_Compat_Notification_Line2 = 2131886624;
        public static int TextAppearance_Compat_Notification_Time = 2131886625;
        public static int TextAppearance_Compat_Notification_Title = 2131886626;
        public static int Widget_Compat_NotificationActionContainer = 2131887033;
        public static int Widget_Compat_NotificationActionText = 2131887034;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] ColorStateListItem = new int[] {
                16843173,
                16843551,
                16844359,
                2130903087,
                2130903765
        };

        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;

        public static int[] FontFamily = new int[] {
                2130903630,
                2130903631,
                2130903632,
                2130903633,
                2130903634,
                2130903635,
                2130903636,
                2130903637
        };

        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;

        public static int[] FontFamilyFont = new int[] {
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                2130903628,
                2130903638,
                2130903639,
                2130903640,
                2130904499
        };

        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;

        public static int[] GradientColor = new int[] {
                16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051
        };

        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;

        public static int[] GradientColorItem = new int[] {
                16843173,
                16844052
        };

        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;

        private styleable() {
        }
    }
}
