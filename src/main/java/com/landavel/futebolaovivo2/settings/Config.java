/*
 * Holds app-wide settings as non-final static fields: two fixed backend endpoints, then
 * remote-settings, ad, download-button, option-button and refresh values that start empty, zero or
 * false until set at run time.
 */
package com.landavel.futebolaovivo2.settings;

public class Config {
    //Backend
    public static String SETTINGS_URL = "https://backend.example/api/settings.php";
    public static String API_URL = "https://backend.example/api/api.php";

    //Remote settings (settings.php)
    public static String JSON_SETTINGS = "";
    public static String FIRST_OPEN_URL = "";
    public static String HOME_URL = "";

    //ADS
    public static String SHOW_ADS_INTERSTITIAL = "";
    /**
     * Both interstitial counts start at zero and each banner flag below starts false, so these
     * defaults hold until some code assigns new values.
     */
    public static int MAX_QTD_TO_SHOW_ADS_INTERSTITIAL = 0;
    public static int QTD_TO_LOAD_INTER = 0;
    public static String SHOW_ADS_BETWEEN_MESSAGES_POSITIONS = "";
    public static boolean SHOW_ADS_HOME_BOTTOM = false;
    public static boolean SHOW_ADS_HOME_TOP = false;
    public static boolean SHOW_ADS_POST_BOTTOM = false;
    public static boolean SHOW_ADS_POST_TOP = false;

    public static String BTN_DOWNLOAD_NEW_APP_URL = "";
    public static String BTN_DOWNLOAD_NEW_APP_TEXT = "";

    public static String TXT_SELECT_OPTIONS_BUTTONS = "";
    public static String TXT_SELECT_OPTIONS_BUTTONS_BTN_1_LABEL = "";
    public static String TXT_SELECT_OPTIONS_BUTTONS_BTN_2_LABEL = "";

    public static String REFRESH_RESUME = "";
}
