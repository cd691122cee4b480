package com.google.android.gms.ads;

public final class R
{

   
   
    public static final class styleable
    {
        
        public static final int[] AdsAttrs = { 2130771999, 2130772000, 2130772001 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = { 2130772019, 2130772020, 2130772021 };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = { 2130772042, 2130772043, 2130772044 };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        public styleable()
        {
        }
    }

   
   
    public static final class style
    {
        public static final int Theme_IAPTheme = 2131165411;

        public style()
        {
        }
    }

   
   
    public static final class string
    {
        public static final int accept = 2131034297;
        public static final int auth_google_play_services_client_facebook_display_name = 2131034299;
        public static final int auth_google_play_services_client_google_display_name = 2131034300;
        public static final int common_google_play_services_api_unavailable_text = 2131034125;
        public static final int common_google_play_services_enable_button = 2131034126;
        public static final int common_google_play_services_enable_text = 2131034127;
        public static final int common_google_play_services_enable_title = 2131034128;
        public static final int common_google_play_services_install_button = 2131034129;
        public static final int common_google_play_services_install_text_phone = 2131034130;
        public static final int common_google_play_services_install_text_tablet = 2131034131;
        public static final int common_google_play_services_install_title = 2131034132;
        public static final int common_google_play_services_invalid_account_text = 2131034133;
        public static final int common_google_play_services_invalid_account_title = 2131034134;
        public static final int common_google_play_services_network_error_text = 2131034135;
        public static final int common_google_play_services_network_error_title = 2131034136;
        public static final int common_google_play_services_notification_ticker = 2131034137;
        public static final int common_google_play_services_restricted_profile_text = 2131034138;
        public static final int common_google_play_services_restricted_profile_title = 2131034139;
        public static final int common_google_play_services_sign_in_failed_text = 2131034140;
        public static final int common_google_play_services_sign_in_failed_title = 2131034141;
        public static final int common_google_play_services_unknown_issue = 2131034142;
        public static final int common_google_play_services_unsupported_text = 2131034143;
        public static final int common_google_play_services_unsupported_title = 2131034144;
        public static final int common_google_play_services_update_button = 2131034145;
        public static final int common_google_play_services_update_text = 2131034146;
        public static final int common_google_play_services_update_title = 2131034147;
        public static final int common_google_play_services_updating_text = 2131034148;
        public static final int common_google_play_services_updating_title = 2131034149;
        public static final int common_google_play_services_wear_update_text = 2131034150;
        public static final int common_open_on_phone = 2131034151;
        public static final int common_signin_button_text = 2131034152;
        public static final int common_signin_button_text_long = 2131034153;
        public static final int create_calendar_message = 2131034304;
        public static final int create_calendar_title = 2131034305;
        public static final int decline = 2131034306;
        public static final int store_picture_message = 2131034342;
        public static final int store_picture_title = 2131034343;

        public string()
        {
        }
    }

   
   
    public static final class integer
    {
        public static final int google_play_services_version = 2131296260;

        public integer()
        {
        }
    }

   
   
    public static final class id
    {
        public static final int adjust_height = 2131427350;
        public static final int adjust_width = 2131427351;
        public static final int auto = 2131427360;
        public static final int dark = 2131427361;
        public static final int icon_only = 2131427357;
        public static final int light = 2131427362;
        public static final int none = 2131427342;
        public static final int normal = 2131427338;
        public static final int standard = 2131427358;
        public static final int wide = 2131427359;
        public static final int wrap_content = 2131427365;

        public id()
        {
        }
    }

   
   
    public static final class drawable
    {
        public static final int common_full_open_on_phone = 2130837625;
        public static final int common_google_signin_btn_icon_dark = 2130837626;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837627;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837628;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837629;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837630;
        public static final int common_google_signin_btn_icon_light = 2130837631;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837632;
        public static final int common_google_signin_btn_icon_light_focused = 2130837633;
        public static final int common_google_signin_btn_icon_light_normal = 2130837634;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837635;
        public static final int common_google_signin_btn_text_dark = 2130837636;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837637;
        public static final int common_google_signin_btn_text_dark_focused = 2130837638;
        public static final int common_google_signin_btn_text_dark_normal = 2130837639;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837640;
        public static final int common_google_signin_btn_text_light = 2130837641;
        public static final int common_google_signin_btn_text_light_disabled = 2130837642;
        public static final int common_google_signin_btn_text_light_focused = 2130837643;
        public static final int common_google_signin_btn_text_light_normal = 2130837644;
        public static final int common_google_signin_btn_text_light_pressed = 2130837645;
        public static final int common_ic_googleplayservices = 2130837646;
        public static final int common_plus_signin_btn_icon_dark = 2130837647;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837648;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837649;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837650;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837651;
        public static final int common_plus_signin_btn_icon_light = 2130837652;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837653;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837654;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837655;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837656;
        public static final int common_plus_signin_btn_text_dark = 2130837657;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837658;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837659;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837660;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837661;
        public static final int common_plus_signin_btn_text_light = 2130837662;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837663;
        public static final int common_plus_signin_btn_text_light_focused = 2130837664;
        public static final int common_plus_signin_btn_text_light_normal = 2130837665;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837666;
        public static final int ic_plusone_medium_off_client = 2130837686;
        public static final int ic_plusone_small_off_client = 2130837687;
        public static final int ic_plusone_standard_off_client = 2130837688;
        public static final int ic_plusone_tall_off_client = 2130837689;

        public drawable()
        {
        }
    }

   
   
    public static final class color
    {
        public static final int common_action_bar_splitter = 2131361822;
        public static final int common_google_signin_btn_text_dark = 2131361900;
        public static final int common_google_signin_btn_text_dark_default = 2131361823;
        public static final int common_google_signin_btn_text_dark_disabled = 2131361824;
        public static final int common_google_signin_btn_text_dark_focused = 2131361825;
        public static final int common_google_signin_btn_text_dark_pressed = 2131361826;
        public static final int common_google_signin_btn_text_light = 2131361901;
        public static final int common_google_signin_btn_text_light_default = 2131361827;
        public static final int common_google_signin_btn_text_light_disabled = 2131361828;
        public static final int common_google_signin_btn_text_light_focused = 2131361829;
        public static final int common_google_signin_btn_text_light_pressed = 2131361830;
        public static final int common_plus_signin_btn_text_dark = 2131361902;
        public static final int common_plus_signin_btn_text_dark_default = 2131361831;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131361832;
        public static final int common_plus_signin_btn_text_dark_focused = 2131361833;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131361834;
        public static final int common_plus_signin_btn_text_light = 2131361903;
        public static final int common_plus_signin_btn_text_light_default = 2131361835;
        public static final int common_plus_signin_btn_text_light_disabled = 2131361836;
        public static final int common_plus_signin_btn_text_light_focused = 2131361837;
        public static final int common_plus_signin_btn_text_light_pressed = 2131361838;

        public color()
        {
        }
    }

   
   
    public static final class attr
    {
        public static final int adSize = 2130771999;
        public static final int adSizes = 2130772000;
        public static final int adUnitId = 2130772001;
        public static final int buttonSize = 2130772042;
        public static final int circleCrop = 2130772021;
        public static final int colorScheme = 2130772043;
        public static final int imageAspectRatio = 2130772020;
        public static final int imageAspectRatioAdjust = 2130772019;
        public static final int scopeUris = 2130772044;

        public attr()
        {
        }
    }

}
