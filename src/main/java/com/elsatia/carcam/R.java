package com.elsatia.carcam;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int bottom_animation = 0x7f01000c;
        public static int left_animation = 0x7f01001e;
        public static int right_animation = 0x7f01002e;
        public static int top_animation = 0x7f01002f;

        private anim() {}
    }

    public static final class array {
        public static int quality_options = 0x7f030002;
        public static int sensor_sensity_options = 0x7f030003;

        private array() {}
    }

    public static final class attr {
        public static int aspectRatioHeight = 0x7f04004f;
        public static int aspectRatioWidth = 0x7f040050;
        public static int circular_color = 0x7f040104;
        public static int circular_progress_color = 0x7f040105;
        public static int circular_radius = 0x7f040106;
        public static int circular_width = 0x7f040107;
        public static int dragView = 0x7f0401c9;
        public static int eiv_animationDuration = 0x7f0401e1;
        public static int eiv_color = 0x7f0401e2;
        public static int eiv_colorIntermediate = 0x7f0401e3;
        public static int eiv_colorLess = 0x7f0401e4;
        public static int eiv_colorMore = 0x7f0401e5;
        public static int eiv_padding = 0x7f0401e6;
        public static int eiv_roundedCorners = 0x7f0401e7;
        public static int eiv_switchColor = 0x7f0401e8;
        public static int fadeColor = 0x7f04022a;
        public static int flingVelocity = 0x7f040235;
        public static int mHeight = 0x7f040353;
        public static int mWidth = 0x7f040354;
        public static int overlay = 0x7f0403ec;
        public static int panelHeight = 0x7f0403f7;
        public static int parallaxOffset = 0x7f0403fa;
        public static int progress_text_size = 0x7f040429;
        public static int scaleProportionalHeight = 0x7f040449;
        public static int scaleProportionalWidth = 0x7f04044a;
        public static int shadowHeight = 0x7f040464;

        private attr() {}
    }

    public static final class color {
        public static int backgrounddaynight = 0x7f060021;
        public static int backgroundsyncdaynight = 0x7f060022;
        public static int black = 0x7f060023;
        public static int blacktrans = 0x7f060024;
        public static int bloodred = 0x7f060025;
        public static int blue = 0x7f060026;
        public static int blue_dark = 0x7f060027;
        public static int blue_light = 0x7f060028;
        public static int cardviewbackgrounddaynight = 0x7f06003b;
        public static int colorAccent = 0x7f06003c;
        public static int colorPrimary = 0x7f06003d;
        public static int colorPrimaryDark = 0x7f06003e;
        public static int daynightbutton = 0x7f06004b;
        public static int daynightmenucounter = 0x7f06004c;
        public static int gray = 0x7f060087;
        public static int gray_light = 0x7f060088;
        public static int green_agree = 0x7f06008a;
        public static int grey_bg = 0x7f06008b;
        public static int grey_dark = 0x7f06008c;
        public static int grey_hard = 0x7f06008d;
        public static int grey_light = 0x7f06008e;
        public static int grey_lighter = 0x7f06008f;
        public static int grey_medium = 0x7f060090;
        public static int grey_soft = 0x7f060091;
        public static int ic_launcher_background = 0x7f060094;
        public static int loginscreen = 0x7f060098;
        public static int m_barely_transparent_black = 0x7f06024c;
        public static int m_very_transparent_black = 0x7f06024d;
        public static int red = 0x7f060337;
        public static int red_dark = 0x7f060338;
        public static int textcolordaynight = 0x7f060346;
        public static int transparent = 0x7f060349;
        public static int white = 0x7f06034b;
        public static int white_dividers = 0x7f06034c;
        public static int white_text = 0x7f06034d;
        public static int white_text_disabled = 0x7f06034e;
        public static int white_text_secondary = 0x7f06034f;

        private color() {}
    }

    public static final class dimen {
        public static int _5sdp = 0x7f07022a;
        public static int activity_horizontal_margin = 0x7f0702e5;
        public static int activity_margin = 0x7f0702e6;
        public static int activity_vertical_margin = 0x7f0702e7;
        public static int appbar_padding_top = 0x7f0702e8;
        public static int fab_margin = 0x7f070352;
        public static int h1 = 0x7f07035a;
        public static int h2 = 0x7f07035b;
        public static int h3 = 0x7f07035c;
        public static int horizontal_widget_distance = 0x7f070364;
        public static int horizontal_widget_distance_large = 0x7f070365;
        public static int layout_min_height = 0x7f07036a;
        public static int layout_min_width = 0x7f07036b;
        public static int space16 = 0x7f0705f1;
        public static int space24 = 0x7f0705f2;
        public static int space56 = 0x7f0705f3;
        public static int space8 = 0x7f0705f4;
        public static int thumbHeight = 0x7f0705f5;
        public static int totalHorizPadding = 0x7f070602;
        public static int vertical_widget_distance = 0x7f070603;

        private dimen() {}
    }

    public static final class drawable {
        public static int action_share = 0x7f080077;
        public static int alert_icon = 0x7f08007b;
        public static int bg_black_gradient_0_100 = 0x7f08007e;
        public static int cam_widget = 0x7f080087;
        public static int cam_widget_red = 0x7f080088;
        public static int edterr = 0x7f0800a2;
        public static int heading = 0x7f0800f6;
        public static int ic_action_pause = 0x7f0800f7;
        public static int ic_action_play = 0x7f0800f8;
        public static int ic_action_refresh = 0x7f0800f9;
        public static int ic_action_stop = 0x7f0800fa;
        public static int ic_baseline_delete_forever_24 = 0x7f0800fd;
        public static int ic_baseline_image_24 = 0x7f0800fe;
        public static int ic_baseline_save_24 = 0x7f0800ff;
        public static int ic_baseline_share_24 = 0x7f080100;
        public static int ic_info = 0x7f08010c;
        public static int ic_info_white_24dp = 0x7f08010e;
        public static int ic_map_white_24dp = 0x7f080113;
        public static int ic_menu = 0x7f080114;
        public static int ic_play_circle_filled_black_24dp = 0x7f08011c;
        public static int ic_play_circle_filled_black_30dp = 0x7f08011d;
        public static int ic_print_black_24dp = 0x7f08011e;
        public static int ic_satellite = 0x7f08011f;
        public static int ic_settings_white_24dp = 0x7f080121;
        public static int ic_show_videos_24dp = 0x7f080122;
        public static int ic_stop_white_24dp = 0x7f080123;
        public static int ic_video_file = 0x7f080124;
        public static int ic_videocam_black_24dp = 0x7f080125;
        public static int ic_videocam_red_128dp = 0x7f080126;
        public static int ic_videos = 0x7f080127;
        public static int icon_app_settings = 0x7f080128;
        public static int icon_map = 0x7f080129;
        public static int icon_movies = 0x7f08012a;
        public static int icon_news = 0x7f08012b;
        public static int icon_news_red = 0x7f08012c;
        public static int icon_screenshot = 0x7f08012d;
        public static int icon_star_gold = 0x7f08012e;
        public static int logo = 0x7f080130;
        public static int no_video = 0x7f08016c;
        public static int play = 0x7f08017c;
        public static int play_icon = 0x7f08017d;
        public static int play_overlay_large = 0x7f08017e;
        public static int premiumpic = 0x7f080180;
        public static int progressbar_states = 0x7f080181;
        public static int round_dark_button = 0x7f080182;
        public static int settings = 0x7f080186;
        public static int stack_drop_shadow = 0x7f080188;
        public static int stack_drop_shadow_bottom_top = 0x7f080189;
        public static int stack_drop_shadow_left = 0x7f08018a;
        public static int stop = 0x7f08018b;
        public static int toolbar_dropshadow = 0x7f08018f;

        private drawable() {}
    }

    public static final class font {
        public static int abril_fatface = 0x7f090000;
        public static int aclonica = 0x7f090001;
        public static int acme = 0x7f090002;
        public static int adamina = 0x7f090003;
        public static int aguafina_script = 0x7f090004;
        public static int aladin = 0x7f090005;
        public static int aldrich = 0x7f090006;
        public static int alegreya_sans_medium = 0x7f090007;
        public static int alfa_slab_one = 0x7f090008;
        public static int allan = 0x7f090009;
        public static int allerta_stencil = 0x7f09000a;
        public static int amaranth = 0x7f09000b;
        public static int amaranth_bold_italic = 0x7f09000c;
        public static int annie_use_your_telescope = 0x7f09000d;
        public static int architects_daughter = 0x7f09000e;
        public static int arsenal = 0x7f09000f;
        public static int baloo_chettan = 0x7f090010;
        public static int bangers = 0x7f090011;
        public static int droid_serif = 0x7f090012;
        public static int jacques_francois_shadow = 0x7f090013;
        public static int roboto_thin = 0x7f090015;
        public static int source_sans_pro = 0x7f090016;
        public static int spicy_rice = 0x7f090017;
        public static int sriracha = 0x7f090018;
        public static int tienne = 0x7f090019;
        public static int vampiro_one = 0x7f09001a;
        public static int wendy_one = 0x7f09001b;
        public static int yeseva_one = 0x7f09001c;

        private font() {}
    }

    public static final class id {
        public static int VideoPreviewPlayButton = 0x7f0a0010;
        public static int accuracy = 0x7f0a0033;
        public static int action_delete = 0x7f0a0041;
        public static int action_extraxt_images = 0x7f0a0043;
        public static int action_printpicture = 0x7f0a004a;
        public static int action_settings = 0x7f0a004b;
        public static int action_share_native = 0x7f0a004c;
        public static int activity_impressum = 0x7f0a0050;
        public static int activity_splash = 0x7f0a0051;
        public static int ad_view_container = 0x7f0a0052;
        public static int app_premiumtitle = 0x7f0a0063;
        public static int appbarlayout = 0x7f0a0064;
        public static int apptitle = 0x7f0a0065;
        public static int automatic_delete_summary = 0x7f0a006e;
        public static int automatic_delete_title = 0x7f0a006f;
        public static int averageSpeed = 0x7f0a0070;
        public static int basicappbutton = 0x7f0a0073;
        public static int batteryview = 0x7f0a0074;
        public static int btnCancel = 0x7f0a0084;
        public static int btnChoose = 0x7f0a0085;
        public static int btnClose = 0x7f0a0086;
        public static int btnFilelist = 0x7f0a0087;
        public static int btnInfo = 0x7f0a0088;
        public static int btnNegative = 0x7f0a0089;
        public static int btnNews = 0x7f0a008a;
        public static int btnPositive = 0x7f0a008b;
        public static int btnSettings = 0x7f0a008c;
        public static int btn_change_delay_between_records = 0x7f0a008d;
        public static int btn_change_motion_sensity = 0x7f0a008e;
        public static int btn_change_number_delete_files = 0x7f0a008f;
        public static int btn_change_quality = 0x7f0a0090;
        public static int btn_change_record_length = 0x7f0a0091;
        public static int btn_miles = 0x7f0a0092;
        public static int btn_mini_app_auto_record = 0x7f0a0093;
        public static int btn_movement = 0x7f0a0094;
        public static int btn_oldversion = 0x7f0a0095;
        public static int btn_sdcard = 0x7f0a0096;
        public static int btn_switch_disable_sound = 0x7f0a0097;
        public static int btn_switchbackground = 0x7f0a0098;
        public static int btn_switchspeed = 0x7f0a0099;
        public static int btnsatelites = 0x7f0a009a;
        public static int btnscreenshot = 0x7f0a009b;
        public static int btnshowmap = 0x7f0a009c;
        public static int btservice = 0x7f0a009d;
        public static int buttomlayout = 0x7f0a009e;
        public static int buttons_layout = 0x7f0a00a0;
        public static int capturebutton = 0x7f0a00a6;
        public static int cardviewmonthly = 0x7f0a00a7;
        public static int cardviewthreemonths = 0x7f0a00a8;
        public static int cardviewyearly = 0x7f0a00a9;
        public static int choosebuttons = 0x7f0a00b5;
        public static int content_frame = 0x7f0a00c5;
        public static int contentpurchasemain = 0x7f0a00c6;
        public static int currentSpeed = 0x7f0a00cd;
        public static int cvNegative = 0x7f0a00d2;
        public static int cv_yes = 0x7f0a00d3;
        public static int delete = 0x7f0a00db;
        public static int digitSpeedView = 0x7f0a00e4;
        public static int distance = 0x7f0a00f1;
        public static int fab = 0x7f0a013f;
        public static int file_extension = 0x7f0a0141;
        public static int file_name_label = 0x7f0a0142;
        public static int filename = 0x7f0a0143;
        public static int filesize = 0x7f0a0144;
        public static int filesizelayout = 0x7f0a0145;
        public static int framelayout = 0x7f0a015b;
        public static int freespace = 0x7f0a015c;
        public static int header = 0x7f0a016d;
        public static int headermonthly = 0x7f0a016f;
        public static int headertext = 0x7f0a0170;
        public static int headerthreemonth = 0x7f0a0171;
        public static int headeryearly = 0x7f0a0172;
        public static int headingLayouts = 0x7f0a0173;
        public static int image = 0x7f0a0182;
        public static int imageMenu = 0x7f0a0183;
        public static int imageViewFull = 0x7f0a0184;
        public static int info = 0x7f0a0188;
        public static int infotext = 0x7f0a0189;
        public static int layout_close_dialog = 0x7f0a0193;
        public static int layout_main = 0x7f0a0194;
        public static int layout_menu = 0x7f0a0195;
        public static int left_pointer = 0x7f0a0198;
        public static int linear = 0x7f0a019d;
        public static int linearAdsBanner = 0x7f0a019e;
        public static int listView = 0x7f0a01a0;
        public static int list_empty = 0x7f0a01a1;
        public static int list_item_published_video_info_container = 0x7f0a01a3;
        public static int list_item_video_date = 0x7f0a01a4;
        public static int list_item_video_duration = 0x7f0a01a5;
        public static int list_item_video_info_container = 0x7f0a01a6;
        public static int list_item_video_overlay = 0x7f0a01a7;
        public static int list_item_video_thumb = 0x7f0a01a8;
        public static int list_item_video_title = 0x7f0a01a9;
        public static int logo = 0x7f0a01ab;
        public static int lottie = 0x7f0a01ac;
        public static int lvResolutions = 0x7f0a01af;
        public static int main_content = 0x7f0a01b1;
        public static int maintext = 0x7f0a01b2;
        public static int managesubs = 0x7f0a01b3;
        public static int managesubsbutton = 0x7f0a01b4;
        public static int map = 0x7f0a01b5;
        public static int map_holder = 0x7f0a01b6;
        public static int maxSpeed = 0x7f0a01d0;
        public static int menu_button = 0x7f0a01d3;
        public static int menu_share_button = 0x7f0a01d4;
        public static int monthlysubscription = 0x7f0a01de;
        public static int movement_summary = 0x7f0a01e0;
        public static int movement_title = 0x7f0a01e1;
        public static int name = 0x7f0a01fa;
        public static int notification = 0x7f0a020a;
        public static int number_files = 0x7f0a020e;
        public static int onetimepurchaselayout = 0x7f0a0218;
        public static int ontimepurchase = 0x7f0a0219;
        public static int premiumbutton = 0x7f0a023e;
        public static int premiumbuttonmonthly = 0x7f0a023f;
        public static int premiumbuttonthreemonths = 0x7f0a0240;
        public static int premiumbuttonyearly = 0x7f0a0241;
        public static int premiumclose = 0x7f0a0242;
        public static int priceinfo = 0x7f0a0244;
        public static int pricemonthly = 0x7f0a0245;
        public static int pricethreemonth = 0x7f0a0246;
        public static int priceyearly = 0x7f0a0247;
        public static int progressBar = 0x7f0a0248;
        public static int progressLabel = 0x7f0a0249;
        public static int proversionbutton = 0x7f0a024c;
        public static int quit_button = 0x7f0a024d;
        public static int rangeseekbar = 0x7f0a024f;
        public static int rating_bar = 0x7f0a0250;
        public static int rec_button = 0x7f0a0252;
        public static int recordingsList = 0x7f0a0253;
        public static int recordingsLoader = 0x7f0a0254;
        public static int refresh = 0x7f0a0257;
        public static int requestProjection = 0x7f0a0259;
        public static int right_pointer = 0x7f0a0260;
        public static int rvVideoAlbum = 0x7f0a0265;
        public static int satcount = 0x7f0a0266;
        public static int satellite = 0x7f0a0267;
        public static int saveButton = 0x7f0a0268;
        public static int scrollView = 0x7f0a0271;
        public static int scrollView2 = 0x7f0a0272;
        public static int scrollview = 0x7f0a0274;
        public static int separator1 = 0x7f0a0284;
        public static int separator2 = 0x7f0a0285;
        public static int separator3 = 0x7f0a0286;
        public static int separator4 = 0x7f0a0287;
        public static int separator5 = 0x7f0a0288;
        public static int separator6 = 0x7f0a0289;
        public static int share = 0x7f0a028a;
        public static int showadsbutton = 0x7f0a0292;
        public static int start_recording_button = 0x7f0a02af;
        public static int status = 0x7f0a02b2;
        public static int stop_recording_button = 0x7f0a02b5;
        public static int surface_view = 0x7f0a02ba;
        public static int switch_background_summary = 0x7f0a02bc;
        public static int switch_background_title = 0x7f0a02bd;
        public static int switch_disable_sound_summary = 0x7f0a02be;
        public static int switch_disable_sound_title = 0x7f0a02bf;
        public static int switch_miles_summary = 0x7f0a02c0;
        public static int switch_miles_title = 0x7f0a02c1;
        public static int switch_mini_app_auto_record_summary = 0x7f0a02c2;
        public static int switch_mini_app_auto_record_title = 0x7f0a02c3;
        public static int switch_speed_summary = 0x7f0a02c4;
        public static int switch_speed_title = 0x7f0a02c5;
        public static int textDesc = 0x7f0a02d7;
        public static int textTitle = 0x7f0a02dc;
        public static int textviewchooseoption = 0x7f0a02ea;
        public static int thumb = 0x7f0a02eb;
        public static int time = 0x7f0a02ec;
        public static int timeline_play = 0x7f0a02ed;
        public static int titleAccuracy = 0x7f0a02ef;
        public static int titleAverageSpeed = 0x7f0a02f0;
        public static int titleDistance = 0x7f0a02f1;
        public static int titleMaxSpeed = 0x7f0a02f3;
        public static int titleSatellite = 0x7f0a02f4;
        public static int titleTime = 0x7f0a02f5;
        public static int toolbar = 0x7f0a02fb;
        public static int toolbarSpeed = 0x7f0a02fc;
        public static int tvCameraParams = 0x7f0a030c;
        public static int tvName = 0x7f0a030d;
        public static int tvParent = 0x7f0a030e;
        public static int tvTimeLog = 0x7f0a030f;
        public static int tv_delay_between_records = 0x7f0a0310;
        public static int tv_delay_between_records_value = 0x7f0a0311;
        public static int tv_impressum = 0x7f0a0312;
        public static int tv_motion_sensity = 0x7f0a0313;
        public static int tv_motion_sensity_summary = 0x7f0a0314;
        public static int tv_old_version_summary = 0x7f0a0315;
        public static int tv_old_version_title = 0x7f0a0316;
        public static int tv_record_length = 0x7f0a0317;
        public static int tv_record_length_value = 0x7f0a0318;
        public static int tv_sd_card_summary = 0x7f0a0319;
        public static int tv_sd_card_title = 0x7f0a031a;
        public static int video_control_btn = 0x7f0a0321;
        public static int video_quality_summary = 0x7f0a0323;
        public static int video_quality_title = 0x7f0a0324;
        public static int videoplayview = 0x7f0a0325;
        public static int videorelative = 0x7f0a0326;
        public static int view = 0x7f0a0327;
        public static int view_recordings_button = 0x7f0a0329;

        private id() {}
    }

    public static final class layout {
        public static int activity_extract_images = 0x7f0d001c;
        public static int activity_image_full = 0x7f0d001d;
        public static int activity_main = 0x7f0d001e;
        public static int activity_main_gps = 0x7f0d001f;
        public static int activity_maps = 0x7f0d0020;
        public static int activity_news = 0x7f0d0021;
        public static int activity_policy = 0x7f0d0022;
        public static int activity_premium = 0x7f0d0023;
        public static int activity_premium_onetime = 0x7f0d0024;
        public static int activity_premium_subscription = 0x7f0d0025;
        public static int activity_premium_subscription_multi = 0x7f0d0026;
        public static int activity_premium_subscription_multi_neu = 0x7f0d0027;
        public static int activity_purchase_main = 0x7f0d0028;
        public static int activity_settings = 0x7f0d0029;
        public static int activity_settings_toolbar = 0x7f0d002a;
        public static int activity_splash = 0x7f0d002b;
        public static int activity_video_album = 0x7f0d002c;
        public static int camera_info = 0x7f0d0030;
        public static int consent_dialog_layout = 0x7f0d0031;
        public static int content_purchasemain = 0x7f0d0032;
        public static int content_test_speed = 0x7f0d0033;
        public static int content_test_speed2 = 0x7f0d0034;
        public static int custom_dialog_layout = 0x7f0d0036;
        public static int dialog_video_resolution = 0x7f0d0046;
        public static int directory_chooser = 0x7f0d0048;
        public static int directory_item = 0x7f0d0049;
        public static int item_video_album = 0x7f0d005a;
        public static int layout_widget_menu = 0x7f0d005b;
        public static int layout_widgets = 0x7f0d005c;
        public static int recording = 0x7f0d00b0;
        public static int recordings_list = 0x7f0d00b1;
        public static int save_notefile = 0x7f0d00b2;
        public static int trial_dialog_layout = 0x7f0d00ba;
        public static int video_resolution_item = 0x7f0d00bb;

        private layout() {}
    }

    public static final class menu {
        public static int menu_export_fragment = 0x7f0f0000;
        public static int menu_image_view = 0x7f0f0001;
        public static int menu_main = 0x7f0f0002;
        public static int menu_newsactivity = 0x7f0f0003;
        public static int menu_premium_subs = 0x7f0f0004;
        public static int menu_set = 0x7f0f0005;
        public static int menu_video_local = 0x7f0f0006;

        private menu() {}
    }

    public static final class mipmap {
        public static int delete96 = 0x7f100000;
        public static int ic_action_action_done = 0x7f100001;
        public static int ic_action_back = 0x7f100002;
        public static int ic_action_share = 0x7f100003;
        public static int ic_launcher = 0x7f100004;
        public static int ic_launcher_foreground = 0x7f100005;
        public static int ic_launcher_round = 0x7f100006;
        public static int settings = 0x7f100007;
        public static int share = 0x7f100008;
        public static int share11 = 0x7f100009;

        private mipmap() {}
    }

    public static final class raw {
        public static int coin = 0x7f120002;
        public static int done = 0x7f120005;
        public static int donenew = 0x7f120006;

        private raw() {}
    }

    public static final class string {
        public static int Close = 0x7f130000;
        public static int about = 0x7f13001c;
        public static int about_summary = 0x7f13001d;
        public static int accuracy = 0x7f13001e;
        public static int action_settings = 0x7f13001f;
        public static int already_bought_title = 0x7f130020;
        public static int altertdialog_allow_mute_sound_summary = 0x7f130021;
        public static int app_always_in_background_pro_version_title = 0x7f130025;
        public static int app_id = 0x7f130026;
        public static int app_name = 0x7f130027;
        public static int app_open_ads_id = 0x7f130028;
        public static int app_starts_always_in_background_summary = 0x7f130029;
        public static int app_without_permission = 0x7f13002a;
        public static int automatic_delete_summary = 0x7f13002c;
        public static int automatic_delete_title = 0x7f13002d;
        public static int automatically_delete_oldest_videos = 0x7f13002e;
        public static int average_speed = 0x7f13002f;
        public static int banner_ad_unit_id = 0x7f130030;
        public static int buy_now_button = 0x7f130037;
        public static int buy_pro_version = 0x7f130038;
        public static int camerainfo = 0x7f130040;
        public static int cancel = 0x7f130041;
        public static int choose_sensity = 0x7f130045;
        public static int choose_video_quality_title = 0x7f130046;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f130048;
        public static int consent_dialog_use_app_summary = 0x7f13005b;
        public static int consent_next_page_button = 0x7f13005c;
        public static int current_position = 0x7f13005f;
        public static int default_web_client_id = 0x7f130060;
        public static int delayrecords = 0x7f130062;
        public static int delete = 0x7f130063;
        public static int delete_video_message = 0x7f130064;
        public static int delete_video_no = 0x7f130065;
        public static int delete_video_title = 0x7f130066;
        public static int delete_video_yes = 0x7f130067;
        public static int dialog_about_message = 0x7f13006a;
        public static int dialog_about_title = 0x7f13006b;
        public static int dialog_purchase = 0x7f13006c;
        public static int dialog_purchase_title = 0x7f13006d;
        public static int disable_sound_summary = 0x7f13006e;
        public static int disable_sound_title = 0x7f13006f;
        public static int distance = 0x7f130070;
        public static int export_as_text_excel = 0x7f1300a7;
        public static int extract_images = 0x7f1300a9;
        public static int extract_images_summary = 0x7f1300aa;
        public static int extracting_image_failed = 0x7f1300ab;
        public static int feature_only_pro_version = 0x7f1300b1;
        public static int files_delete = 0x7f1300b2;
        public static int filesize = 0x7f1300b3;
        public static int finnish_application = 0x7f1300b4;
        public static int firebase_database_url = 0x7f1300b5;
        public static int free_trial_info = 0x7f1300b6;
        public static int free_trial_info2 = 0x7f1300b7;
        public static int free_trial_version = 0x7f1300b8;
        public static int free_version_info = 0x7f1300b9;
        public static int freespace = 0x7f1300ba;
        public static int gcm_defaultSenderId = 0x7f1300bb;
        public static int getinfo = 0x7f1300bd;
        public static int google_api_key = 0x7f1300be;
        public static int google_app_id = 0x7f1300bf;
        public static int google_crash_reporting_api_key = 0x7f1300c0;
        public static int google_maps_key = 0x7f1300c1;
        public static int google_play_license = 0x7f1300c2;
        public static int google_storage_bucket = 0x7f1300c3;
        public static int gps_disabled = 0x7f1300c4;
        public static int gps_network_activate_button = 0x7f1300c5;
        public static int gps_network_not_active = 0x7f1300c6;
        public static int image_save_failed = 0x7f1300c9;
        public static int image_saved = 0x7f1300ca;
        public static int important_message = 0x7f1300cb;
        public static int important_title = 0x7f1300cc;
        public static int inapp_purchase_problem = 0x7f1300cf;
        public static int inapp_purchase_success = 0x7f1300d0;
        public static int info_background_recording = 0x7f1300d1;
        public static int info_before_consent2 = 0x7f1300d2;
        public static int info_before_consent_1 = 0x7f1300d3;
        public static int info_subscription_yearly = 0x7f1300d4;
        public static int infotext = 0x7f1300d5;
        public static int interstitial_ad_unit_id = 0x7f1300d6;
        public static int location_permission_summary = 0x7f1300e1;
        public static int location_permission_title = 0x7f1300e2;
        public static int low_pressure_text = 0x7f1300e3;
        public static int manage_your_subscriptions = 0x7f1300f4;
        public static int max_speed = 0x7f13010b;
        public static int menu_settings = 0x7f13010c;
        public static int mini_app_premium_only = 0x7f13010d;
        public static int mini_app_recording_title = 0x7f13010e;
        public static int mini_app_start_recording_summary = 0x7f13010f;
        public static int moreapps = 0x7f130110;
        public static int moreappstitle = 0x7f130111;
        public static int motion_sensity_summary = 0x7f130112;
        public static int motion_sensity_title = 0x7f130113;
        public static int motion_sensor_summary = 0x7f130114;
        public static int motion_sensor_title = 0x7f130115;
        public static int news_intro1 = 0x7f130157;
        public static int news_title = 0x7f130158;
        public static int next_button = 0x7f130159;
        public static int no_image_to_share = 0x7f13015a;
        public static int no_videos_yet = 0x7f13015b;
        public static int note_no_content = 0x7f13015d;
        public static int noti_id = 0x7f13015e;
        public static int notification = 0x7f13015f;
        public static int notification_background_started = 0x7f130160;
        public static int notification_text = 0x7f130161;
        public static int notification_title = 0x7f130162;
        public static int number_max_files = 0x7f130166;
        public static int number_of_files = 0x7f130167;
        public static int ok = 0x7f130170;
        public static int option_monthly_subscription = 0x7f130171;
        public static int option_onetime_purchase = 0x7f130172;
        public static int options_purchase = 0x7f130173;
        public static int permission_overlay_message = 0x7f130179;
        public static int permission_overlay_title = 0x7f13017a;
        public static int please_enable_gps = 0x7f13017b;
        public static int prefs_various = 0x7f13017d;
        public static int premium_already_bought = 0x7f13017e;
        public static int premium_summary = 0x7f13017f;
        public static int premium_version_content = 0x7f130180;
        public static int premium_verson_title = 0x7f130181;
        public static int print_image = 0x7f130182;
        public static int privacy = 0x7f130183;
        public static int privacypolicy = 0x7f130184;
        public static int pro_version_only_summary = 0x7f130185;
        public static int product_id_dashcam_subscribe_monthly = 0x7f130186;
        public static int product_id_dashcam_subscribe_threemonth = 0x7f130187;
        public static int product_id_dashcam_subscribe_yearly = 0x7f130188;
        public static int product_id_purchase = 0x7f130189;
        public static int product_id_subscribe = 0x7f13018a;
        public static int project_id = 0x7f13018b;
        public static int rateapp = 0x7f13018c;
        public static int rateapp_summary = 0x7f13018d;
        public static int recordlength = 0x7f13018e;
        public static int restart_app = 0x7f13018f;
        public static int restart_information = 0x7f130190;
        public static int running = 0x7f130196;
        public static int satellite = 0x7f13019e;
        public static int save_picture = 0x7f13019f;
        public static int save_videos_on_sd_card_summary = 0x7f1301a0;
        public static int save_videos_on_sd_card_title = 0x7f1301a1;
        public static int screenshot_saved = 0x7f1301a2;
        public static int sd_card_error = 0x7f1301a3;
        public static int sd_card_message = 0x7f1301a4;
        public static int sd_card_title = 0x7f1301a5;
        public static int select_cat_text = 0x7f1301aa;
        public static int settings_billing = 0x7f1301ab;
        public static int settings_billing_summary = 0x7f1301ac;
        public static int settings_change = 0x7f1301ad;
        public static int settings_not_selected = 0x7f1301ae;
        public static int settings_purchase = 0x7f1301af;
        public static int settings_purchase_fail = 0x7f1301b0;
        public static int settings_purchase_success = 0x7f1301b1;
        public static int settings_purchase_summary = 0x7f1301b2;
        public static int settings_restore_purchase_success = 0x7f1301b3;
        public static int settings_save_video_path = 0x7f1301b4;
        public static int settings_video_resolution = 0x7f1301b5;
        public static int settings_video_settings = 0x7f1301b6;
        public static int share = 0x7f1301b7;
        public static int share_image = 0x7f1301b8;
        public static int show_driving_speed_title = 0x7f1301b9;
        public static int show_miles_per_hour_summary = 0x7f1301ba;
        public static int show_miles_per_hour_title = 0x7f1301bb;
        public static int show_the_driving_speed_summary = 0x7f1301bc;
        public static int showconsentdialog = 0x7f1301bd;
        public static int showconsentsummary = 0x7f1301be;
        public static int start_recording_message = 0x7f1301c1;
        public static int start_recording_title = 0x7f1301c2;
        public static int string_attention = 0x7f1301c4;
        public static int string_ok = 0x7f1301c5;
        public static int string_trial_ended = 0x7f1301c6;
        public static int string_using_trial = 0x7f1301c7;
        public static int sub_purchase_problem = 0x7f1301c8;
        public static int sub_purchase_success = 0x7f1301c9;
        public static int subscription_monthly_info = 0x7f1301ca;
        public static int subscription_multi_message = 0x7f1301cb;
        public static int subscription_multi_message_new = 0x7f1301cc;
        public static int subscription_multi_monthly = 0x7f1301cd;
        public static int subscription_multi_no_ads = 0x7f1301ce;
        public static int subscription_multi_save_ten = 0x7f1301cf;
        public static int subscription_multi_save_twenty = 0x7f1301d0;
        public static int subscription_multi_threemonth = 0x7f1301d1;
        public static int subscription_multi_title = 0x7f1301d2;
        public static int subscription_multi_yearly = 0x7f1301d3;
        public static int switch_quality_textoff = 0x7f1301d5;
        public static int switch_quality_texton = 0x7f1301d6;
        public static int switch_quality_title = 0x7f1301d7;
        public static int text_record_length = 0x7f1301d8;
        public static int text_select_video_resolution = 0x7f1301d9;
        public static int time = 0x7f1301da;
        public static int title_activity_test_speed = 0x7f1301db;
        public static int title_select_delay_value = 0x7f1301dc;
        public static int title_the_price_is = 0x7f1301dd;
        public static int title_the_price_is_info_two = 0x7f1301de;
        public static int trial_options = 0x7f1301e0;
        public static int try_the_old_camera_interface_summary = 0x7f1301e1;
        public static int try_the_old_camera_interface_title = 0x7f1301e2;
        public static int use_only_the_left_slider = 0x7f1301e3;
        public static int use_test_app = 0x7f1301e4;
        public static int use_with_adsvertisements = 0x7f1301e5;
        public static int video_quality_not_supported = 0x7f1301e8;
        public static int video_recording_not_started = 0x7f1301e9;
        public static int video_resolution_failed = 0x7f1301ea;
        public static int videosettings = 0x7f1301eb;
        public static int waiting_for_fix = 0x7f1301ec;
        public static int widget_exit_app = 0x7f1301ee;
        public static int widget_settings = 0x7f1301ef;
        public static int widget_start_recording = 0x7f1301f0;
        public static int widget_stop_and_exit = 0x7f1301f1;
        public static int widget_video_recordings = 0x7f1301f2;
        public static int yearly_subscription = 0x7f1301f3;
        public static int your_saved_videos = 0x7f1301f4;

        private string() {}
    }

    public static final class style {
        public static int AlertDialogTheme = 0x7f140004;
        public static int AlertDialogThemeMaterialDark = 0x7f140005;
        public static int Alert_Button_NeutralDark = 0x7f140000;
        public static int Alert_Button_PositiveDark = 0x7f140001;
        public static int AppTheme = 0x7f14000f;
        public static int AppTheme_AppBarOverlay = 0x7f140010;
        public static int AppTheme_NoActionBar = 0x7f140011;
        public static int AppTheme_PopupOverlay = 0x7f140012;
        public static int BaseTheme = 0x7f140128;
        public static int CameraThemeSelector = 0x7f140129;
        public static int Heading = 0x7f14014e;
        public static int MyButton = 0x7f140163;
        public static int MyShapeAppearance = 0x7f140164;
        public static int MyWidgetButton = 0x7f140165;
        public static int NegativeButtonStyle = 0x7f140166;
        public static int NeutralButtonStyle = 0x7f140167;
        public static int PositiveButtonStyle = 0x7f140176;
        public static int Regular = 0x7f140196;
        public static int SettingsItemContainer = 0x7f1401a8;
        public static int UploadDialog = 0x7f140342;
        public static int Widget_MyApp_MyButton = 0x7f1404c5;

        private style() {}
    }

    public static final class styleable {
        public static int ExpandIconView_eiv_animationDuration = 0x00000000;
        public static int ExpandIconView_eiv_color = 0x00000001;
        public static int ExpandIconView_eiv_colorIntermediate = 0x00000002;
        public static int ExpandIconView_eiv_colorLess = 0x00000003;
        public static int ExpandIconView_eiv_colorMore = 0x00000004;
        public static int ExpandIconView_eiv_padding = 0x00000005;
        public static int ExpandIconView_eiv_roundedCorners = 0x00000006;
        public static int ExpandIconView_eiv_switchColor = 0x00000007;
        public static int FreshDownloadView_circular_color = 0x00000000;
        public static int FreshDownloadView_circular_progress_color = 0x00000001;
        public static int FreshDownloadView_circular_radius = 0x00000002;
        public static int FreshDownloadView_circular_width = 0x00000003;
        public static int FreshDownloadView_progress_text_size = 0x00000004;
        public static int PreviewImageView_mHeight = 0x00000000;
        public static int PreviewImageView_mWidth = 0x00000001;
        public static int ProportionalRelativeLayout_scaleProportionalHeight = 0x00000000;
        public static int ProportionalRelativeLayout_scaleProportionalWidth = 0x00000001;
        public static int ScaleCardLayout_aspectRatioHeight = 0x00000000;
        public static int ScaleCardLayout_aspectRatioWidth = 0x00000001;
        public static int VerticalSlidingPanel_dragView = 0x00000000;
        public static int VerticalSlidingPanel_fadeColor = 0x00000001;
        public static int VerticalSlidingPanel_flingVelocity = 0x00000002;
        public static int VerticalSlidingPanel_overlay = 0x00000003;
        public static int VerticalSlidingPanel_panelHeight = 0x00000004;
        public static int VerticalSlidingPanel_parallaxOffset = 0x00000005;
        public static int VerticalSlidingPanel_shadowHeight = 0x00000006;
        public static int[] ExpandIconView = {
                0x7f0401e1, 0x7f0401e2, 0x7f0401e3, 0x7f0401e4,
                0x7f0401e5, 0x7f0401e6, 0x7f0401e7, 0x7f0401e8
        };
        public static int[] FreshDownloadView = {
                0x7f040104, 0x7f040105, 0x7f040106, 0x7f040107,
                0x7f040429
        };
        public static int[] PreviewImageView = {
                0x7f040353, 0x7f040354
        };
        public static int[] ProportionalRelativeLayout = {
                0x7f040449, 0x7f04044a
        };
        public static int[] ScaleCardLayout = {
                0x7f04004f, 0x7f040050
        };
        public static int[] VerticalSlidingPanel = {
                0x7f0401c9, 0x7f04022a, 0x7f040235, 0x7f0403ec,
                0x7f0403f7, 0x7f0403fa, 0x7f040464
        };

        private styleable() {}
    }

    public static final class xml {
        public static int filepaths = 0x7f160001;
        public static int prefs = 0x7f160005;

        private xml() {}
    }
}
