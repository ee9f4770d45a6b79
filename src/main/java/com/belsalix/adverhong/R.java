package com.belsalix.adverhong;

public final class R {
    public static final class anim {
        /** <code>@anim/fadein</code>
         */
        public static final int fadein=0x7f040000;
        /** <code>@anim/fadeout</code>
         */
        public static final int fadeout=0x7f040001;
    }
    public static final class array {
        /** <code>@array/backgroundActionDisplayValue</code>
         */
        public static final int backgroundActionDisplayValue=0x7f070000;
        /** <code>@array/backgroundActionReturnValue</code>
         */
        public static final int backgroundActionReturnValue=0x7f070001;
        /** <code>@array/videoQualityDisplayValue</code>
         */
        public static final int videoQualityDisplayValue=0x7f070002;
        /** <code>@array/videoQualityReturnValue</code>
         */
        public static final int videoQualityReturnValue=0x7f070003;
        /** <code>@array/cameraOrientationDisplayValue</code>
         */
        public static final int cameraOrientationDisplayValue=0x7f070004;
        /** <code>@array/cameraOrientationReturnValue</code>
         */
        public static final int cameraOrientationReturnValue=0x7f070005;
        /** <code>@array/cameraSideRotationDisplayValue</code>
         */
        public static final int cameraSideRotationDisplayValue=0x7f070006;
        /** <code>@array/cameraSideRotationReturnValue</code>
         */
        public static final int cameraSideRotationReturnValue=0x7f070007;
    }
    public static final class attr {
    }
    public static final class color {
        /** <code>@color/SearchingColor</code>
         */
        public static final int SearchingColor=0x7f080001;
        /** <code>@color/black</code>
         */
        public static final int black=0x7f080002;
        /** <code>@color/blue</code>
         */
        public static final int blue=0x7f08000e;
        /** <code>@color/conference_onhold_background</code>
         */
        public static final int conference_onhold_background=0x7f080011;
        /** <code>@color/contact_list_hilited</code>
         */
        public static final int contact_list_hilited=0x7f08000f;
        /** <code>@color/contact_list_regular</code>
         */
        public static final int contact_list_regular=0x7f080010;
        /** <code>@color/dark_blue</code>
         */
        public static final int dark_blue=0x7f08000d;
        /** <code>@color/dark_gray</code>
         */
        public static final int dark_gray=0x7f080005;
        /** <code>@color/dark_green</code>
         */
        public static final int dark_green=0x7f08000a;
        /** <code>@color/dark_yellow</code>
         */
        public static final int dark_yellow=0x7f080014;
        /** <code>@color/gray</code>
         */
        public static final int gray=0x7f080006;
        /** <code>@color/green</code>
         */
        public static final int green=0x7f08000b;
        /** <code>@color/incall_button_background</code>
         */
        public static final int incall_button_background=0x7f080015;
        /** <code>@color/incall_list_text</code>
         */
        public static final int incall_list_text=0x7f080019;
        /** <code>@color/incall_stats_base1_background</code>
         */
        public static final int incall_stats_base1_background=0x7f080016;
        /** <code>@color/incall_stats_base2_background</code>
         */
        public static final int incall_stats_base2_background=0x7f080017;
        /** <code>@color/incall_stats_base3_background</code>
         */
        public static final int incall_stats_base3_background=0x7f080018;
        /** <code>@color/light_blue</code>
         */
        public static final int light_blue=0x7f08000c;
        /** <code>@color/light_gray</code>
         */
        public static final int light_gray=0x7f080007;
        /** <code>@color/light_green</code>
         */
        public static final int light_green=0x7f080009;
        /** <code>@color/light_yellow</code>
         */
        public static final int light_yellow=0x7f080012;
        /** <code>@color/verydark_gray</code>
         */
        public static final int verydark_gray=0x7f080004;
        /** <code>@color/verylight_gray</code>
         */
        public static final int verylight_gray=0x7f080008;
        /** <code>@color/vidyo_text_regular</code>
         */
        public static final int vidyo_text_regular=0x7f080000;
        /** <code>@color/white</code>
         */
        public static final int white=0x7f080003;
        /** <code>@color/yellow</code>
         */
        public static final int yellow=0x7f080013;
    }
    public static final class dimen {
        /** <code>@dimen/button_textsize_default</code>
         */
        public static final int button_textsize_default=0x7f090006;
        /** <code>@dimen/details_textsize_detailsheader</code>
         */
        public static final int details_textsize_detailsheader=0x7f090004;
        /** <code>@dimen/details_textsize_detailstext</code>
         */
        public static final int details_textsize_detailstext=0x7f090005;
        /** <code>@dimen/incall_fecc_bg_layout_size</code>
         */
        public static final int incall_fecc_bg_layout_size=0x7f090012;
        /** <code>@dimen/incall_fecc_leftrightbtn_height</code>
         */
        public static final int incall_fecc_leftrightbtn_height=0x7f090014;
        /** <code>@dimen/incall_fecc_leftrightbtn_width</code>
         */
        public static final int incall_fecc_leftrightbtn_width=0x7f090013;
        /** <code>@dimen/incall_fecc_updownbtn_height</code>
         */
        public static final int incall_fecc_updownbtn_height=0x7f090016;
        /** <code>@dimen/incall_fecc_updownbtn_width</code>
         */
        public static final int incall_fecc_updownbtn_width=0x7f090015;
        /** <code>@dimen/incall_fecc_zoombtn_height</code>
         */
        public static final int incall_fecc_zoombtn_height=0x7f090018;
        /** <code>@dimen/incall_fecc_zoombtn_width</code>
         */
        public static final int incall_fecc_zoombtn_width=0x7f090017;
        /** <code>@dimen/incall_menu_button_size</code>
         */
        public static final int incall_menu_button_size=0x7f090019;
        /** <code>@dimen/incall_menu_padding</code>
         */
        public static final int incall_menu_padding=0x7f09001a;
        /** <code>@dimen/incall_popupselect_connectorlayout_height</code>
         */
        public static final int incall_popupselect_connectorlayout_height=0x7f09000d;
        /** <code>@dimen/incall_popupselect_connectorlayout_width</code>
         */
        public static final int incall_popupselect_connectorlayout_width=0x7f09000e;
        /** <code>@dimen/incall_popupselect_detailtextsize</code>
         */
        public static final int incall_popupselect_detailtextsize=0x7f090011;
        /** <code>@dimen/incall_popupselect_icon</code>
         */
        public static final int incall_popupselect_icon=0x7f09000f;
        /** <code>@dimen/incall_popupselect_itemlayout_height</code>
         */
        public static final int incall_popupselect_itemlayout_height=0x7f09000b;
        /** <code>@dimen/incall_popupselect_itemlayout_width</code>
         */
        public static final int incall_popupselect_itemlayout_width=0x7f09000a;
        /** <code>@dimen/incall_popupselect_itemshadow_height</code>
         */
        public static final int incall_popupselect_itemshadow_height=0x7f09000c;
        /** <code>@dimen/incall_popupselect_textsize</code>
         */
        public static final int incall_popupselect_textsize=0x7f090010;
        /** <code>@dimen/incall_popupselect_windowlayout_marginbottom</code>
         */
        public static final int incall_popupselect_windowlayout_marginbottom=0x7f090009;
        /** <code>@dimen/incall_stats_text_size</code>
         */
        public static final int incall_stats_text_size=0x7f09001b;
        /** <code>@dimen/incall_stats_value_height</code>
         */
        public static final int incall_stats_value_height=0x7f09001d;
        /** <code>@dimen/incall_stats_value_width</code>
         */
        public static final int incall_stats_value_width=0x7f09001c;
        /** <code>@dimen/list_description_textsize</code>
         */
        public static final int list_description_textsize=0x7f090008;
        /** <code>@dimen/list_name_textsize</code>
         */
        public static final int list_name_textsize=0x7f090007;
        /** <code>@dimen/login_sidemargin</code>
         */
        public static final int login_sidemargin=0x7f090001;
        /** <code>@dimen/login_textsize</code>
         */
        public static final int login_textsize=0x7f090000;
        /** <code>@dimen/titlebar_maxwidth_portalname</code>
         */
        public static final int titlebar_maxwidth_portalname=0x7f090002;
        /** <code>@dimen/titlebar_maxwidth_username</code>
         */
        public static final int titlebar_maxwidth_username=0x7f090003;
    }
    public static final class drawable {
        /** <code>@drawable/asterick</code>
         */
        public static final int asterick=0x7f020000;
        /** <code>@drawable/audio_bluetooth</code>
         */
        public static final int audio_bluetooth=0x7f020001;
        /** <code>@drawable/audio_bluetooth_icon</code>
         */
        public static final int audio_bluetooth_icon=0x7f020002;
        /** <code>@drawable/audio_bluetooth_selected</code>
         */
        public static final int audio_bluetooth_selected=0x7f020003;
        /** <code>@drawable/audio_externalspeaker</code>
         */
        public static final int audio_externalspeaker=0x7f020004;
        /** <code>@drawable/audio_headphones</code>
         */
        public static final int audio_headphones=0x7f020005;
        /** <code>@drawable/audio_headphones_icon</code>
         */
        public static final int audio_headphones_icon=0x7f020006;
        /** <code>@drawable/audio_headphones_selected</code>
         */
        public static final int audio_headphones_selected=0x7f020007;
        /** <code>@drawable/audio_internalspeaker</code>
         */
        public static final int audio_internalspeaker=0x7f020008;
        /** <code>@drawable/audio_internalspeaker_icon</code>
         */
        public static final int audio_internalspeaker_icon=0x7f020009;
        /** <code>@drawable/audio_internalspeaker_selected</code>
         */
        public static final int audio_internalspeaker_selected=0x7f02000a;
        /** <code>@drawable/audio_mute</code>
         */
        public static final int audio_mute=0x7f02000b;
        /** <code>@drawable/audio_mute_icon</code>
         */
        public static final int audio_mute_icon=0x7f02000c;
        /** <code>@drawable/audio_mute_selected</code>
         */
        public static final int audio_mute_selected=0x7f02000d;
        /** <code>@drawable/audio_speaker</code>
         */
        public static final int audio_speaker=0x7f02000e;
        /** <code>@drawable/audio_speaker_icon</code>
         */
        public static final int audio_speaker_icon=0x7f02000f;
        /** <code>@drawable/audio_speaker_selected</code>
         */
        public static final int audio_speaker_selected=0x7f020010;
        /** <code>@drawable/blue_button</code>
         */
        public static final int blue_button=0x7f020011;
        /** <code>@drawable/button_active</code>
         */
        public static final int button_active=0x7f020012;
        /** <code>@drawable/button_background_lower</code>
         */
        public static final int button_background_lower=0x7f020013;
        /** <code>@drawable/button_black</code>
         */
        public static final int button_black=0x7f020014;
        /** <code>@drawable/button_blue</code>
         */
        public static final int button_blue=0x7f020015;
        /** <code>@drawable/button_dtmf</code>
         */
        public static final int button_dtmf=0x7f020016;
        /** <code>@drawable/button_green</code>
         */
        public static final int button_green=0x7f020017;
        /** <code>@drawable/button_purple</code>
         */
        public static final int button_purple=0x7f020018;
        /** <code>@drawable/button_red</code>
         */
        public static final int button_red=0x7f020019;
        /** <code>@drawable/button_yellow</code>
         */
        public static final int button_yellow=0x7f02001a;
        /** <code>@drawable/camera_back_icon</code>
         */
        public static final int camera_back_icon=0x7f02001b;
        /** <code>@drawable/camera_disabled_icon</code>
         */
        public static final int camera_disabled_icon=0x7f02001c;
        /** <code>@drawable/camera_front_icon</code>
         */
        public static final int camera_front_icon=0x7f02001d;
        /** <code>@drawable/cati</code>
         */
        public static final int cati=0x7f02001e;
        /** <code>@drawable/cati_bg_notification</code>
         */
        public static final int cati_bg_notification=0x7f02001f;
        /** <code>@drawable/cati_bw_notification</code>
         */
        public static final int cati_bw_notification=0x7f020020;
        /** <code>@drawable/cati_call_notification</code>
         */
        public static final int cati_call_notification=0x7f020021;
        /** <code>@drawable/cati_dialog</code>
         */
        public static final int cati_dialog=0x7f020022;
        /** <code>@drawable/cati_inactive_notification</code>
         */
        public static final int cati_inactive_notification=0x7f020023;
        /** <code>@drawable/cati_logo</code>
         */
        public static final int cati_logo=0x7f020024;
        /** <code>@drawable/cati_normal_notification</code>
         */
        public static final int cati_normal_notification=0x7f020025;
        /** <code>@drawable/cati_progress</code>
         */
        public static final int cati_progress=0x7f020026;
        /** <code>@drawable/cati_warning_notification</code>
         */
        public static final int cati_warning_notification=0x7f020027;
        /** <code>@drawable/cati_warning_notification_1</code>
         */
        public static final int cati_warning_notification_1=0x7f020028;
        /** <code>@drawable/cati_warning_notification_2</code>
         */
        public static final int cati_warning_notification_2=0x7f020029;
        /** <code>@drawable/cc_service01</code>
         */
        public static final int cc_service01=0x7f02002a;
        /** <code>@drawable/cc_service02</code>
         */
        public static final int cc_service02=0x7f02002b;
        /** <code>@drawable/cc_service03</code>
         */
        public static final int cc_service03=0x7f02002c;
        /** <code>@drawable/cc_service04</code>
         */
        public static final int cc_service04=0x7f02002d;
        /** <code>@drawable/cc_service05</code>
         */
        public static final int cc_service05=0x7f02002e;
        /** <code>@drawable/cc_service06</code>
         */
        public static final int cc_service06=0x7f02002f;
        /** <code>@drawable/cc_service07</code>
         */
        public static final int cc_service07=0x7f020030;
        /** <code>@drawable/cc_service08</code>
         */
        public static final int cc_service08=0x7f020031;
        /** <code>@drawable/contact_gray</code>
         */
        public static final int contact_gray=0x7f020032;
        /** <code>@drawable/contact_green</code>
         */
        public static final int contact_green=0x7f020033;
        /** <code>@drawable/contact_red</code>
         */
        public static final int contact_red=0x7f020034;
        /** <code>@drawable/contacts</code>
         */
        public static final int contacts=0x7f020035;
        /** <code>@drawable/dialpad</code>
         */
        public static final int dialpad=0x7f020036;
        /** <code>@drawable/digit0</code>
         */
        public static final int digit0=0x7f020037;
        /** <code>@drawable/digit1</code>
         */
        public static final int digit1=0x7f020038;
        /** <code>@drawable/digit2</code>
         */
        public static final int digit2=0x7f020039;
        /** <code>@drawable/digit3</code>
         */
        public static final int digit3=0x7f02003a;
        /** <code>@drawable/digit4</code>
         */
        public static final int digit4=0x7f02003b;
        /** <code>@drawable/digit5</code>
         */
        public static final int digit5=0x7f02003c;
        /** <code>@drawable/digit6</code>
         */
        public static final int digit6=0x7f02003d;
        /** <code>@drawable/digit7</code>
         */
        public static final int digit7=0x7f02003e;
        /** <code>@drawable/digit8</code>
         */
        public static final int digit8=0x7f02003f;
        /** <code>@drawable/digit9</code>
         */
        public static final int digit9=0x7f020040;
        /** <code>@drawable/fecc_bg</code>
         */
        public static final int fecc_bg=0x7f020041;
        /** <code>@drawable/fecc_button_down</code>
         */
        public static final int fecc_button_down=0x7f020042;
        /** <code>@drawable/fecc_button_left</code>
         */
        public static final int fecc_button_left=0x7f020043;
        /** <code>@drawable/fecc_button_right</code>
         */
        public static final int fecc_button_right=0x7f020044;
        /** <code>@drawable/fecc_button_up</code>
         */
        public static final int fecc_button_up=0x7f020045;
        /** <code>@drawable/fecc_button_zoom_in</code>
         */
        public static final int fecc_button_zoom_in=0x7f020046;
        /** <code>@drawable/fecc_button_zoom_out</code>
         */
        public static final int fecc_button_zoom_out=0x7f020047;
        /** <code>@drawable/fecc_down_off</code>
         */
        public static final int fecc_down_off=0x7f020048;
        /** <code>@drawable/fecc_down_on</code>
         */
        public static final int fecc_down_on=0x7f020049;
        /** <code>@drawable/fecc_left_off</code>
         */
        public static final int fecc_left_off=0x7f02004a;
        /** <code>@drawable/fecc_left_on</code>
         */
        public static final int fecc_left_on=0x7f02004b;
        /** <code>@drawable/fecc_minus_off</code>
         */
        public static final int fecc_minus_off=0x7f02004c;
        /** <code>@drawable/fecc_minus_on</code>
         */
        public static final int fecc_minus_on=0x7f02004d;
        /** <code>@drawable/fecc_plus_off</code>
         */
        public static final int fecc_plus_off=0x7f02004e;
        /** <code>@drawable/fecc_plus_on</code>
         */
        public static final int fecc_plus_on=0x7f02004f;
        /** <code>@drawable/fecc_right_off</code>
         */
        public static final int fecc_right_off=0x7f020050;
        /** <code>@drawable/fecc_right_on</code>
         */
        public static final int fecc_right_on=0x7f020051;
        /** <code>@drawable/fecc_up_off</code>
         */
        public static final int fecc_up_off=0x7f020052;
        /** <code>@drawable/fecc_up_on</code>
         */
        public static final int fecc_up_on=0x7f020053;
        /** <code>@drawable/gray_button</code>
         */
        public static final int gray_button=0x7f020054;
        /** <code>@drawable/green_button</code>
         */
        public static final int green_button=0x7f020055;
        /** <code>@drawable/ic_bullet_key_permission</code>
         */
        public static final int ic_bullet_key_permission=0x7f020056;
        /** <code>@drawable/ic_input_delete</code>
         */
        public static final int ic_input_delete=0x7f020057;
        /** <code>@drawable/ic_launcher</code>
         */
        public static final int ic_launcher=0x7f020058;
        /** <code>@drawable/ic_tab_mycontacts</code>
         */
        public static final int ic_tab_mycontacts=0x7f020059;
        /** <code>@drawable/ic_tab_myinfo</code>
         */
        public static final int ic_tab_myinfo=0x7f02005a;
        /** <code>@drawable/ic_tab_settings</code>
         */
        public static final int ic_tab_settings=0x7f02005b;
        /** <code>@drawable/icon_application_dock_hide</code>
         */
        public static final int icon_application_dock_hide=0x7f02005c;
        /** <code>@drawable/icon_application_dock_show</code>
         */
        public static final int icon_application_dock_show=0x7f02005d;
        /** <code>@drawable/icon_back_camera</code>
         */
        public static final int icon_back_camera=0x7f02005e;
        /** <code>@drawable/icon_back_camera_selected</code>
         */
        public static final int icon_back_camera_selected=0x7f02005f;
        /** <code>@drawable/icon_camera_off</code>
         */
        public static final int icon_camera_off=0x7f020060;
        /** <code>@drawable/icon_camera_off_selected</code>
         */
        public static final int icon_camera_off_selected=0x7f020061;
        /** <code>@drawable/icon_front_camera</code>
         */
        public static final int icon_front_camera=0x7f020062;
        /** <code>@drawable/icon_front_camera_selected</code>
         */
        public static final int icon_front_camera_selected=0x7f020063;
        /** <code>@drawable/icon_leave</code>
         */
        public static final int icon_leave=0x7f020064;
        /** <code>@drawable/icon_lock</code>
         */
        public static final int icon_lock=0x7f020065;
        /** <code>@drawable/icon_mic_off</code>
         */
        public static final int icon_mic_off=0x7f020066;
        /** <code>@drawable/icon_mic_on</code>
         */
        public static final int icon_mic_on=0x7f020067;
        /** <code>@drawable/icon_navsearch</code>
         */
        public static final int icon_navsearch=0x7f020068;
        /** <code>@drawable/icon_selfview</code>
         */
        public static final int icon_selfview=0x7f020069;
        /** <code>@drawable/icon_statistics</code>
         */
        public static final int icon_statistics=0x7f02006a;
        /** <code>@drawable/icon_video_dock_hide</code>
         */
        public static final int icon_video_dock_hide=0x7f02006b;
        /** <code>@drawable/icon_video_dock_show</code>
         */
        public static final int icon_video_dock_show=0x7f02006c;
        /** <code>@drawable/icon_volume</code>
         */
        public static final int icon_volume=0x7f02006d;
        /** <code>@drawable/icon_volume_off</code>
         */
        public static final int icon_volume_off=0x7f02006e;
        /** <code>@drawable/incall_button_background</code>
         */
        public static final int incall_button_background=0x7f02006f;
        /** <code>@drawable/incall_dialog_background</code>
         */
        public static final int incall_dialog_background=0x7f020070;
        /** <code>@drawable/incall_list_bottom</code>
         */
        public static final int incall_list_bottom=0x7f020071;
        /** <code>@drawable/incall_list_bottom_button</code>
         */
        public static final int incall_list_bottom_button=0x7f020072;
        /** <code>@drawable/incall_list_bottom_selected</code>
         */
        public static final int incall_list_bottom_selected=0x7f020073;
        /** <code>@drawable/incall_list_connector</code>
         */
        public static final int incall_list_connector=0x7f020074;
        /** <code>@drawable/incall_list_connector_narrow</code>
         */
        public static final int incall_list_connector_narrow=0x7f020075;
        /** <code>@drawable/incall_list_middle</code>
         */
        public static final int incall_list_middle=0x7f020076;
        /** <code>@drawable/incall_list_middle_button</code>
         */
        public static final int incall_list_middle_button=0x7f020077;
        /** <code>@drawable/incall_list_middle_selected</code>
         */
        public static final int incall_list_middle_selected=0x7f020078;
        /** <code>@drawable/incall_list_shadow</code>
         */
        public static final int incall_list_shadow=0x7f020079;
        /** <code>@drawable/incall_list_top</code>
         */
        public static final int incall_list_top=0x7f02007a;
        /** <code>@drawable/incall_list_top_button</code>
         */
        public static final int incall_list_top_button=0x7f02007b;
        /** <code>@drawable/incall_list_top_selected</code>
         */
        public static final int incall_list_top_selected=0x7f02007c;
        /** <code>@drawable/incall_menu_button_background</code>
         */
        public static final int incall_menu_button_background=0x7f02007d;
        /** <code>@drawable/legacy</code>
         */
        public static final int legacy=0x7f02007e;
        /** <code>@drawable/natebiz_logo</code>
         */
        public static final int natebiz_logo=0x7f02007f;
        /** <code>@drawable/pin_button</code>
         */
        public static final int pin_button=0x7f020080;
        /** <code>@drawable/pound</code>
         */
        public static final int pound=0x7f020081;
        /** <code>@drawable/presence_offline</code>
         */
        public static final int presence_offline=0x7f020082;
        /** <code>@drawable/progress_horizontal_custom</code>
         */
        public static final int progress_horizontal_custom=0x7f020083;
        /** <code>@drawable/recents</code>
         */
        public static final int recents=0x7f020084;
        /** <code>@drawable/room</code>
         */
        public static final int room=0x7f020085;
        /** <code>@drawable/room_contact</code>
         */
        public static final int room_contact=0x7f020086;
        /** <code>@drawable/room_contact_keypad</code>
         */
        public static final int room_contact_keypad=0x7f020087;
        /** <code>@drawable/room_contact_lock</code>
         */
        public static final int room_contact_lock=0x7f020088;
        /** <code>@drawable/room_contact_lock_keypad</code>
         */
        public static final int room_contact_lock_keypad=0x7f020089;
        /** <code>@drawable/room_keypad</code>
         */
        public static final int room_keypad=0x7f02008a;
        /** <code>@drawable/room_lock</code>
         */
        public static final int room_lock=0x7f02008b;
        /** <code>@drawable/room_lock_keypad</code>
         */
        public static final int room_lock_keypad=0x7f02008c;
        /** <code>@drawable/rooms</code>
         */
        public static final int rooms=0x7f02008d;
        /** <code>@drawable/search</code>
         */
        public static final int search=0x7f02008e;
        /** <code>@drawable/seek_thumb_custom</code>
         */
        public static final int seek_thumb_custom=0x7f02008f;
        /** <code>@drawable/settings</code>
         */
        public static final int settings=0x7f020090;
        /** <code>@drawable/tab_mycontacts_active</code>
         */
        public static final int tab_mycontacts_active=0x7f020091;
        /** <code>@drawable/tab_mycontacts_disabled</code>
         */
        public static final int tab_mycontacts_disabled=0x7f020092;
        /** <code>@drawable/tab_myinfo_active</code>
         */
        public static final int tab_myinfo_active=0x7f020093;
        /** <code>@drawable/tab_myinfo_disabled</code>
         */
        public static final int tab_myinfo_disabled=0x7f020094;
        /** <code>@drawable/tab_settings_active</code>
         */
        public static final int tab_settings_active=0x7f020095;
        /** <code>@drawable/tab_settings_disabled</code>
         */
        public static final int tab_settings_disabled=0x7f020096;
        /** <code>@drawable/thumb_circle</code>
         */
        public static final int thumb_circle=0x7f020097;
        /** <code>@drawable/toolbar_divider</code>
         */
        public static final int toolbar_divider=0x7f020098;
        /** <code>@drawable/vidyo_progress</code>
         */
        public static final int vidyo_progress=0x7f020099;
        /** <code>@drawable/yellow_button</code>
         */
        public static final int yellow_button=0x7f02009a;
        /** <code>@drawable/zoomin</code>
         */
        public static final int zoomin=0x7f02009b;
        /** <code>@drawable/zoomin_blue</code>
         */
        public static final int zoomin_blue=0x7f02009c;
        /** <code>@drawable/zoomout</code>
         */
        public static final int zoomout=0x7f02009d;
        /** <code>@drawable/zoomout_blue</code>
         */
        public static final int zoomout_blue=0x7f02009e;
    }
    public static final class id {
        /** <code>@id/AboutLinearLayout03</code>
         */
        public static final int AboutLinearLayout03=0x7f0d0008;
        /** <code>@id/AddToContacts</code>
         */
        public static final int AddToContacts=0x7f0d00ab;
        /** <code>@id/Call</code>
         */
        public static final int Call=0x7f0d0096;
        /** <code>@id/Cancel</code>
         */
        public static final int Cancel=0x7f0d008d;
        /** <code>@id/EmailLayout</code>
         */
        public static final int EmailLayout=0x7f0d00a7;
        /** <code>@id/EmptyTag</code>
         */
        public static final int EmptyTag=0x7f0d0075;
        /** <code>@id/ImageView01</code>
         */
        public static final int ImageView01=0x7f0d00a4;
        /** <code>@id/InnerRelativeLayout</code>
         */
        public static final int InnerRelativeLayout=0x7f0d0010;
        /** <code>@id/Join</code>
         */
        public static final int Join=0x7f0d0094;
        /** <code>@id/LinearLayout01</code>
         */
        public static final int LinearLayout01=0x7f0d0000;
        /** <code>@id/LinearLayout01_01</code>
         */
        public static final int LinearLayout01_01=0x7f0d000a;
        /** <code>@id/LinearLayout01_02</code>
         */
        public static final int LinearLayout01_02=0x7f0d000c;
        /** <code>@id/LinearLayout01_1</code>
         */
        public static final int LinearLayout01_1=0x7f0d0091;
        /** <code>@id/LinearLayout01_1_1</code>
         */
        public static final int LinearLayout01_1_1=0x7f0d0092;
        /** <code>@id/LinearLayout01_1_2</code>
         */
        public static final int LinearLayout01_1_2=0x7f0d00a6;
        /** <code>@id/LinearLayout02</code>
         */
        public static final int LinearLayout02=0x7f0d0001;
        /** <code>@id/LinearLayout03</code>
         */
        public static final int LinearLayout03=0x7f0d0003;
        /** <code>@id/LinearLayout05</code>
         */
        public static final int LinearLayout05=0x7f0d00a0;
        /** <code>@id/LinearLayout06</code>
         */
        public static final int LinearLayout06=0x7f0d008e;
        /** <code>@id/List</code>
         */
        public static final int List=0x7f0d0073;
        /** <code>@id/Lock</code>
         */
        public static final int Lock=0x7f0d00bf;
        /** <code>@id/Login</code>
         */
        public static final int Login=0x7f0d008b;
        /** <code>@id/NotFound</code>
         */
        public static final int NotFound=0x7f0d0074;
        /** <code>@id/PACWebview</code>
         */
        public static final int PACWebview=0x7f0d0090;
        /** <code>@id/ParticipantsInRoomTitle</code>
         */
        public static final int ParticipantsInRoomTitle=0x7f0d00c1;
        /** <code>@id/ProgressBar01</code>
         */
        public static final int ProgressBar01=0x7f0d0077;
        /** <code>@id/RelativeLayout01</code>
         */
        public static final int RelativeLayout01=0x7f0d001b;
        /** <code>@id/RoomAddToContacts</code>
         */
        public static final int RoomAddToContacts=0x7f0d00be;
        /** <code>@id/Searching</code>
         */
        public static final int Searching=0x7f0d0076;
        /** <code>@id/SetPin</code>
         */
        public static final int SetPin=0x7f0d00c0;
        /** <code>@id/TenantLayout</code>
         */
        public static final int TenantLayout=0x7f0d00a9;
        /** <code>@id/Text1</code>
         */
        public static final int Text1=0x7f0d0089;
        /** <code>@id/UserName</code>
         */
        public static final int UserName=0x7f0d008a;
        /** <code>@id/action_application_dock</code>
         */
        public static final int action_application_dock=0x7f0d0021;
        /** <code>@id/action_application_dock_icon</code>
         */
        public static final int action_application_dock_icon=0x7f0d0022;
        /** <code>@id/action_camera</code>
         */
        public static final int action_camera=0x7f0d0024;
        /** <code>@id/action_camera_icon</code>
         */
        public static final int action_camera_icon=0x7f0d0025;
        /** <code>@id/action_camera_zoomin</code>
         */
        public static final int action_camera_zoomin=0x7f0d0039;
        /** <code>@id/action_camera_zoomout</code>
         */
        public static final int action_camera_zoomout=0x7f0d0037;
        /** <code>@id/action_mic</code>
         */
        public static final int action_mic=0x7f0d0026;
        /** <code>@id/action_mic_icon</code>
         */
        public static final int action_mic_icon=0x7f0d0027;
        /** <code>@id/action_stats</code>
         */
        public static final int action_stats=0x7f0d0023;
        /** <code>@id/action_stop</code>
         */
        public static final int action_stop=0x7f0d002a;
        /** <code>@id/action_video_dock</code>
         */
        public static final int action_video_dock=0x7f0d001f;
        /** <code>@id/action_video_dock_icon</code>
         */
        public static final int action_video_dock_icon=0x7f0d0020;
        /** <code>@id/action_volume</code>
         */
        public static final int action_volume=0x7f0d0028;
        /** <code>@id/action_volume_icon</code>
         */
        public static final int action_volume_icon=0x7f0d0029;
        /** <code>@id/attention_edit</code>
         */
        public static final int attention_edit=0x7f0d0017;
        /** <code>@id/audioselection_layout</code>
         */
        public static final int audioselection_layout=0x7f0d0033;
        /** <code>@id/bottom_description</code>
         */
        public static final int bottom_description=0x7f0d004a;
        /** <code>@id/bottom_image</code>
         */
        public static final int bottom_image=0x7f0d0048;
        /** <code>@id/bottom_name</code>
         */
        public static final int bottom_name=0x7f0d0049;
        /** <code>@id/btnCCtalk</code>
         */
        public static final int btnCCtalk=0x7f0d0013;
        /** <code>@id/btnExit</code>
         */
        public static final int btnExit=0x7f0d0014;
        /** <code>@id/btnLogin</code>
         */
        public static final int btnLogin=0x7f0d009f;
        /** <code>@id/btnNetwork</code>
         */
        public static final int btnNetwork=0x7f0d00c7;
        /** <code>@id/btnPhoneCall</code>
         */
        public static final int btnPhoneCall=0x7f0d00c6;
        /** <code>@id/btnSearchContacts</code>
         */
        public static final int btnSearchContacts=0x7f0d0070;
        /** <code>@id/call_layout</code>
         */
        public static final int call_layout=0x7f0d0095;
        /** <code>@id/callonhold_layout</code>
         */
        public static final int callonhold_layout=0x7f0d001d;
        /** <code>@id/cancel_button</code>
         */
        public static final int cancel_button=0x7f0d001a;
        /** <code>@id/case_number_edit</code>
         */
        public static final int case_number_edit=0x7f0d0016;
        /** <code>@id/chkRemember</code>
         */
        public static final int chkRemember=0x7f0d009e;
        /** <code>@id/conference_stats_layout</code>
         */
        public static final int conference_stats_layout=0x7f0d0036;
        /** <code>@id/copyright_view</code>
         */
        public static final int copyright_view=0x7f0d0005;
        /** <code>@id/cpuUsage_cpu0</code>
         */
        public static final int cpuUsage_cpu0=0x7f0d0067;
        /** <code>@id/cpuUsage_cpu1</code>
         */
        public static final int cpuUsage_cpu1=0x7f0d0069;
        /** <code>@id/cpuUsage_cpu2</code>
         */
        public static final int cpuUsage_cpu2=0x7f0d006b;
        /** <code>@id/cpuUsage_cpu3</code>
         */
        public static final int cpuUsage_cpu3=0x7f0d006d;
        /** <code>@id/cpuUsage_total</code>
         */
        public static final int cpuUsage_total=0x7f0d0065;
        /** <code>@id/description</code>
         */
        public static final int description=0x7f0d00a1;
        /** <code>@id/description_edit</code>
         */
        public static final int description_edit=0x7f0d0018;
        /** <code>@id/digit_0</code>
         */
        public static final int digit_0=0x7f0d00ba;
        /** <code>@id/digit_1</code>
         */
        public static final int digit_1=0x7f0d00b0;
        /** <code>@id/digit_2</code>
         */
        public static final int digit_2=0x7f0d00b1;
        /** <code>@id/digit_3</code>
         */
        public static final int digit_3=0x7f0d00b2;
        /** <code>@id/digit_4</code>
         */
        public static final int digit_4=0x7f0d00b3;
        /** <code>@id/digit_5</code>
         */
        public static final int digit_5=0x7f0d00b4;
        /** <code>@id/digit_6</code>
         */
        public static final int digit_6=0x7f0d00b5;
        /** <code>@id/digit_7</code>
         */
        public static final int digit_7=0x7f0d00b6;
        /** <code>@id/digit_8</code>
         */
        public static final int digit_8=0x7f0d00b7;
        /** <code>@id/digit_9</code>
         */
        public static final int digit_9=0x7f0d00b8;
        /** <code>@id/digit_pound</code>
         */
        public static final int digit_pound=0x7f0d00bb;
        /** <code>@id/digit_star</code>
         */
        public static final int digit_star=0x7f0d00b9;
        /** <code>@id/email</code>
         */
        public static final int email=0x7f0d00a8;
        /** <code>@id/email_icon</code>
         */
        public static final int email_icon=0x7f0d00a5;
        /** <code>@id/exit_button</code>
         */
        public static final int exit_button=0x7f0d009a;
        /** <code>@id/extension</code>
         */
        public static final int extension=0x7f0d000d;
        /** <code>@id/fecc_bg_layout</code>
         */
        public static final int fecc_bg_layout=0x7f0d004d;
        /** <code>@id/fecc_btn_down</code>
         */
        public static final int fecc_btn_down=0x7f0d0051;
        /** <code>@id/fecc_btn_left</code>
         */
        public static final int fecc_btn_left=0x7f0d004f;
        /** <code>@id/fecc_btn_right</code>
         */
        public static final int fecc_btn_right=0x7f0d0050;
        /** <code>@id/fecc_btn_up</code>
         */
        public static final int fecc_btn_up=0x7f0d004e;
        /** <code>@id/fecc_btn_zoomin</code>
         */
        public static final int fecc_btn_zoomin=0x7f0d0052;
        /** <code>@id/fecc_btn_zoomout</code>
         */
        public static final int fecc_btn_zoomout=0x7f0d0053;
        /** <code>@id/fecc_controls_layout</code>
         */
        public static final int fecc_controls_layout=0x7f0d0035;
        /** <code>@id/frameLayout1</code>
         */
        public static final int frameLayout1=0x7f0d0097;
        /** <code>@id/glsurfaceview</code>
         */
        public static final int glsurfaceview=0x7f0d001c;
        /** <code>@id/header_icon</code>
         */
        public static final int header_icon=0x7f0d004b;
        /** <code>@id/header_text</code>
         */
        public static final int header_text=0x7f0d004c;
        /** <code>@id/icon</code>
         */
        public static final int icon=0x7f0d0078;
        /** <code>@id/imageButton1</code>
         */
        public static final int imageButton1=0x7f0d0082;
        /** <code>@id/imageView1</code>
         */
        public static final int imageView1=0x7f0d000e;
        /** <code>@id/imgLogo</code>
         */
        public static final int imgLogo=0x7f0d0002;
        /** <code>@id/incall_list_layout</code>
         */
        public static final int incall_list_layout=0x7f0d003a;
        /** <code>@id/incall_menu_connector</code>
         */
        public static final int incall_menu_connector=0x7f0d002b;
        /** <code>@id/incall_menu_connector_arrow</code>
         */
        public static final int incall_menu_connector_arrow=0x7f0d002f;
        /** <code>@id/incall_menu_connector_leftpadding</code>
         */
        public static final int incall_menu_connector_leftpadding=0x7f0d002e;
        /** <code>@id/incall_menu_connector_rightpadding</code>
         */
        public static final int incall_menu_connector_rightpadding=0x7f0d0030;
        /** <code>@id/incall_menu_leftpad</code>
         */
        public static final int incall_menu_leftpad=0x7f0d0032;
        /** <code>@id/incall_menu_rightpad</code>
         */
        public static final int incall_menu_rightpad=0x7f0d0034;
        /** <code>@id/incall_menu_shadow_leftpadding</code>
         */
        public static final int incall_menu_shadow_leftpadding=0x7f0d002c;
        /** <code>@id/incall_menu_shadow_rightpadding</code>
         */
        public static final int incall_menu_shadow_rightpadding=0x7f0d002d;
        /** <code>@id/incall_menus</code>
         */
        public static final int incall_menus=0x7f0d0031;
        /** <code>@id/join_button</code>
         */
        public static final int join_button=0x7f0d0099;
        /** <code>@id/join_layout</code>
         */
        public static final int join_layout=0x7f0d0093;
        /** <code>@id/lLayoutGuestLink02</code>
         */
        public static final int lLayoutGuestLink02=0x7f0d0088;
        /** <code>@id/lLayoutGuestLink03</code>
         */
        public static final int lLayoutGuestLink03=0x7f0d008c;
        /** <code>@id/layoutBottom</code>
         */
        public static final int layoutBottom=0x7f0d0011;
        /** <code>@id/layoutButton</code>
         */
        public static final int layoutButton=0x7f0d0012;
        /** <code>@id/layoutCopyright</code>
         */
        public static final int layoutCopyright=0x7f0d0015;
        /** <code>@id/layout_bottom</code>
         */
        public static final int layout_bottom=0x7f0d0047;
        /** <code>@id/layout_middle_1</code>
         */
        public static final int layout_middle_1=0x7f0d003f;
        /** <code>@id/layout_middle_2</code>
         */
        public static final int layout_middle_2=0x7f0d0043;
        /** <code>@id/layout_top</code>
         */
        public static final int layout_top=0x7f0d003b;
        /** <code>@id/lblVersion</code>
         */
        public static final int lblVersion=0x7f0d008f;
        /** <code>@id/login_button</code>
         */
        public static final int login_button=0x7f0d0081;
        /** <code>@id/lower_control_toolbar</code>
         */
        public static final int lower_control_toolbar=0x7f0d001e;
        /** <code>@id/menu_settings</code>
         */
        public static final int menu_settings=0x7f0d00c8;
        /** <code>@id/middle_1_description</code>
         */
        public static final int middle_1_description=0x7f0d0042;
        /** <code>@id/middle_1_image</code>
         */
        public static final int middle_1_image=0x7f0d0040;
        /** <code>@id/middle_1_name</code>
         */
        public static final int middle_1_name=0x7f0d0041;
        /** <code>@id/middle_2_description</code>
         */
        public static final int middle_2_description=0x7f0d0046;
        /** <code>@id/middle_2_image</code>
         */
        public static final int middle_2_image=0x7f0d0044;
        /** <code>@id/middle_2_name</code>
         */
        public static final int middle_2_name=0x7f0d0045;
        /** <code>@id/name</code>
         */
        public static final int name=0x7f0d000b;
        /** <code>@id/ok_button</code>
         */
        public static final int ok_button=0x7f0d0019;
        /** <code>@id/password</code>
         */
        public static final int password=0x7f0d00c3;
        /** <code>@id/password_edit</code>
         */
        public static final int password_edit=0x7f0d0080;
        /** <code>@id/password_view</code>
         */
        public static final int password_view=0x7f0d007f;
        /** <code>@id/patent_1_view</code>
         */
        public static final int patent_1_view=0x7f0d0006;
        /** <code>@id/pin</code>
         */
        public static final int pin=0x7f0d00af;
        /** <code>@id/pin_header</code>
         */
        public static final int pin_header=0x7f0d00ae;
        /** <code>@id/portal_edit</code>
         */
        public static final int portal_edit=0x7f0d00a2;
        /** <code>@id/product_view</code>
         */
        public static final int product_view=0x7f0d0004;
        /** <code>@id/relativeLayout1</code>
         */
        public static final int relativeLayout1=0x7f0d0098;
        /** <code>@id/remember_password_cbox</code>
         */
        public static final int remember_password_cbox=0x7f0d00a3;
        /** <code>@id/rooms_header</code>
         */
        public static final int rooms_header=0x7f0d00ac;
        /** <code>@id/roomstatus_layout</code>
         */
        public static final int roomstatus_layout=0x7f0d00bc;
        /** <code>@id/roomstatus_value</code>
         */
        public static final int roomstatus_value=0x7f0d00bd;
        /** <code>@id/save_checkbox</code>
         */
        public static final int save_checkbox=0x7f0d00c4;
        /** <code>@id/sbZoom</code>
         */
        public static final int sbZoom=0x7f0d0038;
        /** <code>@id/searchField</code>
         */
        public static final int searchField=0x7f0d006f;
        /** <code>@id/secure_icon</code>
         */
        public static final int secure_icon=0x7f0d0086;
        /** <code>@id/secured</code>
         */
        public static final int secured=0x7f0d007b;
        /** <code>@id/sendLogsToSupport</code>
         */
        public static final int sendLogsToSupport=0x7f0d0009;
        /** <code>@id/stats_cpu0_value</code>
         */
        public static final int stats_cpu0_value=0x7f0d0068;
        /** <code>@id/stats_cpu1_value</code>
         */
        public static final int stats_cpu1_value=0x7f0d006a;
        /** <code>@id/stats_cpu2_value</code>
         */
        public static final int stats_cpu2_value=0x7f0d006c;
        /** <code>@id/stats_cpu3_value</code>
         */
        public static final int stats_cpu3_value=0x7f0d006e;
        /** <code>@id/stats_cpu_total_value</code>
         */
        public static final int stats_cpu_total_value=0x7f0d0066;
        /** <code>@id/stats_firs_value</code>
         */
        public static final int stats_firs_value=0x7f0d0062;
        /** <code>@id/stats_fps_value</code>
         */
        public static final int stats_fps_value=0x7f0d0061;
        /** <code>@id/stats_iframes_value</code>
         */
        public static final int stats_iframes_value=0x7f0d005f;
        /** <code>@id/stats_layers_value</code>
         */
        public static final int stats_layers_value=0x7f0d0063;
        /** <code>@id/stats_nacks_value</code>
         */
        public static final int stats_nacks_value=0x7f0d0064;
        /** <code>@id/stats_rtt_value</code>
         */
        public static final int stats_rtt_value=0x7f0d0060;
        /** <code>@id/stats_rx_actual_app_value</code>
         */
        public static final int stats_rx_actual_app_value=0x7f0d005b;
        /** <code>@id/stats_rx_actual_audio_value</code>
         */
        public static final int stats_rx_actual_audio_value=0x7f0d005a;
        /** <code>@id/stats_rx_actual_total_value</code>
         */
        public static final int stats_rx_actual_total_value=0x7f0d005d;
        /** <code>@id/stats_rx_actual_video_value</code>
         */
        public static final int stats_rx_actual_video_value=0x7f0d0059;
        /** <code>@id/stats_rx_avail_total_value</code>
         */
        public static final int stats_rx_avail_total_value=0x7f0d005c;
        /** <code>@id/stats_tx_actual_app_value</code>
         */
        public static final int stats_tx_actual_app_value=0x7f0d0056;
        /** <code>@id/stats_tx_actual_audio_value</code>
         */
        public static final int stats_tx_actual_audio_value=0x7f0d0055;
        /** <code>@id/stats_tx_actual_total_value</code>
         */
        public static final int stats_tx_actual_total_value=0x7f0d0058;
        /** <code>@id/stats_tx_actual_video_value</code>
         */
        public static final int stats_tx_actual_video_value=0x7f0d0054;
        /** <code>@id/stats_tx_avail_total_value</code>
         */
        public static final int stats_tx_avail_total_value=0x7f0d0057;
        /** <code>@id/stats_wxh_value</code>
         */
        public static final int stats_wxh_value=0x7f0d005e;
        /** <code>@id/statusLayout</code>
         */
        public static final int statusLayout=0x7f0d0071;
        /** <code>@id/statusLine</code>
         */
        public static final int statusLine=0x7f0d0072;
        /** <code>@id/tenant</code>
         */
        public static final int tenant=0x7f0d00aa;
        /** <code>@id/text</code>
         */
        public static final int text=0x7f0d0079;
        /** <code>@id/text1</code>
         */
        public static final int text1=0x7f0d00ad;
        /** <code>@id/textPassword</code>
         */
        public static final int textPassword=0x7f0d009d;
        /** <code>@id/textServer</code>
         */
        public static final int textServer=0x7f0d009b;
        /** <code>@id/textUsername</code>
         */
        public static final int textUsername=0x7f0d009c;
        /** <code>@id/textView1</code>
         */
        public static final int textView1=0x7f0d000f;
        /** <code>@id/title</code>
         */
        public static final int title=0x7f0d0083;
        /** <code>@id/title_text</code>
         */
        public static final int title_text=0x7f0d0085;
        /** <code>@id/top_description</code>
         */
        public static final int top_description=0x7f0d003e;
        /** <code>@id/top_image</code>
         */
        public static final int top_image=0x7f0d003c;
        /** <code>@id/top_name</code>
         */
        public static final int top_name=0x7f0d003d;
        /** <code>@id/username</code>
         */
        public static final int username=0x7f0d00c2;
        /** <code>@id/username_edit</code>
         */
        public static final int username_edit=0x7f0d007e;
        /** <code>@id/username_view</code>
         */
        public static final int username_view=0x7f0d007d;
        /** <code>@id/version_view</code>
         */
        public static final int version_view=0x7f0d0007;
        /** <code>@id/vidyo_icon</code>
         */
        public static final int vidyo_icon=0x7f0d0084;
        /** <code>@id/vidyoportal_edit</code>
         */
        public static final int vidyoportal_edit=0x7f0d007c;
        /** <code>@id/vidyoportal_view</code>
         */
        public static final int vidyoportal_view=0x7f0d007a;
        /** <code>@id/warning_icon</code>
         */
        public static final int warning_icon=0x7f0d0087;
        /** <code>@id/webview</code>
         */
        public static final int webview=0x7f0d00c5;
    }
    public static final class layout {
        /** <code>@layout/about</code>
         */
        public static final int about=0x7f030000;
        /** <code>@layout/add_room</code>
         */
        public static final int add_room=0x7f030001;
        /** <code>@layout/adverview</code>
         */
        public static final int adverview=0x7f030002;
        /** <code>@layout/applogger</code>
         */
        public static final int applogger=0x7f030003;
        /** <code>@layout/conference</code>
         */
        public static final int conference=0x7f030004;
        /** <code>@layout/conference4cati</code>
         */
        public static final int conference4cati=0x7f030005;
        /** <code>@layout/conference_audioselection</code>
         */
        public static final int conference_audioselection=0x7f030006;
        /** <code>@layout/conference_dialog</code>
         */
        public static final int conference_dialog=0x7f030007;
        /** <code>@layout/conference_fecc</code>
         */
        public static final int conference_fecc=0x7f030008;
        /** <code>@layout/conference_stats</code>
         */
        public static final int conference_stats=0x7f030009;
        /** <code>@layout/contacts</code>
         */
        public static final int contacts=0x7f03000a;
        /** <code>@layout/contacts_endoflist</code>
         */
        public static final int contacts_endoflist=0x7f03000b;
        /** <code>@layout/custom_dialog</code>
         */
        public static final int custom_dialog=0x7f03000c;
        /** <code>@layout/custom_menubar</code>
         */
        public static final int custom_menubar=0x7f03000d;
        /** <code>@layout/dialog</code>
         */
        public static final int dialog=0x7f03000e;
        /** <code>@layout/guestlink</code>
         */
        public static final int guestlink=0x7f03000f;
        /** <code>@layout/ipc_details</code>
         */
        public static final int ipc_details=0x7f030010;
        /** <code>@layout/joinconference</code>
         */
        public static final int joinconference=0x7f030011;
        /** <code>@layout/layer_joinconference</code>
         */
        public static final int layer_joinconference=0x7f030012;
        /** <code>@layout/layer_joinconference2</code>
         */
        public static final int layer_joinconference2=0x7f030013;
        /** <code>@layout/layer_login</code>
         */
        public static final int layer_login=0x7f030014;
        /** <code>@layout/list_users</code>
         */
        public static final int list_users=0x7f030015;
        /** <code>@layout/login</code>
         */
        public static final int login=0x7f030016;
        /** <code>@layout/logo_splash</code>
         */
        public static final int logo_splash=0x7f030017;
        /** <code>@layout/main</code>
         */
        public static final int main=0x7f030018;
        /** <code>@layout/member_details</code>
         */
        public static final int member_details=0x7f030019;
        /** <code>@layout/pending_entity</code>
         */
        public static final int pending_entity=0x7f03001a;
        /** <code>@layout/pin</code>
         */
        public static final int pin=0x7f03001b;
        /** <code>@layout/room_details</code>
         */
        public static final int room_details=0x7f03001c;
        /** <code>@layout/rooms</code>
         */
        public static final int rooms=0x7f03001d;
        /** <code>@layout/settings</code>
         */
        public static final int settings=0x7f03001e;
        /** <code>@layout/theme_dialog</code>
         */
        public static final int theme_dialog=0x7f03001f;
        /** <code>@layout/webproxy_auth</code>
         */
        public static final int webproxy_auth=0x7f030020;
        /** <code>@layout/webview</code>
         */
        public static final int webview=0x7f030021;
    }
    public static final class menu {
        /** <code>@menu/layer_joinconference</code>
         */
        public static final int layer_joinconference=0x7f0c0000;
        /** <code>@menu/layer_login</code>
         */
        public static final int layer_login=0x7f0c0001;
    }
    public static final class raw {
        /** <code>@raw/ca_certificates</code>
         */
        public static final int ca_certificates=0x7f060000;
        /** <code>@raw/confenter</code>
         */
        public static final int confenter=0x7f060001;
        /** <code>@raw/confexit</code>
         */
        public static final int confexit=0x7f060002;
    }
    public static final class string {
        /** <code>@string/APP_STRINGS_LAL_CALL_ONGOING</code>
         */
        public static final int APP_STRINGS_LAL_CALL_ONGOING=0x7f0a00f0;
        /** <code>@string/MainButtonResetAuth</code>
         */
        public static final int MainButtonResetAuth=0x7f0a0122;
        /** <code>@string/MainButtonStartGetAuth</code>
         */
        public static final int MainButtonStartGetAuth=0x7f0a0121;
        /** <code>@string/MsgBoxButtonNo</code>
         */
        public static final int MsgBoxButtonNo=0x7f0a011a;
        /** <code>@string/MsgBoxButtonYes</code>
         */
        public static final int MsgBoxButtonYes=0x7f0a011b;
        /** <code>@string/MsgBoxTextNotInstalledAuthModule</code>
         */
        public static final int MsgBoxTextNotInstalledAuthModule=0x7f0a0118;
        /** <code>@string/MsgBoxTitleNotice</code>
         */
        public static final int MsgBoxTitleNotice=0x7f0a0119;
        /** <code>@string/SignColon</code>
         */
        public static final int SignColon=0x7f0a0120;
        /** <code>@string/TextEmail</code>
         */
        public static final int TextEmail=0x7f0a011e;
        /** <code>@string/TextProgress_end</code>
         */
        public static final int TextProgress_end=0x7f0a0125;
        /** <code>@string/TextProgress_getAuth</code>
         */
        public static final int TextProgress_getAuth=0x7f0a0123;
        /** <code>@string/TextProgress_getTerminalInfo</code>
         */
        public static final int TextProgress_getTerminalInfo=0x7f0a0124;
        /** <code>@string/TextPwd</code>
         */
        public static final int TextPwd=0x7f0a011f;
        /** <code>@string/TextUrl</code>
         */
        public static final int TextUrl=0x7f0a011d;
        /** <code>@string/about_copyright</code>
         */
        public static final int about_copyright=0x7f0a0027;
        /** <code>@string/about_menu</code>
         */
        public static final int about_menu=0x7f0a0028;
        /** <code>@string/about_patent1</code>
         */
        public static final int about_patent1=0x7f0a0024;
        /** <code>@string/about_patent2</code>
         */
        public static final int about_patent2=0x7f0a0025;
        /** <code>@string/about_product</code>
         */
        public static final int about_product=0x7f0a0029;
        /** <code>@string/about_version</code>
         */
        public static final int about_version=0x7f0a0026;
        /** <code>@string/app_id</code>
         */
        public static final int app_id=0x7f0a011c;
        /** <code>@string/app_name</code>
         */
        public static final int app_name=0x7f0a0001;
        /** <code>@string/backgroundcheck_default_notification</code>
         */
        public static final int backgroundcheck_default_notification=0x7f0a002b;
        /** <code>@string/backgroundcheck_default_title</code>
         */
        public static final int backgroundcheck_default_title=0x7f0a002a;
        /** <code>@string/backgroundcheck_killconference_notification</code>
         */
        public static final int backgroundcheck_killconference_notification=0x7f0a002d;
        /** <code>@string/backgroundcheck_killconference_title</code>
         */
        public static final int backgroundcheck_killconference_title=0x7f0a002c;
        /** <code>@string/cati_service_conference</code>
         */
        public static final int cati_service_conference=0x7f0a0007;
        /** <code>@string/cati_service_initializing</code>
         */
        public static final int cati_service_initializing=0x7f0a0004;
        /** <code>@string/cati_service_loggedin</code>
         */
        public static final int cati_service_loggedin=0x7f0a0006;
        /** <code>@string/cati_service_notification</code>
         */
        public static final int cati_service_notification=0x7f0a0002;
        /** <code>@string/cati_service_started</code>
         */
        public static final int cati_service_started=0x7f0a0005;
        /** <code>@string/cati_service_starting</code>
         */
        public static final int cati_service_starting=0x7f0a0003;
        /** <code>@string/company_license</code>
         */
        public static final int company_license=0x7f0a0116;
        /** <code>@string/conference_callonhold</code>
         */
        public static final int conference_callonhold=0x7f0a0030;
        /** <code>@string/conference_fecc_disable</code>
         */
        public static final int conference_fecc_disable=0x7f0a0032;
        /** <code>@string/conference_fecc_enable</code>
         */
        public static final int conference_fecc_enable=0x7f0a0031;
        /** <code>@string/conference_inprogress_notification</code>
         */
        public static final int conference_inprogress_notification=0x7f0a002f;
        /** <code>@string/conference_started_notification</code>
         */
        public static final int conference_started_notification=0x7f0a002e;
        /** <code>@string/contactlist_extension_label</code>
         */
        public static final int contactlist_extension_label=0x7f0a003d;
        /** <code>@string/contactlist_tenant_label</code>
         */
        public static final int contactlist_tenant_label=0x7f0a003c;
        /** <code>@string/eula_title</code>
         */
        public static final int eula_title=0x7f0a003b;
        /** <code>@string/exit_menu</code>
         */
        public static final int exit_menu=0x7f0a00f4;
        /** <code>@string/externallink_dialog_cancel_button</code>
         */
        public static final int externallink_dialog_cancel_button=0x7f0a00eb;
        /** <code>@string/externallink_dialog_default_username</code>
         */
        public static final int externallink_dialog_default_username=0x7f0a00e9;
        /** <code>@string/externallink_dialog_explnation</code>
         */
        public static final int externallink_dialog_explnation=0x7f0a00e7;
        /** <code>@string/externallink_dialog_message</code>
         */
        public static final int externallink_dialog_message=0x7f0a00ed;
        /** <code>@string/externallink_dialog_ok_button</code>
         */
        public static final int externallink_dialog_ok_button=0x7f0a00ea;
        /** <code>@string/externallink_dialog_title</code>
         */
        public static final int externallink_dialog_title=0x7f0a00e5;
        /** <code>@string/externallink_dialog_title_TEMP</code>
         */
        public static final int externallink_dialog_title_TEMP=0x7f0a00e6;
        /** <code>@string/externallink_join_dialog_explnation</code>
         */
        public static final int externallink_join_dialog_explnation=0x7f0a00e8;
        /** <code>@string/general_accept_button</code>
         */
        public static final int general_accept_button=0x7f0a0012;
        /** <code>@string/general_addtocontacts_button</code>
         */
        public static final int general_addtocontacts_button=0x7f0a001b;
        /** <code>@string/general_button_callphone</code>
         */
        public static final int general_button_callphone=0x7f0a0126;
        /** <code>@string/general_button_mobileenabled</code>
         */
        public static final int general_button_mobileenabled=0x7f0a0129;
        /** <code>@string/general_button_networkdisabled</code>
         */
        public static final int general_button_networkdisabled=0x7f0a012a;
        /** <code>@string/general_button_reservationphone</code>
         */
        public static final int general_button_reservationphone=0x7f0a0127;
        /** <code>@string/general_button_wifienabled</code>
         */
        public static final int general_button_wifienabled=0x7f0a0128;
        /** <code>@string/general_call_button</code>
         */
        public static final int general_call_button=0x7f0a001e;
        /** <code>@string/general_calldirect_button</code>
         */
        public static final int general_calldirect_button=0x7f0a001f;
        /** <code>@string/general_cancel_button</code>
         */
        public static final int general_cancel_button=0x7f0a0015;
        /** <code>@string/general_clearpin_button</code>
         */
        public static final int general_clearpin_button=0x7f0a0019;
        /** <code>@string/general_decline_button</code>
         */
        public static final int general_decline_button=0x7f0a0013;
        /** <code>@string/general_dial_button</code>
         */
        public static final int general_dial_button=0x7f0a0020;
        /** <code>@string/general_empty_list</code>
         */
        public static final int general_empty_list=0x7f0a001a;
        /** <code>@string/general_exit_button</code>
         */
        public static final int general_exit_button=0x7f0a0023;
        /** <code>@string/general_join_button</code>
         */
        public static final int general_join_button=0x7f0a0022;
        /** <code>@string/general_joinroom_button</code>
         */
        public static final int general_joinroom_button=0x7f0a0021;
        /** <code>@string/general_lock_button</code>
         */
        public static final int general_lock_button=0x7f0a0016;
        /** <code>@string/general_ok_button</code>
         */
        public static final int general_ok_button=0x7f0a0014;
        /** <code>@string/general_removecontact_button</code>
         */
        public static final int general_removecontact_button=0x7f0a001c;
        /** <code>@string/general_removefromcontacts_button</code>
         */
        public static final int general_removefromcontacts_button=0x7f0a001d;
        /** <code>@string/general_setpin_button</code>
         */
        public static final int general_setpin_button=0x7f0a0018;
        /** <code>@string/general_unlock_button</code>
         */
        public static final int general_unlock_button=0x7f0a0017;
        /** <code>@string/guest_link_canceled_by_user</code>
         */
        public static final int guest_link_canceled_by_user=0x7f0a00ee;
        /** <code>@string/guest_link_error</code>
         */
        public static final int guest_link_error=0x7f0a00ec;
        /** <code>@string/hello</code>
         */
        public static final int hello=0x7f0a0000;
        /** <code>@string/hello_world</code>
         */
        public static final int hello_world=0x7f0a0114;
        /** <code>@string/incall_select_audio_bluetooth</code>
         */
        public static final int incall_select_audio_bluetooth=0x7f0a0033;
        /** <code>@string/incall_select_audio_headphone</code>
         */
        public static final int incall_select_audio_headphone=0x7f0a0035;
        /** <code>@string/incall_select_audio_internalspeakers</code>
         */
        public static final int incall_select_audio_internalspeakers=0x7f0a0036;
        /** <code>@string/incall_select_audio_muted</code>
         */
        public static final int incall_select_audio_muted=0x7f0a0037;
        /** <code>@string/incall_select_audio_speaker</code>
         */
        public static final int incall_select_audio_speaker=0x7f0a0034;
        /** <code>@string/incall_select_camera_back</code>
         */
        public static final int incall_select_camera_back=0x7f0a0039;
        /** <code>@string/incall_select_camera_disabled</code>
         */
        public static final int incall_select_camera_disabled=0x7f0a003a;
        /** <code>@string/incall_select_camera_front</code>
         */
        public static final int incall_select_camera_front=0x7f0a0038;
        /** <code>@string/invalid_guest_name_error</code>
         */
        public static final int invalid_guest_name_error=0x7f0a00ef;
        /** <code>@string/ipcdetails_call_text</code>
         */
        public static final int ipcdetails_call_text=0x7f0a0040;
        /** <code>@string/ipcdetails_join_text</code>
         */
        public static final int ipcdetails_join_text=0x7f0a003f;
        /** <code>@string/ipcdetails_title</code>
         */
        public static final int ipcdetails_title=0x7f0a003e;
        /** <code>@string/join_button_text</code>
         */
        public static final int join_button_text=0x7f0a012c;
        /** <code>@string/join_dialog_title</code>
         */
        public static final int join_dialog_title=0x7f0a012d;
        /** <code>@string/leave_question</code>
         */
        public static final int leave_question=0x7f0a000a;
        /** <code>@string/logger_attention</code>
         */
        public static final int logger_attention=0x7f0a0010;
        /** <code>@string/logger_caseNumber</code>
         */
        public static final int logger_caseNumber=0x7f0a000f;
        /** <code>@string/logger_description</code>
         */
        public static final int logger_description=0x7f0a0011;
        /** <code>@string/login</code>
         */
        public static final int login=0x7f0a012b;
        /** <code>@string/login_button_txt</code>
         */
        public static final int login_button_txt=0x7f0a00f8;
        /** <code>@string/login_cancelled</code>
         */
        public static final int login_cancelled=0x7f0a00f9;
        /** <code>@string/login_initializing</code>
         */
        public static final int login_initializing=0x7f0a0041;
        /** <code>@string/login_invalid_portal</code>
         */
        public static final int login_invalid_portal=0x7f0a00fc;
        /** <code>@string/login_loggingin</code>
         */
        public static final int login_loggingin=0x7f0a00fa;
        /** <code>@string/login_password</code>
         */
        public static final int login_password=0x7f0a00f7;
        /** <code>@string/login_portal</code>
         */
        public static final int login_portal=0x7f0a00f5;
        /** <code>@string/login_rememberpassword</code>
         */
        public static final int login_rememberpassword=0x7f0a00fb;
        /** <code>@string/login_skip_initialize_certs</code>
         */
        public static final int login_skip_initialize_certs=0x7f0a0042;
        /** <code>@string/logout_menu</code>
         */
        public static final int logout_menu=0x7f0a00f3;
        /** <code>@string/logout_question</code>
         */
        public static final int logout_question=0x7f0a0008;
        /** <code>@string/login_username</code>
         */
        public static final int login_username=0x7f0a00f6;
        /** <code>@string/menu_settings</code>
         */
        public static final int menu_settings=0x7f0a0112;
        /** <code>@string/message_error_alllinesinuse</code>
         */
        public static final int message_error_alllinesinuse=0x7f0a0055;
        /** <code>@string/message_error_endpointnotfound</code>
         */
        public static final int message_error_endpointnotfound=0x7f0a0048;
        /** <code>@string/message_error_failedplacedirectcall</code>
         */
        public static final int message_error_failedplacedirectcall=0x7f0a0046;
        /** <code>@string/message_error_generalfailure</code>
         */
        public static final int message_error_generalfailure=0x7f0a0049;
        /** <code>@string/message_error_initfailure</code>
         */
        public static final int message_error_initfailure=0x7f0a0044;
        /** <code>@string/message_error_ipcnotallowed</code>
         */
        public static final int message_error_ipcnotallowed=0x7f0a0052;
        /** <code>@string/message_error_licenseexpired</code>
         */
        public static final int message_error_licenseexpired=0x7f0a004b;
        /** <code>@string/message_error_membernotonline</code>
         */
        public static final int message_error_membernotonline=0x7f0a004e;
        /** <code>@string/message_error_networkunavailable</code>
         */
        public static final int message_error_networkunavailable=0x7f0a0043;
        /** <code>@string/message_error_notlicensed</code>
         */
        public static final int message_error_notlicensed=0x7f0a004a;
        /** <code>@string/message_error_notownerofroom</code>
         */
        public static final int message_error_notownerofroom=0x7f0a0056;
        /** <code>@string/message_error_seatlicenseexpired</code>
         */
        public static final int message_error_seatlicenseexpired=0x7f0a004c;
        /** <code>@string/message_error_usernotfound</code>
         */
        public static final int message_error_usernotfound=0x7f0a0047;
        /** <code>@string/message_error_vidyoportalprotocol</code>
         */
        public static final int message_error_vidyoportalprotocol=0x7f0a0045;
        /** <code>@string/message_error_voicecallactive</code>
         */
        public static final int message_error_voicecallactive=0x7f0a0057;
        /** <code>@string/message_error_wrongpin</code>
         */
        public static final int message_error_wrongpin=0x7f0a004d;
        /** <code>@string/message_join_error_couldnotjoin</code>
         */
        public static final int message_join_error_couldnotjoin=0x7f0a0051;
        /** <code>@string/message_join_error_roomdisabled</code>
         */
        public static final int message_join_error_roomdisabled=0x7f0a0050;
        /** <code>@string/message_join_error_roomlocked</code>
         */
        public static final int message_join_error_roomlocked=0x7f0a004f;
        /** <code>@string/message_network_down</code>
         */
        public static final int message_network_down=0x7f0a0053;
        /** <code>@string/message_roomstatus_isfull</code>
         */
        public static final int message_roomstatus_isfull=0x7f0a0054;
        /** <code>@string/mobile_device_access_restricted</code>
         */
        public static final int mobile_device_access_restricted=0x7f0a00f1;
        /** <code>@string/myinfo_roomstitle</code>
         */
        public static final int myinfo_roomstitle=0x7f0a0058;
        /** <code>@string/no</code>
         */
        public static final int no=0x7f0a000c;
        /** <code>@string/notice_noguestlink</code>
         */
        public static final int notice_noguestlink=0x7f0a0117;
        /** <code>@string/pin_enter_msg</code>
         */
        public static final int pin_enter_msg=0x7f0a0059;
        /** <code>@string/pin_invalid_msg</code>
         */
        public static final int pin_invalid_msg=0x7f0a005a;
        /** <code>@string/portal_tab_contacts</code>
         */
        public static final int portal_tab_contacts=0x7f0a00fe;
        /** <code>@string/portal_tab_myinfo</code>
         */
        public static final int portal_tab_myinfo=0x7f0a00ff;
        /** <code>@string/portal_tab_rooms</code>
         */
        public static final int portal_tab_rooms=0x7f0a00fd;
        /** <code>@string/portal_tab_search</code>
         */
        public static final int portal_tab_search=0x7f0a0100;
        /** <code>@string/portal_tab_settings</code>
         */
        public static final int portal_tab_settings=0x7f0a0101;
        /** <code>@string/portaldialog_callreceived_title</code>
         */
        public static final int portaldialog_callreceived_title=0x7f0a005b;
        /** <code>@string/portaldialog_connecting</code>
         */
        public static final int portaldialog_connecting=0x7f0a005d;
        /** <code>@string/portaldialog_messagetitle</code>
         */
        public static final int portaldialog_messagetitle=0x7f0a005c;
        /** <code>@string/preparing_progress_msg</code>
         */
        public static final int preparing_progress_msg=0x7f0a000d;
        /** <code>@string/resources_not_available</code>
         */
        public static final int resources_not_available=0x7f0a00f2;
        /** <code>@string/roomdetails_extension_title</code>
         */
        public static final int roomdetails_extension_title=0x7f0a0108;
        /** <code>@string/roomdetails_name</code>
         */
        public static final int roomdetails_name=0x7f0a0106;
        /** <code>@string/roomdetails_nondisclosable</code>
         */
        public static final int roomdetails_nondisclosable=0x7f0a0104;
        /** <code>@string/roomdetails_participantsinroom_title</code>
         */
        public static final int roomdetails_participantsinroom_title=0x7f0a0107;
        /** <code>@string/roomdetails_pindigitsonly_msg</code>
         */
        public static final int roomdetails_pindigitsonly_msg=0x7f0a0105;
        /** <code>@string/roomdetails_status_title</code>
         */
        public static final int roomdetails_status_title=0x7f0a0109;
        /** <code>@string/roomdetails_title</code>
         */
        public static final int roomdetails_title=0x7f0a0103;
        /** <code>@string/roomstatus_empty</code>
         */
        public static final int roomstatus_empty=0x7f0a005e;
        /** <code>@string/roomstatus_full</code>
         */
        public static final int roomstatus_full=0x7f0a0060;
        /** <code>@string/roomstatus_isfull_text</code>
         */
        public static final int roomstatus_isfull_text=0x7f0a0102;
        /** <code>@string/roomstatus_occupied</code>
         */
        public static final int roomstatus_occupied=0x7f0a005f;
        /** <code>@string/roomstatus_unknown</code>
         */
        public static final int roomstatus_unknown=0x7f0a0061;
        /** <code>@string/search_noresultsfound</code>
         */
        public static final int search_noresultsfound=0x7f0a010e;
        /** <code>@string/search_results_shownandfound_format</code>
         */
        public static final int search_results_shownandfound_format=0x7f0a010f;
        /** <code>@string/search_retrievingmore</code>
         */
        public static final int search_retrievingmore=0x7f0a0111;
        /** <code>@string/search_searching</code>
         */
        public static final int search_searching=0x7f0a0110;
        /** <code>@string/secured_checkbox</code>
         */
        public static final int secured_checkbox=0x7f0a012e;
        /** <code>@string/send_logs_to_support</code>
         */
        public static final int send_logs_to_support=0x7f0a000e;
        /** <code>@string/settings_automatic</code>
         */
        public static final int settings_automatic=0x7f0a00ac;
        /** <code>@string/settings_ba_exit1min</code>
         */
        public static final int settings_ba_exit1min=0x7f0a00a8;
        /** <code>@string/settings_ba_exit30secs</code>
         */
        public static final int settings_ba_exit30secs=0x7f0a00a7;
        /** <code>@string/settings_ba_exit5mins</code>
         */
        public static final int settings_ba_exit5mins=0x7f0a00a9;
        /** <code>@string/settings_ba_noaction</code>
         */
        public static final int settings_ba_noaction=0x7f0a00a6;
        /** <code>@string/settings_backgroundaction_description</code>
         */
        public static final int settings_backgroundaction_description=0x7f0a0077;
        /** <code>@string/settings_cameraorientation_automatic_down</code>
         */
        public static final int settings_cameraorientation_automatic_down=0x7f0a009a;
        /** <code>@string/settings_cameraorientation_automatic_left</code>
         */
        public static final int settings_cameraorientation_automatic_left=0x7f0a009b;
        /** <code>@string/settings_cameraorientation_automatic_right</code>
         */
        public static final int settings_cameraorientation_automatic_right=0x7f0a009c;
        /** <code>@string/settings_cameraorientation_automatic_up</code>
         */
        public static final int settings_cameraorientation_automatic_up=0x7f0a0099;
        /** <code>@string/settings_cameraorientation_defaultvalue</code>
         */
        public static final int settings_cameraorientation_defaultvalue=0x7f0a0098;
        /** <code>@string/settings_cameraorientation_force_down</code>
         */
        public static final int settings_cameraorientation_force_down=0x7f0a009e;
        /** <code>@string/settings_cameraorientation_force_left</code>
         */
        public static final int settings_cameraorientation_force_left=0x7f0a009f;
        /** <code>@string/settings_cameraorientation_force_right</code>
         */
        public static final int settings_cameraorientation_force_right=0x7f0a00a0;
        /** <code>@string/settings_cameraorientation_force_up</code>
         */
        public static final int settings_cameraorientation_force_up=0x7f0a009d;
        /** <code>@string/settings_camerasiderotation_automatic_off</code>
         */
        public static final int settings_camerasiderotation_automatic_off=0x7f0a00a4;
        /** <code>@string/settings_camerasiderotation_automatic_on</code>
         */
        public static final int settings_camerasiderotation_automatic_on=0x7f0a00a5;
        /** <code>@string/settings_camerasiderotation_defaultvalue</code>
         */
        public static final int settings_camerasiderotation_defaultvalue=0x7f0a00a1;
        /** <code>@string/settings_camerasiderotation_force_off</code>
         */
        public static final int settings_camerasiderotation_force_off=0x7f0a00a2;
        /** <code>@string/settings_camerasiderotation_force_on</code>
         */
        public static final int settings_camerasiderotation_force_on=0x7f0a00a3;
        /** <code>@string/settings_category_backcamerasettings</code>
         */
        public static final int settings_category_backcamerasettings=0x7f0a0091;
        /** <code>@string/settings_category_conference</code>
         */
        public static final int settings_category_conference=0x7f0a007b;
        /** <code>@string/settings_category_frontcamerasettings</code>
         */
        public static final int settings_category_frontcamerasettings=0x7f0a008a;
        /** <code>@string/settings_category_general</code>
         */
        public static final int settings_category_general=0x7f0a0073;
        /** <code>@string/settings_category_networking</code>
         */
        public static final int settings_category_networking=0x7f0a00b3;
        /** <code>@string/settings_category_vidyoproxy</code>
         */
        public static final int settings_category_vidyoproxy=0x7f0a00b5;
        /** <code>@string/settings_category_webproxy</code>
         */
        public static final int settings_category_webproxy=0x7f0a00ba;
        /** <code>@string/settings_dialogTitle_logging</code>
         */
        public static final int settings_dialogTitle_logging=0x7f0a00ca;
        /** <code>@string/settings_dialogtitle_webProxyAddress</code>
         */
        public static final int settings_dialogtitle_webProxyAddress=0x7f0a00db;
        /** <code>@string/settings_dialogtitle_webProxyPassword</code>
         */
        public static final int settings_dialogtitle_webProxyPassword=0x7f0a00c6;
        /** <code>@string/settings_dialogtitle_webProxyPort</code>
         */
        public static final int settings_dialogtitle_webProxyPort=0x7f0a00df;
        /** <code>@string/settings_dialogtitle_webProxyUsername</code>
         */
        public static final int settings_dialogtitle_webProxyUsername=0x7f0a00c2;
        /** <code>@string/settings_down</code>
         */
        public static final int settings_down=0x7f0a00ae;
        /** <code>@string/settings_flipped</code>
         */
        public static final int settings_flipped=0x7f0a00b2;
        /** <code>@string/settings_key_backcameraorientation</code>
         */
        public static final int settings_key_backcameraorientation=0x7f0a0093;
        /** <code>@string/settings_key_backcamerasettings_category</code>
         */
        public static final int settings_key_backcamerasettings_category=0x7f0a0090;
        /** <code>@string/settings_key_backcamerasiderotation</code>
         */
        public static final int settings_key_backcamerasiderotation=0x7f0a0096;
        /** <code>@string/settings_key_backgroundaction</code>
         */
        public static final int settings_key_backgroundaction=0x7f0a0075;
        /** <code>@string/settings_key_backgroundaction_checkbox</code>
         */
        public static final int settings_key_backgroundaction_checkbox=0x7f0a0076;
        /** <code>@string/settings_key_camerascreen</code>
         */
        public static final int settings_key_camerascreen=0x7f0a0086;
        /** <code>@string/settings_key_category_general</code>
         */
        public static final int settings_key_category_general=0x7f0a0072;
        /** <code>@string/settings_key_classicmenus</code>
         */
        public static final int settings_key_classicmenus=0x7f0a0071;
        /** <code>@string/settings_key_conference_category</code>
         */
        public static final int settings_key_conference_category=0x7f0a007c;
        /** <code>@string/settings_key_enablecameraonjoin</code>
         */
        public static final int settings_key_enablecameraonjoin=0x7f0a007d;
        /** <code>@string/settings_key_enableechocancel</code>
         */
        public static final int settings_key_enableechocancel=0x7f0a007a;
        /** <code>@string/settings_key_enablemicrophoneonjoin</code>
         */
        public static final int settings_key_enablemicrophoneonjoin=0x7f0a0080;
        /** <code>@string/settings_key_enablespeakeronjoin</code>
         */
        public static final int settings_key_enablespeakeronjoin=0x7f0a0083;
        /** <code>@string/settings_key_forceVidyoProxy</code>
         */
        public static final int settings_key_forceVidyoProxy=0x7f0a00b9;
        /** <code>@string/settings_key_frontcameraorientation</code>
         */
        public static final int settings_key_frontcameraorientation=0x7f0a008c;
        /** <code>@string/settings_key_frontcamerasettings_category</code>
         */
        public static final int settings_key_frontcamerasettings_category=0x7f0a0089;
        /** <code>@string/settings_key_frontcamerasiderotation</code>
         */
        public static final int settings_key_frontcamerasiderotation=0x7f0a008f;
        /** <code>@string/settings_key_logging_string</code>
         */
        public static final int settings_key_logging_string=0x7f0a00c9;
        /** <code>@string/settings_key_networking_category</code>
         */
        public static final int settings_key_networking_category=0x7f0a00b4;
        /** <code>@string/settings_key_useOSWebProxySettings</code>
         */
        public static final int settings_key_useOSWebProxySettings=0x7f0a00be;
        /** <code>@string/settings_key_videoquality</code>
         */
        public static final int settings_key_videoquality=0x7f0a006c;
        /** <code>@string/settings_key_vidyoproxy_category</code>
         */
        public static final int settings_key_vidyoproxy_category=0x7f0a00b6;
        /** <code>@string/settings_key_webProxyAddress</code>
         */
        public static final int settings_key_webProxyAddress=0x7f0a00da;
        /** <code>@string/settings_key_webProxyPassword</code>
         */
        public static final int settings_key_webProxyPassword=0x7f0a00c5;
        /** <code>@string/settings_key_webProxyPort</code>
         */
        public static final int settings_key_webProxyPort=0x7f0a00de;
        /** <code>@string/settings_key_webProxyUsername</code>
         */
        public static final int settings_key_webProxyUsername=0x7f0a00c1;
        /** <code>@string/settings_key_webproxy_autoconfigscript</code>
         */
        public static final int settings_key_webproxy_autoconfigscript=0x7f0a00d4;
        /** <code>@string/settings_key_webproxy_category</code>
         */
        public static final int settings_key_webproxy_category=0x7f0a00bb;
        /** <code>@string/settings_key_webproxy_setautoconfigscript</code>
         */
        public static final int settings_key_webproxy_setautoconfigscript=0x7f0a00cf;
        /** <code>@string/settings_key_webproxy_settings</code>
         */
        public static final int settings_key_webproxy_settings=0x7f0a00cc;
        /** <code>@string/settings_key_webproxy_useproxyserver</code>
         */
        public static final int settings_key_webproxy_useproxyserver=0x7f0a00d5;
        /** <code>@string/settings_left</code>
         */
        public static final int settings_left=0x7f0a00af;
        /** <code>@string/settings_logging_default</code>
         */
        public static final int settings_logging_default=0x7f0a00cb;
        /** <code>@string/settings_menu</code>
         */
        public static final int settings_menu=0x7f0a0062;
        /** <code>@string/settings_normal</code>
         */
        public static final int settings_normal=0x7f0a00b1;
        /** <code>@string/settings_right</code>
         */
        public static final int settings_right=0x7f0a00b0;
        /** <code>@string/settings_summary_backcamerasiderotation</code>
         */
        public static final int settings_summary_backcamerasiderotation=0x7f0a0095;
        /** <code>@string/settings_summary_cameraorientation</code>
         */
        public static final int settings_summary_cameraorientation=0x7f0a0097;
        /** <code>@string/settings_summary_camerasettings</code>
         */
        public static final int settings_summary_camerasettings=0x7f0a0088;
        /** <code>@string/settings_summary_classicmenus</code>
         */
        public static final int settings_summary_classicmenus=0x7f0a0070;
        /** <code>@string/settings_summary_enablecamera</code>
         */
        public static final int settings_summary_enablecamera=0x7f0a007f;
        /** <code>@string/settings_summary_enableechocancel</code>
         */
        public static final int settings_summary_enableechocancel=0x7f0a0079;
        /** <code>@string/settings_summary_enablemicrophone</code>
         */
        public static final int settings_summary_enablemicrophone=0x7f0a0082;
        /** <code>@string/settings_summary_enablespeaker</code>
         */
        public static final int settings_summary_enablespeaker=0x7f0a0085;
        /** <code>@string/settings_summary_forceVidyoProxy</code>
         */
        public static final int settings_summary_forceVidyoProxy=0x7f0a00b8;
        /** <code>@string/settings_summary_frontcamerasiderotation</code>
         */
        public static final int settings_summary_frontcamerasiderotation=0x7f0a008e;
        /** <code>@string/settings_summary_logging</code>
         */
        public static final int settings_summary_logging=0x7f0a00c8;
        /** <code>@string/settings_summary_useOSWebProxySettings</code>
         */
        public static final int settings_summary_useOSWebProxySettings=0x7f0a00bd;
        /** <code>@string/settings_summary_videoquality_high</code>
         */
        public static final int settings_summary_videoquality_high=0x7f0a006e;
        /** <code>@string/settings_summary_videoquality_low</code>
         */
        public static final int settings_summary_videoquality_low=0x7f0a006d;
        /** <code>@string/settings_summary_webProxyAddress</code>
         */
        public static final int settings_summary_webProxyAddress=0x7f0a00d9;
        /** <code>@string/settings_summary_webProxyConfigScript</code>
         */
        public static final int settings_summary_webProxyConfigScript=0x7f0a00d3;
        /** <code>@string/settings_summary_webProxyPassword</code>
         */
        public static final int settings_summary_webProxyPassword=0x7f0a00c4;
        /** <code>@string/settings_summary_webProxyPort</code>
         */
        public static final int settings_summary_webProxyPort=0x7f0a00dd;
        /** <code>@string/settings_summary_webProxyUsername</code>
         */
        public static final int settings_summary_webProxyUsername=0x7f0a00c0;
        /** <code>@string/settings_summary_webproxy_autoconfigscript</code>
         */
        public static final int settings_summary_webproxy_autoconfigscript=0x7f0a00d0;
        /** <code>@string/settings_summary_webproxy_settings</code>
         */
        public static final int settings_summary_webproxy_settings=0x7f0a00cd;
        /** <code>@string/settings_summary_webproxy_useproxyserver</code>
         */
        public static final int settings_summary_webproxy_useproxyserver=0x7f0a00d6;
        /** <code>@string/settings_title_backcameraorientation</code>
         */
        public static final int settings_title_backcameraorientation=0x7f0a0092;
        /** <code>@string/settings_title_backcamerasiderotation</code>
         */
        public static final int settings_title_backcamerasiderotation=0x7f0a0094;
        /** <code>@string/settings_title_backgroundaction</code>
         */
        public static final int settings_title_backgroundaction=0x7f0a0074;
        /** <code>@string/settings_title_camerasettings</code>
         */
        public static final int settings_title_camerasettings=0x7f0a0087;
        /** <code>@string/settings_title_classicmenus</code>
         */
        public static final int settings_title_classicmenus=0x7f0a006f;
        /** <code>@string/settings_title_enablecamera</code>
         */
        public static final int settings_title_enablecamera=0x7f0a007e;
        /** <code>@string/settings_title_enableechocancel</code>
         */
        public static final int settings_title_enableechocancel=0x7f0a0078;
        /** <code>@string/settings_title_enablemicrophone</code>
         */
        public static final int settings_title_enablemicrophone=0x7f0a0081;
        /** <code>@string/settings_title_enablespeaker</code>
         */
        public static final int settings_title_enablespeaker=0x7f0a0084;
        /** <code>@string/settings_title_forceVidyoProxy</code>
         */
        public static final int settings_title_forceVidyoProxy=0x7f0a00b7;
        /** <code>@string/settings_title_frontcameraorientation</code>
         */
        public static final int settings_title_frontcameraorientation=0x7f0a008b;
        /** <code>@string/settings_title_frontcamerasiderotation</code>
         */
        public static final int settings_title_frontcamerasiderotation=0x7f0a008d;
        /** <code>@string/settings_title_logging</code>
         */
        public static final int settings_title_logging=0x7f0a00c7;
        /** <code>@string/settings_title_useOSWebProxySettings</code>
         */
        public static final int settings_title_useOSWebProxySettings=0x7f0a00bc;
        /** <code>@string/settings_title_videoquality</code>
         */
        public static final int settings_title_videoquality=0x7f0a006b;
        /** <code>@string/settings_title_webProxyAddress</code>
         */
        public static final int settings_title_webProxyAddress=0x7f0a00d8;
        /** <code>@string/settings_title_webProxyConfigScript</code>
         */
        public static final int settings_title_webProxyConfigScript=0x7f0a00d2;
        /** <code>@string/settings_title_webProxyPassword</code>
         */
        public static final int settings_title_webProxyPassword=0x7f0a00c3;
        /** <code>@string/settings_title_webProxyPort</code>
         */
        public static final int settings_title_webProxyPort=0x7f0a00dc;
        /** <code>@string/settings_title_webProxyUsername</code>
         */
        public static final int settings_title_webProxyUsername=0x7f0a00bf;
        /** <code>@string/settings_title_webproxy_autoconfigscript</code>
         */
        public static final int settings_title_webproxy_autoconfigscript=0x7f0a00d1;
        /** <code>@string/settings_title_webproxy_settings</code>
         */
        public static final int settings_title_webproxy_settings=0x7f0a00ce;
        /** <code>@string/settings_title_webproxy_useproxyserver</code>
         */
        public static final int settings_title_webproxy_useproxyserver=0x7f0a00d7;
        /** <code>@string/settings_up</code>
         */
        public static final int settings_up=0x7f0a00ad;
        /** <code>@string/settings_videoquality_high</code>
         */
        public static final int settings_videoquality_high=0x7f0a00ab;
        /** <code>@string/settings_videoquality_low</code>
         */
        public static final int settings_videoquality_low=0x7f0a00aa;
        /** <code>@string/settingsheader_camera_summary</code>
         */
        public static final int settingsheader_camera_summary=0x7f0a006a;
        /** <code>@string/settingsheader_camera_title</code>
         */
        public static final int settingsheader_camera_title=0x7f0a0069;
        /** <code>@string/settingsheader_conference_summary</code>
         */
        public static final int settingsheader_conference_summary=0x7f0a0068;
        /** <code>@string/settingsheader_conference_title</code>
         */
        public static final int settingsheader_conference_title=0x7f0a0067;
        /** <code>@string/settingsheader_general_summary</code>
         */
        public static final int settingsheader_general_summary=0x7f0a0064;
        /** <code>@string/settingsheader_general_title</code>
         */
        public static final int settingsheader_general_title=0x7f0a0063;
        /** <code>@string/settingsheader_network_summary</code>
         */
        public static final int settingsheader_network_summary=0x7f0a0066;
        /** <code>@string/settingsheader_network_title</code>
         */
        public static final int settingsheader_network_title=0x7f0a0065;
        /** <code>@string/title_activity_acitivy__join_conference</code>
         */
        public static final int title_activity_acitivy__join_conference=0x7f0a0113;
        /** <code>@string/title_activity_act__login</code>
         */
        public static final int title_activity_act__login=0x7f0a0115;
        /** <code>@string/user_logout</code>
         */
        public static final int user_logout=0x7f0a0009;
        /** <code>@string/userdetails_email</code>
         */
        public static final int userdetails_email=0x7f0a010c;
        /** <code>@string/userdetails_rooms</code>
         */
        public static final int userdetails_rooms=0x7f0a010b;
        /** <code>@string/userdetails_tenant</code>
         */
        public static final int userdetails_tenant=0x7f0a010d;
        /** <code>@string/userdetails_title</code>
         */
        public static final int userdetails_title=0x7f0a010a;
        /** <code>@string/webproxy_authdialog_password</code>
         */
        public static final int webproxy_authdialog_password=0x7f0a00e3;
        /** <code>@string/webproxy_authdialog_savesettings</code>
         */
        public static final int webproxy_authdialog_savesettings=0x7f0a00e4;
        /** <code>@string/webproxy_authdialog_summary</code>
         */
        public static final int webproxy_authdialog_summary=0x7f0a00e1;
        /** <code>@string/webproxy_authdialog_title</code>
         */
        public static final int webproxy_authdialog_title=0x7f0a00e0;
        /** <code>@string/webproxy_authdialog_username</code>
         */
        public static final int webproxy_authdialog_username=0x7f0a00e2;
        /** <code>@string/yes</code>
         */
        public static final int yes=0x7f0a000b;
    }
    public static final class style {
        /** <code>@style/ButtonText</code>
         */
        public static final int ButtonText=0x7f0b0000;
        /** <code>@style/ConferenceIconLayoutStyle</code>
         */
        public static final int ConferenceIconLayoutStyle=0x7f0b0018;
        /** <code>@style/ConferenceIconStyle</code>
         */
        public static final int ConferenceIconStyle=0x7f0b0017;
        /** <code>@style/ConferenceMessageDialog</code>
         */
        public static final int ConferenceMessageDialog=0x7f0b0002;
        /** <code>@style/ContactsButton</code>
         */
        public static final int ContactsButton=0x7f0b0008;
        /** <code>@style/ContactsPleaseWait</code>
         */
        public static final int ContactsPleaseWait=0x7f0b000b;
        /** <code>@style/ContactsSearch</code>
         */
        public static final int ContactsSearch=0x7f0b0009;
        /** <code>@style/ContactsStatus</code>
         */
        public static final int ContactsStatus=0x7f0b000a;
        /** <code>@style/CustomMenuBarTheme</code>
         */
        public static final int CustomMenuBarTheme=0x7f0b0006;
        /** <code>@style/CustomMenuIconStyle</code>
         */
        public static final int CustomMenuIconStyle=0x7f0b0005;
        /** <code>@style/CustomMenuStyle</code>
         */
        public static final int CustomMenuStyle=0x7f0b0004;
        /** <code>@style/CustomWindowTitleBackground</code>
         */
        public static final int CustomWindowTitleBackground=0x7f0b0003;
        /** <code>@style/DefaultButton</code>
         */
        public static final int DefaultButton=0x7f0b0010;
        /** <code>@style/DetailsTextHeaderStyle</code>
         */
        public static final int DetailsTextHeaderStyle=0x7f0b0013;
        /** <code>@style/DetailsTextStyle</code>
         */
        public static final int DetailsTextStyle=0x7f0b0014;
        /** <code>@style/DisappearingHdrButton</code>
         */
        public static final int DisappearingHdrButton=0x7f0b0007;
        /** <code>@style/IPCDetailsButtonDescriptionBackground</code>
         */
        public static final int IPCDetailsButtonDescriptionBackground=0x7f0b0015;
        /** <code>@style/IPCDetailsButtonDescription</code>
         */
        public static final int IPCDetailsButtonDescription=0x7f0b0016;
        /** <code>@style/IncallFECCBackgroundLayout</code>
         */
        public static final int IncallFECCBackgroundLayout=0x7f0b0021;
        /** <code>@style/IncallFECCLeftRightButton</code>
         */
        public static final int IncallFECCLeftRightButton=0x7f0b0022;
        /** <code>@style/IncallFECCUpDownButton</code>
         */
        public static final int IncallFECCUpDownButton=0x7f0b0023;
        /** <code>@style/IncallFECCZoomButton</code>
         */
        public static final int IncallFECCZoomButton=0x7f0b0024;
        /** <code>@style/IncallPopupSelectionConnectorLayout</code>
         */
        public static final int IncallPopupSelectionConnectorLayout=0x7f0b001c;
        /** <code>@style/IncallPopupSelectionDetail</code>
         */
        public static final int IncallPopupSelectionDetail=0x7f0b0020;
        /** <code>@style/IncallPopupSelectionIcon</code>
         */
        public static final int IncallPopupSelectionIcon=0x7f0b001d;
        /** <code>@style/IncallPopupSelectionItemLayout</code>
         */
        public static final int IncallPopupSelectionItemLayout=0x7f0b001a;
        /** <code>@style/IncallPopupSelectionName</code>
         */
        public static final int IncallPopupSelectionName=0x7f0b001f;
        /** <code>@style/IncallPopupSelectionShadowLayout</code>
         */
        public static final int IncallPopupSelectionShadowLayout=0x7f0b001b;
        /** <code>@style/IncallPopupSelectionTextLayout</code>
         */
        public static final int IncallPopupSelectionTextLayout=0x7f0b001e;
        /** <code>@style/IncallPopupSelectionWindowLayout</code>
         */
        public static final int IncallPopupSelectionWindowLayout=0x7f0b0019;
        /** <code>@style/ListDescription</code>
         */
        public static final int ListDescription=0x7f0b0012;
        /** <code>@style/ListName</code>
         */
        public static final int ListName=0x7f0b0011;
        /** <code>@style/LoginButton</code>
         */
        public static final int LoginButton=0x7f0b000f;
        /** <code>@style/LoginEntryText</code>
         */
        public static final int LoginEntryText=0x7f0b000d;
        /** <code>@style/LoginLabelText</code>
         */
        public static final int LoginLabelText=0x7f0b000c;
        /** <code>@style/LoginRememberPWText</code>
         */
        public static final int LoginRememberPWText=0x7f0b000e;
        /** <code>@style/PinButtonStyle</code>
         */
        public static final int PinButtonStyle=0x7f0b0001;
        /** <code>@style/StatsCPUUsageLayout</code>
         */
        public static final int StatsCPUUsageLayout=0x7f0b0027;
        /** <code>@style/StatsTitle</code>
         */
        public static final int StatsTitle=0x7f0b0025;
        /** <code>@style/StatsValueCell</code>
         */
        public static final int StatsValueCell=0x7f0b0026;
    }
    public static final class xml {
        /** <code>@xml/fragmented_preferences_camera</code>
         */
        public static final int fragmented_preferences_camera=0x7f050000;
        /** <code>@xml/fragmented_preferences_conference</code>
         */
        public static final int fragmented_preferences_conference=0x7f050001;
        /** <code>@xml/fragmented_preferences_general</code>
         */
        public static final int fragmented_preferences_general=0x7f050002;
        /** <code>@xml/fragmented_preferences_network</code>
         */
        public static final int fragmented_preferences_network=0x7f050003;
        /** <code>@xml/preferences</code>
         */
        public static final int preferences=0x7f050004;
    }
}
