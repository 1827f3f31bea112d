package com.bytedance.bdlocation;

public final class R {

  private R() {
  }

  public static final class styleable {

    private styleable() {
    }

    public static final int[] FontFamily =
    {
      R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery
    };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamilyFont =
    {
      android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, 2130968884, R.attr.fontWeight, 2130969393
    };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
  }

  public static final class style {

    private style() {
    }

    public static final int TextAppearance_Compat_Notification = 2131689820;
    public static final int TextAppearance_Compat_Notification_Info = 2131689821;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131689823;
    public static final int TextAppearance_Compat_Notification_Time = 2131689826;
    public static final int TextAppearance_Compat_Notification_Title = 2131689828;
    public static final int Widget_Compat_NotificationActionContainer = 2131690005;
    public static final int Widget_Compat_NotificationActionText = 2131690006;
  }

  public static final class string {

    private string() {
    }

    public static final int app_name = 2131624061;
    public static final int status_bar_notification_info_overflow = 2131625100;
  }

  public static final class layout {

    private layout() {
    }

    public static final int notification_action = 2131493069;
    public static final int notification_action_tombstone = 2131493070;
    public static final int notification_template_custom_big = 2131493077;
    public static final int notification_template_icon_group = 2131493078;
    public static final int notification_template_part_chronometer = 2131493082;
    public static final int notification_template_part_time = 2131493083;
  }

  public static final class integer {

    private integer() {
    }

    public static final int status_bar_notification_info_maxnum = 2131361824;
  }

  public static final class id {

    private id() {
    }

    public static final int action_container = 2131296272;
    public static final int action_divider = 2131296274;
    public static final int action_image = 2131296275;
    public static final int action_text = 2131296282;
    public static final int actions = 2131296283;
    public static final int async = 2131296310;
    public static final int blocking = 2131296326;
    public static final int chronometer = 2131296395;
    public static final int forever = 2131296556;
    public static final int icon = 2131296581;
    public static final int icon_group = 2131296588;
    public static final int info = 2131296605;
    public static final int italic = 2131296608;
    public static final int line1 = 2131296682;
    public static final int line3 = 2131296683;
    public static final int normal = 2131296745;
    public static final int notification_background = 2131296746;
    public static final int notification_main_column = 2131296747;
    public static final int notification_main_column_container = 2131296748;
    public static final int right_icon = 2131296847;
    public static final int right_side = 2131296851;
    public static final int text = 2131296976;
    public static final int text2 = 2131296978;
    public static final int time = 2131296991;
    public static final int title = 2131296992;
  }

  public static final class drawable {

    private drawable() {
    }

    public static final int notification_action_background = 2131231275;
    public static final int notification_bg = 2131231276;
    public static final int notification_bg_low = 2131231277;
    public static final int notification_bg_low_normal = 2131231278;
    public static final int notification_bg_low_pressed = 2131231279;
    public static final int notification_bg_normal = 2131231280;
    public static final int notification_bg_normal_pressed = 2131231281;
    public static final int notification_icon_background = 2131231282;
    public static final int notification_template_icon_bg = 2131231283;
    public static final int notification_template_icon_low_bg = 2131231284;
    public static final int notification_tile_bg = 2131231285;
    public static final int notify_panel_notification_icon_bg = 2131231286;
  }

  public static final class dimen {

    private dimen() {
    }

    public static final int compat_button_inset_horizontal_material = 2131165292;
    public static final int compat_button_inset_vertical_material = 2131165293;
    public static final int compat_button_padding_horizontal_material = 2131165294;
    public static final int compat_button_padding_vertical_material = 2131165295;
    public static final int compat_control_corner_material = 2131165296;
    public static final int notification_action_icon_size = 2131165457;
    public static final int notification_action_text_size = 2131165458;
    public static final int notification_big_circle_margin = 2131165459;
    public static final int notification_content_margin_start = 2131165460;
    public static final int notification_large_icon_height = 2131165461;
    public static final int notification_large_icon_width = 2131165462;
    public static final int notification_main_column_padding_top = 2131165463;
    public static final int notification_media_narrow_margin = 2131165464;
    public static final int notification_right_icon_size = 2131165465;
    public static final int notification_right_side_padding_top = 2131165466;
    public static final int notification_small_icon_background_padding = 2131165467;
    public static final int notification_small_icon_size_as_large = 2131165468;
    public static final int notification_subtext_size = 2131165469;
    public static final int notification_top_pad = 2131165470;
    public static final int notification_top_pad_large_text = 2131165471;
  }

  public static final class color {

    private color() {
    }

    public static final int notification_action_color_filter = 2131100002;
    public static final int notification_icon_bg_color = 2131100003;
    public static final int ripple_material_light = 2131100064;
    public static final int secondary_text_default_material_light = 2131100147;
  }

  public static final class bool {

    private bool() {
    }

    public static final int abc_action_bar_embed_tabs = 2131034112;
  }

  public static final class attr {

    private attr() {
    }

    public static final int font = 2130968874;
    public static final int fontProviderAuthority = 2130968876;
    public static final int fontProviderCerts = 2130968877;
    public static final int fontProviderFetchStrategy = 2130968878;
    public static final int fontProviderFetchTimeout = 2130968879;
    public static final int fontProviderPackage = 2130968880;
    public static final int fontProviderQuery = 2130968881;
    public static final int fontStyle = 2130968882;
    public static final int fontWeight = 2130968885;
  }
}
