/*
 * Holds 704 named int constants and nothing else, with no methods, no instance state and no code
 * that runs. Every value shares the high half 0x7f0e, and the low half starts at 0x0000 and grows
 * by exactly one per declaration, ending at 0x02bf. Each field is public, static, final and set
 * from a literal, so each is a compile-time constant that other classes can read by name without
 * creating an instance. The name sets a constant's place in the sequence, and its value follows
 * from that place.
 */
package com.garberen;

/**
 * The class is final, so it cannot be subclassed, and it declares no instance fields. Each member
 * is a static constant, so callers refer to it as R$string.name and never need an object. Because
 * these are constant variables under Java's rules, a class compiled against this one copies the
 * literal values into its own bytecode. If a value here changes and that class is not recompiled,
 * it keeps the old number without any error.
 */
public final class R$string {
    /**
     * The low half of a value equals the constant's zero-based position in this list, so position
     * = value - 0x7f0e0000. This first entry has low half 0x0000. As a check, OK is declared
     * twenty-one entries later and holds 0x7f0e0015, and 0x15 is 21. The high byte 0x7f is below
     * 0x80, so every value here is a positive int, and signed and unsigned comparisons give the
     * same order.
     */
    public static final int After_running_tensile = 0x7f0e0000;
    public static final int Already_open_bluetooth = 0x7f0e0001;
    public static final int Change_failure = 0x7f0e0002;
    public static final int Change_successfully = 0x7f0e0003;
    public static final int Connect_treadmill = 0x7f0e0004;
    public static final int Continuous_running_number = 0x7f0e0005;
    public static final int Delete_records = 0x7f0e0006;
    public static final int Devices_connection_timeout = 0x7f0e0007;
    public static final int Enable_control_treadmill = 0x7f0e0008;
    public static final int Enter_email_address_is_wrong = 0x7f0e0009;
    /**
     * These four ErrorActivity_ entries run consecutively from 0x7f0e000a to 0x7f0e000d. Restart
     * and Upload_complete come before clipboard and exit, which matches byte order, where
     * uppercase letters sort before lowercase ones. The same rule splits the whole list. Every
     * name that starts with an uppercase letter sits at 0x0000 to 0x002b, and every lowercase name
     * starts at 0x002c with abc_action_bar_home_description.
     */
    public static final int ErrorActivity_Restart = 0x7f0e000a;
    public static final int ErrorActivity_Upload_complete = 0x7f0e000b;
    public static final int ErrorActivity_clipboard = 0x7f0e000c;
    public static final int ErrorActivity_exit = 0x7f0e000d;
    /**
     * The weekday entries are spread through the uppercase block by spelling, not by calendar
     * order. Monday is 0x10, Tuesday 0x28, Wednesday 0x2b, Thursday 0x25, Friday 0x0e, Saturday
     * 0x1b and Sunday 0x23. A table that maps a day index to one of these must therefore name each
     * field. Adding an offset to Monday's value gives wrong results, for example 0x10 + 1 = 0x11,
     * which is My_profile and not Tuesday.
     */
    public static final int Friday = 0x7f0e000e;
    public static final int Input_validation_code = 0x7f0e000f;
    public static final int Monday = 0x7f0e0010;
    public static final int My_profile = 0x7f0e0011;
    public static final int NetworkIsNot = 0x7f0e0012;
    public static final int Network_anomaly = 0x7f0e0013;
    public static final int Network_connection_timeout = 0x7f0e0014;
    /**
     * OK holds 0x7f0e0015, which is 2131623957 in decimal, because 0x7f0e0000 is 2131623936 and
     * 0x15 adds 21. Every value in the class differs from every other. So any mix of these
     * constants can be used as case labels in one switch statement. If two fields shared a number,
     * a switch naming both would fail to compile with a duplicate case label.
     */
    public static final int OK = 0x7f0e0015;
    public static final int Plan_notification_time = 0x7f0e0016;
    public static final int Privacy = 0x7f0e0017;
    public static final int Recommend_friends = 0x7f0e0018;
    public static final int Register_now = 0x7f0e0019;
    public static final int Running_goals = 0x7f0e001a;
    public static final int Saturday = 0x7f0e001b;
    public static final int Send_verification_code = 0x7f0e001c;
    public static final int Set_target = 0x7f0e001d;
    public static final int Set_the_target = 0x7f0e001e;
    public static final int Share_failure = 0x7f0e001f;
    public static final int Share_success = 0x7f0e0020;
    public static final int Share_to = 0x7f0e0021;
    public static final int Sharing_cancelled = 0x7f0e0022;
    public static final int Sunday = 0x7f0e0023;
    public static final int Sure_clear_cache = 0x7f0e0024;
    public static final int Thursday = 0x7f0e0025;
    public static final int To_confirm_code = 0x7f0e0026;
    public static final int To_confirm_code_again = 0x7f0e0027;
    public static final int Tuesday = 0x7f0e0028;
    public static final int Verification_code_error = 0x7f0e0029;
    public static final int Warm_before_running = 0x7f0e002a;
    public static final int Wednesday = 0x7f0e002b;
    /**
     * The abc_ run covers 0x7f0e002c to 0x7f0e0048, which is 29 consecutive entries. The fourteen
     * abc_font_family_ names inside it sit together at 0x0034 to 0x003f, because they share that
     * prefix. Inserting a new name anywhere in this alphabetical run moves every later entry up by
     * one, changing each later value. Anything stored outside the program as a raw number would
     * then point at a different entry.
     */
    public static final int abc_action_bar_home_description = 0x7f0e002c;
    public static final int abc_action_bar_up_description = 0x7f0e002d;
    public static final int abc_action_menu_overflow_description = 0x7f0e002e;
    public static final int abc_action_mode_done = 0x7f0e002f;
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0030;
    public static final int abc_activitychooserview_choose_application = 0x7f0e0031;
    public static final int abc_capital_off = 0x7f0e0032;
    public static final int abc_capital_on = 0x7f0e0033;
    public static final int abc_font_family_body_1_material = 0x7f0e0034;
    public static final int abc_font_family_body_2_material = 0x7f0e0035;
    public static final int abc_font_family_button_material = 0x7f0e0036;
    public static final int abc_font_family_caption_material = 0x7f0e0037;
    public static final int abc_font_family_display_1_material = 0x7f0e0038;
    public static final int abc_font_family_display_2_material = 0x7f0e0039;
    public static final int abc_font_family_display_3_material = 0x7f0e003a;
    public static final int abc_font_family_display_4_material = 0x7f0e003b;
    public static final int abc_font_family_headline_material = 0x7f0e003c;
    public static final int abc_font_family_menu_material = 0x7f0e003d;
    public static final int abc_font_family_subhead_material = 0x7f0e003e;
    public static final int abc_font_family_title_material = 0x7f0e003f;
    public static final int abc_search_hint = 0x7f0e0040;
    public static final int abc_searchview_description_clear = 0x7f0e0041;
    public static final int abc_searchview_description_query = 0x7f0e0042;
    public static final int abc_searchview_description_search = 0x7f0e0043;
    public static final int abc_searchview_description_submit = 0x7f0e0044;
    public static final int abc_searchview_description_voice = 0x7f0e0045;
    public static final int abc_shareactionprovider_share_with = 0x7f0e0046;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e0047;
    public static final int abc_toolbar_collapse_description = 0x7f0e0048;
    /**
     * The about_ entries follow the single about at 0x7f0e0049 and run from 0x004a to 0x0050. The
     * suffixes begin with uppercase or lowercase letters, and here the uppercase ones come first.
     * For example, about_WeChat_public_no_ (0x004e) comes before about_email_address (0x004f),
     * because the byte for W is lower than the byte for e.
     */
    public static final int about = 0x7f0e0049;
    public static final int about_Common_problems = 0x7f0e004a;
    public static final int about_Customer_service_telephone = 0x7f0e004b;
    public static final int about_Give_me_the_score = 0x7f0e004c;
    public static final int about_Sina_weibo = 0x7f0e004d;
    public static final int about_WeChat_public_no_ = 0x7f0e004e;
    public static final int about_email_address = 0x7f0e004f;
    public static final int about_iFitshow = 0x7f0e0050;
    /**
     * The achievement_ entries take eight consecutive values, 0x7f0e0051 through 0x7f0e0058. The
     * suffix order is by spelling, not by distance. Full_marathon comes first, and the numeric
     * words five_km, ten_km and three_km fall at 0x0055, 0x0056 and 0x0057. Code that orders these
     * by size cannot use their numeric values to do it.
     */
    public static final int achievement_Full_marathon = 0x7f0e0051;
    public static final int achievement_Half_marathon = 0x7f0e0052;
    public static final int achievement_farthest_runnning_distance = 0x7f0e0053;
    public static final int achievement_farthest_walking_distance = 0x7f0e0054;
    public static final int achievement_five_km = 0x7f0e0055;
    public static final int achievement_ten_km = 0x7f0e0056;
    public static final int achievement_three_km = 0x7f0e0057;
    public static final int achievement_undone = 0x7f0e0058;
    public static final int activity_discover_message_tittle = 0x7f0e0059;
    public static final int activity_train_rank_tittle = 0x7f0e005a;
    public static final int all_info = 0x7f0e005b;
    public static final int all_sport_pce = 0x7f0e005c;
    public static final int all_sport_time = 0x7f0e005d;
    public static final int already_bind = 0x7f0e005e;
    /**
     * app_name holds 0x7f0e005f, position 95 in the list. Entries whose names share a prefix with
     * their neighbours are not grouped beyond what spelling gives. appbar_scrolling_view_behavior
     * follows at 0x0060 only because app_name sorts before appbar in byte order, where the
     * underscore (0x5f) is lower than the letter b (0x62).
     */
    public static final int app_name = 0x7f0e005f;
    public static final int appbar_scrolling_view_behavior = 0x7f0e0060;
    public static final int authorization_canceled = 0x7f0e0061;
    public static final int back = 0x7f0e0062;
    public static final int beginDanmu = 0x7f0e0063;
    public static final int beginsport = 0x7f0e0064;
    public static final int being_loading = 0x7f0e0065;
    /**
     * The two being_upgrade_bracelet entries differ only in their final digit and take adjacent
     * values, 0x0066 for 1 and 0x0067 for 2. With single-digit suffixes the sequence follows the
     * digit, so the value for suffix n is 0x7f0e0065 + n here. This holds only while no other name
     * sorts between them.
     */
    public static final int being_upgrade_bracelet1 = 0x7f0e0066;
    public static final int being_upgrade_bracelet2 = 0x7f0e0067;
    /**
     * bind_account and its suffixed forms run from 0x7f0e0068 to 0x7f0e0071, ten entries. The
     * uppercase suffixes QQ, Remove_the_binding, To_bind, Wechat and Weibo come before the
     * lowercase email and phone forms. Within the lowercase part, bind_account_email comes before
     * bind_account_email_title, because a shorter name that is a prefix of a longer one sorts
     * first.
     */
    public static final int bind_account = 0x7f0e0068;
    public static final int bind_account_QQ = 0x7f0e0069;
    public static final int bind_account_Remove_the_binding = 0x7f0e006a;
    public static final int bind_account_To_bind = 0x7f0e006b;
    public static final int bind_account_Wechat = 0x7f0e006c;
    public static final int bind_account_Weibo = 0x7f0e006d;
    public static final int bind_account_email = 0x7f0e006e;
    public static final int bind_account_email_title = 0x7f0e006f;
    public static final int bind_account_phone = 0x7f0e0070;
    public static final int bind_account_phone_title = 0x7f0e0071;
    public static final int bind_confrim = 0x7f0e0072;
    public static final int bind_input_mail = 0x7f0e0073;
    public static final int bind_input_phone = 0x7f0e0074;
    public static final int bind_success = 0x7f0e0075;
    public static final int birtoday = 0x7f0e0076;
    public static final int bottom_sheet_behavior = 0x7f0e0077;
    /**
     * The bracelet_ entries span 0x7f0e0078 to 0x7f0e008b, twenty values. The five bracelet_heart_
     * names sit together at 0x007c to 0x0080 in spelling order: endurance, fat_burning, limit,
     * lung, warm_up. That is not the order of any numeric range, so a lookup from a zone index to
     * one of these must list the fields explicitly.
     */
    public static final int bracelet_bind_success = 0x7f0e0078;
    public static final int bracelet_binding = 0x7f0e0079;
    public static final int bracelet_close_phone = 0x7f0e007a;
    public static final int bracelet_electricity = 0x7f0e007b;
    public static final int bracelet_heart_endurance = 0x7f0e007c;
    public static final int bracelet_heart_fat_burning = 0x7f0e007d;
    public static final int bracelet_heart_limit = 0x7f0e007e;
    public static final int bracelet_heart_lung = 0x7f0e007f;
    public static final int bracelet_heart_warm_up = 0x7f0e0080;
    public static final int bracelet_max_heart_rate = 0x7f0e0081;
    public static final int bracelet_name = 0x7f0e0082;
    public static final int bracelet_not_find = 0x7f0e0083;
    public static final int bracelet_num = 0x7f0e0084;
    public static final int bracelet_run_bind = 0x7f0e0085;
    public static final int bracelet_run_wear = 0x7f0e0086;
    public static final int bracelet_search = 0x7f0e0087;
    public static final int bracelet_search_success = 0x7f0e0088;
    public static final int bracelet_select = 0x7f0e0089;
    public static final int bracelet_unbind = 0x7f0e008a;
    public static final int bracelet_unbind_describe = 0x7f0e008b;
    /**
     * cache_remover at 0x7f0e008c begins the c block, which runs to cycle at 0x00a4. connect_,
     * connected, connectedFail, connectedSuccessful and connecting sit at 0x009b to 0x00a1.
     * connected (0x009e) comes before connectedFail (0x009f) by the prefix rule, and connectedFail
     * comes before connectedSuccessful because F sorts before S.
     */
    public static final int cache_remover = 0x7f0e008c;
    public static final int calories = 0x7f0e008d;
    public static final int camera = 0x7f0e008e;
    public static final int cancel = 0x7f0e008f;
    public static final int caught_error = 0x7f0e0090;
    public static final int character_counter_pattern = 0x7f0e0091;
    public static final int chart_loading = 0x7f0e0092;
    public static final int chart_not_data = 0x7f0e0093;
    public static final int chart_stat_unit_km = 0x7f0e0094;
    public static final int check_updates = 0x7f0e0095;
    public static final int choose_sport_model = 0x7f0e0096;
    public static final int cleancache = 0x7f0e0097;
    public static final int click_logins = 0x7f0e0098;
    public static final int complete = 0x7f0e0099;
    public static final int confirm = 0x7f0e009a;
    public static final int connect_device = 0x7f0e009b;
    public static final int connect_outTime = 0x7f0e009c;
    public static final int connect_title = 0x7f0e009d;
    public static final int connected = 0x7f0e009e;
    public static final int connectedFail = 0x7f0e009f;
    public static final int connectedSuccessful = 0x7f0e00a0;
    public static final int connecting = 0x7f0e00a1;
    public static final int continue_sport = 0x7f0e00a2;
    public static final int copyright = 0x7f0e00a3;
    public static final int cycle = 0x7f0e00a4;
    public static final int day = 0x7f0e00a5;
    public static final int delete = 0x7f0e00a6;
    public static final int delete_fail = 0x7f0e00a7;
    public static final int delete_success = 0x7f0e00a8;
    public static final int deleteing = 0x7f0e00a9;
    public static final int device_connect = 0x7f0e00aa;
    public static final int device_error = 0x7f0e00ab;
    public static final int device_not_scan = 0x7f0e00ac;
    public static final int device_save_error = 0x7f0e00ad;
    public static final int disconnect = 0x7f0e00ae;
    public static final int discover_live_detail = 0x7f0e00af;
    public static final int discover_rank_day = 0x7f0e00b0;
    public static final int discover_rank_distance = 0x7f0e00b1;
    public static final int discover_rank_month = 0x7f0e00b2;
    public static final int discover_rank_steps = 0x7f0e00b3;
    public static final int discover_rank_time = 0x7f0e00b4;
    public static final int discover_rank_week = 0x7f0e00b5;
    public static final int discover_rank_year = 0x7f0e00b6;
    public static final int empty_cache = 0x7f0e00b7;
    public static final int endDanmu = 0x7f0e00b8;
    public static final int end_save = 0x7f0e00b9;
    public static final int equipment_erro = 0x7f0e00ba;
    /**
     * The error entries do not follow their numeric suffixes. error is 0x00bb, error1 0x00bc,
     * error10 0x00bd, error11 0x00be, then error2 through error9 at 0x00bf to 0x00c6. So for n
     * from 2 to 9 the value is 0x7f0e00bd + n (error5 is 0x00c2). The entries with suffix 10 and
     * 11 come before error2. Indexing by adding a suffix to error's value gives the wrong entry
     * whenever n is 2 or more.
     */
    public static final int error = 0x7f0e00bb;
    public static final int error1 = 0x7f0e00bc;
    public static final int error10 = 0x7f0e00bd;
    public static final int error11 = 0x7f0e00be;
    public static final int error2 = 0x7f0e00bf;
    public static final int error3 = 0x7f0e00c0;
    public static final int error4 = 0x7f0e00c1;
    public static final int error5 = 0x7f0e00c2;
    public static final int error6 = 0x7f0e00c3;
    public static final int error7 = 0x7f0e00c4;
    public static final int error8 = 0x7f0e00c5;
    public static final int error9 = 0x7f0e00c6;
    /**
     * error_bluetooth_not_supported at 0x7f0e00c7 comes after error9, not after error, because the
     * underscore byte 0x5f sorts above every digit byte 0x30 to 0x39. The same rule places exit
     * (0x00c8) and exit_app (0x00c9) next to each other, with the shorter name first.
     */
    public static final int error_bluetooth_not_supported = 0x7f0e00c7;
    public static final int exit = 0x7f0e00c8;
    public static final int exit_app = 0x7f0e00c9;
    public static final int exitlogin = 0x7f0e00ca;
    public static final int feedback_phone = 0x7f0e00cb;
    public static final int feedback_suggest = 0x7f0e00cc;
    public static final int feel = 0x7f0e00cd;
    public static final int feel_easy_describe = 0x7f0e00ce;
    public static final int feel_moderate_describe = 0x7f0e00cf;
    public static final int feel_struggling_describe = 0x7f0e00d0;
    public static final int feel_title = 0x7f0e00d1;
    public static final int female = 0x7f0e00d2;
    public static final int forget_password = 0x7f0e00d3;
    public static final int forget_password2 = 0x7f0e00d4;
    public static final int free_type_unit = 0x7f0e00d5;
    public static final int gender = 0x7f0e00d6;
    public static final int group_activity_type = 0x7f0e00d7;
    public static final int group_address = 0x7f0e00d8;
    public static final int group_announcement = 0x7f0e00d9;
    public static final int group_announcement_member = 0x7f0e00da;
    public static final int group_dynamic = 0x7f0e00db;
    public static final int group_no_data = 0x7f0e00dc;
    public static final int group_running_desc = 0x7f0e00dd;
    public static final int group_stickers = 0x7f0e00de;
    public static final int guest = 0x7f0e00df;
    public static final int heart_control_plan = 0x7f0e00e0;
    public static final int heart_control_plan_suggestion = 0x7f0e00e1;
    public static final int heart_suggestion = 0x7f0e00e2;
    public static final int height = 0x7f0e00e3;
    public static final int hello_blank_fragment = 0x7f0e00e4;
    public static final int hello_world = 0x7f0e00e5;
    /**
     * The indoor_ entries run from 0x7f0e00e6 to 0x7f0e010b, thirty-eight values. indoor_map_
     * occupies 0x00e9 to 0x00f2, and indoor_record_detail_ occupies 0x00f4 to 0x0107.
     * indoor_map_stop, indoor_map_stop_low and indoor_map_stop_lowinfo take 0x00ef, 0x00f0 and
     * 0x00f1 by the rule that a prefix sorts first. indoorrun_unsetting_target at 0x010c comes
     * last, since the r byte is higher than the underscore.
     */
    public static final int indoor_change_incline = 0x7f0e00e6;
    public static final int indoor_change_speed = 0x7f0e00e7;
    public static final int indoor_digest_path = 0x7f0e00e8;
    public static final int indoor_map_inc = 0x7f0e00e9;
    public static final int indoor_map_pace = 0x7f0e00ea;
    public static final int indoor_map_peisu = 0x7f0e00eb;
    public static final int indoor_map_pulse = 0x7f0e00ec;
    public static final int indoor_map_speed = 0x7f0e00ed;
    public static final int indoor_map_step = 0x7f0e00ee;
    public static final int indoor_map_stop = 0x7f0e00ef;
    public static final int indoor_map_stop_low = 0x7f0e00f0;
    public static final int indoor_map_stop_lowinfo = 0x7f0e00f1;
    public static final int indoor_map_time = 0x7f0e00f2;
    public static final int indoor_record_chart = 0x7f0e00f3;
    public static final int indoor_record_detail = 0x7f0e00f4;
    /**
     * The three average_pace entries show how unit variants fall. The base name is 0x00f5, the
     * _unit form 0x00f6, and the _unit_mile form 0x00f7, each following the one it extends.
     * Elsewhere, pairs such as stat_largest_speed (0x026d) and stat_largest_speed_mile (0x026e)
     * also sit side by side. That adjacency depends only on no other name sorting between them.
     */
    public static final int indoor_record_detail_average_pace = 0x7f0e00f5;
    public static final int indoor_record_detail_average_pace_unit = 0x7f0e00f6;
    public static final int indoor_record_detail_average_pace_unit_mile = 0x7f0e00f7;
    public static final int indoor_record_detail_average_step = 0x7f0e00f8;
    public static final int indoor_record_detail_average_step_unit = 0x7f0e00f9;
    public static final int indoor_record_detail_cumulative_climb = 0x7f0e00fa;
    public static final int indoor_record_detail_cumulative_steps = 0x7f0e00fb;
    public static final int indoor_record_detail_cumulative_steps_unit = 0x7f0e00fc;
    public static final int indoor_record_detail_fastest_pace = 0x7f0e00fd;
    public static final int indoor_record_detail_fastest_step = 0x7f0e00fe;
    public static final int indoor_record_detail_highest_altitude = 0x7f0e00ff;
    public static final int indoor_record_detail_highest_altitude_unit = 0x7f0e0100;
    public static final int indoor_record_detail_highest_inclination = 0x7f0e0101;
    public static final int indoor_record_detail_incline = 0x7f0e0102;
    public static final int indoor_record_detail_largest_speed = 0x7f0e0103;
    public static final int indoor_record_detail_lowest_altitude = 0x7f0e0104;
    public static final int indoor_record_detail_maximum_heartrate = 0x7f0e0105;
    public static final int indoor_record_detail_maximum_heartrate_unit = 0x7f0e0106;
    public static final int indoor_record_detail_slowest_pace = 0x7f0e0107;
    public static final int indoor_record_path = 0x7f0e0108;
    public static final int indoor_record_peisu = 0x7f0e0109;
    public static final int indoor_record_speed = 0x7f0e010a;
    public static final int indoor_running = 0x7f0e010b;
    public static final int indoorrun_unsetting_target = 0x7f0e010c;
    public static final int input_nickname = 0x7f0e010d;
    public static final int input_password = 0x7f0e010e;
    public static final int input_username = 0x7f0e010f;
    public static final int interest = 0x7f0e0110;
    public static final int into_public = 0x7f0e0111;
    public static final int isDelete_records = 0x7f0e0112;
    public static final int ispost_something_new = 0x7f0e0113;
    public static final int kcal = 0x7f0e0114;
    public static final int km = 0x7f0e0115;
    public static final int km_unit_hour = 0x7f0e0116;
    public static final int last_step = 0x7f0e0117;
    public static final int loading_data = 0x7f0e0118;
    public static final int lock_off = 0x7f0e0119;
    public static final int login = 0x7f0e011a;
    public static final int login_other = 0x7f0e011b;
    public static final int login_timeout = 0x7f0e011c;
    /**
     * The machinstate_ entries fill 0x7f0e011d to 0x7f0e0123. Uppercase suffixes (Scope_ascension,
     * Speed_range, Total_mileage) come before lowercase ones, and explain (0x0121) precedes
     * explain2 (0x0122). The me_ entries that follow run to 0x0138, and the me_machine_ subset
     * sits at 0x0131 to 0x0134, after me_live (0x0130), because it sorts by the letters after the
     * shared me_.
     */
    public static final int machinstate_Scope_ascension = 0x7f0e011d;
    public static final int machinstate_Speed_range = 0x7f0e011e;
    public static final int machinstate_Total_mileage = 0x7f0e011f;
    public static final int machinstate_cumulative_time = 0x7f0e0120;
    public static final int machinstate_explain = 0x7f0e0121;
    public static final int machinstate_explain2 = 0x7f0e0122;
    public static final int machinstate_next_refueling = 0x7f0e0123;
    public static final int male = 0x7f0e0124;
    public static final int me_Machine_status = 0x7f0e0125;
    public static final int me_My_achievements = 0x7f0e0126;
    public static final int me_My_plan = 0x7f0e0127;
    public static final int me_Personal_achievement = 0x7f0e0128;
    public static final int me_Running_record = 0x7f0e0129;
    public static final int me_attention = 0x7f0e012a;
    public static final int me_data_statistics = 0x7f0e012b;
    public static final int me_fans = 0x7f0e012c;
    public static final int me_feedback = 0x7f0e012d;
    public static final int me_feedback_suggest = 0x7f0e012e;
    public static final int me_group = 0x7f0e012f;
    public static final int me_live = 0x7f0e0130;
    public static final int me_machine_Oil_warning = 0x7f0e0131;
    public static final int me_machine_already_refurl = 0x7f0e0132;
    public static final int me_machine_i_know = 0x7f0e0133;
    public static final int me_machine_please_refurl = 0x7f0e0134;
    public static final int me_medal = 0x7f0e0135;
    public static final int me_recommend = 0x7f0e0136;
    public static final int me_register_account_exit = 0x7f0e0137;
    public static final int me_setting_Notice_time = 0x7f0e0138;
    public static final int measure_body = 0x7f0e0139;
    public static final int measure_btn_again = 0x7f0e013a;
    public static final int measure_dialog_tips_title = 0x7f0e013b;
    public static final int measure_last_weight = 0x7f0e013c;
    public static final int measure_save_weight = 0x7f0e013d;
    public static final int measure_time = 0x7f0e013e;
    public static final int medical_history = 0x7f0e013f;
    public static final int month = 0x7f0e0140;
    public static final int more_correct = 0x7f0e0141;
    public static final int my_sport_record = 0x7f0e0142;
    public static final int myplan_today_rest = 0x7f0e0143;
    public static final int myplay_Effect_level = 0x7f0e0144;
    public static final int myplay_Effect_level_high = 0x7f0e0145;
    public static final int myplay_Effect_level_low = 0x7f0e0146;
    public static final int myplay_Effect_level_low2 = 0x7f0e0147;
    public static final int myplay_Effect_level_medium = 0x7f0e0148;
    public static final int myplay_Effect_level_result = 0x7f0e0149;
    public static final int myplay_Generate_complete = 0x7f0e014a;
    public static final int myplay_Generate_training_plan = 0x7f0e014b;
    public static final int myplay_Grade_evaluationl = 0x7f0e014c;
    /**
     * The eight myplay_Grade_evaluationl_question entries with suffixes 1 to 8 are consecutive,
     * 0x014d to 0x0154. Because every suffix is a single digit, question n has the value
     * 0x7f0e014c + n. For example, question5 is 0x14c + 5 = 0x151. The two _remind entries follow
     * at 0x0155 and 0x0156. Adding a question10 would sort it between question1 and question2 and
     * shift every later value by one.
     */
    public static final int myplay_Grade_evaluationl_question1 = 0x7f0e014d;
    public static final int myplay_Grade_evaluationl_question2 = 0x7f0e014e;
    public static final int myplay_Grade_evaluationl_question3 = 0x7f0e014f;
    public static final int myplay_Grade_evaluationl_question4 = 0x7f0e0150;
    public static final int myplay_Grade_evaluationl_question5 = 0x7f0e0151;
    public static final int myplay_Grade_evaluationl_question6 = 0x7f0e0152;
    public static final int myplay_Grade_evaluationl_question7 = 0x7f0e0153;
    public static final int myplay_Grade_evaluationl_question8 = 0x7f0e0154;
    public static final int myplay_Grade_evaluationl_remind = 0x7f0e0155;
    public static final int myplay_Grade_evaluationl_remind2 = 0x7f0e0156;
    public static final int myplay_Measurement_Report = 0x7f0e0157;
    public static final int myplay_Physical_no = 0x7f0e0158;
    public static final int myplay_Physical_questionnaire = 0x7f0e0159;
    public static final int myplay_Physical_questionnaire_Pass_test = 0x7f0e015a;
    public static final int myplay_Physical_questionnaire_Pass_test_content = 0x7f0e015b;
    public static final int myplay_Physical_questionnaire_attention = 0x7f0e015c;
    public static final int myplay_Physical_questionnaire_have_read = 0x7f0e015d;
    public static final int myplay_Physical_questionnaire_next_step = 0x7f0e015e;
    /**
     * The seven myplay_Physical_questionnaire_question entries occupy 0x7f0e015f to 0x7f0e0165, so
     * question n is 0x7f0e015e + n. For example, question4 is 0x015e + 4 = 0x0162. The related
     * Pass_test, attention, have_read and next_step entries sit just before, at 0x015a to 0x015e,
     * and _result follows at 0x0166.
     */
    public static final int myplay_Physical_questionnaire_question1 = 0x7f0e015f;
    public static final int myplay_Physical_questionnaire_question2 = 0x7f0e0160;
    public static final int myplay_Physical_questionnaire_question3 = 0x7f0e0161;
    public static final int myplay_Physical_questionnaire_question4 = 0x7f0e0162;
    public static final int myplay_Physical_questionnaire_question5 = 0x7f0e0163;
    public static final int myplay_Physical_questionnaire_question6 = 0x7f0e0164;
    public static final int myplay_Physical_questionnaire_question7 = 0x7f0e0165;
    public static final int myplay_Physical_questionnaire_result = 0x7f0e0166;
    public static final int myplay_Physical_submit = 0x7f0e0167;
    public static final int myplay_Physical_yes = 0x7f0e0168;
    public static final int myplay_Start_running_test = 0x7f0e0169;
    public static final int myplay_detail_abandon = 0x7f0e016a;
    public static final int myplay_detail_abandon_remind = 0x7f0e016b;
    public static final int myplay_detail_abandon_success = 0x7f0e016c;
    public static final int myplay_detail_list = 0x7f0e016d;
    public static final int myplay_detail_update = 0x7f0e016e;
    /**
     * The four myplay_grade_evaluation_new_question entries take 0x7f0e016f to 0x7f0e0172. The
     * lowercase grade in their name is why they appear far below the uppercase Grade_evaluationl
     * entries at 0x014c to 0x0156. In byte order every uppercase letter after myplay_ sorts before
     * any lowercase one, so case alone separates these two groups by more than twenty positions.
     */
    public static final int myplay_grade_evaluation_new_question1 = 0x7f0e016f;
    public static final int myplay_grade_evaluation_new_question2 = 0x7f0e0170;
    public static final int myplay_grade_evaluation_new_question3 = 0x7f0e0171;
    public static final int myplay_grade_evaluation_new_question4 = 0x7f0e0172;
    public static final int myplay_measuer_agagin = 0x7f0e0173;
    public static final int myplay_measuer_suit_training_program = 0x7f0e0174;
    public static final int myplay_next_step = 0x7f0e0175;
    public static final int myplay_test_Exercise_load = 0x7f0e0176;
    public static final int myplay_test_Exercise_load_attention = 0x7f0e0177;
    public static final int myplay_test_Exercise_load_low = 0x7f0e0178;
    public static final int myplay_test_Exercise_load_medium_high = 0x7f0e0179;
    public static final int myplay_today_rest = 0x7f0e017a;
    public static final int myplay_today_rest_bottom = 0x7f0e017b;
    public static final int myplay_today_rest_top = 0x7f0e017c;
    public static final int network_close = 0x7f0e017d;
    public static final int network_not_available = 0x7f0e017e;
    public static final int next_said = 0x7f0e017f;
    public static final int next_step = 0x7f0e0180;
    public static final int nickname = 0x7f0e0181;
    public static final int nickname_already_exists = 0x7f0e0182;
    public static final int nickname_check_Fail = 0x7f0e0183;
    public static final int nickname_format = 0x7f0e0184;
    public static final int no_data = 0x7f0e0185;
    public static final int no_historical_record = 0x7f0e0186;
    public static final int no_signature = 0x7f0e0187;
    public static final int no_sportdata = 0x7f0e0188;
    public static final int nologinbegin = 0x7f0e0189;
    public static final int nosupported = 0x7f0e018a;
    public static final int not_phone_or_email = 0x7f0e018b;
    public static final int not_support = 0x7f0e018c;
    public static final int now_update = 0x7f0e018d;
    public static final int organizing_data = 0x7f0e018e;
    public static final int over_sport = 0x7f0e018f;
    public static final int overdue_score = 0x7f0e0190;
    public static final int pace = 0x7f0e0191;
    public static final int garberen_not_data = 0x7f0e0192;
    public static final int password_small = 0x7f0e0193;
    public static final int password_small_large = 0x7f0e0194;
    /**
     * The five password_ and path_password_ entries run consecutively from 0x7f0e0195 to
     * 0x7f0e0199. The path_password_eye_mask_ pair sits at 0x0197 and 0x0198, directly after
     * path_password_eye, by the prefix rule. pause (0x019a) follows path_password_strike_through
     * because the letter u sorts after t.
     */
    public static final int password_toggle_content_description = 0x7f0e0195;
    public static final int path_password_eye = 0x7f0e0196;
    public static final int path_password_eye_mask_strike_through = 0x7f0e0197;
    public static final int path_password_eye_mask_visible = 0x7f0e0198;
    public static final int path_password_strike_through = 0x7f0e0199;
    public static final int pause = 0x7f0e019a;
    public static final int personal_home_page = 0x7f0e019b;
    public static final int personal_homepag_Cancle_attention = 0x7f0e019c;
    public static final int personal_homepag_achievement = 0x7f0e019d;
    public static final int personal_homepag_already_attention = 0x7f0e019e;
    public static final int personal_homepag_attention = 0x7f0e019f;
    public static final int personal_homepag_confirm_followed = 0x7f0e01a0;
    public static final int personal_homepag_confirm_followed_cancle = 0x7f0e01a1;
    public static final int personal_homepag_finishing_rate = 0x7f0e01a2;
    public static final int personal_homepag_no_signature = 0x7f0e01a3;
    public static final int personal_homepag_steps = 0x7f0e01a4;
    public static final int personal_homepag_steps2 = 0x7f0e01a5;
    public static final int personal_homepag_total_distance = 0x7f0e01a6;
    public static final int personal_homepag_total_distance2 = 0x7f0e01a7;
    public static final int personal_homepag_total_time = 0x7f0e01a8;
    public static final int phone_email_have_one = 0x7f0e01a9;
    public static final int photo = 0x7f0e01aa;
    public static final int plan_create_desc = 0x7f0e01ab;
    public static final int please_link_arrestment = 0x7f0e01ac;
    public static final int please_login = 0x7f0e01ad;
    public static final int please_stop_equipment = 0x7f0e01ae;
    public static final int press_again = 0x7f0e01af;
    public static final int prohibition_start = 0x7f0e01b0;
    public static final int recommend_friend_text = 0x7f0e01b1;
    public static final int reconnect = 0x7f0e01b2;
    public static final int record_chart_bick_step = 0x7f0e01b3;
    public static final int record_chart_heigh = 0x7f0e01b4;
    public static final int record_chart_incline = 0x7f0e01b5;
    public static final int record_chart_logo = 0x7f0e01b6;
    public static final int record_chart_pulse = 0x7f0e01b7;
    public static final int record_chart_speed = 0x7f0e01b8;
    public static final int record_chart_step = 0x7f0e01b9;
    public static final int record_pace_chart_average_pace = 0x7f0e01ba;
    public static final int record_pace_chart_distance = 0x7f0e01bb;
    public static final int record_pace_chart_fastest_pace = 0x7f0e01bc;
    public static final int record_pace_chart_slowest_pace = 0x7f0e01bd;
    public static final int record_pace_distance = 0x7f0e01be;
    public static final int record_pace_runtime = 0x7f0e01bf;
    public static final int record_path_average_speed = 0x7f0e01c0;
    public static final int record_path_average_speed_mile = 0x7f0e01c1;
    public static final int record_path_calories = 0x7f0e01c2;
    public static final int record_share_calories = 0x7f0e01c3;
    public static final int record_share_run_times = 0x7f0e01c4;
    public static final int record_share_stat = 0x7f0e01c5;
    public static final int record_stat_data = 0x7f0e01c6;
    public static final int register = 0x7f0e01c7;
    public static final int register_Privacy_agreement = 0x7f0e01c8;
    public static final int register_account_error = 0x7f0e01c9;
    public static final int register_agree_Privacy_agreement = 0x7f0e01ca;
    public static final int reset_password = 0x7f0e01cb;
    public static final int revoke_success = 0x7f0e01cc;
    public static final int run = 0x7f0e01cd;
    public static final int run_connect = 0x7f0e01ce;
    public static final int run_feel_describe = 0x7f0e01cf;
    public static final int run_heart_suggest = 0x7f0e01d0;
    public static final int run_plan_feel_describe = 0x7f0e01d1;
    public static final int run_start = 0x7f0e01d2;
    public static final int run_unconnect_bracelet = 0x7f0e01d3;
    public static final int safety_switch_off = 0x7f0e01d4;
    public static final int save = 0x7f0e01d5;
    public static final int save_success = 0x7f0e01d6;
    public static final int scann = 0x7f0e01d7;
    public static final int scanning = 0x7f0e01d8;
    public static final int searchFailDevice = 0x7f0e01d9;
    public static final int search_menu_title = 0x7f0e01da;
    public static final int searchingDevice = 0x7f0e01db;
    /**
     * The select_ and send entries show case sorting mid-word. select_device_Start (0x01dc) comes
     * before select_from_album (0x01dd), since d sorts before f. sendLog (0x01de) comes before
     * send_successful (0x01df), because the uppercase L byte 0x4c is lower than the underscore
     * byte 0x5f.
     */
    public static final int select_device_Start = 0x7f0e01dc;
    public static final int select_from_album = 0x7f0e01dd;
    public static final int sendLog = 0x7f0e01de;
    public static final int send_successful = 0x7f0e01df;
    public static final int sending_request = 0x7f0e01e0;
    public static final int set_age_year = 0x7f0e01e1;
    public static final int setting_target = 0x7f0e01e2;
    public static final int share_indoor_record_run_indoor = 0x7f0e01e3;
    public static final int share_tex_runtime = 0x7f0e01e4;
    public static final int share_text = 0x7f0e01e5;
    public static final int share_text_calorie = 0x7f0e01e6;
    public static final int share_text_km = 0x7f0e01e7;
    public static final int share_text_pace = 0x7f0e01e8;
    public static final int share_text_speed = 0x7f0e01e9;
    public static final int signature = 0x7f0e01ea;
    public static final int skip_connection = 0x7f0e01eb;
    public static final int soft_update_info = 0x7f0e01ec;
    public static final int soft_update_info2 = 0x7f0e01ed;
    public static final int soft_update_no = 0x7f0e01ee;
    public static final int something_new = 0x7f0e01ef;
    public static final int sport_circle = 0x7f0e01f0;
    public static final int sport_circle_infp = 0x7f0e01f1;
    public static final int sport_free = 0x7f0e01f2;
    public static final int sport_program = 0x7f0e01f3;
    public static final int sport_stat_average_pace = 0x7f0e01f4;
    public static final int sport_stat_average_pace2 = 0x7f0e01f5;
    public static final int sport_stat_average_pace_englishunit = 0x7f0e01f6;
    public static final int sport_stat_average_speed = 0x7f0e01f7;
    public static final int sport_stat_last_month = 0x7f0e01f8;
    public static final int sport_stat_last_week = 0x7f0e01f9;
    public static final int sport_stat_month = 0x7f0e01fa;
    public static final int sport_stat_please_login = 0x7f0e01fb;
    public static final int sport_stat_please_login_prompt = 0x7f0e01fc;
    public static final int sport_stat_run_record = 0x7f0e01fd;
    public static final int sport_stat_sum_calorie = 0x7f0e01fe;
    public static final int sport_stat_sum_count = 0x7f0e01ff;
    public static final int sport_stat_sum_distance = 0x7f0e0200;
    public static final int sport_stat_sum_duration = 0x7f0e0201;
    public static final int sport_stat_today = 0x7f0e0202;
    public static final int sport_stat_week = 0x7f0e0203;
    public static final int sport_stat_yesterday = 0x7f0e0204;
    public static final int sport_tab_discover = 0x7f0e0205;
    public static final int sport_tab_me = 0x7f0e0206;
    public static final int sport_tab_measure = 0x7f0e0207;
    public static final int sport_tab_running_group = 0x7f0e0208;
    public static final int sport_tab_train = 0x7f0e0209;
    public static final int sport_tab_train2 = 0x7f0e020a;
    /**
     * The ssdk_ block is the largest run of one prefix, from 0x7f0e020b to 0x7f0e0267, which is
     * 0x5d or 93 consecutive entries. Many platform names appear in a plain form and a
     * _client_inavailable form that follows it directly. An example is ssdk_qq at 0x0245 and
     * ssdk_qq_client_inavailable at 0x0246.
     */
    public static final int ssdk_alipay = 0x7f0e020b;
    public static final int ssdk_alipay_client_inavailable = 0x7f0e020c;
    public static final int ssdk_alipaymoments = 0x7f0e020d;
    public static final int ssdk_bluetooth = 0x7f0e020e;
    public static final int ssdk_dingding = 0x7f0e020f;
    public static final int ssdk_douban = 0x7f0e0210;
    public static final int ssdk_dropbox = 0x7f0e0211;
    public static final int ssdk_email = 0x7f0e0212;
    public static final int ssdk_evernote = 0x7f0e0213;
    public static final int ssdk_facebook = 0x7f0e0214;
    public static final int ssdk_facebookmessenger = 0x7f0e0215;
    public static final int ssdk_facebookmessenger_client_inavailable = 0x7f0e0216;
    public static final int ssdk_flickr = 0x7f0e0217;
    public static final int ssdk_foursquare = 0x7f0e0218;
    /**
     * The two ssdk_gender_ entries take 0x021a for male and 0x0219 for female. So female has the
     * lower value, because f sorts before m. This is the reverse of the pair gender-prefixed
     * elsewhere, where female (0x00d2) and male (0x0124) are far apart. Neither pair can be paired
     * up by adding a fixed offset.
     */
    public static final int ssdk_gender_female = 0x7f0e0219;
    public static final int ssdk_gender_male = 0x7f0e021a;
    public static final int ssdk_google_plus_client_inavailable = 0x7f0e021b;
    public static final int ssdk_googleplus = 0x7f0e021c;
    public static final int ssdk_instagram = 0x7f0e021d;
    public static final int ssdk_instagram_client_inavailable = 0x7f0e021e;
    public static final int ssdk_instapager_email_or_password_incorrect = 0x7f0e021f;
    public static final int ssdk_instapager_login_html = 0x7f0e0220;
    public static final int ssdk_instapaper = 0x7f0e0221;
    public static final int ssdk_instapaper_email = 0x7f0e0222;
    public static final int ssdk_instapaper_login = 0x7f0e0223;
    public static final int ssdk_instapaper_logining = 0x7f0e0224;
    public static final int ssdk_instapaper_pwd = 0x7f0e0225;
    public static final int ssdk_kaixin = 0x7f0e0226;
    public static final int ssdk_kakaostory = 0x7f0e0227;
    public static final int ssdk_kakaostory_client_inavailable = 0x7f0e0228;
    public static final int ssdk_kakaotalk = 0x7f0e0229;
    public static final int ssdk_kakaotalk_client_inavailable = 0x7f0e022a;
    public static final int ssdk_laiwang = 0x7f0e022b;
    public static final int ssdk_laiwang_client_inavailable = 0x7f0e022c;
    public static final int ssdk_laiwangmoments = 0x7f0e022d;
    public static final int ssdk_line = 0x7f0e022e;
    public static final int ssdk_line_client_inavailable = 0x7f0e022f;
    public static final int ssdk_linkedin = 0x7f0e0230;
    public static final int ssdk_meipai = 0x7f0e0231;
    public static final int ssdk_mingdao = 0x7f0e0232;
    public static final int ssdk_mingdao_share_content = 0x7f0e0233;
    public static final int ssdk_neteasemicroblog = 0x7f0e0234;
    public static final int ssdk_oks_cancel = 0x7f0e0235;
    public static final int ssdk_oks_confirm = 0x7f0e0236;
    public static final int ssdk_oks_contacts = 0x7f0e0237;
    public static final int ssdk_oks_multi_share = 0x7f0e0238;
    public static final int ssdk_oks_pull_to_refresh = 0x7f0e0239;
    public static final int ssdk_oks_refreshing = 0x7f0e023a;
    public static final int ssdk_oks_release_to_refresh = 0x7f0e023b;
    public static final int ssdk_oks_share = 0x7f0e023c;
    public static final int ssdk_oks_share_canceled = 0x7f0e023d;
    public static final int ssdk_oks_share_completed = 0x7f0e023e;
    public static final int ssdk_oks_share_failed = 0x7f0e023f;
    public static final int ssdk_oks_sharing = 0x7f0e0240;
    public static final int ssdk_pinterest = 0x7f0e0241;
    public static final int ssdk_pinterest_client_inavailable = 0x7f0e0242;
    public static final int ssdk_plurk = 0x7f0e0243;
    public static final int ssdk_pocket = 0x7f0e0244;
    public static final int ssdk_qq = 0x7f0e0245;
    public static final int ssdk_qq_client_inavailable = 0x7f0e0246;
    public static final int ssdk_qzone = 0x7f0e0247;
    public static final int ssdk_renren = 0x7f0e0248;
    /**
     * The seven ssdk_share_to_ entries run from 0x7f0e0249 to 0x7f0e024f.
     * ssdk_share_to_qzone_default (0x024e) follows ssdk_share_to_qzone (0x024d) by the prefix
     * rule. The block then returns to single-word names with ssdk_shortmessage at 0x0250, since o
     * sorts after a in share.
     */
    public static final int ssdk_share_to_facebook = 0x7f0e0249;
    public static final int ssdk_share_to_googleplus = 0x7f0e024a;
    public static final int ssdk_share_to_mingdao = 0x7f0e024b;
    public static final int ssdk_share_to_qq = 0x7f0e024c;
    public static final int ssdk_share_to_qzone = 0x7f0e024d;
    public static final int ssdk_share_to_qzone_default = 0x7f0e024e;
    public static final int ssdk_share_to_youtube = 0x7f0e024f;
    public static final int ssdk_shortmessage = 0x7f0e0250;
    public static final int ssdk_sinaweibo = 0x7f0e0251;
    public static final int ssdk_sohumicroblog = 0x7f0e0252;
    public static final int ssdk_sohusuishenkan = 0x7f0e0253;
    public static final int ssdk_symbol_ellipsis = 0x7f0e0254;
    public static final int ssdk_tencentweibo = 0x7f0e0255;
    public static final int ssdk_tumblr = 0x7f0e0256;
    public static final int ssdk_twitter = 0x7f0e0257;
    public static final int ssdk_use_login_button = 0x7f0e0258;
    public static final int ssdk_vkontakte = 0x7f0e0259;
    public static final int ssdk_website = 0x7f0e025a;
    public static final int ssdk_wechat = 0x7f0e025b;
    public static final int ssdk_wechat_client_inavailable = 0x7f0e025c;
    public static final int ssdk_wechatfavorite = 0x7f0e025d;
    public static final int ssdk_wechatmoments = 0x7f0e025e;
    public static final int ssdk_weibo_oauth_regiseter = 0x7f0e025f;
    public static final int ssdk_weibo_upload_content = 0x7f0e0260;
    public static final int ssdk_whatsapp = 0x7f0e0261;
    public static final int ssdk_whatsapp_client_inavailable = 0x7f0e0262;
    public static final int ssdk_yixin = 0x7f0e0263;
    public static final int ssdk_yixin_client_inavailable = 0x7f0e0264;
    public static final int ssdk_yixinmoments = 0x7f0e0265;
    public static final int ssdk_youdao = 0x7f0e0266;
    public static final int ssdk_youtube = 0x7f0e0267;
    /**
     * start_running at 0x7f0e0268 is followed by the stat_ entries at 0x0269 to 0x0274. These are
     * separate from the sport_stat_ entries at 0x01f4 to 0x0204, because ordering compares the
     * whole name from its first byte. stat_bick_steps and stat_bick_steps_speed sit together at
     * 0x026a and 0x026b.
     */
    public static final int start_running = 0x7f0e0268;
    public static final int stat_average_pulse = 0x7f0e0269;
    public static final int stat_bick_steps = 0x7f0e026a;
    public static final int stat_bick_steps_speed = 0x7f0e026b;
    public static final int stat_calories = 0x7f0e026c;
    public static final int stat_largest_speed = 0x7f0e026d;
    public static final int stat_largest_speed_mile = 0x7f0e026e;
    public static final int stat_lost_water = 0x7f0e026f;
    public static final int stat_max_climb = 0x7f0e0270;
    public static final int stat_max_zuli = 0x7f0e0271;
    public static final int stat_run_steps_speed = 0x7f0e0272;
    public static final int stat_share_running_distance = 0x7f0e0273;
    public static final int stat_step = 0x7f0e0274;
    public static final int status_bar_notification_info_overflow = 0x7f0e0275;
    public static final int steps = 0x7f0e0276;
    public static final int stepup = 0x7f0e0277;
    public static final int stopping = 0x7f0e0278;
    public static final int submit_failure = 0x7f0e0279;
    public static final int submit_feedback = 0x7f0e027a;
    public static final int surecleancache = 0x7f0e027b;
    public static final int sureexitlogin = 0x7f0e027c;
    /**
     * The target_ entries span 0x7f0e027d to 0x7f0e0286, and each plain name is followed by its
     * _type form. For example, target_calories is 0x027d and target_calories_type is 0x027e, and
     * target_distance is 0x027f. target_distance_mi (0x0280) falls between target_distance and
     * target_distance_type because the byte for m is lower than the byte for t.
     */
    public static final int target_calories = 0x7f0e027d;
    public static final int target_calories_type = 0x7f0e027e;
    public static final int target_distance = 0x7f0e027f;
    public static final int target_distance_mi = 0x7f0e0280;
    public static final int target_distance_type = 0x7f0e0281;
    public static final int target_heart = 0x7f0e0282;
    public static final int target_step_type = 0x7f0e0283;
    public static final int target_steps = 0x7f0e0284;
    public static final int target_time = 0x7f0e0285;
    public static final int target_time_type = 0x7f0e0286;
    public static final int tell_something = 0x7f0e0287;
    public static final int ten_twenty = 0x7f0e0288;
    public static final int this_month = 0x7f0e0289;
    public static final int this_time = 0x7f0e028a;
    public static final int title_activity_measure_detail_delete = 0x7f0e028b;
    public static final int title_activity_record_and_stat = 0x7f0e028c;
    public static final int title_activity_sport_record = 0x7f0e028d;
    public static final int today = 0x7f0e028e;
    public static final int train_body = 0x7f0e028f;
    public static final int train_body_unit = 0x7f0e0290;
    public static final int train_connect = 0x7f0e0291;
    public static final int train_find = 0x7f0e0292;
    public static final int train_keep_larger = 0x7f0e0293;
    public static final int train_no_leave = 0x7f0e0294;
    public static final int train_other_ing_title = 0x7f0e0295;
    public static final int train_plan_incline_unit = 0x7f0e0296;
    public static final int train_plan_name = 0x7f0e0297;
    public static final int train_plan_progress = 0x7f0e0298;
    public static final int train_plan_speed_km_h = 0x7f0e0299;
    public static final int train_plan_time = 0x7f0e029a;
    public static final int train_pulse_ing = 0x7f0e029b;
    public static final int train_pulse_ing_title = 0x7f0e029c;
    public static final int train_pulse_now = 0x7f0e029d;
    /**
     * The four train_type_ entries take 0x029e to 0x02a1 in spelling order: free, heart, plan,
     * target. The train_weight_ entries continue to 0x02ab, where train_weight_ing (0x02a3) comes
     * before its _title (0x02a4) and _tittle (0x02a5) forms. Here the shorter name sorts first,
     * and title comes before tittle at the third letter.
     */
    public static final int train_type_free = 0x7f0e029e;
    public static final int train_type_heart = 0x7f0e029f;
    public static final int train_type_plan = 0x7f0e02a0;
    public static final int train_type_target = 0x7f0e02a1;
    public static final int train_weight = 0x7f0e02a2;
    public static final int train_weight_ing = 0x7f0e02a3;
    public static final int train_weight_ing_title = 0x7f0e02a4;
    public static final int train_weight_ing_tittle = 0x7f0e02a5;
    public static final int train_weight_now_title = 0x7f0e02a6;
    public static final int train_weight_over = 0x7f0e02a7;
    public static final int train_weight_please = 0x7f0e02a8;
    public static final int train_weight_put_in_model = 0x7f0e02a9;
    public static final int train_weight_stand_stable = 0x7f0e02aa;
    public static final int train_weight_unit = 0x7f0e02ab;
    /**
     * unConnecting (0x7f0e02ac) comes before unconnect (0x02ad), because uppercase C sorts before
     * lowercase c. The two differ in more than case, but byte order decides at that second letter.
     * A new name differing from an existing one only by case would still get its own distinct
     * value.
     */
    public static final int unConnecting = 0x7f0e02ac;
    public static final int unconnect = 0x7f0e02ad;
    public static final int unit_f_km = 0x7f0e02ae;
    public static final int update_fail = 0x7f0e02af;
    public static final int update_success = 0x7f0e02b0;
    public static final int user_does_not_exist = 0x7f0e02b1;
    public static final int userinfo_location = 0x7f0e02b2;
    public static final int username_format = 0x7f0e02b3;
    public static final int username_small = 0x7f0e02b4;
    public static final int version_number = 0x7f0e02b5;
    public static final int versions_update = 0x7f0e02b6;
    public static final int voice_control = 0x7f0e02b7;
    public static final int voice_settings = 0x7f0e02b8;
    public static final int week = 0x7f0e02b9;
    public static final int weight = 0x7f0e02ba;
    public static final int wrist_control = 0x7f0e02bb;
    /**
     * writedSuccessful at 0x7f0e02bc and wrong_password at 0x02bd are two of the last five
     * entries. Appending a name that sorts after your_nickname would take 0x02c0 without moving
     * any earlier value. Inserting one earlier in the order would instead shift every following
     * value up by one.
     */
    public static final int writedSuccessful = 0x7f0e02bc;
    public static final int wrong_password = 0x7f0e02bd;
    public static final int year = 0x7f0e02be;
    /**
     * your_nickname is the last and highest entry, 0x7f0e02bf, position 703, which confirms 704
     * constants. In decimal it is 2131623936 + 703 = 2131624639, well below Integer.MAX_VALUE of
     * 2147483647. So the full set fits a signed int with room to spare and needs no long or
     * unsigned handling.
     */
    public static final int your_nickname = 0x7f0e02bf;

    /**
     * The constructor is public and empty, so new R$string() is allowed but produces an object
     * with no fields of its own. Every constant is static, so an instance adds nothing. The
     * constants are read through the class name whether or not an instance exists.
     */
    public R$string() {
    }
}
