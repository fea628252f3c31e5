/*
 * Integer constants grouped into nested classes for attribute arrays, strings and drawables, laid
 * out like Android's generated resource class. Nothing here computes or checks a value; each one
 * is used as it stands. The int fields are compile-time constants, so Java copies them into the
 * code that reads them, and changing one means recompiling those users too.
 */
package cm.dm.android.gms;

public final class ResourceIds {
    /**
     * Each int array lists attribute identifiers in the order a TypedArray obtained with it is
     * indexed, and the constants after it give positions in that array.
     */
    public static final class Styleable {
        public static final int[] AdsAttrs = new int[]{2130772045, 2130772046, 2130772047};
        /**
         * For AdsAttrs, adSize = 0, adSizes = 1 and adUnitId = 2 pick the first, second and third
         * entries; any index of 3 or more would fall outside these three-element arrays.
         */
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        /**
         * Here the indices run against the listing order: imageAspectRatioAdjust is 0,
         * imageAspectRatio is 1 and circleCrop is 2. Reordering the array or the constants alone
         * would make reads return the wrong attribute.
         */
        public static final int[] LoadingImageView = new int[]{2130772264, 2130772265, 2130772266};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /**
         * SignInButton follows its declared order: buttonSize 0, colorScheme 1 and scopeUris 2
         * index its three entries.
         */
        public static final int[] SignInButton = new int[]{2130772341, 2130772342, 2130772343};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    /**
     * Identifiers for string resources, one constant per string, passed as-is wherever an int
     * string id is expected; nothing here derives one id from another.
     */
    public static final class StringIds {
        public static final int accept = 2131230739;
        public static final int common_google_play_services_enable_button = 2131230740;
        public static final int common_google_play_services_enable_text = 2131230741;
        public static final int common_google_play_services_enable_title = 2131230742;
        public static final int common_google_play_services_install_button = 2131230743;
        public static final int common_google_play_services_install_text = 2131230744;
        public static final int common_google_play_services_install_title = 2131230745;
        public static final int common_google_play_services_notification_ticker = 2131230746;
        public static final int common_google_play_services_unknown_issue = 2131230747;
        public static final int common_google_play_services_unsupported_text = 2131230748;
        public static final int common_google_play_services_update_button = 2131230749;
        public static final int common_google_play_services_update_text = 2131230750;
        public static final int common_google_play_services_update_title = 2131230751;
        public static final int common_google_play_services_updating_text = 2131230752;
        public static final int common_google_play_services_wear_update_text = 2131230753;
        public static final int common_open_on_phone = 2131230754;
        public static final int common_signin_button_text = 2131230755;
        public static final int common_signin_button_text_long = 2131230756;
        public static final int create_calendar_message = 2131230757;
        public static final int create_calendar_title = 2131230758;
        public static final int debug_menu_ad_information = 2131230759;
        public static final int debug_menu_creative_preview = 2131230760;
        public static final int debug_menu_title = 2131230761;
        public static final int debug_menu_troubleshooting = 2131230762;
        public static final int decline = 2131230763;
        public static final int store_picture_message = 2131230766;
        public static final int store_picture_title = 2131230767;
    }

    /**
     * Identifiers for drawable resources, kept as plain int constants like the string group; the
     * names pair dark and light variants, and each has its own constant rather than an offset from
     * a shared base.
     */
    public static final class DrawableIds {
        public static final int common_full_open_on_phone = 2130837629;
        public static final int common_google_signin_btn_icon_dark = 2130837630;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837631;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837632;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837633;
        public static final int common_google_signin_btn_icon_disabled = 2130837634;
        public static final int common_google_signin_btn_icon_light = 2130837635;
        public static final int common_google_signin_btn_icon_light_focused = 2130837636;
        public static final int common_google_signin_btn_icon_light_normal = 2130837637;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837638;
        public static final int common_google_signin_btn_text_dark = 2130837639;
        public static final int common_google_signin_btn_text_dark_focused = 2130837640;
        public static final int common_google_signin_btn_text_dark_normal = 2130837641;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837642;
        public static final int common_google_signin_btn_text_disabled = 2130837643;
        public static final int common_google_signin_btn_text_light = 2130837644;
        public static final int common_google_signin_btn_text_light_focused = 2130837645;
        public static final int common_google_signin_btn_text_light_normal = 2130837646;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837647;
        public static final int googleg_disabled_color_18 = 2130837678;
        public static final int googleg_standard_color_18 = 2130837679;
    }
}
