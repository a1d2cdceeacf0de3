package com.veldania.priritor.live;

public final class R {
    public static final class styleable {
        // Attribute ids of liveTagView; the liveTagView_* constants index into it.
        public static final int[] liveTagViewAttrs;

        // Attribute ids of ActionSheet; the ActionSheet_* constants index into it.
        public static final int[] ActionSheetAttrs;
        public static final int ActionSheet_actionSheetBackground = 0;
        public static final int ActionSheet_actionSheetPadding = 8;
        public static final int ActionSheet_actionSheetTextSize = 11;
        public static final int ActionSheet_cancelButtonBackground = 1;
        public static final int ActionSheet_cancelButtonMarginTop = 10;
        public static final int ActionSheet_cancelButtonTextColor = 6;
        public static final int ActionSheet_otherButtonBottomBackground = 4;
        public static final int ActionSheet_otherButtonMiddleBackground = 3;
        public static final int ActionSheet_otherButtonSingleBackground = 5;
        public static final int ActionSheet_otherButtonSpacing = 9;
        public static final int ActionSheet_otherButtonTextColor = 7;
        public static final int ActionSheet_otherButtonTopBackground = 2;

        // Attribute ids of ActionSheets; ActionSheets_actionSheetStyle indexes into it.
        public static final int[] ActionSheetsAttrs;
        public static final int ActionSheets_actionSheetStyle = 0;

        // Attribute ids of ExpandableTextView; the ExpandableTextView_* constants index into it.
        public static final int[] ExpandableTextViewAttrs;
        public static final int ExpandableTextView_animDuration = 1;
        public static final int ExpandableTextView_collapseDrawable = 4;
        public static final int ExpandableTextView_expandDrawable = 3;
        public static final int ExpandableTextView_animAlphaStart = 2;
        public static final int ExpandableTextView_maxCollapsedLines = 0;

        // Attribute ids of GenericDraweeView.
        public static final int[] GenericDraweeViewAttrs;
        public static final int GenericDraweeView_actualImageScaleType = 11;
        public static final int GenericDraweeView_backgroundImage = 12;
        public static final int GenericDraweeView_fadeDuration = 0;
        public static final int GenericDraweeView_failureImage = 6;
        public static final int GenericDraweeView_failureImageScaleType = 7;
        public static final int GenericDraweeView_overlayImage = 13;
        public static final int GenericDraweeView_placeholderImage = 2;
        public static final int GenericDraweeView_placeholderImageScaleType = 3;
        public static final int GenericDraweeView_pressedStateOverlayImage = 14;
        public static final int GenericDraweeView_progressBarAutoRotateInterval = 10;
        public static final int GenericDraweeView_progressBarImage = 8;
        public static final int GenericDraweeView_progressBarImageScaleType = 9;
        public static final int GenericDraweeView_retryImage = 4;
        public static final int GenericDraweeView_retryImageScaleType = 5;
        public static final int GenericDraweeView_roundAsCircle = 15;
        public static final int GenericDraweeView_roundBottomLeft = 20;
        public static final int GenericDraweeView_roundBottomRight = 19;
        public static final int GenericDraweeView_roundTopLeft = 17;
        public static final int GenericDraweeView_roundTopRight = 18;
        public static final int GenericDraweeView_roundWithOverlayColor = 21;
        public static final int GenericDraweeView_roundedCornerRadius = 16;
        public static final int GenericDraweeView_roundingBorderColor = 23;
        public static final int GenericDraweeView_roundingBorderWidth = 22;
        public static final int GenericDraweeView_viewAspectRatio = 1;

        // Attribute ids of HeartLayout; the HeartLayout_* constants index into it.
        public static final int[] HeartLayoutAttrs;
        public static final int HeartLayout_animLength = 5;
        public static final int HeartLayout_animLengthRand = 3;
        public static final int HeartLayout_anim_duration = 9;
        public static final int HeartLayout_bezierFactor = 8;
        public static final int HeartLayout_initX = 0;
        public static final int HeartLayout_initY = 1;
        public static final int HeartLayout_xRand = 2;
        public static final int HeartLayout_xPointFactor = 4;
        public static final int HeartLayout_heart_width = 6;
        public static final int HeartLayout_heart_height = 7;

        // Attribute ids of LineControllerView; the LineControllerView_* constants index into it.
        public static final int[] LineControllerViewAttrs;
        public static final int LineControllerView_canNav = 3;
        public static final int LineControllerView_content = 1;
        public static final int LineControllerView_isBottom = 2;
        public static final int LineControllerView_isSwitch = 4;
        public static final int LineControllerView_name = 0;

        // Attribute ids of PullToRefreshListView; the PullToRefreshListView_* constants index into it.
        public static final int[] PullToRefreshListViewAttrs;
        public static final int PullToRefreshListView_isfirst = 8;
        public static final int PullToRefreshListView_ptrAdapterViewBackground = 0;
        public static final int PullToRefreshListView_ptrDrawable = 6;
        public static final int PullToRefreshListView_ptrHeaderBackground = 1;
        public static final int PullToRefreshListView_ptrHeaderSubTextColor = 3;
        public static final int PullToRefreshListView_ptrHeaderTextColor = 2;
        public static final int PullToRefreshListView_ptrMode = 4;
        public static final int PullToRefreshListView_ptrOverScroll = 7;
        public static final int PullToRefreshListView_ptrShowIndicator = 5;

        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        // Attribute ids of RecyclerView; the RecyclerView_* constants index into it.
        public static final int[] RecyclerViewAttrs;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;

        // Attribute ids of TemplateTitle; the TemplateTitle_* constants index into it.
        public static final int[] TemplateTitleAttrs;
        public static final int TemplateTitle_backText = 2;
        public static final int TemplateTitle_canBack = 1;
        public static final int TemplateTitle_moreText = 3;
        public static final int TemplateTitle_titleText = 0;
        public static final int liveTagView_drawableAnimResLeft = 7;
        public static final int liveTagView_drawableAnimResRight = 8;
        public static final int liveTagView_tagText = 6;
        public static final int liveTagView_tagTextColor = 0;
        public static final int liveTagView_tagTextSize = 1;
        public static final int liveTagView_tagText_Image = 4;
        public static final int liveTagView_tagText_Image_paddingLeft = 2;
        public static final int liveTagView_tagText_Image_paddingRight = 3;
        public static final int liveTagView_tagText_IsImage = 5;

        // Attribute ids of ucrop_UCropView; the ucrop_UCropView_* constants index into it.
        public static final int[] ucropUCropViewAttrs;
        public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 0;
        public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 1;
        public static final int ucrop_UCropView_ucrop_dimmed_color = 4;
        public static final int ucrop_UCropView_ucrop_frame_color = 11;
        public static final int ucrop_UCropView_ucrop_frame_stroke_size = 10;
        public static final int ucrop_UCropView_ucrop_grid_color = 6;
        public static final int ucrop_UCropView_ucrop_grid_column_count = 8;
        public static final int ucrop_UCropView_ucrop_grid_row_count = 7;
        public static final int ucrop_UCropView_ucrop_grid_stroke_size = 5;
        public static final int ucrop_UCropView_ucrop_oval_dimmed_layer = 3;
        public static final int ucrop_UCropView_ucrop_show_frame = 12;
        public static final int ucrop_UCropView_ucrop_show_grid = 9;
        public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 2;

        static {
            TemplateTitleAttrs = new int[] { 2130772465, 2130772466, 2130772467, 2130772468 };

            ucropUCropViewAttrs = new int[] { 2130772541, 2130772542, 2130772543, 2130772544, 2130772545, 2130772546, 2130772547, 2130772548, 2130772549, 2130772550, 2130772551, 2130772552, 2130772553 };

            ActionSheetsAttrs = new int[] { 2130772026 };

            ExpandableTextViewAttrs = new int[] { 2130772262, 2130772263, 2130772264, 2130772265, 2130772266 };

            HeartLayoutAttrs = new int[] { 2130772307, 2130772308, 2130772309, 2130772310, 2130772311, 2130772312, 2130772313, 2130772314, 2130772315, 2130772316 };

            RecyclerViewAttrs = new int[] { android.R.attr.orientation, android.R.attr.descendantFocusability, 2130772383, 2130772384, 2130772385, 2130772386 };

            GenericDraweeViewAttrs = new int[] {};

            liveTagViewAttrs = new int[] { 2130772531, 2130772532, 2130772533, 2130772534, 2130772535, 2130772536, 2130772537, 2130772538, 2130772539 };

            PullToRefreshListViewAttrs = new int[] { 2130772370, 2130772371, 2130772372, 2130772373, 2130772374, 2130772375, 2130772376, 2130772377, 2130772378 };

            LineControllerViewAttrs = new int[] { 2130772317, 2130772318, 2130772319, 2130772320, 2130772321 };

            ActionSheetAttrs = new int[] { 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025 };
        }
    }

    public static final class style {
        public static final int ActionSheetStyleiOS6 = 2131427473;
        public static final int ActionSheetStyleiOS7 = 2131427474;
        public static final int Activity_Transparent = 2131427475;
        public static final int Animation_Bottom_Rising = 2131427480;
        public static final int AppTheme = 2131427492;
        public static final int Bar_Horizonal_line_style = 2131427493;
        public static final int Bar_V_line_style = 2131427494;
        public static final int HoloButton_Borderless_Back = 2131427583;
        public static final int Im_ImageButton_Borderless = 2131427587;
        public static final int Theme_Light_NoTitle_Dialog = 2131427728;
        public static final int Theme_Light_NoTitle_NoShadow_Dialog = 2131427729;
        public static final int activityTheme = 2131427833;
        public static final int live_input_Dialog_Fullscreen = 2131427921;
        public static final int dialog = 2131427862;
        public static final int floag_dialog = 2131427877;
        public static final int host_info_dlg = 2131427892;
        public static final int im_emoji_preview_iv = 2131427898;
        public static final int im_emoji_preview_tv = 2131427899;
        public static final int inputdialog = 2131427915;
        public static final int list_live_fance_user_name = 2131427918;
        public static final int live_dialog_style = 2131427920;
        public static final int live_item_progress_bar_style = 2131427922;
        public static final int loading_progressbar = 2131427923;
        public static final int memberdetaildialog = 2131427936;
        public static final int report_dlg = 2131427951;
        public static final int sharelivedialog = 2131427961;
        public static final int tencent_tls_ui_theme = 2131427972;
        public static final int tencent_tls_ui_titleFontStyle = 2131427973;
        public static final int text14_black = 2131427974;
        public static final int text16_white = 2131427976;
        public static final int text17_black = 2131427977;
        public static final int text17_gray = 2131427978;
        public static final int text20_black = 2131427979;
        public static final int text22_black = 2131427980;
        public static final int text25_black = 2131427981;
    }

    public static final class mipmap {
        public static final int actionsheet_bg_ios6 = 0x7F030000;
        public static final int actionsheet_bottom_normal = 0x7F030001;
        public static final int actionsheet_bottom_pressed = 0x7F030002;
        public static final int actionsheet_cancel_bt_bg = 0x7F030003;
        public static final int actionsheet_middle_normal = 0x7F030004;
        public static final int actionsheet_middle_pressed = 0x7F030005;
        public static final int actionsheet_other_bt_bg = 0x7F030006;
        public static final int actionsheet_single_normal = 0x7F030007;
        public static final int actionsheet_single_pressed = 0x7F030008;
        public static final int actionsheet_top_normal = 0x7F030009;
        public static final int actionsheet_top_pressed = 0x7F03000A;
        public static final int default_select_photo = 0x7F030016;
        public static final int heart1 = 0x7F030017;
        public static final int heart10 = 0x7F030018;
        public static final int heart11 = 0x7F030019;
        public static final int heart12 = 0x7F03001A;
        public static final int heart13 = 0x7F03001B;
        public static final int heart14 = 0x7F03001C;
        public static final int heart15 = 0x7F03001D;
        public static final int heart16 = 0x7F03001E;
        public static final int heart17 = 0x7F03001F;
        public static final int heart18 = 0x7F030020;
        public static final int heart19 = 0x7F030021;
        public static final int heart2 = 0x7F030022;
        public static final int heart20 = 0x7F030023;
        public static final int heart21 = 0x7F030024;
        public static final int heart22 = 0x7F030025;
        public static final int heart23 = 0x7F030026;
        public static final int heart24 = 0x7F030027;
        public static final int heart3 = 0x7F030028;
        public static final int heart4 = 0x7F030029;
        public static final int heart5 = 0x7F03002A;
        public static final int heart6 = 0x7F03002B;
        public static final int heart7 = 0x7F03002C;
        public static final int heart8 = 0x7F03002D;
        public static final int heart9 = 0x7F03002E;
        public static final int ic_done_white = 0x7F03002F;
        public static final int ic_edit_white = 0x7F030030;
        public static final int ic_launcher = 0x7F030031;
    
    }

    public static final class layout {
        public static final int activity_crop = 0x7F04002D;
        public static final int activity_edit = 0x7F04002E;
        public static final int activity_edit_profile = 0x7F04002F;
        public static final int activity_forecast_list = 0x7F040031;
        public static final int activity_fresco = 0x7F040032;
        public static final int activity_goods_list = 0x7F040035;
        public static final int activity_independent_login = 0x7F040039;
        public static final int activity_independent_register = 0x7F04003A;
        public static final int activity_live = 0x7F04003D;
        public static final int activity_live_collection = 0x7F04003E;
        public static final int activity_live_content_desc = 0x7F04003F;
        public static final int activity_live_fore_finish = 0x7F040040;
        public static final int activity_live_meeting = 0x7F040041;
        public static final int activity_live_newlist = 0x7F040042;
        public static final int activity_live_password_input = 0x7F040043;
        public static final int activity_live_project_setting = 0x7F040044;
        public static final int activity_live_publish = 0x7F040045;
        public static final int activity_live_review = 0x7F040046;
        public static final int activity_live_series_detail = 0x7F040047;
        public static final int activity_live_series_list = 0x7F040048;
        public static final int activity_live_skip = 0x7F040049;
        public static final int activity_live_web = 0x7F04004A;
        public static final int activity_livelist = 0x7F04004B;
        public static final int activity_livereivewplay = 0x7F04004C;
        public static final int activity_meetingpush = 0x7F04004E;
        public static final int activity_mine_liv_page = 0x7F04004F;
        public static final int activity_mine_live = 0x7F040050;
        public static final int activity_play = 0x7F040052;
        public static final int activity_publish_meeting_live = 0x7F040055;
        public static final int activity_push = 0x7F040056;
        public static final int activity_robotm_publish_meeting_live = 0x7F04005A;
        public static final int activity_search = 0x7F04005B;
        public static final int activity_set = 0x7F04005D;
        public static final int activity_watch_limit = 0x7F040061;
        public static final int activity_web = 0x7F040062;
        public static final int auto_viewpager_item = 0x7F040078;
        public static final int circle_user_icon_layout = 0x7F040104;
        public static final int clip_dialog = 0x7F040109;
        public static final int common_title = 0x7F040118;
        public static final int community_live_layout = 0x7F04011D;
        public static final int depu_vip_loading = 0x7F040133;
        public static final int dialog_item = 0x7F04014C;
        public static final int dialog_live_detail = 0x7F04014D;
        public static final int dialog_live_report = 0x7F04014E;
        public static final int dialog_shopinfo = 0x7F040150;
        public static final int dialog_view_join_group_list = 0x7F040153;
        public static final int discover_group_item = 0x7F040156;
        public static final int emoji_gridview_item = 0x7F04015B;
        public static final int end_live_host_icon_layout = 0x7F04015C;
        public static final int fragment_live_fance = 0x7F040175;
        public static final int fragment_live_meeting_chat = 0x7F040176;
        public static final int fragment_livelist = 0x7F040177;
        public static final int fragment_new_livelist = 0x7F040184;
        public static final int fragment_valuelist = 0x7F0401A2;
        public static final int gift_market_item = 0x7F0401B4;
        public static final int head_up_layout_host = 0x7F0401C9;
        public static final int home_layout = 0x7F0401CC;
        public static final int host_bottom_layout = 0x7F0401D8;
        public static final int im_emoji_preview = 0x7F0401EC;
        public static final int inc_topview = 0x7F040238;
        public static final int input_text_dialog = 0x7F04023D;
        public static final int invite_dialog = 0x7F04023E;
        public static final int invite_view = 0x7F04023F;
        public static final int item_chatmsg = 0x7F040242;
        public static final int item_chatmsg_meet = 0x7F040243;
        public static final int item_gift_market_live = 0x7F04024B;
        public static final int item_goods = 0x7F04024C;
        public static final int item_live_album = 0x7F040254;
        public static final int item_live_search = 0x7F040255;
        public static final int item_liveshow = 0x7F040256;
        public static final int item_living_join_group_dialog = 0x7F040257;
        public static final int item_room_member = 0x7F040261;
        public static final int item_share_live = 0x7F040266;
        public static final int item_value_cate = 0x7F040267;
        public static final int layout_picker_data = 0x7F040272;
        public static final int layout_picker_date = 0x7F040273;
        public static final int layout_picker_region = 0x7F040274;
        public static final int layout_picker_time = 0x7F040275;
        public static final int list_item_fance = 0x7F040280;
        public static final int list_item_live_collection = 0x7F040283;
        public static final int list_item_live_review = 0x7F040284;
        public static final int list_item_livereview_l = 0x7F040285;
        public static final int listitem_live_list_forecast_live = 0x7F0402AE;
        public static final int listitem_live_state = 0x7F0402B2;
        public static final int listitem_live_super_chain = 0x7F0402B3;
        public static final int listitem_liveheader_live = 0x7F0402B4;
        public static final int listitem_livereview = 0x7F0402B5;
        public static final int listitem_liveseries = 0x7F0402B6;
        public static final int live_blur_image_loading = 0x7F0402BB;
        public static final int live_cate_spinner_item = 0x7F0402BC;
        public static final int live_dialog = 0x7F0402BD;
        public static final int live_dialog_dark = 0x7F0402BE;
        public static final int live_dialog_gift_edittext = 0x7F0402BF;
        public static final int live_dialog_title = 0x7F0402C0;
        public static final int live_gift_market_dialog_item_layout = 0x7F0402C1;
        public static final int live_gift_market_dialog_layout = 0x7F0402C2;
        public static final int live_gifts_item_layout = 0x7F0402C3;
        public static final int live_gifts_layout = 0x7F0402C4;
        public static final int live_host_setting = 0x7F0402C5;
        public static final int live_input_msg_layout = 0x7F0402C6;
        public static final int live_local_gifts_item_layout = 0x7F0402C7;
        public static final int live_meeting_bottom = 0x7F0402C8;
        public static final int live_meeting_bottom_comment = 0x7F0402C9;
        public static final int live_meeting_bottom_desc = 0x7F0402CA;
        public static final int live_meeting_bottom_function_bar = 0x7F0402CB;
        public static final int live_meeting_bottom_function_part = 0x7F0402CC;
        public static final int live_meeting_bottom_goods = 0x7F0402CD;
        public static final int live_meeting_bottom_web = 0x7F0402CE;
        public static final int live_meeting_change_content_popup = 0x7F0402CF;
        public static final int live_meeting_desc = 0x7F0402D0;
        public static final int live_meeting_push_end_dialog = 0x7F0402D1;
        public static final int live_more_forword = 0x7F0402D2;
        public static final int live_my_forshow_live = 0x7F0402D3;
        public static final int live_paylive_dialog = 0x7F0402D4;
        public static final int live_paylive_success = 0x7F0402D5;
        public static final int live_permission_dialog = 0x7F0402D6;
        public static final int live_review_dialog = 0x7F0402D7;
        public static final int live_series = 0x7F0402D8;
        public static final int live_series_detail_pay_bar = 0x7F0402D9;
        public static final int live_series_detail_title = 0x7F0402DA;
        public static final int live_series_paylive_dialog = 0x7F0402DB;
        public static final int live_share_live_dialog_layout = 0x7F0402DC;
        public static final int live_splash = 0x7F0402DD;
        public static final int live_textview = 0x7F0402DE;
        public static final int live_value_banner = 0x7F0402DF;
        public static final int live_white_toast = 0x7F0402E0;
        public static final int living_join_group_dialog = 0x7F0402E1;
        public static final int loading = 0x7F0402E3;
        public static final int loading_view = 0x7F0402E4;
        public static final int ly_periscope = 0x7F0402F5;
        public static final int main = 0x7F0402F6;
        public static final int members_item_layout = 0x7F0402F9;
        public static final int members_layout = 0x7F0402FA;
        public static final int mine_live_item = 0x7F040302;
        public static final int net_state_tips = 0x7F040345;
        public static final int paylive_goods_item = 0x7F040358;
        public static final int pic_choose = 0x7F040361;
        public static final int popup_window = 0x7F040364;
        public static final int profileframent_layout = 0x7F040368;
        public static final int publishfragment_layout = 0x7F04036A;
        public static final int pulltorefresh_footer = 0x7F04036B;
        public static final int pulltorefresh_head = 0x7F04036C;
        public static final int pulltorefresh_header = 0x7F04036D;
        public static final int push_dialog_layout = 0x7F04036E;
        public static final int qav_video_layer_ui = 0x7F040371;
        public static final int record_param = 0x7F040379;
        public static final int render_livedoule_item = 0x7F040382;
        public static final int series_head_view = 0x7F040397;
        public static final int sxb_toast = 0x7F0403D0;
        public static final int sxb_top_toast = 0x7F0403D1;
        public static final int title = 0x7F0403DE;
        public static final int ucrop_view = 0x7F0403FE;
        public static final int user_info_dialog_layout = 0x7F040402;
        public static final int value_inner_list = 0x7F040405;
        public static final int value_scroll_view = 0x7F040406;
        public static final int video_controller_layout = 0x7F040408;
        public static final int view_line_controller = 0x7F04040A;
        public static final int view_live_password_input = 0x7F04040B;
        public static final int view_shopinfo = 0x7F04040F;
    
    }

    public static final class integer {
        public static final int anim_duration = 0x7F090004;
        public static final int heart_anim_bezier_factor = 0x7F09000B;
    
    }

    public static final class LiveIds {
        public static final int activity_live_series_detail = 0x7F0F0228;
        public static final int activity_live_web = 0x7F0F0232;
        public static final int activity_skip_bg;
        public static final int activity_skip_close;
        public static final int activity_skip_progress;
        public static final int activity_skip_tip_1;
        public static final int activity_skip_tip_2;
        public static final int admin_layout;
        public static final int arrow;
        public static final int author_logo;
        public static final int author_nickname;
        public static final int av_video_glview;
        public static final int av_video_layer_ui;
        public static final int avatar = 0x7F0F0924;
        public static final int back = 0x7F0F01BC;
        public static final int banner_image;
        public static final int base_list_adapter_item_position = 0x7F0F0005;
        public static final int base_list_adapter_item_render = 0x7F0F0006;
        public static final int beauty_text;
        public static final int beauty_text_image;
        public static final int bgView;
        public static final int bg_liveseries = 0x7F0F0A40;
        public static final int bg_series_top;
        public static final int both = 0x7F0F007C;
        public static final int bottomLine;
        public static final int bottom_container;
        public static final int bottom_indicator;
        public static final int bottom_layout;
        public static final int bottom_line;
        public static final int bottom_webview;
        public static final int bottombtn = 0x7F0F03AD;
        public static final int broadcasting_time;
        public static final int btnSwitch;
        public static final int btn_act_live_metting_rotate;
        public static final int btn_act_live_metting_start_play;
        public static final int btn_act_live_start_play;
        public static final int btn_back;
        public static final int btn_cancel;
        public static final int btn_change_content_all;
        public static final int btn_change_content_host_only;
        public static final int btn_dirty = 0x7F0F0678;
        public static final int btn_false = 0x7F0F0679;
        public static final int btn_follow_host;
        public static final int btn_gift;
        public static final int btn_illegal = 0x7F0F067B;
        public static final int btn_input_message;
        public static final int btn_login = 0x7F0F01BA;
        public static final int btn_publish;
        public static final int btn_record_cancel;
        public static final int btn_record_ok;
        public static final int btn_register = 0x7F0F01BE;
        public static final int btn_share_review;
        public static final int btn_virus = 0x7F0F067A;
        public static final int btn_yellow = 0x7F0F067C;
        public static final int buy;
        public static final int buy1;
        public static final int cancel = 0x7F0F0008;
        public static final int capture_root_view;
        public static final int cate_bg_line;
        public static final int changecamera_text;
        public static final int changecamera_text_image;
        public static final int chos_camera = 0x7F0F0BD2;
        public static final int close_dialog;
        public static final int close_sale;
        public static final int confrim_btn;
        public static final int content;
        public static final int contentPanel = 0x7F0F00EF;
        public static final int contentText;
        public static final int content_list;
        public static final int controll_head_host;
        public static final int controll_head_host_bg;
        public static final int count;
        public static final int count_watcher;
        public static final int counter_layout;
        public static final int cover = 0x7F0F0378;
        public static final int cs_animator = 0x7F0F0291;
        public static final int dash_line;
        public static final int data_list_loading;
        public static final int dialog_cancel;
        public static final int dialog_confirm;
        public static final int dialog_items_list;
        public static final int dialog_message_info;
        public static final int dialog_message_info_title = 0x7F0F0A3E;
        public static final int dialog_pause;
        public static final int dialog_stop;
        public static final int dialog_title = 0x7F0F05A7;
        public static final int disabled = 0x7F0F0087;
        public static final int dpsy_want_live;
        public static final int duration;
        public static final int editContent = 0x7F0F0182;
        public static final int edit_profile = 0x7F0F0BE3;
        public static final int empyt_view;
        public static final int error_holder_image;
        public static final int et_input_live_content;
        public static final int et_input_live_price;
        public static final int et_input_live_project;
        public static final int et_input_password_1;
        public static final int et_input_password_2;
        public static final int et_input_password_3;
        public static final int et_input_password_4;
        public static final int et_input_password_5;
        public static final int et_input_password_6;
        public static final int et_input_password_hide;
        public static final int expand_collapse;
        public static final int expandable_text;
        public static final int firstView;
        public static final int fl_live_cate;
        public static final int fl_live_follow;
        public static final int fl_live_series;
        public static final int flash_text;
        public static final int flash_text_image;
        public static final int fore_btn;
        public static final int fore_btn_content;
        public static final int fore_hold_place;
        public static final int forecast_button_appointment;
        public static final int forecast_button_live;
        public static final int forecast_container;
        public static final int forecast_countdown;
        public static final int forecast_image;
        public static final int forecast_tag_name;
        public static final int forecast_title;
        public static final int fragment_container;
        public static final int free;
        public static final int gallery_recommend_item_1;
        public static final int gallery_recommend_item_2;
        public static final int get_more;
        public static final int gift_market_item_layout;
        public static final int gift_show_item;
        public static final int goBack;
        public static final int go_live_search;
        public static final int go_my_live;
        public static final int goodImage;
        public static final int goodImage1;
        public static final int goodName;
        public static final int goodName1;
        public static final int goodPrice;
        public static final int goodPrice1;
        public static final int gridview = 0x7F0F0016;
        public static final int group_list_view;
        public static final int gv_share_live_dialog;
        public static final int headViewItem;
        public static final int head_arrowImageView;
        public static final int head_arrow_layout;
        public static final int head_contentLayout = 0x7F0F07B5;
        public static final int head_icon;
        public static final int head_lastUpdatedTextView;
        public static final int head_progressBar;
        public static final int head_tipsTextView;
        public static final int heart_counts;
        public static final int heart_layout;
        public static final int hls = 0x7F0F0BEC;
        public static final int host_bottom_layout;
        public static final int host_id = 0x7F0F08F6;
        public static final int host_name = 0x7F0F0925;
        public static final int id_indicator;
        public static final int id_recyclerview_horizontal;
        public static final int im_add_emoji;
        public static final int im_chat_bottom_layout = 0x7F0F04AC;
        public static final int im_msg_container;
        public static final int im_msg_listview;
        public static final int im_msg_ll;
        public static final int im_msg_root_view;
        public static final int image;
        public static final int image2;
        public static final int image_view_crop = 0x7F0F0D46;
        public static final int imageview;
        public static final int img;
        public static final int imgbtn_change_content;
        public static final int inputView;
        public static final int input_message;
        public static final int invite_agree = 0x7F0F08F8;
        public static final int invite_refuse = 0x7F0F08F7;
        public static final int item;
        public static final int item_avatar = 0x7F0F0AB6;
        public static final int item_gift_icon;
        public static final int item_icon;
        public static final int item_name = 0x7F0F0AB7;
        public static final int item_text;
        public static final int item_touch_helper_previous_elevation = 0x7F0F003C;
        public static final int iv_arrow;
        public static final int iv_back;
        public static final int iv_blur_bg;
        public static final int iv_blur_loading;
        public static final int iv_camera_live;
        public static final int iv_check_box;
    

        public static final int iv_checked_fee;
        public static final int iv_checked_free;
        public static final int iv_checked_password;
        public static final int iv_cover;
        public static final int iv_emoji_preimg;
        public static final int iv_ep_icon = 2131689861;
        public static final int iv_goods_pic;
        public static final int iv_group_header_icon;
        public static final int iv_group_opt;
        public static final int iv_living_state;
        public static final int iv_member_icon;
        public static final int iv_private_live;
        public static final int iv_status;
        public static final int iv_status2;
        public static final int layout_face;
        public static final int layout_input_function;
        public static final int layout_pagenum;
        public static final int layout_price_function;
        public static final int layout_series_sale = 2131692103;
        public static final int layout_series_time;
        public static final int lcv_ep_nickname = 2131689862;
        public static final int lcv_ep_sign = 2131689863;
        public static final int lcv_set_log_level = 2131690130;
        public static final int lcv_set_version = 2131690131;
        public static final int lineView;
        public static final int liveGiftLayout;
        public static final int live_blur_loading;
        public static final int live_bottom_collection;
        public static final int live_bottom_group_add;
        public static final int live_bottom_heart;
        public static final int live_bottom_share;
        public static final int live_btn_have_new_comment;
        public static final int live_btn_have_new_comment_icon;
        public static final int live_capture_iv;
        public static final int live_cate_spinner;
        public static final int live_collection_list;
        public static final int live_content_layout = 2131689936;
        public static final int live_cover = 2131689995;
        public static final int live_dialog_title = 2131692035;
        public static final int live_fance_group;
        public static final int live_fance_list;
        public static final int live_fance_tab;
        public static final int live_follow_btn;
        public static final int live_follow_tab;
        public static final int live_fore_finish_btn;
        public static final int live_forecast_tag_image;
        public static final int live_gift_con1;
        public static final int live_gift_con2;
        public static final int live_gift_con3;
        public static final int live_gift_ed = 2131692033;
        public static final int live_gift_img;
        public static final int live_gift_market_view;
        public static final int live_gift_minus = 2131692032;
        public static final int live_gift_msg = 2131692046;
        public static final int live_gift_num;
        public static final int live_gift_plus = 2131692034;
        public static final int live_gift_userName;
        public static final int live_gift_user_icon;
        public static final int live_gift_usermsg;
        public static final int live_group;
        public static final int live_head_up_layout;
        public static final int live_lbs = 2131691816;
        public static final int live_listview;
        public static final int live_logo = 2131691811;
        public static final int live_meeting_bottom_function_bar;
        public static final int live_meeting_live_dismiss;
        public static final int live_meeting_live_web;
        public static final int live_members = 2131691814;
        public static final int live_new_tab;
        public static final int live_outer_controller;
        public static final int live_publish_circle;
        public static final int live_publish_root;
        public static final int live_review_list;
        public static final int live_review_tab;
        public static final int live_scroll_container;
        public static final int live_scroll_item;
        public static final int live_scroll_item_dot;
        public static final int live_scroll_view;
        public static final int live_series_detail_pay_bar;
        public static final int live_share_channel;
        public static final int live_show_nodata;
        public static final int live_state_image;
        public static final int live_state_logo;
        public static final int live_state_num;
        public static final int live_state_tag_image;
        public static final int live_state_title;
        public static final int live_state_user_logo;
        public static final int live_time;
        public static final int live_title;
        public static final int live_user_head = 2131692009;
        public static final int live_user_logo;
        public static final int live_user_name;
        public static final int live_user_num;
        public static final int live_user_review;
        public static final int live_viewer;
        public static final int live_want;
        public static final int live_web_back;
        public static final int live_web_content;
        public static final int livehasend;
        public static final int livereview_count = 2131691900;
        public static final int livereview_image = 2131691899;
        public static final int living_layout;
        public static final int ll_add_cover;
        public static final int ll_back;
        public static final int ll_bottom_bar;
        public static final int ll_camera_live;
        public static final int ll_complete;
        public static final int ll_correlation_goods;
        public static final int ll_cover;
        public static final int ll_cover_background;
        public static final int ll_cricle_item = 2131690978;
        public static final int ll_data_loading;
        public static final int ll_discover_group = 2131691149;
        public static final int ll_front;
        public static final int ll_group_opt;
        public static final int ll_indicator;
        public static final int ll_input_password_1;
        public static final int ll_input_password_2;
        public static final int ll_input_password_3;
        public static final int ll_input_password_4;
        public static final int ll_input_password_5;
        public static final int ll_input_password_6;
        public static final int ll_live_cate_layout;
        public static final int ll_live_content_desc;
        public static final int ll_live_limit_fee;
        public static final int ll_live_limit_free;
        public static final int ll_live_limit_password;
        public static final int ll_live_price;
        public static final int ll_live_project;
        public static final int ll_live_pwd_setting;
        public static final int ll_live_setting;
        public static final int ll_live_time;
        public static final int ll_live_watch_limit;
        public static final int ll_private_live;
        public static final int ll_root_view = 2131691985;
        public static final int ll_spinner = 2131690005;
        public static final int loadingView;
        public static final int loadingViewRoot;
        public static final int loading_image;
        public static final int loading_progress_bar;
        public static final int loading_progressbar = 2131689982;
        public static final int loading_tip_txt;
        public static final int logout = 2131692518;
        public static final int loop_area = 2131691877;
        public static final int loop_city = 2131691876;
        public static final int loop_data = 2131691871;
        public static final int loop_date = 2131691879;
        public static final int loop_day = 2131691875;
        public static final int loop_hour = 2131691880;
        public static final int loop_min = 2131691881;
        public static final int loop_month = 2131691874;
        public static final int loop_year = 2131691873;
        public static final int lv_goods;
        public static final int make_invite_webview;
        public static final int meeting_bottom_pager;
        public static final int meeting_camara;
        public static final int meeting_comment_iv;
        public static final int meeting_commit_iv;
        public static final int meeting_flash_iv;
        public static final int meeting_push_member;
        public static final int meeting_push_time;
        public static final int meetingpush_bottom = 2131690059;
        public static final int member_list = 2131692218;
        public static final int member_tips = 2131692217;
        public static final int menu_more;
        public static final int menu_return;
        public static final int mine_listview_item_img;
        public static final int mine_listview_item_imgContent;
        public static final int mine_listview_item_imgRightArrow;
        public static final int mine_listview_item_txtContent;
        public static final int mine_listview_item_txtTitle;
        public static final int mine_live_listview;
        public static final int more_forecast_arrow = 2131692088;
        public static final int more_forecast_count;
        public static final int more_forecast_img;
        public static final int name;
        public static final int net_state_tips_container = 2131692405;
        public static final int notice_start;
        public static final int notice_title;
        public static final int outside;
        public static final int password = 2131689913;
        public static final int pay_dialog_message_info_two;
        public static final int pay_live_prize;
        public static final int paylive_bottom_retry = 2131692080;
        public static final int paylive_bottom_webretry;
        public static final int paylive_bottomlayout;
        public static final int paylive_btn_controller;
        public static final int paylive_buyticket;
        public static final int paylive_goods_buybtn;
        public static final int paylive_goods_image;
        public static final int paylive_goods_item_container;
        public static final int paylive_goods_listview;
        public static final int paylive_goods_price;
        public static final int paylive_goods_title;
        public static final int paylive_make_invite;
        public static final int pb_item_gift;
        public static final int pic_lib = 2131692499;
        public static final int play_start;
        public static final int play_status_counting;
        public static final int play_status_playing;
        public static final int play_time;
        public static final int posts_time;
        public static final int praises = 2131691815;
        public static final int preview_layout;
        public static final int profile_avatar = 2131692510;
        public static final int profile_hearts = 2131692514;
        public static final int profile_id = 2131692512;
        public static final int profile_info = 2131692513;
        public static final int profile_name = 2131692511;
        public static final int profile_set = 2131692516;
        public static final int progress_anim = 2131691446;
        public static final int pullDownFromTop = 2131689663;
        public static final int pullUpFromBottom = 2131689664;
        public static final int pull_to_refresh_progress;
        public static final int pull_to_refresh_text;
        public static final int pushBtn;
        public static final int push_filename = 2131692522;
        public static final int push_type = 2131692523;
        public static final int radioGroup;
        public static final int recordBtn;
        public static final int record_class;
        public static final int record_filename;
        public static final int record_screen_shot;
        public static final int record_tag;
        public static final int record_tran_code;
        public static final int record_water_mark;
        public static final int refreshing;
        public static final int registerNewUser = 2131689915;
        public static final int reivew_createtime;
        public static final int reivew_image;
        public static final int reivew_info = 2131692012;
        public static final int reivew_tag_name = 2131692014;
        public static final int reivew_title;
        public static final int reivew_total_time;
        public static final int reivew_watchcount;
        public static final int repassword = 2131689917;
        public static final int review_tag_image;
        public static final int rightArrow;
        public static final int rl_cate;
        public static final int rl_ep_icon = 2131689860;
        public static final int rl_heart_layout;
        public static final int rl_inputdlg_bg = 2131691762;
        public static final int rl_inputdlg_view = 2131691763;
        public static final int robotGoBack = 2131690023;
        public static final int root_view;
        public static final int rtmp = 2131692525;
        public static final int sale_countdown;
        public static final int scrollView;
        public static final int scrollview = 2131689550;
        public static final int sdv_room_member;
        public static final int searchTv;
        public static final int search_album;
        public static final int search_album_tv;
        public static final int search_edit;
        public static final int search_edit_delete;
        public static final int search_edit_layout = 2131690120;
        public static final int search_live;
        public static final int search_live_tv;
        public static final int search_tag;
        public static final int search_time;
        public static final int secondview;
        public static final int seekbar;
        public static final int select_album;
        public static final int selected = 2131693280;
        public static final int self_create_titlebar;
        public static final int send_heart;
        public static final int sendcontext;
        public static final int series_image;
        public static final int series_image_mask;
        public static final int series_index_focus_imgBtn;
        public static final int series_index_share_imgBtn;
        public static final int series_info = 2131692020;
        public static final int series_listview;
        public static final int series_live_num;
        public static final int series_sub_title;
        public static final int series_title;
        public static final int setting_live;
        public static final int shadow_image = 2131692594;
        public static final int shadow_image2 = 2131692596;
        public static final int share_channel0;
        public static final int share_channel1;
        public static final int share_channel2;
        public static final int share_channel3;
        public static final int share_channel4;
        public static final int share_channel5;
        public static final int share_live;
        public static final int sheet_bg = 2131689556;
        public static final int shopinfo;
        public static final int start_live;
        public static final int stats_display = 2131691739;
        public static final int super_chain_image;
        public static final int surface;
        public static final int swip_controller_container;
        public static final int swip_duration;
        public static final int swip_image;
        public static final int swip_progress;
        public static final int swip_progress_bar;
        public static final int tag1;
        public static final int tag2;
        public static final int tag_first;
        public static final int tag_second;
        public static final int take_pic;
        public static final int text;
        public static final int text1 = 2131692521;
        public static final int text2 = 2131692436;
        public static final int text3 = 2131692562;
        public static final int text4 = 2131692564;
        public static final int text5 = 2131692566;
        public static final int text6 = 2131692568;
        public static final int textLayout = 2131692109;
        public static final int text_item;
        public static final int time_logo;
        public static final int time_show;
        public static final int title;
        public static final int title2;
        public static final int titleView;
        public static final int toast_msg;
        public static final int toast_tv;
        public static final int topview;
        public static final int traceroute_rootview;
        public static final int tryseetime;
        public static final int ttHead = 2131689857;
        public static final int tt_edit = 2131689859;
        public static final int tt_head = 2131690128;
        public static final int tv_back;
        public static final int tv_blur_loading;
        public static final int tv_bug_series;
        public static final int tv_camera_live;
        public static final int tv_cancel = 2131691116;
        public static final int tv_charm;
        public static final int tv_collection_delete;
        public static final int tv_collection_title;
        public static final int tv_complete;
        public static final int tv_correlation_goods;
        public static final int tv_count;
        public static final int tv_cut_ok = 2131692872;
        public static final int tv_duration;
        public static final int tv_emoji_pretext;
        public static final int tv_follows;
        public static final int tv_front;
        public static final int tv_funs;
        public static final int tv_gag_this;
        public static final int tv_gift_current_count;
        public static final int tv_goods_name;
        public static final int tv_group = 2131691150;
        public static final int tv_group_name;
        public static final int tv_immediately = 2131691878;
        public static final int tv_item_gift_cost;
        public static final int tv_item_gift_name;
        public static final int tv_kick_this;
        public static final int tv_left;
        public static final int tv_live_admireCount = 2131689938;
        public static final int tv_live_cate;
        public static final int tv_live_charmCount;
        public static final int tv_live_collection;
        public static final int tv_live_content_desc;
        public static final int tv_live_create_submit;
        public static final int tv_live_follow;
        public static final int tv_live_giftmarket_balance;
        public static final int tv_live_giftmarket_balance1 = 2131692041;
        public static final int tv_live_giftmarket_pay;
        public static final int tv_live_name;
        public static final int tv_live_password_input_title;
        public static final int tv_live_project;
        public static final int tv_live_project_submit;
        public static final int tv_live_review;
        public static final int tv_live_series;
        public static final int tv_live_setting_beauty;
        public static final int tv_live_setting_changecamera;
        public static final int tv_live_setting_flash;
        public static final int tv_live_time;
        public static final int tv_live_title;
        public static final int tv_live_watch_limit;
        public static final int tv_living_label;
        public static final int tv_look = 2131691903;
        public static final int tv_member_name;
        public static final int tv_member_sign;
        public static final int tv_pause_reason;
        public static final int tv_price;
        public static final int tv_private_live;
        public static final int tv_publish_live_isprivate;
        public static final int tv_right;
        public static final int tv_secret;
        public static final int tv_sender_name;
        public static final int tv_sender_role;
        public static final int tv_sender_text;
        public static final int tv_series_count;
        public static final int tv_series_describe;
        public static final int tv_series_price;
        public static final int tv_series_sale_price;
        public static final int tv_series_title;
        public static final int tv_toggle_camera;
        public static final int tv_unit;
        public static final int tx_finish = 2131691870;
        public static final int tx_title = 2131691869;
        public static final int tx_unit = 2131691872;
        public static final int url1 = 2131690920;
        public static final int url2 = 2131690921;
        public static final int userImage = 2131690890;
        public static final int username = 2131689912;
        public static final int value_banner_ll_indicator;
        public static final int value_banner_title;
        public static final int value_scroll_viewpager;
        public static final int version = 2131692517;
        public static final int videoView;
        public static final int video_chat_ctl = 2131692216;
        public static final int video_container;
        public static final int video_view;
        public static final int view_line_1;
        public static final int view_line_2;
        public static final int view_line_3;
        public static final int view_line_4;
        public static final int view_line_5;
        public static final int view_line_6;
        public static final int view_overlay = 2131692871;
        public static final int viewpager;
        public static final int vp_share_live_dialog;
        public static final int webview = 2131689594;
        public static final int weixin_act_ucrop = 2131689856;
        public static final int zs_sender_headicon;
        public static final int zs_super_chain_image_header;
    

        static {
            activity_skip_bg = 2131689958;
            activity_skip_close = 2131690032;
            activity_skip_progress = 2131690033;
            activity_skip_tip_1 = 2131690030;
            activity_skip_tip_2 = 2131690031;
            admin_layout = 2131692879;
            arrow = 2131690622;
            author_logo = 2131691887;
            author_nickname = 2131691888;
            av_video_glview = 2131692540;
            av_video_layer_ui = 2131689931;
            banner_image = 2131690251;
            beauty_text = 2131692062;
            beauty_text_image = 2131692061;
            bgView = 2131691122;
            bg_series_top = 2131692663;
            bottomLine = 2131689661;
            bottom_container = 2131692063;
            bottom_indicator = 2131692064;
            bottom_layout = 2131692887;
            bottom_line = 2131690275;
            bottom_webview = 2131692068;
            broadcasting_time = 2131691453;
            btnSwitch = 2131692913;
            btn_act_live_metting_rotate = 2131689980;
            btn_act_live_metting_start_play = 2131689971;
            btn_act_live_start_play = 2131690046;
            btn_back = 2131689935;
            btn_cancel = 2131689756;
            btn_change_content_all = 2131692082;
            btn_change_content_host_only = 2131692081;
            btn_follow_host = 2131691455;
            btn_gift = 2131689946;
            btn_input_message = 2131689945;
            btn_publish = 2131690020;
            btn_record_cancel = 2131692526;
            btn_record_ok = 2131692527;
            btn_share_review = 2131690047;
            buy = 2131692931;
            buy1 = 2131692935;
            capture_root_view = 2131689933;
            cate_bg_line = 2131691854;
            changecamera_text = 2131692059;
            changecamera_text_image = 2131692058;
            close_dialog = 2131690922;
            close_sale = 2131692102;
            confrim_btn = 2131691765;
            content = 2131689597;
            contentText = 2131692911;
            content_list = 2131690210;
            controll_head_host = 2131689950;
            controll_head_host_bg = 2131689949;
            count = 2131691808;
            count_watcher = 2131691988;
            counter_layout = 2131690038;
            dash_line = 2131690012;
            data_list_loading = 2131689878;
            dialog_cancel = 2131690414;
            dialog_confirm = 2131690323;
            dialog_items_list = 2131691685;
            dialog_message_info = 2131690322;
            dialog_pause = 2131692085;
            dialog_stop = 2131692086;
            dpsy_want_live = 2131690026;
            duration = 2131689978;
            empyt_view = 2131689977;
            error_holder_image = 2131689962;
            et_input_live_content = 2131689957;
            et_input_live_price = 2131690148;
            et_input_live_project = 2131689990;
            et_input_password_1 = 2131690153;
            et_input_password_2 = 2131690156;
            et_input_password_3 = 2131690159;
            et_input_password_4 = 2131690162;
            et_input_password_5 = 2131690165;
            et_input_password_6 = 2131690168;
            et_input_password_hide = 2131690170;
            expand_collapse = 2131689491;
            expandable_text = 2131689492;
            firstView = 2131692927;
            fl_live_cate = 2131690004;
            fl_live_follow = 2131689942;
            fl_live_series = 2131690029;
            flash_text = 2131692056;
            flash_text_image = 2131692055;
            fore_btn = 2131689969;
            fore_btn_content = 2131690039;
            fore_hold_place = 2131689968;
            forecast_button_appointment = 2131691992;
            forecast_button_live = 2131691991;
            forecast_container = 2131689869;
            forecast_countdown = 2131689967;
            forecast_image = 2131691983;
            forecast_tag_name = 2131691987;
            forecast_title = 2131691986;
            fragment_container = 2131689988;
            free = 2131691807;
            gallery_recommend_item_1 = 2131691335;
            gallery_recommend_item_2 = 2131691338;
            get_more = 2131691004;
            gift_market_item_layout = 2131691363;
            gift_show_item = 2131692045;
            goBack = 2131689789;
            go_live_search = 2131691268;
            go_my_live = 2131691267;
            goodImage = 2131692928;
            goodImage1 = 2131692933;
            goodName = 2131692929;
            goodName1 = 2131692934;
            goodPrice = 2131692930;
            goodPrice1 = 2131692936;
            group_list_view = 2131689797;
            gv_share_live_dialog = 2131692036;
            headViewItem = 2131692662;
            head_arrowImageView = 2131691448;
            head_arrow_layout = 2131691447;
            head_icon = 2131691452;
            head_lastUpdatedTextView = 2131691451;
            head_progressBar = 2131691449;
            head_tipsTextView = 2131691450;
            heart_counts = 2131691454;
            heart_layout = 2131689940;
            host_bottom_layout = 2131691482;
            id_indicator = 2131692040;
            id_recyclerview_horizontal = 2131689952;
            im_add_emoji = 2131691499;
            im_msg_container = 2131692067;
            im_msg_listview = 2131689944;
            im_msg_ll = 2131689941;
            im_msg_root_view = 2131689983;
            image = 2131689700;
            image2 = 2131692595;
            imageview = 2131691160;
            img = 2131690665;
            imgbtn_change_content = 2131691234;
            inputView = 2131689989;
            input_message = 2131691764;
            item = 2131691121;
            item_gift_icon = 2131691791;
            item_icon = 2131690400;
            item_text = 2131691850;
            iv_arrow = 2131690007;
            iv_back = 2131689805;
            iv_blur_bg = 2131692028;
            iv_blur_loading = 2131692029;
            iv_camera_live = 2131690002;
            iv_check_box = 2131691795;
            iv_checked_fee = 2131690146;
            iv_checked_free = 2131690144;
            iv_checked_password = 2131690150;
            iv_cover = 2131690079;
            iv_emoji_preimg = 2131691556;
            iv_goods_pic = 2131689816;
            iv_group_header_icon = 2131691817;
            iv_group_opt = 2131691820;
            iv_living_state = 2131692008;
            iv_member_icon = 2131690891;
            iv_private_live = 2131689999;
            iv_status = 2131691713;
            iv_status2 = 2131692597;
            layout_face = 2131690679;
            layout_input_function = 2131692074;
            layout_pagenum = 2131690680;
            layout_price_function = 2131692071;
            layout_series_time = 2131692100;
            lineView = 2131689974;
            liveGiftLayout = 2131689953;
            live_blur_loading = 2131689932;
            live_bottom_collection = 2131692077;
            live_bottom_group_add = 2131692075;
            live_bottom_heart = 2131692076;
            live_bottom_share = 2131692078;
            live_btn_have_new_comment = 2131689984;
            live_btn_have_new_comment_icon = 2131689985;
            live_capture_iv = 2131689934;
            live_cate_spinner = 2131690006;
            live_collection_list = 2131689956;
            live_fance_group = 2131690066;
            live_fance_list = 2131691232;
            live_fance_tab = 2131690067;
            live_follow_btn = 2131691127;
            live_follow_tab = 2131690068;
            live_fore_finish_btn = 2131689959;
            live_forecast_tag_image = 2131691984;
            live_gift_con1 = 2131692050;
            live_gift_con2 = 2131692051;
            live_gift_con3 = 2131692052;
            live_gift_img = 2131691364;
            live_gift_market_view = 2131692053;
            live_gift_num = 2131691365;
            live_gift_userName = 2131692047;
            live_gift_user_icon = 2131692049;
            live_gift_usermsg = 2131692048;
            live_group = 2131690040;
            live_head_up_layout = 2131689951;
            live_listview = 2131691235;
            live_meeting_bottom_function_bar = 2131692066;
            live_meeting_live_dismiss = 2131692083;
            live_meeting_live_web = 2131692084;
            live_new_tab = 2131690041;
            live_outer_controller = 2131689965;
            live_publish_circle = 2131690008;
            live_publish_root = 2131689992;
            live_review_list = 2131690022;
            live_review_tab = 2131690042;
            live_scroll_container = 2131692904;
            live_scroll_item = 2131691853;
            live_scroll_item_dot = 2131691851;
            live_scroll_view = 2131692903;
            live_series_detail_pay_bar = 2131690028;
            live_share_channel = 2131690013;
            live_show_nodata = 2131691233;
            live_state_image = 2131691997;
            live_state_logo = 2131692000;
            live_state_num = 2131692002;
            live_state_tag_image = 2131691998;
            live_state_title = 2131691999;
            live_state_user_logo = 2131692001;
            live_time = 2131691904;
            live_title = 2131689875;
            live_user_logo = 2131691896;
            live_user_name = 2131691124;
            live_user_num = 2131691126;
            live_user_review = 2131691123;
            live_viewer = 2131691902;
            live_want = 2131690043;
            live_web_back = 2131690035;
            live_web_content = 2131690037;
            livehasend = 2131691125;
            living_layout = 2131692007;
            ll_add_cover = 2131690080;
            ll_back = 2131690313;
            ll_bottom_bar = 2131690027;
            ll_camera_live = 2131690001;
            ll_complete = 2131689876;
            ll_correlation_goods = 2131690117;
            ll_cover = 2131690171;
            ll_cover_background = 2131690078;
            ll_data_loading = 2131691019;
            ll_front = 2131690306;
            ll_group_opt = 2131691819;
            ll_indicator = 2131690325;
            ll_input_password_1 = 2131690152;
            ll_input_password_2 = 2131690155;
            ll_input_password_3 = 2131690158;
            ll_input_password_4 = 2131690161;
            ll_input_password_5 = 2131690164;
            ll_input_password_6 = 2131690167;
            ll_live_cate_layout = 2131689997;
            ll_live_content_desc = 2131690083;
            ll_live_limit_fee = 2131690145;
            ll_live_limit_free = 2131690143;
            ll_live_limit_password = 2131690149;
            ll_live_price = 2131690147;
            ll_live_project = 2131690081;
            ll_live_pwd_setting = 2131690151;
            ll_live_setting = 2131690009;
            ll_live_time = 2131690085;
            ll_live_watch_limit = 2131690087;
            ll_private_live = 2131689998;
            loadingView = 2131689981;
            loadingViewRoot = 2131692038;
            loading_image = 2131690490;
            loading_progress_bar = 2131690935;
            loading_tip_txt = 2131690937;
            lv_goods = 2131689877;
            make_invite_webview = 2131691769;
            meeting_bottom_pager = 2131692065;
            meeting_camara = 2131690062;
            meeting_comment_iv = 2131690064;
            meeting_commit_iv = 2131689979;
            meeting_flash_iv = 2131690063;
            meeting_push_member = 2131690061;
            meeting_push_time = 2131690060;
            menu_more = 2131692824;
            menu_return = 2131692823;
            mine_listview_item_img = 2131692252;
            mine_listview_item_imgContent = 2131692256;
            mine_listview_item_imgRightArrow = 2131692254;
            mine_listview_item_txtContent = 2131692255;
            mine_listview_item_txtTitle = 2131692253;
            mine_live_listview = 2131690065;
            more_forecast_count = 2131692089;
            more_forecast_img = 2131692087;
            name = 2131690832;
            notice_start = 2131692092;
            notice_title = 2131692093;
            outside = 2131692037;
            pay_dialog_message_info_two = 2131692095;
            pay_live_prize = 2131692072;
            paylive_bottom_webretry = 2131692069;
            paylive_bottomlayout = 2131689987;
            paylive_btn_controller = 2131689964;
            paylive_buyticket = 2131692073;
            paylive_goods_buybtn = 2131692442;
            paylive_goods_image = 2131692439;
            paylive_goods_item_container = 2131692438;
            paylive_goods_listview = 2131692079;
            paylive_goods_price = 2131692441;
            paylive_goods_title = 2131692440;
            paylive_make_invite = 2131692070;
            pb_item_gift = 2131691794;
            play_start = 2131689972;
            play_status_counting = 2131689966;
            play_status_playing = 2131689970;
            play_time = 2131690048;
            posts_time = 2131691889;
            preview_layout = 2131689993;
            pull_to_refresh_progress = 2131690767;
            pull_to_refresh_text = 2131690766;
            pushBtn = 2131689948;
            radioGroup = 2131690142;
            recordBtn = 2131689947;
            record_class = 2131692563;
            record_filename = 2131692560;
            record_screen_shot = 2131692567;
            record_tag = 2131692561;
            record_tran_code = 2131692565;
            record_water_mark = 2131692569;
            refreshing = 2131692520;
            reivew_createtime = 2131692015;
            reivew_image = 2131692010;
            reivew_title = 2131692013;
            reivew_total_time = 2131692017;
            reivew_watchcount = 2131692016;
            review_tag_image = 2131692011;
            rightArrow = 2131692912;
            rl_cate = 2131691852;
            rl_heart_layout = 2131689939;
            root_view = 2131689930;
            sale_countdown = 2131692101;
            scrollView = 2131689713;
            sdv_room_member = 2131691845;
            searchTv = 2131690119;
            search_album = 2131690126;
            search_album_tv = 2131690125;
            search_edit = 2131690121;
            search_edit_delete = 2131690122;
            search_live = 2131690124;
            search_live_tv = 2131690123;
            search_tag = 2131691810;
            search_time = 2131691809;
            secondview = 2131692932;
            seekbar = 2131689976;
            select_album = 2131689553;
            self_create_titlebar = 2131689868;
            send_heart = 2131691485;
            sendcontext = 2131691770;
            series_image = 2131692018;
            series_image_mask = 2131692019;
            series_index_focus_imgBtn = 2131692664;
            series_index_share_imgBtn = 2131692107;
            series_listview = 2131690025;
            series_live_num = 2131692023;
            series_sub_title = 2131692022;
            series_title = 2131692021;
            setting_live = 2131691484;
            share_channel0 = 2131690019;
            share_channel1 = 2131690018;
            share_channel2 = 2131690015;
            share_channel3 = 2131690014;
            share_channel4 = 2131690016;
            share_channel5 = 2131690017;
            share_live = 2131691486;
            shopinfo = 2131691483;
            start_live = 2131690036;
            super_chain_image = 2131692003;
            surface = 2131689994;
            swip_controller_container = 2131692906;
            swip_duration = 2131692908;
            swip_image = 2131692907;
            swip_progress = 2131689986;
            swip_progress_bar = 2131692909;
            tag1 = 2131692108;
            tag2 = 2131692110;
            tag_first = 2131689586;
            tag_second = 2131689587;
            take_pic = 2131689588;
            text = 2131690758;
            text_item = 2131690531;
            time_logo = 2131691989;
            time_show = 2131691990;
            title = 2131689704;
            title2 = 2131692598;
            titleView = 2131689874;
            toast_msg = 2131692111;
            toast_tv = 2131692406;
            topview = 2131689954;
            traceroute_rootview = 2131689996;
            tryseetime = 2131689975;
            tv_back = 2131692091;
            tv_blur_loading = 2131692030;
            tv_bug_series = 2131692106;
            tv_camera_live = 2131690003;
            tv_charm = 2131692886;
            tv_collection_delete = 2131691897;
            tv_collection_title = 2131691898;
            tv_complete = 2131689808;
            tv_correlation_goods = 2131690118;
            tv_count = 2131690097;
            tv_duration = 2131690049;
            tv_emoji_pretext = 2131691557;
            tv_follows = 2131692884;
            tv_front = 2131692090;
            tv_funs = 2131692885;
            tv_gag_this = 2131692880;
            tv_gift_current_count = 2131691790;
            tv_goods_name = 2131691796;
            tv_group_name = 2131691818;
            tv_item_gift_cost = 2131691793;
            tv_item_gift_name = 2131691792;
            tv_kick_this = 2131692881;
            tv_left = 2131692773;
            tv_live_cate = 2131692031;
            tv_live_charmCount = 2131689937;
            tv_live_collection = 2131689955;
            tv_live_content_desc = 2131690084;
            tv_live_create_submit = 2131690089;
            tv_live_follow = 2131689943;
            tv_live_giftmarket_balance = 2131692042;
            tv_live_giftmarket_pay = 2131692044;
            tv_live_name = 2131692005;
            tv_live_password_input_title = 2131692914;
            tv_live_project = 2131690082;
            tv_live_project_submit = 2131689991;
            tv_live_review = 2131690021;
            tv_live_series = 2131690938;
            tv_live_setting_beauty = 2131692060;
            tv_live_setting_changecamera = 2131692057;
            tv_live_setting_flash = 2131692054;
            tv_live_time = 2131690086;
            tv_live_title = 2131692006;
            tv_live_watch_limit = 2131690088;
            tv_living_label = 2131689973;
            tv_member_name = 2131692882;
            tv_member_sign = 2131692883;
            tv_pause_reason = 2131689963;
            tv_price = 2131690268;
            tv_private_live = 2131690000;
            tv_publish_live_isprivate = 2131690010;
            tv_right = 2131690939;
            tv_secret = 2131691901;
            tv_sender_name = 2131691773;
            tv_sender_role = 2131691772;
            tv_sender_text = 2131691774;
            tv_series_count = 2131692099;
            tv_series_describe = 2131692098;
            tv_series_price = 2131692105;
            tv_series_sale_price = 2131692104;
            tv_series_title = 2131692097;
            tv_toggle_camera = 2131690011;
            tv_unit = 2131692043;
            value_banner_ll_indicator = 2131691272;
            value_banner_title = 2131691271;
            value_scroll_viewpager = 2131691270;
            videoView = 2131690045;
            video_container = 2131689960;
            video_view = 2131689961;
            view_line_1 = 2131690154;
            view_line_2 = 2131690157;
            view_line_3 = 2131690160;
            view_line_4 = 2131690163;
            view_line_5 = 2131690166;
            view_line_6 = 2131690169;
            viewpager = 2131690044;
            vp_share_live_dialog = 2131692039;
            zs_sender_headicon = 2131691771;
            zs_super_chain_image_header = 2131692004;
        }
    
    }

    public static final class drawable {
		public static final int btn_live_publish_selector=0x7f020165 ;
		public static final int btn_live_publish_up=0x7f020166 ;
		public static final int btn_live_publish_down=0x7f020164 ;
		public static final int live_head_layout_bg=0x7f020699;
		public static final int live_head_layout_host_follow_shape=0x7f02069b ;
		public static final int btn_live_follow_host_layout_selector=0x7f02014a ;
		public static final int btn_live_start_forshow_selector=0x7f02016a ;
		public static final int live_followed_btn_nor=0x7f02067e ;
		public static final int live_followed_btn_pre=0x7f02067f ;
		public static final int btn_live_meeting_desc_selector=0x7f020156 ;
		public static final int btn_live_meeting_only_show_host_close_selector=0x7f020157 ;
		public static final int btn_live_meeting_only_show_host_open_selector=0x7f020158 ;
		public static final int btn_live_meet_center_bar_selector=0x7f020151 ;
		public static final int btn_live_meeting_bottom_left_selector=0x7f020152 ;
		public static final int btn_live_meeting_bottom_right_selector=0x7f020153 ;
		public static final int live_iv=0x7f0206a5 ;
		public static final int live_iv1_gray=0x7f0206a6 ;
		public static final int btn_live_end_selector=0x7f020148 ;
		public static final int btn_live_followed_selector=0x7f02014f ;
		public static final int live_bg_red_follow_normal=0x7f02064a ;
		public static final int live_bg_red_follow_pressed=0x7f02064b ;
		public final static int btn_white_pressed=0x7f0201ce;
		public static final int btn_live_follow_pre=0x7f02014c ;
		public static final int btn_live_follow_nor=0x7f02014b ;
		public static final int keyboard_pressed=0x7f020637 ;
		public static final int keyboard_normal=0x7f020636 ;
		public static final int circle_comment_edittext_background=0x7f02025d;
		public static final int live_btn_im_selector=0x7f02065c ;
		public static final int btn_live_share_selector=0x7f020167 ;
		public static final int black_close = 0x7f0200eb;
		public static final int btn_live_kick_selector = 0x7f020150;
		public static final int btn_live_silence_selector = 0x7f020168;
		public static final int default_big = 0x7f020326;
		public static final int icon_visitors = 0x7f02054a;
		public static final int icon_livewhite = 0x7f02052e;
		public static final int icon_group = 0x7f020526;
		public static final int icon_hearts = 0x7f020529;
		public static final int button_pressed =0x7f020201;

		public final static int icon_tab_profile_default = 0x7f020546;
		public final static int community_header_function_elite_normal = 0x7f020300;
		public final static int community_header_function_elite_pressed = 0x7f020301;

		public static final int btn_live_end_follow_selector = 0x7f020146;
		public static final int live_end_btn_nor = 0x7f020676;
		public static final int live_end_follow_nor = 0x7f020678;
		public static final int live_end_btn_pre = 0x7f020677;
		public static final int live_end_follow_pre = 0x7f020679;

		public static final int dialog_shop_bg = 0x7f020360;
		public static final int btn_shop_nor = 0x7f0201ab;
		public static final int btn_shop_pre = 0x7f0201ac;
		public static final int btn_trysee_nor = 0x7f0201c1;
		public static final int btn_trysee_pre = 0x7f0201c2;
		public static final int live_end_hasfollow_nor = 0x7f02067a;
		public static final int btn_live_end_has_follow_selector = 0x7f020147;
		public static final int btn_red_style = 0x7f020190;
		public static final int btn_paylive_big_player = 0x7f02017f;
		public static final int imgbtn_mylive = 0x7f020609;

		public static final int item_giftmarket_bg_selector = 0x7f02061d;
		public static final int default_livemeeting_image = 0x7f02032d;
		public static final int live_dialog_member_btn_selector = 0x7f020674;
		public static final int icon_super_chain_viewer_bg=0X7F020545;
		public static final int cover_background=0X7F02030A;
		public static final int live_gift_zsgold = 0x7f020697;

		public static final int btn_invite=0x7f020140;
		public static final int home_list_item_selector=0x7f0204cf;
		public static final int btn_super_chain_start_live_selector = 0x7F0201B9;
		public static final int btn_live_slip_close_selector = 0x7F020169;
		public static final int live_fore_finish = 0x7F020680;
		public static final int live_follow_bg = 0x7F02067D;
		public static final int live_gift_item_bg_shape = 0x7F020693;
		public static final int bg_live_red_follow_selector = 0x7F0200CF ;
		public static final int btn_live_follow_together = 0x7F02014E;

		public static final int live_forecast_normal = 0x7f020686;
		public static final int live_forecast_pressed = 0x7f020687;
		public static final int live_forecast_time_icon = 0x7f02068b;

		public static final int dialog_btn_style = 0x7F02035B;
    	public static final int live_dialog_drak_bg = 0x7F02066D;
    	public static final int live_dialog_gift_plus_selector = 0x7F020673 ; // +
    	public static final int live_dialog_gift_minus_selector = 0x7F020670 ; //-
    	public static final int live_button_bg_pressed = 0x7F02065F;
    	public static final int live_button_bg_normal = 0x7F02065E;
    	public static final int bg_home_selector_list_button_red  = 0x7F0200CE;
    	public static final int forecast_button_bg_pressed = 0X7f020458 ;
    	public static final int forecast_button_bg_normal = 0X7f020457;
    	public static final int live_forecast_live_button_bg = 0x7f020685 ;

    	public static final int live_forecast_tag_bg = 0x7f020688 ;
    	public static final int horz_progress = 0x7f0204f1 ;

    	public static final int live_gift_market_indicator_shape_normal = 0x7f020695 ;
    	public static final int live_gift_market_indicator_shape_selected = 0x7f020696 ;
    	public static final int icon_heart_down = 0x7f020527 ;
    	public static final int img_heart = 0x7f0205fd ;
    	public static final int live_capture= 0x7f020660;
    	public static final int icon_share_down =0x7f020540;
    	public static final int icon_share_up=0x7f020542;
    	public static final int btn_return =0x7f020198;

    	public static final int btn_video_connection=0x7f0201c6;
    	public static final int btn_video_disconnect=0x7f0201c7;
    	public static final int edit =0x7f02040a;

    	public static final int btn_goback_white_selector = 0x7f020128;// 返回


    	public static final int im_emoji_preback = 0x7f020589;
    	public static final int dialog_live_member_info_bg = 0x7f02035d;


    	public static final int live_back_btn_selector = 0x7f020647;
    	public static final int live_back_normal=0x7f020648;
    	public static final int live_back_pressed=0x7f020649;

    	public static final int item_share_bg_selector = 0x7f020632;// 分享到列表背景

    	public static final int e001 =0x7f02036e ;
    	public static final int e002 =0x7f02036f ;
    	public static final int e003 =0x7f020370 ;
    	public static final int e004 =0x7f020371 ;
    	public static final int e005 =0x7f020372 ;
    	public static final int e006 =0x7f020373 ;
    	public static final int e007 =0x7f020374 ;
    	public static final int e008 =0x7f020375 ;
    	public static final int e009 =0x7f020376 ;
    	public static final int e010 =0x7f020377 ;
    	public static final int e011 =0x7f020378 ;
    	public static final int e012 =0x7f020379 ;
    	public static final int e013 =0x7f02037a ;
    	public static final int e014 =0x7f02037b ;
    	public static final int e015 =0x7f02037c ;
    	public static final int e016 =0x7f02037d ;
    	public static final int e017 =0x7f02037e ;
    	public static final int e018 =0x7f02037f ;
    	public static final int e019 =0x7f020380 ;
    	public static final int e020 =0x7f020381 ;
    	public static final int e021 =0x7f020382 ;
    	public static final int e022 =0x7f020383 ;
    	public static final int e023 =0x7f020384 ;
    	public static final int e024 =0x7f020385 ;
    	public static final int e025 =0x7f020386 ;
    	public static final int e026 =0x7f020387 ;
    	public static final int e027 =0x7f020388 ;
    	public static final int e028 =0x7f020389 ;
    	public static final int e029 =0x7f02038a ;
    	public static final int e030 =0x7f02038b ;
    	public static final int e031 =0x7f02038c ;
    	public static final int e032 =0x7f02038d ;
    	public static final int e033 =0x7f02038e ;
    	public static final int e034 =0x7f02038f ;
    	public static final int e035 =0x7f020390 ;
    	public static final int e036 =0x7f020391 ;
    	public static final int e037 =0x7f020392 ;
    	public static final int e038 =0x7f020393 ;
    	public static final int e039 =0x7f020394 ;
    	public static final int e040 =0x7f020395 ;
    	public static final int e041 =0x7f020396 ;
    	public static final int e042 =0x7f020397 ;
    	public static final int e043 =0x7f020398 ;
    	public static final int e044 =0x7f020399 ;
    	public static final int e045 =0x7f02039a ;
    	public static final int e046 =0x7f02039b ;
    	public static final int e047 =0x7f02039c ;
    	public static final int e048 =0x7f02039d ;
    	public static final int e049 =0x7f02039e ;
    	public static final int e050 =0x7f02039f ;
    	public static final int e051 =0x7f0203a0 ;
    	public static final int e052 =0x7f0203a1 ;
    	public static final int e053 =0x7f0203a2 ;
    	public static final int e054 =0x7f0203a3 ;
    	public static final int e055 =0x7f0203a4 ;
    	public static final int e056 =0x7f0203a5 ;
    	public static final int e057 =0x7f0203a6 ;
    	public static final int e058 =0x7f0203a7 ;
    	public static final int e059 =0x7f0203a8 ;
    	public static final int e060 =0x7f0203a9 ;
    	public static final int e061 =0x7f0203aa ;
    	public static final int e062 =0x7f0203ab ;
    	public static final int e063 =0x7f0203ac ;
    	public static final int e064 =0x7f0203ad ;
    	public static final int e065 =0x7f0203ae ;
    	public static final int e066 =0x7f0203af ;
    	public static final int e067 =0x7f0203b0 ;
    	public static final int e068 =0x7f0203b1 ;
    	public static final int e069 =0x7f0203b2 ;
    	public static final int e070 =0x7f0203b3 ;
    	public static final int e071 =0x7f0203b4 ;
    	public static final int e072 =0x7f0203b5 ;
    	public static final int e073 =0x7f0203b6 ;
    	public static final int e074 =0x7f0203b7 ;
    	public static final int e075 =0x7f0203b8 ;
    	public static final int e076 =0x7f0203b9 ;
    	public static final int e077 =0x7f0203ba ;
    	public static final int e078 =0x7f0203bb ;
    	public static final int e079 =0x7f0203bc ;
    	public static final int e080 =0x7f0203bd ;
    	public static final int e081 =0x7f0203be ;
    	public static final int e082 =0x7f0203bf ;
    	public static final int e083 =0x7f0203c0 ;
    	public static final int e084 =0x7f0203c1 ;
    	public static final int e085 =0x7f0203c2 ;
    	public static final int e086 =0x7f0203c3 ;
    	public static final int e087 =0x7f0203c4 ;
    	public static final int e088 =0x7f0203c5 ;
    	public static final int e089 =0x7f0203c6 ;
    	public static final int e090 =0x7f0203c7 ;
    	public static final int e091 =0x7f0203c8 ;
    	public static final int e092 =0x7f0203c9 ;
    	public static final int e093 =0x7f0203ca ;
    	public static final int e094 =0x7f0203cb ;
    	public static final int e095 =0x7f0203cc ;
    	public static final int e096 =0x7f0203cd ;
    	public static final int e097 =0x7f0203ce ;
    	public static final int e098 =0x7f0203cf ;
    	public static final int e099 =0x7f0203d0 ;
    	public static final int e100 =0x7f0203d1 ;
    	public static final int e101 =0x7f0203d2 ;
    	public static final int e102 =0x7f0203d3 ;
    	public static final int e103 =0x7f0203d4 ;
    	public static final int e104 =0x7f0203d5 ;
    	public static final int e105 =0x7f0203d6 ;
    	public static final int e106 =0x7f0203d7 ;
    	public static final int e107 =0x7f0203d8 ;
    	public static final int e108 =0x7f0203d9 ;
    	public static final int e109 =0x7f0203da ;
    	public static final int e110 =0x7f0203db ;
    	public static final int e111 =0x7f0203dc ;
    	public static final int e112 =0x7f0203dd ;
    	public static final int e113 =0x7f0203de ;
    	public static final int e114 =0x7f0203df ;
    	public static final int e115 =0x7f0203e0 ;
    	public static final int e116 =0x7f0203e1 ;
    	public static final int e117 =0x7f0203e2 ;
    	public static final int e118 =0x7f0203e3 ;
    	public static final int e119 =0x7f0203e4 ;
    	public static final int e120 =0x7f0203e5 ;
    	public static final int e121 =0x7f0203e6 ;
    	public static final int e122 =0x7f0203e7 ;
    	public static final int e123 =0x7f0203e8 ;
    	public static final int e124 =0x7f0203e9 ;
    	public static final int e125 =0x7f0203ea ;
    	public static final int e126 =0x7f0203eb ;
    	public static final int e127 =0x7f0203ec ;
    	public static final int e128 =0x7f0203ed ;
    	public static final int e129 =0x7f0203ee ;
    	public static final int e130 =0x7f0203ef ;
    	public static final int e131 =0x7f0203f0 ;
    	public static final int e132 =0x7f0203f1 ;
    	public static final int e133 =0x7f0203f2 ;
    	public static final int e134 =0x7f0203f3 ;
    	public static final int e135 =0x7f0203f4 ;
    	public static final int e136 =0x7f0203f5 ;
    	public static final int e137 =0x7f0203f6 ;
    	public static final int e138 =0x7f0203f7 ;
    	public static final int e139 =0x7f0203f8 ;
    	public static final int e140 =0x7f0203f9 ;
    	public static final int e141 =0x7f0203fa ;
    	public static final int e142 =0x7f0203fb ;
    	public static final int e143 =0x7f0203fc ;
    	public static final int e144 =0x7f0203fd ;
    	public static final int e145 =0x7f0203fe ;
    	public static final int e146 =0x7f0203ff ;
    	public static final int e147 =0x7f020400 ;
    	public static final int e148 =0x7f020401 ;
    	public static final int e149 =0x7f020402 ;
    	public static final int e150 =0x7f020403 ;
    	public static final int e151 =0x7f020404 ;
    	public static final int e152 =0x7f020405 ;
    	public static final int e153 =0x7f020406 ;
    	public static final int e154 =0x7f020407 ;
    	public static final int e155 =0x7f020408 ;
    	public static final int e156 =0x7f020409 ;
    	public static final int btn_live_play_selector = 0x7f020163;

    	public static final int icon_share_selector = 0x7f020541;
    	public static final int btn_live_meeting_rotate_normal_normal = 0x7F02015F;
		public static final int btn_live_meeting_rotate_normal_press = 0x7F020160;
		public static final int btn_live_meeting_rotate_fullscreen_normal= 0x7F02015B;
		public static final int btn_live_meeting_rotate_fullscreen_press= 0x7F02015C;


		public static final int bg_btn_white_selector = 0x7F0200b8;
		public static final int goback_btn_bg_selector = 0x7f020486;
		public static final int goback_button_selector = 0x7f020487;

		/** 主页直播列表直播来源背景 */
		public static final int home_list_come_from_red = 0x7f0204cc;
		public static final int home_list_come_red = 0x7f0204cd;

		public static final int live_btn_im_input_msg_send=0x7f02065b ;
		public static final int live_edit_text_border_shape=0x7f020675 ;
		public static final int live_dialog_dark_ok=0x7f02066b ;
		public static final int live_dialog_dark_cancel=0x7f020669 ;
		public static final int live_dialog_dark_right=0x7f02066c ;
		public static final int live_dialog_dark_left=0x7f02066a ;
		public static final int btn_trysee_selector =0x7f0201c3;
		public static final int icon_live_follow=0x7f02052d;

		public static final int btn_switch_press=0x7f0201bc;
		public static final int live_bottom_img_collection_normal=0x7f02064f;
		public static final int live_bottom_img_collection_pressed=0x7f020650;
		public static final int live_bottom_img_collection_selected=0x7f020651;

		public static final int live_bottom_img_heart_normal=0x7f020652;
		public static final int live_bottom_img_heart_pressed=0x7f020653;
		public static final int live_bottom_img_share_normal=0x7f020654;
		public static final int live_bottom_img_share_pressed=0x7f020655;

		public static final int btn_white_normal=0x7f0201cd;


		public static final int bg_community_selector_header_function_elite = 0x7f0200ca;

		public static final int dialog_style = 0x7f020361;

		public static final int btn_paylive_normal = 0x7F020181;
		public static final int btn_paylive_press = 0x7F020182;
		public static final int btn_paylive_goods_buy = 0x7f020180;

		public static final int ic_right=0x7f020504;
		//点赞

		public static final int blur_loading_animation=0x7f0200f1;

		/** 动画 */
		public static final int anim_live_meet_have_new_comment=0x7F02006E;
		public static final int dialog_btn_giftmarket_num_bg=0x7F020358;

		public static final int live_change_content_bg=0x7F020661;



		public static final int biz_video_progress_thumb = 0x7f0200e9;

		public static final int img_chat_black = 0x7f0205fc;

		public static final int img_share = 0x7f0205ff;

		public static final int dialog_bg = 0x7f020356;

		public static final int bg_admin_more= 0x7f0200b4;


        public static final int bg_banner_bottom=0x7F0200B7;

        //创建直播箭头
        public static final int arrow_live_create=0x7F02007C;

		public static final int ic_launcher = 0x7f020501;

		public static final int dialog_btn_normal = 0x7f020359;

	    public static final int live_dialog_gift_plus_normal=0x7F020671;
	    public static final int live_dialog_gift_plus_pressed=0x7F020672;
	    public static final int live_dialog_gift_minus_normal=0x7F02066e;
	    public static final int live_dialog_gift_minus_pressed=0x7F02066f;

		public static final int button2_default = 0x7f020200;

		public static final int btn_head_layout_host_follow = 0x7f02012d;
		public static final int btn_icon_bottom_heart_selector = 0x7f020130;
		public static final int btn_icon_bottom_share_selector = 0x7f020131;
		public static final int btn_icon_heart_selector = 0x7f020132;
		public static final int btn_live_follow_has = 0x7f020149;
		public static final int btn_live_follow_selector = 0x7f02014d;
		public static final int btn_live_meeting_rotate_normal = 0x7f02015e;
		public static final int btn_shop_sel = 0x7f0201ad;
		public static final int dialog_btn_pressed = 0x7f02035a;
		public static final int dotted_line = 0x7f020367;
		public static final int dpsy_starlive = 0x7f02036d;
		public static final int goback_white_normal = 0x7f020488;
		public static final int goback_white_pressed = 0x7f020489;
		public static final int gradual_black_bg = 0x7f02048b;
		public static final int icon_red_hearts = 0x7f020533;
		public static final int icon_send_im_down = 0x7f02053b;
		public static final int icon_send_im_up = 0x7f02053c;
		public static final int im_chat_bottom_bg = 0x7f020571;
		public static final int item_bg_selector = 0x7f02061b;
		public static final int live_biggif_qc_light = 0x7f02064e;
		public static final int live_btn_follow_normal = 0x7f020656;
		public static final int live_btn_follow_pressed = 0x7f020657;
		public static final int live_btn_gift_normal = 0x7f020658;
		public static final int live_btn_gift_pressed = 0x7f020659;
		public static final int live_btn_gift_selector = 0x7f02065a;
		public static final int live_btn_meeting_desc_dismiss = 0x7f02065d;
		public static final int live_charm_layout_bg_shape = 0x7f020662;
		public static final int live_choose_circle_item_selected = 0x7f020663;
		public static final int live_choose_circle_item_unselected = 0x7f020664;
		public static final int live_choose_circle_nocircle = 0x7f020665;
		public static final int live_eye = 0x7f02067b;
		public static final int live_forecast_after = 0x7f020681;
		public static final int live_forecast_appointment_button_bg = 0x7f020684;
		public static final int live_forecast_time_bg = 0x7f02068a;
		public static final int live_gift_dialog_transparent_oval = 0x7f020692;
		public static final int live_head_layout_bg_shape = 0x7f02069a;
		public static final int live_im_input_msg_bg = 0x7f02069d;
		public static final int live_img_chat_black = 0x7f02069e;
		public static final int live_img_chat_filter = 0x7f02069f;
		public static final int live_img_chat_filter_normal = 0x7f0206a0;
		public static final int live_img_chat_filter_selected = 0x7f0206a1;
		public static final int live_input_edittext_background = 0x7f0206a4;
    

        public static final int arrow_bottom = 2130837621;
        public static final int arrow_gray = 2130837624;
        public static final int arrow_top = 2130837629;
        public static final int banner_indication_focus = 2130837679;
        public static final int banner_indication_unfocus = 2130837680;
        public static final int btn_icon_bottom_collection_selector = 2130837806;
        public static final int btn_icon_bottom_has_collection_selector = 2130837807;
        public static final int btn_live_meeting_commit_close = 2130837844;
        public static final int btn_live_meeting_commit_open = 2130837845;
        public static final int btn_live_meeting_pause = 2130837849;
        public static final int btn_live_meeting_play = 2130837850;
        public static final int btn_live_meeting_rotate_fullscreen_selector = 2130837853;
        public static final int btn_live_meeting_rotate_normal_selector = 2130837857;
        public static final int btn_live_msg_facedelete_selector = 2130837858;
        public static final int btn_msg_face_selector = 2130837874;
        public static final int btn_msg_keyboard_selector = 2130837876;
        public static final int btn_switch_off = 2130837946;
        public static final int btn_switch_on = 2130837947;
        public static final int chat_heart_1 = 2130838026;
        public static final int chat_heart_10 = 2130838027;
        public static final int chat_heart_11 = 2130838028;
        public static final int chat_heart_12 = 2130838029;
        public static final int chat_heart_2 = 2130838030;
        public static final int chat_heart_3 = 2130838031;
        public static final int chat_heart_4 = 2130838032;
        public static final int chat_heart_5 = 2130838033;
        public static final int chat_heart_6 = 2130838034;
        public static final int chat_heart_7 = 2130838035;
        public static final int chat_heart_8 = 2130838036;
        public static final int chat_heart_9 = 2130838037;
        public static final int common_loading_anim = 2130838263;
        public static final int default_gif = 2130838312;
        public static final int default_gray = 2130838313;
        public static final int default_head = 2130838314;
        public static final int default_live_mask = 2130838316;
        public static final int dot_hei = 2130838371;
        public static final int dot_hui = 2130838372;
        public static final int host_leave = 2130838770;
        public static final int ic_expand_less_black_12dp = 2130838782;
        public static final int ic_expand_more_black_12dp = 2130838783;
        public static final int icon_add_group = 2130838805;
        public static final int icon_added_group = 2130838806;
        public static final int icon_heart_up = 2130838824;
        public static final int icon_point = 2130838833;
        public static final int icon_point_pre = 2130838834;
        public static final int icon_setting_down = 2130838845;
        public static final int icon_setting_up = 2130838846;
        public static final int icon_super_chain_living = 2130838851;
        public static final int icon_super_chain_living_finished = 2130838852;
        public static final int imgbtn_goback_normal = 2130839045;
        public static final int imgbtn_goback_selected = 2130839046;
        public static final int live_biggif_lc = 2130839116;
        public static final int live_biggif_qc = 2130839117;
        public static final int live_default_head = 2130839142;
        public static final int live_default_head_big = 2130839143;
        public static final int live_default_head_mid = 2130839144;
        public static final int live_face_no_data = 2130839164;
        public static final int live_forecast_appointment_bg_shape_normal = 2130839170;
        public static final int live_forecast_appointment_bg_shape_pressed = 2130839171;
        public static final int live_forecast_tag_icon = 2130839177;
        public static final int live_gift13 = 2130839180;
        public static final int live_gift14 = 2130839181;
        public static final int live_gift15 = 2130839182;
        public static final int live_gift16 = 2130839183;
        public static final int live_gift17 = 2130839184;
        public static final int live_gift18 = 2130839185;
        public static final int live_gift_market_indicator_selector = 2130839188;
        public static final int live_gray_holder_shape = 2130839192;
        public static final int live_head_placeholder = 2130839196;
        public static final int live_img_need_pay = 2130839202;
        public static final int live_img_soon = 2130839203;
        public static final int live_iv1_white = 2130839207;
        public static final int live_iv2_gray = 2130839208;
        public static final int live_iv2_white = 2130839209;
        public static final int live_kick_normal = 2130839210;
        public static final int live_kick_pressed = 2130839211;
        public static final int live_limit_checkbox_select = 2130839212;
        public static final int live_limit_checkbox_selector = 2130839213;
        public static final int live_limit_checkbox_un_select = 2130839214;
        public static final int live_loading1 = 2130839215;
        public static final int live_loading2 = 2130839216;
        public static final int live_local_gift_qc = 2130839217;
        public static final int live_meet_allmsg_normal = 2130839218;
        public static final int live_meet_allmsg_pressed = 2130839219;
        public static final int live_meet_bg = 2130839220;
        public static final int live_meet_chat_item_bg = 2130839221;
        public static final int live_meet_chat_item_host_bg = 2130839222;
        public static final int live_meet_have_new_comment = 2130839223;
        public static final int live_meet_have_new_comment_1 = 2130839224;
        public static final int live_meet_have_new_comment_2 = 2130839225;
        public static final int live_meet_hostonly_normal = 2130839226;
        public static final int live_meet_hostonly_pressed = 2130839227;
        public static final int live_meet_info_normal = 2130839228;
        public static final int live_meet_info_pressed = 2130839229;
        public static final int live_meeting_create_invite_card_normal = 2130839230;
        public static final int live_meeting_create_invite_card_pressed = 2130839231;
        public static final int live_meeting_create_invite_card_selector = 2130839232;
        public static final int live_meeting_desc = 2130839233;
        public static final int live_meeting_only_show_host_close = 2130839234;
        public static final int live_meeting_only_show_host_open = 2130839235;
        public static final int live_meeting_pause = 2130839236;
        public static final int live_member_list_shade_interaction = 2130839237;
        public static final int live_member_list_shade_meet = 2130839238;
        public static final int live_more_bg = 2130839239;
        public static final int live_msg_role_bg_host = 2130839240;
        public static final int live_msg_role_bg_presenter = 2130839241;
        public static final int live_msg_role_bg_viewer = 2130839242;
        public static final int live_password = 2130839243;
        public static final int live_play_btn_nor = 2130839244;
        public static final int live_play_btn_pre = 2130839245;
        public static final int live_publish_camera_back = 2130839246;
        public static final int live_publish_camera_front = 2130839247;
        public static final int live_publish_camera_selecter = 2130839248;
        public static final int live_publish_isprivate_selecter = 2130839249;
        public static final int live_publish_private_normal = 2130839250;
        public static final int live_publish_private_selected = 2130839251;
        public static final int live_publish_qq_friend_down = 2130839252;
        public static final int live_publish_qq_friend_up = 2130839253;
        public static final int live_publish_qq_zone_down = 2130839254;
        public static final int live_publish_qq_zone_up = 2130839255;
        public static final int live_publish_share_qq_friend_selector = 2130839256;
        public static final int live_publish_share_qq_zone_selector = 2130839257;
        public static final int live_publish_share_priritor_selector = 2130839258;
        public static final int live_publish_share_weibo_selector = 2130839259;
        public static final int live_publish_share_weixin_selector = 2130839260;
        public static final int live_publish_share_weixincircle_selector = 2130839261;
        public static final int live_publish_sy_down = 2130839262;
        public static final int live_publish_sy_up = 2130839263;
        public static final int live_publish_weibo_down = 2130839264;
        public static final int live_publish_weibo_up = 2130839265;
        public static final int live_publish_weixin_down = 2130839266;
        public static final int live_publish_weixin_up = 2130839267;
        public static final int live_publish_weixincircle_down = 2130839268;
        public static final int live_publish_weixincircle_up = 2130839269;
        public static final int live_push_frash_nor = 2130839270;
        public static final int live_push_frash_pre = 2130839271;
        public static final int live_review_tag_bg = 2130839272;
        public static final int live_search_album_icon = 2130839273;
        public static final int live_search_bg = 2130839274;
        public static final int live_search_icon = 2130839275;
        public static final int live_serach = 2130839276;
        public static final int live_series_count = 2130839277;
        public static final int live_series_count_bg = 2130839278;
        public static final int live_series_focus = 2130839279;
        public static final int live_series_join_icon = 2130839280;
        public static final int live_series_unfocus = 2130839281;
        public static final int live_setting_beauty = 2130839282;
        public static final int live_setting_beauty_close = 2130839283;
        public static final int live_setting_beauty_open = 2130839284;
        public static final int live_setting_camera = 2130839285;
        public static final int live_setting_camera_close = 2130839286;
        public static final int live_setting_camera_open = 2130839287;
        public static final int live_setting_flash = 2130839288;
        public static final int live_setting_flash_close = 2130839289;
        public static final int live_setting_flash_open = 2130839290;
        public static final int live_setting_item_selecter = 2130839291;
        public static final int live_setting_popup_bg = 2130839292;
        public static final int live_share_dialog_friends = 2130839293;
        public static final int live_share_dialog_qq = 2130839294;
        public static final int live_share_dialog_qqzone = 2130839295;
        public static final int live_share_dialog_shuoyue = 2130839296;
        public static final int live_share_dialog_weibo = 2130839297;
        public static final int live_share_dialog_weixin = 2130839298;
        public static final int live_share_nor = 2130839299;
        public static final int live_share_pre = 2130839300;
        public static final int live_silence_normal = 2130839301;
        public static final int live_silence_pressed = 2130839302;
        public static final int live_skip_default_error_bg = 2130839303;
        public static final int live_splash = 2130839304;
        public static final int live_start_btn_nor = 2130839305;
        public static final int live_start_btn_pre = 2130839306;
        public static final int live_start_nor = 2130839307;
        public static final int live_start_press = 2130839308;
        public static final int live_state_onlive = 2130839309;
        public static final int live_state_pause = 2130839311;
        public static final int live_state_review = 2130839312;
        public static final int live_tag_gray_anim = 2130839314;
        public static final int live_tag_white_anim = 2130839315;
        public static final int live_tag_woyaozhibo = 2130839316;
        public static final int live_tag_zhibo = 2130839317;
        public static final int live_time_logo = 2130839318;
        public static final int live_tourist_head = 2130839319;
        public static final int live_user_logo = 2130839320;
        public static final int live_value_cate_bg = 2130839321;
        public static final int live_want_status = 2130839322;
        public static final int live_web_back = 2130839323;
        public static final int live_web_fore_selector = 2130839324;
        public static final int live_white_toast_shape = 2130839325;
        public static final int livedouble_shadow_pics = 2130839326;
        public static final int livelist_frocast_tag_bg = 2130839327;
        public static final int loading = 2130839328;
        public static final int loading_1 = 2130839329;
        public static final int loading_10 = 2130839330;
        public static final int loading_11 = 2130839331;
        public static final int loading_2 = 2130839332;
        public static final int loading_3 = 2130839333;
        public static final int loading_4 = 2130839334;
        public static final int loading_5 = 2130839335;
        public static final int loading_6 = 2130839336;
        public static final int loading_7 = 2130839337;
        public static final int loading_8 = 2130839338;
        public static final int loading_9 = 2130839339;
        public static final int loading_net_error_tip = 2130839340;
        public static final int loading_no_data_tip = 2130839341;
        public static final int loginout_cancel = 2130839373;
        public static final int loginout_cancel_selector = 2130839374;
        public static final int loginout_sure = 2130839375;
        public static final int loginout_sure_selector = 2130839376;
        public static final int mine_attention = 2130839390;
        public static final int mine_fans = 2130839391;
        public static final int mine_icon_discover = 2130839394;
        public static final int mine_indent = 2130839403;
        public static final int mine_live_earnings = 2130839405;
        public static final int mine_live_review = 2130839406;
        public static final int mine_live_series = 2130839407;
        public static final int mine_live_shop = 2130839408;
        public static final int mine_pay_live = 2130839409;
        public static final int mine_syb = 2130839415;
        public static final int msg_emoji_delete = 2130839427;
        public static final int msg_emoji_delete_press = 2130839428;
        public static final int msg_face = 2130839429;
        public static final int msg_face_press = 2130839430;
        public static final int my_live_icon = 2130839448;
        public static final int new_circle_share_normal = 2130839461;
        public static final int new_circle_share_press = 2130839462;
        public static final int new_circle_share_selector = 2130839463;
        public static final int pay_buy_ticket_icon = 2130839498;
        public static final int pay_make_invite_icon = 2130839501;
        public static final int pay_share_icon = 2130839505;
        public static final int paylive_bottom_buyticket = 2130839506;
        public static final int paylive_bottom_invite = 2130839507;
        public static final int paylive_bottom_share = 2130839508;
        public static final int paylive_heart_icon = 2130839509;
        public static final int paylive_invite_close = 2130839510;
        public static final int pb_live_giftmarket_bg = 2130839511;
        public static final int position_red = 2130839544;
        public static final int publish_dash_line = 2130839553;
        public static final int publish_live_bg = 2130839554;
        public static final int pulltorefersh_arrow = 2130839555;
        public static final int pulltorefersh_arrow_down = 2130839556;
        public static final int pulltorefresh_head_layout = 2130839557;
        public static final int pulltorefresh_progress_rotate = 2130839558;
        public static final int pulltorefresh_rotate_public = 2130839559;
        public static final int radio_choice = 2130839575;
        public static final int recharge_dash_line = 2130839578;
        public static final int red_dot = 2130839605;
        public static final int refresh_rotate = 2130839627;
        public static final int review_time_bg = 2130839645;
        public static final int round_top_white_bg = 2130839655;
        public static final int round_white_bg = 2130839656;
        public static final int search_live = 2130839671;
        public static final int search_live_delete = 2130839672;
        public static final int search_time = 2130839675;
        public static final int secrete_point = 2130839678;
        public static final int selected = 2130839679;
        public static final int selector_sub_title = 2130839681;
        public static final int series_focus_selector = 2130839694;
        public static final int series_unfocus_selector = 2130839695;
        public static final int shape_bg_count_gray_render = 2130839726;
        public static final int shape_live_cate_checked = 2130839737;
        public static final int shape_live_cate_nor = 2130839738;
        public static final int shape_live_pay = 2130839739;
        public static final int shape_red_point = 2130839743;
        public static final int shape_red_ring = 2130839744;
        public static final int slip_line_background = 2130839754;
        public static final int slip_line_progress = 2130839755;
        public static final int slip_line_secondaryprogress = 2130839756;
        public static final int slt_as_ios7_cancel_bt = 2130839757;
        public static final int slt_as_ios7_other_bt_bottom = 2130839758;
        public static final int slt_as_ios7_other_bt_middle = 2130839759;
        public static final int slt_as_ios7_other_bt_single = 2130839760;
        public static final int slt_as_ios7_other_bt_top = 2130839761;
        public static final int start_live_normal = 2130839808;
        public static final int start_live_pressed = 2130839809;
        public static final int start_live_publish = 2130839810;
        public static final int sub_tab_bg = 2130839827;
        public static final int sub_title_bg = 2130839828;
        public static final int superchain_live_publish_camera_back = 2130839873;
        public static final int superchain_live_publish_camera_front = 2130839874;
        public static final int superchain_live_publish_camera_selecter = 2130839875;
        public static final int superchain_live_publish_isprivate_selecter = 2130839876;
        public static final int superchain_live_publish_private_normal = 2130839877;
        public static final int superchain_live_publish_private_selected = 2130839878;
        public static final int swip_back = 2130839879;
        public static final int swip_background = 2130839880;
        public static final int swip_bright = 2130839881;
        public static final int swip_forward = 2130839882;
        public static final int swip_progress = 2130839883;
        public static final int swip_vol = 2130839884;
        public static final int switch_close = 2130839885;
        public static final int switch_open = 2130839886;
        public static final int take_pic = 2130839898;
        public static final int tencent_tls_ui_arrow_left_blue = 2130839904;
        public static final int tencent_tls_ui_btn_blue_bg = 2130839905;
        public static final int tencent_tls_ui_rounded_rectangle_deepblue = 2130839906;
        public static final int tencent_tls_ui_rounded_rectangle_normal = 2130839907;
        public static final int tencent_tls_ui_rounded_rectangle_shadowblue = 2130839908;
        public static final int time_bg = 2130839919;
        public static final int toast_bg = 2130839935;
        public static final int transparent_oval = 2130839946;
        public static final int txt_live_chat_filter_selector = 2130839947;
        public static final int unselect = 2130839949;
        public static final int value_forecast = 2130839978;
        public static final int video_play = 2130839980;
        public static final int video_seekbar = 2130839982;
        public static final int white_live_btn = 2130840018;
        public static final int ydy_mayi_01_16 = 2130840211;
        public static final int ydy_mayi_02_20 = 2130840212;
        public static final int ydy_mayi_03_20 = 2130840213;
        public static final int ydy_mayilian_home_loading = 2130840214;
    
    }

    public static final class dimen {
    	public static final int text_size = 0x7f080018;
        public final static int h1 = 0x7f0800b6;

        public final static int h10 = 0x7f0800b7;

        public final static int h11 = 0x7f0800b8;

        public final static int h12 = 0x7f0800b9;

        public final static int h2 = 0x7f0800ba;

        public final static int h3 = 0x7f0800bb;

        public final static int h4 = 0x7f0800bc;

        public final static int h5 = 0x7f0800bd;

        public final static int h6 = 0x7f0800be;

        public final static int h7 = 0x7f0800bf;

        public final static int h8 = 0x7f0800c0;

        public final static int h9 = 0x7f0800c1;

        public final static int space_1 = 0x7f080147;

        public final static int space_2 = 0x7f08015b;

        public final static int space_3 = 0x7f08016a;

        public final static int space_4 = 0x7f080172;

        public final static int space_5 = 0x7f080179;

        public final static int space_7 = 0x7f080181;

        public final static int space_8 = 0x7f080186;

        public final static int space_10 = 0x7f080148;

        public final static int space_15 = 0x7f080154;

        public final static int space_18 = 0x7f080159;

        public final static int space_27 = 0x7f080168;

        public final static int space_30 = 0x7f08016b;

        public final static int space_40 = 0x7f080173;

        public final static int space_50 = 0x7f08017a;

        public final static int space_75 = 0x7f080184;

        public final static int space_90 = 0x7f080189;

        public final static int text_size_12 = 0x7f080197;

        public final static int text_size_13 = 0x7f080198;

        public final static int text_size_14 = 0x7f080199;

        public final static int text_size_15 = 0x7f08019a;

        public final static int text_size_16 = 0x7f08019b;

        public final static int text_size_17 = 0x7f08019c;

        public final static int text_size_18 = 0x7f08019d;

        public final static int text_size_20 = 0x7f08019f;

        public final static int text_size_22 = 0x7f0801a1;

        public final static int text_size_26 = 0x7f0801a3;

        public final static int fab_margin = 0x7f0800a0;

    	public static final int video_lock_margin = 0x7f0801b0;

    	public static final int video_small_view_width;
        public static final int video_small_view_height;
        public static final int video_small_view_offsetX;
        public static final int video_small_view_offsetY;
        public static final int video_msgbox_offsetX = 0x7f0801b2;
        public static final int video_msgbox_offsetY = 0x7f0801b3;


        public static final int video_smallview_move_thresholdX;
        public static final int video_smallview_move_thresholdY;


        public static final int audio_actionsheet_height = 0x7f08006e;


        public static final int qav_title_margin_top = 0x7f08012a;


    	public static final int video_top_toolbar_margin = 0x7f0801bd;


        public static final int gaudio_grid_margin = 0x7f0800a7;

    	public static final int gaudio_spacing = 0x7f0800b1;

    	public static final int gaudio_padding = 0x7f0800af;
        
        public final static int gaudio_name_maxwidth_title = 0x7f0800ae;

        public final static int gaudio_lock_maxwidth = 0x7f0800a9;

        public final static int gaudio_tips_name_maxwidth = 0x7f0800b5;
        
        public final static int gaudio_name_maxwidth = 0x7f0800ab;
        
        public final static int gaudio_name_maxwidth_dialog = 0x7f0800ac;
        
        public final static int gaudio_list_name_maxwidth = 0x7f0800a8;
        
        public final static int gaudio_bigname_maxwidth = 0x7f0800a1;

        public static final int bottom_bar_min_h;

        public static final int gaudio_dialog_btn_margin_top = 0x7f0800a2;


        public static final int gaudio_lock_textsize = 0x7f0800aa;

        public static final int gaudio_name_maxwidth_inviter = 0x7f0800ad;

        public static final int gaudio_request_video_text_size = 0x7f0800b0;

        public static final int gaudio_spacing_320 = 0x7f0800b2;

        public static final int gaudio_speaking_margin = 0x7f0800b3;

        public static final int gaudio_speaking_width = 0x7f0800b4;

        public static final int video_bottom_toolbar_margin = 0x7f0801af;
        
        public static final int heart_size_height = 0x7f0800c8;

        public static final int heart_size_width = 0x7f0800c9;

        public static final int heart_anim_bezier_x_rand;

        public static final int heart_anim_length;

        public static final int heart_anim_length_rand;

        public static final int heart_anim_init_y = 0x7f0800c4;

        public static final int heart_anim_x_point_factor = 0x7f0800c7;

        public static final int small_area_height;

        public static final int small_area_margin_bottom;

        public static final int small_area_margin_top;

        public static final int small_area_marginbetween;

        public static final int small_area_marginright;

        public static final int small_area_width;

        public static final int member_heart_layout_bottom_margin = 0x7f0800de;

        public static final int multi_audio_item_faceH = 0x7f0800df;

        public static final int multi_audio_item_faceW = 0x7f0800e0;

        public static final int multi_video_item_faceH = 0x7f0800e1;

        public static final int multi_video_item_faceW = 0x7f0800e2;

        public static final int multi_video_name_max_width = 0x7f0800e3;

        public static final int activity_horizontal_margin = 0x7f080034;

        public static final int activity_vertical_margin = 0x7f08006d;

        public static final int qav_grid_view_item_width_audio = 0x7f080112;

        public static final int qav_grid_view_item_width_video = 0x7f080113;

        public static final int qav_multi_video_friend_item_width = 0x7f080120;

        public static final int audio_icon_top = 0x7f080074;

        public static final int audio_tip_margin = 0x7f080075;

        public static final int audio_friend_border_margin_top = 0x7f08006f;

        public static final int audio_friend_imgH = 0x7f080070;

        public static final int audio_friend_imgW = 0x7f080071;

        public static final int audio_friend_img_border = 0x7f080072;

        public static final int audio_friend_infoH = 0x7f080073;

        public static final int qav_ring_margintop = 0x7f080124;

        public static final int qav_tips_margintop = 0x7f080127;

        public static final int qav_tips_margintop_ldpi = 0x7f080128;

        public static final int qav_info_margintop_ldpi = 0x7f080115;

        public static final int qav_info_name_margintop = 0x7f080117;

        public static final int heart_anim_init_x = 0x7f0800c3;

        public static final int video_small_mute_margin = 0x7f0801b4;

        public static final int video_small_video_margin = 0x7f0801b5;

    	public static final int qav_title_bar_height = 0x7f080129;

    	public static final int qav_msg_name_max_width = 0x7f08011e;

    	public static final int qav_msg_text_max_width = 0x7f08011f;

    	public static final int qav_info_margintop = 0x7f080114;

        public static final int qav_info_margintop_video = 0x7f080116;

        public static final int qav_gaudio_grid_margin_top_nor = 0x7f0800fe;

    	public static final int qav_gaudio_grid_margin_top_sig = 0x7f0800ff;

    	public static final int qav_gaudio_grid_margin_top_waiting = 0x7f080100;

    	public static final int qav_gaudio_indicator_top = 0x7f080105;

    	public static final int qav_gaudio_member_name_margin_top = 0x7f080106;

    	public static final int qav_gaudio_member_name_width = 0x7f080107;

    	public static final int qav_gaudio_speaking_icon_width = 0x7f080111;

    	public static final int qav_gaudio_speaking_icon_margin_left = 0x7f08010f;

    	public static final int qav_gaudio_speaking_icon_margin_top = 0x7f080110;

    	public static final int qav_gaudio_msg_text_width = 0x7f08010e;

    	public static final int qav_gaudio_grid_height = 0x7f0800fa;

    	public static final int qav_gaudio_grid_item_width = 0x7f0800fc;

    	public static final int qav_gaudio_grid_icon_width = 0x7f0800fb;

    	public static final int gaudio_dialog_height = 0x7f0800a3;

    	public static final int gaudio_dialog_width = 0x7f0800a6;

        public static final int gaudio_dialog_height_gprs = 0x7f0800a4;

    	public static final int gaudio_dialog_textsize = 0x7f0800a5;

    	public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0800d9;

    	public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0800da;

    	public static final int item_touch_helper_swipe_escape_velocity = 0x7f0800db;

    	public static final int tencent_tls_ui_activity_horizontal_margin = 0x7f08018c;

    	public static final int tencent_tls_ui_activity_vertical_margin = 0x7f08018d;

    	public static final int tencent_tls_ui_buttonFontSize = 0x7f08018e;

    	public static final int tencent_tls_ui_edittext_height = 0x7f08018f;

    	public static final int tencent_tls_ui_edittext_margin = 0x7f080191;

    	public static final int tencent_tls_ui_edittext_leftpadding = 0x7f080190;

    	public static final int tencent_tls_ui_edittext_rightpadding = 0x7f080192;

    	public static final int tencent_tls_ui_titleBarHeight = 0x7f080193;

    	public static final int tencent_tls_ui_titleFontSize = 0x7f080194;

    	public static final int video_title_default_width = 0x7f0801bc;

    	public static final int qav_lock_bg_w = 0x7f08011a;

    	public static final int qav_bottombar_left_trans = 0x7f0800ee;

    	public static final int qav_bottombar_mid_trans = 0x7f0800f1;

    	public static final int qav_bottombar_right_trans = 0x7f0800f3;

    	public static final int qav_lock_left_margin = 0x7f08011b;

    	public static final int qav_lock_right_edge = 0x7f08011d;

    	public static final int qav_invite_btn_trans = 0x7f080119;

    	public static final int qav_lock_margin = 0x7f08011c;

    	public static final int qav_accept_video_margin_top = 0x7f0800e8;

    	public static final int qav_setting_table_row_height = 0x7f080125;

    	public static final int qav_smartbar_height = 0x7f080126;

    	public static final int qav_titlebar_height = 0x7f08012b;

    	public static final int qav_bottombar_margin = 0x7f0800ef;

        public static final int qav_bottombar_spacing = 0x7f0800f4;

        public static final int qav_bottombar_icon_spacing = 0x7f0800ed;

        public static final int qav_bottombar_normal_margin = 0x7f0800f2;

    	public static final int qav_bottombar_margin_for_ivr = 0x7f0800f0;

    	public static final int qav_invite_btn_right_margin = 0x7f080118;

    	public static final int qav_bottombar_btn_width = 0x7f0800eb;

    	public static final int qav_bottombar_btn_height = 0x7f0800ea;

    	public static final int qav_double_video_friend_imgW = 0x7f0800f9;

    	public static final int qav_double_friend_imgW = 0x7f0800f8;

    	public static final int qav_bubbble_icon_ratio = 0x7f0800f6;

    	public static final int qav_bubbble_icon_ratio_ex = 0x7f0800f7;

    	public static final int qav_net_tip_margin_top_small = 0x7f080122;

        public static final int qav_gaudio_members_container_one_line = 0x7f080108;

        public static final int qav_gaudio_members_container_two_line = 0x7f080109;

        public static final int qav_gaudio_members_holder_margin_top_large = 0x7f08010c;

        public static final int qav_gaudio_members_holder_height_one_line = 0x7f08010a;

        public static final int qav_gaudio_members_holder_height_two_line = 0x7f08010b;

        public static final int qav_gaudio_grid_margin_members_top = 0x7f0800fd;

        public static final int qav_gaudio_members_holder_margin_top_small = 0x7f08010d;

        public static final int qav_gaudio_indicate_margin_top_two_line = 0x7f080104;

        public static final int qav_gaudio_indicate_margin_top_one_line = 0x7f080103;

        public static final int qav_gaudio_grid_net_tip_margin_top_one_line = 0x7f080101;

        public static final int qav_gaudio_grid_net_tip_margin_top_two_line = 0x7f080102;

        public static final int qav_waiting_text_max_width = 0x7f08012c;

        public static final int qav_waiting_tip_margin_top_two_line = 0x7f080130;

        public static final int qav_waiting_tip_margin_top_small = 0x7f08012f;

        public static final int qav_waiting_tip_margin_top_one_line = 0x7f08012e;

    	public static final int qav_waiting_tip_margin_top = 0x7f08012d;

    	public static final int qav_net_tip_margin_top = 0x7f080121;

    	public static final int qav_bottombar_bg_height = 0x7f0800e9;

    	public static final int qav_bottombar_height = 0x7f0800ec;

    	public static final int qav_bottomlayer_margin = 0x7f0800f5;

    	public static final int qav_notification_icon = 0x7f080123;

    	public static final int video_msgbox_offset = 0x7f0801b1;

        public static final int ucrop_default_crop_frame_stoke_width = 0x7f0801ac;

        public static final int ucrop_default_crop_grid_stoke_width = 0x7f0801ad;

        public static final int ucrop_padding_crop_frame = 0x7f0801ae;

        static {
            bottom_bar_min_h = 0x7f080077;
            heart_anim_bezier_x_rand = 0x7f0800c2;
            heart_anim_length = 0x7f0800c5;
            heart_anim_length_rand = 0x7f0800c6;
            small_area_height = 0x7f080134;
            small_area_margin_bottom = 0x7f080135;
            small_area_margin_top = 0x7f080136;
            small_area_marginbetween = 0x7f080137;
            small_area_marginright = 0x7f080138;
            small_area_width = 0x7f080139;
            video_small_view_height = 0x7f0801b6;
            video_small_view_offsetX = 0x7f0801b7;
            video_small_view_offsetY = 0x7f0801b8;
            video_small_view_width = 0x7f0801b9;
            video_smallview_move_thresholdX = 0x7f0801ba;
            video_smallview_move_thresholdY = 0x7f0801bb;
        }
    
    }

    public static final class anim {
        public static final int activity_close;
        public static final int activity_open;
        public static final int alpha_in;
        public static final int anim_comm_fade_in;
        public static final int anim_comm_fade_out;
        public static final int bottom_dialog_enter_anim = 2131034145;
        public static final int bottom_dialog_exit_anim = 2131034146;
        public static final int crop_fade_in = 2131034151;
        public static final int live_follow_in;
        public static final int live_follow_out;
        public static final int live_gift_icon_in;
        public static final int live_gift_in;
        public static final int live_gift_market;
        public static final int live_gift_market_in;
        public static final int live_gift_market_out;
        public static final int live_gift_num;
        public static final int live_gift_out;
        public static final int live_head_enter_anim = 2131034188;
        public static final int live_head_exit_anim = 2131034189;
        public static final int live_local_gift_left_in;
        public static final int live_local_gift_left_out;
        public static final int live_local_gift_right_in;
        public static final int live_local_gift_right_out;
        public static final int pulltorefresh_alpha = 2131034198;
        public static final int pulltorefresh_controller;
        public static final int right_in;
        public static final int right_out;
        public static final int slide_in_bottom = 2131034222;
        public static final int slide_out_bottom = 2131034224;
        public static final int top_dialog_enter_anim = 2131034232;
        public static final int top_dialog_exit_anim = 2131034233;

        static {
            activity_close = 2131034122;
            activity_open = 2131034123;
            alpha_in = 2131034128;
            anim_comm_fade_in = 2131034129;
            anim_comm_fade_out = 2131034130;
            live_follow_in = 2131034179;
            live_follow_out = 2131034180;
            live_gift_icon_in = 2131034181;
            live_gift_in = 2131034182;
            live_gift_market = 2131034183;
            live_gift_market_in = 2131034184;
            live_gift_market_out = 2131034185;
            live_gift_num = 2131034186;
            live_gift_out = 2131034187;
            live_local_gift_left_in = 2131034190;
            live_local_gift_left_out = 2131034191;
            live_local_gift_right_in = 2131034192;
            live_local_gift_right_out = 2131034193;
            pulltorefresh_controller = 2131034199;
            right_in = 2131034204;
            right_out = 2131034205;
        }
    
    }

    public static final class array {
        public static final int back_camera_need_turnover;
        public static final int front_camera_need_turnover;
        public static final int mine_live_describe;
        public static final int mine_live_invoke;
        public static final int mine_live_title;
        public static final int mine_live_type = 2131558419;
        public static final int pnw_date_time_range = 2131558427;

        static {
            back_camera_need_turnover = 2131558403;
            front_camera_need_turnover = 2131558413;
            mine_live_describe = 2131558416;
            mine_live_invoke = 2131558417;
            mine_live_title = 2131558418;
        }
    
    }

    public static final class attr {
        public static final int actionSheetBackground = 2130772014;
        public static final int actionSheetPadding = 2130772022;
        public static final int actionSheetStyle = 2130772026;
        public static final int actionSheetTextSize = 2130772025;
        public static final int actualImageScaleType = 2130772285;
        public static final int animAlphaStart = 2130772264;
        public static final int animDuration = 2130772263;
        public static final int animLength = 2130772312;
        public static final int animLengthRand = 2130772310;
        public static final int anim_duration = 2130772316;
        public static final int backText = 2130772467;
        public static final int backgroundImage = 2130772286;
        public static final int bezierFactor = 2130772315;
        public static final int canBack = 2130772466;
        public static final int canNav = 2130772320;
        public static final int cancelButtonBackground = 2130772015;
        public static final int cancelButtonMarginTop = 2130772024;
        public static final int cancelButtonTextColor = 2130772020;
        public static final int collapseDrawable = 2130772266;
        public static final int content = 2130772318;
        public static final int drawableAnimResLeft = 2130772538;
        public static final int drawableAnimResRight = 2130772539;
        public static final int expandDrawable = 2130772265;
        public static final int fadeDuration = 2130772274;
        public static final int failureImage = 2130772280;
        public static final int failureImageScaleType = 2130772281;
        public static final int heart_height = 2130772314;
        public static final int heart_width = 2130772313;
        public static final int initX = 2130772307;
        public static final int initY = 2130772308;
        public static final int isBottom = 2130772319;
        public static final int isSwitch = 2130772321;
        public static final int isfirst = 2130772378;
        public static final int layoutManager = 2130772383;
        public static final int listview_item_refresh_animation = 2130771978;
        public static final int maxCollapsedLines = 2130772262;
        public static final int moreText = 2130772468;
        public static final int name = 2130772317;
        public static final int otherButtonBottomBackground = 2130772018;
        public static final int otherButtonMiddleBackground = 2130772017;
        public static final int otherButtonSingleBackground = 2130772019;
        public static final int otherButtonSpacing = 2130772023;
        public static final int otherButtonTextColor = 2130772021;
        public static final int otherButtonTopBackground = 2130772016;
        public static final int overlayImage = 2130772287;
        public static final int placeholderImage = 2130772276;
        public static final int placeholderImageScaleType = 2130772277;
        public static final int pressedStateOverlayImage = 2130772288;
        public static final int progressBarAutoRotateInterval = 2130772284;
        public static final int progressBarImage = 2130772282;
        public static final int progressBarImageScaleType = 2130772283;
        public static final int ptrAdapterViewBackground = 2130772370;
        public static final int ptrDrawable = 2130772376;
        public static final int ptrHeaderBackground = 2130772371;
        public static final int ptrHeaderSubTextColor = 2130772373;
        public static final int ptrHeaderTextColor = 2130772372;
        public static final int ptrMode = 2130772374;
        public static final int ptrOverScroll = 2130772377;
        public static final int ptrShowIndicator = 2130772375;
        public static final int retryImage = 2130772278;
        public static final int retryImageScaleType = 2130772279;
        public static final int reverseLayout = 2130772385;
        public static final int roundAsCircle = 2130772289;
        public static final int roundBottomLeft = 2130772294;
        public static final int roundBottomRight = 2130772293;
        public static final int roundTopLeft = 2130772291;
        public static final int roundTopRight = 2130772292;
        public static final int roundWithOverlayColor = 2130772295;
        public static final int roundedCornerRadius = 2130772290;
        public static final int roundingBorderColor = 2130772297;
        public static final int roundingBorderWidth = 2130772296;
        public static final int spanCount = 2130772384;
        public static final int stackFromEnd = 2130772386;
        public static final int tagText = 2130772537;
        public static final int tagTextColor = 2130772531;
        public static final int tagTextSize = 2130772532;
        public static final int tagText_Image = 2130772535;
        public static final int tagText_Image_paddingLeft = 2130772533;
        public static final int tagText_Image_paddingRight = 2130772534;
        public static final int tagText_IsImage = 2130772536;
        public static final int titleText = 2130772465;
        public static final int ucrop_aspect_ratio_x = 2130772541;
        public static final int ucrop_aspect_ratio_y = 2130772542;
        public static final int ucrop_dimmed_color = 2130772545;
        public static final int ucrop_frame_color = 2130772552;
        public static final int ucrop_frame_stroke_size = 2130772551;
        public static final int ucrop_grid_color = 2130772547;
        public static final int ucrop_grid_column_count = 2130772549;
        public static final int ucrop_grid_row_count = 2130772548;
        public static final int ucrop_grid_stroke_size = 2130772546;
        public static final int ucrop_oval_dimmed_layer = 2130772544;
        public static final int ucrop_show_frame = 2130772553;
        public static final int ucrop_show_grid = 2130772550;
        public static final int ucrop_show_oval_crop_frame = 2130772543;
        public static final int viewAspectRatio = 2130772275;
        public static final int xPointFactor = 2130772311;
        public static final int xRand = 2130772309;
    
    }

    public static final class color {
        public static final int all_titlebar_bg_color = 2131623946;
        public static final int alpha_50_white_color = 2131623947;
        public static final int alpha_half_white_color = 2131623948;
        public static final int back_bg_color_selector = 2131623950;
        public static final int background = 2131623951;
        public static final int background_black = 2131623952;
        public static final int background_color = 2131623953;
        public static final int background_gray1 = 2131623956;
        public static final int background_gray2 = 2131623957;
        public static final int background_gray3 = 2131623958;
        public static final int background_gray4 = 2131623959;
        public static final int bar_line_color;
        public static final int black;
        public static final int black_13121e = 2131623972;
        public static final int black_1a192e;
        public static final int black_1b = 2131623974;
        public static final int black_1b1b1b = 2131623975;
        public static final int black_22 = 2131623977;
        public static final int black_28 = 2131623979;
        public static final int black_292935 = 2131623980;
        public static final int black_2a2934 = 2131623981;
        public static final int black_2e2e2e = 2131623982;
        public static final int black_333333 = 2131623983;
        public static final int black_353536 = 2131623984;
        public static final int black_cover_background = 2131623987;
        public static final int black_transparent_20 = 2131623990;
        public static final int black_transparent_30 = 2131623991;
        public static final int black_transparent_80 = 2131623992;
        public static final int blue_00a9eb = 2131623994;
        public static final int blue_0197d2 = 2131623995;
        public static final int blue_1f8ce9 = 2131623997;
        public static final int blue_2ddbff = 2131623999;
        public static final int blue_2edcfe = 2131624000;
        public static final int blue_50ffe6;
        public static final int blue_light;
        public static final int btn_bg_live_create = 2131624014;
        public static final int btn_blue = 2131624015;
        public static final int btn_blue_hover = 2131624016;
        public static final int btn_member_follow;
        public static final int btn_red = 2131624022;
        public static final int btn_red_hover = 2131624023;
        public static final int btn_text = 2131624024;
        public static final int btn_text_hover = 2131624025;
        public static final int colorAccent = 2131624044;
        public static final int colorBackground = 2131624045;
        public static final int colorGiftMarketBG = 2131624046;
        public static final int colorGiftMarketBottomBG = 2131624047;
        public static final int colorGiftMarketItemBG = 2131624048;
        public static final int colorGray1 = 2131624049;
        public static final int colorGray2 = 2131624050;
        public static final int colorGray3 = 2131624051;
        public static final int colorGray4 = 2131624052;
        public static final int colorGray5 = 2131624053;
        public static final int colorGray6 = 2131624054;
        public static final int colorGrayTransparent = 2131624055;
        public static final int colorGrayTransparentShare = 2131624056;
        public static final int colorLabelRed = 2131624057;
        public static final int colorLabelRedActive = 2131624058;
        public static final int colorLabelYellow = 2131624059;
        public static final int colorLabelYellowActive = 2131624060;
        public static final int colorLabelYellowMask = 2131624061;
        public static final int colorLightGray = 2131624062;
        public static final int colorMask = 2131624063;
        public static final int colorMemberDialogbg = 2131624064;
        public static final int colorPrimary = 2131624065;
        public static final int colorPrimaryDark = 2131624066;
        public static final int colorRed = 2131624067;
        public static final int colorSendName = 2131624068;
        public static final int colorSendName1 = 2131624069;
        public static final int colorSendName2 = 2131624070;
        public static final int colorSendName3 = 2131624071;
        public static final int colorSendName4 = 2131624072;
        public static final int colorSendName5 = 2131624073;
        public static final int colorSendName6 = 2131624074;
        public static final int colorSendName7 = 2131624075;
        public static final int colorTextBlack = 2131624076;
        public static final int colorTextG1 = 2131624077;
        public static final int colorTextG2 = 2131624078;
        public static final int colorTextG3 = 2131624079;
        public static final int colorTextG4 = 2131624080;
        public static final int colorTextWhite;
        public static final int colorTextWhiteHalfTransparent = 2131624082;
        public static final int colorTextWhiteTransparent;
        public static final int colorTheme = 2131624084;
        public static final int colorThemeActive = 2131624085;
        public static final int colorblacktransparent90 = 2131624099;
        public static final int cricle_list_bg_color = 2131624118;
        public static final int dialog_btn_pressed_color = 2131624152;
        public static final int discover_bg;
        public static final int divider_color = 2131624160;
        public static final int dullred_34;
        public static final int gray_434343 = 2131624181;
        public static final int gray_55 = 2131624183;
        public static final int gray_62 = 2131624184;
        public static final int gray_66;
        public static final int gray_707079 = 2131624187;
        public static final int gray_74 = 2131624188;
        public static final int gray_75 = 2131624189;
        public static final int gray_77 = 2131624190;
        public static final int gray_7d = 2131624191;
        public static final int gray_7e = 2131624192;
        public static final int gray_7f7f89 = 2131624193;
        public static final int gray_8280a0 = 2131624194;
        public static final int gray_88 = 2131624195;
        public static final int gray_9393a9 = 2131624197;
        public static final int gray_95 = 2131624198;
        public static final int gray_96 = 2131624199;
        public static final int gray_99 = 2131624201;
        public static final int gray_9f = 2131624202;
        public static final int gray_acacac = 2131624203;
        public static final int gray_afafbf = 2131624204;
        public static final int gray_b5b5b5 = 2131624206;
        public static final int gray_bbbbbb;
        public static final int gray_cd;
        public static final int gray_cdcdcd;
        public static final int gray_ce = 2131624211;
        public static final int gray_d9d9d9 = 2131624213;
        public static final int gray_db = 2131624214;
        public static final int gray_dc = 2131624215;
        public static final int gray_e5 = 2131624218;
        public static final int gray_e8 = 2131624219;
        public static final int gray_ee = 2131624220;
        public static final int gray_f1 = 2131624221;
        public static final int gray_f2 = 2131624222;
        public static final int gray_f5 = 2131624223;
        public static final int green_2fdaa4 = 2131624226;
        public static final int green_5fdaa4;
        public static final int green_ffa532 = 2131624228;
        public static final int homepage_line_color = 2131624249;
        public static final int line = 2131624299;
        public static final int line_btn = 2131624300;
        public static final int list_view_driver_color = 2131624308;
        public static final int live_charm;
        public static final int live_edit_text_border = 2131624311;
        public static final int live_gift_5d5_end;
        public static final int live_gift_5d5_start;
        public static final int live_gift_balance_red = 2131624314;
        public static final int live_gift_cost_gold = 2131624315;
        public static final int live_gift_red = 2131624316;
        public static final int live_gift_red_end = 2131624317;
        public static final int live_gift_red_start = 2131624318;
        public static final int live_im_content_follow;
        public static final int live_im_gag_leave = 2131624320;
        public static final int live_im_gift_back = 2131624321;
        public static final int live_im_heart = 2131624322;
        public static final int live_im_join = 2131624323;
        public static final int live_im_name = 2131624324;
        public static final int live_im_system = 2131624325;
        public static final int live_setting_item_selected = 2131624326;
        public static final int live_setting_text_transparent;
        public static final int live_text_color_hint = 2131624328;
        public static final int live_text_project = 2131624329;
        public static final int live_title_right_top_text = 2131624330;
        public static final int live_value_cate_color = 2131624552;
        public static final int live_watch_limit_bg;
        public static final int midnight_express = 2131624353;
        public static final int midnight_express_light = 2131624354;
        public static final int orange_3d7523 = 2131624370;
        public static final int panel_black = 2131624372;
        public static final int pop_item_font = 2131624556;
        public static final int product_img_bg_color = 2131624387;
        public static final int purple_7150ff;
        public static final int purple_b28eff;
        public static final int red_743400 = 2131624400;
        public static final int red_c03e3b = 2131624402;
        public static final int red_d94543 = 2131624408;
        public static final int red_d94743 = 2131624409;
        public static final int red_da4644 = 2131624410;
        public static final int red_f72a69 = 2131624412;
        public static final int red_fe4a4b = 2131624413;
        public static final int red_ff5058;
        public static final int rg_background = 2131624421;
        public static final int spinner_text_color = 2131624437;
        public static final int sub_title_tab_text = 2131624560;
        public static final int tencent_tls_ui_background = 2131624454;
        public static final int tencent_tls_ui_black = 2131624455;
        public static final int tencent_tls_ui_countryCodeColor = 2131624456;
        public static final int tencent_tls_ui_deepgray = 2131624457;
        public static final int tencent_tls_ui_defaultButtonColor = 2131624458;
        public static final int tencent_tls_ui_gray = 2131624459;
        public static final int tencent_tls_ui_pressedButtonColor = 2131624460;
        public static final int tencent_tls_ui_shadowgray = 2131624461;
        public static final int tencent_tls_ui_titleBackground = 2131624462;
        public static final int tencent_tls_ui_titleFontColor = 2131624463;
        public static final int tencent_tls_ui_transparent = 2131624464;
        public static final int tencent_tls_ui_white = 2131624465;
        public static final int text_blue1 = 2131624466;
        public static final int text_blue2 = 2131624467;
        public static final int text_gray1 = 2131624470;
        public static final int text_gray2 = 2131624471;
        public static final int transparent;
        public static final int transparent_40 = 2131624479;
        public static final int transparent_background = 2131624482;
        public static final int ucrop_color_default_crop_frame = 2131624485;
        public static final int ucrop_color_default_crop_grid = 2131624486;
        public static final int ucrop_color_default_dimmed = 2131624487;
        public static final int ucrop_color_default_logo = 2131624488;
        public static final int white;
        public static final int white_a8a8a9 = 2131624504;
        public static final int white_e6e6e6 = 2131624507;
        public static final int write_cover_tip = 2131624510;
        public static final int ydxt_text_default_gray = 2131624512;
        public static final int yellow_effd55;
        public static final int yellow_fffa6a;
        public static final int yellow_fffdca = 2131624521;

        static {
            bar_line_color = 2131623966;
            black = 2131623970;
            black_1a192e = 2131623973;
            blue_50ffe6 = 2131624001;
            blue_light = 2131624003;
            btn_member_follow = 2131624020;
            colorTextWhite = 2131624081;
            colorTextWhiteTransparent = 2131624083;
            discover_bg = 2131624159;
            dullred_34 = 2131624161;
            gray_66 = 2131624186;
            gray_bbbbbb = 2131624207;
            gray_cd = 2131624209;
            gray_cdcdcd = 2131624210;
            green_5fdaa4 = 2131624227;
            live_charm = 2131624310;
            live_gift_5d5_end = 2131624312;
            live_gift_5d5_start = 2131624313;
            live_im_content_follow = 2131624319;
            live_setting_text_transparent = 2131624327;
            live_watch_limit_bg = 2131624331;
            purple_7150ff = 2131624391;
            purple_b28eff = 2131624392;
            red_ff5058 = 2131624414;
            transparent = 2131624478;
            white = 2131624502;
            yellow_effd55 = 2131624519;
            yellow_fffa6a = 2131624520;
        }
    
    }

    public static final class string {
        public static final int action_settings = 2131361948;
        public static final int app_name = 2131361978;
        public static final int appointment = 2131361984;
        public static final int bar_center_title_color = 2131362000;
        public static final int btn_agree = 2131362008;
        public static final int btn_cancel = 2131362009;
        public static final int btn_close = 2131362010;
        public static final int btn_login_out = 2131362011;
        public static final int btn_pic_photo = 2131362012;
        public static final int btn_refuse = 2131362013;
        public static final int btn_return = 2131362014;
        public static final int btn_return_home = 2131362015;
        public static final int btn_save = 2131362016;
        public static final int btn_sure = 2131362017;
        public static final int btn_take_photo = 2131362018;
        public static final int category_show_type = 2131362022;
        public static final int chaojihonglian_unit = 2131362030;
        public static final int clip_tip = 2131362090;
        public static final int clip_title = 2131362091;
        public static final int collection_delete = 2131362093;
        public static final int count_example = 2131362129;
        public static final int cricle_manage_networkerror = 2131362144;
        public static final int dialog_members_tips = 2131362202;
        public static final int disable_color = 2131362206;
        public static final int down_image_fail = 2131362210;
        public static final int down_image_ing = 2131362211;
        public static final int down_image_success = 2131362212;
        public static final int dpsy_wantlive = 2131362214;
        public static final int edit_error = 2131362217;
        public static final int error_code_prefix = 2131362232;
        public static final int error_not_login = 2131362234;
        public static final int example_countdown = 2131362236;
        public static final int forecast = 2131362261;
        public static final int forecast_fore = 2131362262;
        public static final int forecast_time = 2131362263;
        public static final int gift_market_dialog_balance = 2131362270;
        public static final int gift_market_dialog_pay = 2131362271;
        public static final int gift_market_dialog_send = 2131362272;
        public static final int gift_market_dialog_title = 2131362273;
        public static final int gift_market_no_syb = 2131362274;
        public static final int host_admire = 2131362324;
        public static final int host_phone = 2131362325;
        public static final int host_sign = 2131362326;
        public static final int invite_dialog_tips = 2131362408;
        public static final int label_cancel = 2131362418;
        public static final int label_ok = 2131362419;
        public static final int list_collection_title = 2131362422;
        public static final int list_review_title = 2131362423;
        public static final int live = 2131362424;
        public static final int live_admireCount = 2131362426;
        public static final int live_admires_tips = 2131362427;
        public static final int live_appearance = 2131362429;
        public static final int live_cancel = 2131362430;
        public static final int live_cancel_admin = 2131362431;
        public static final int live_cancel_admin_failed = 2131362432;
        public static final int live_cancel_admin_meet = 2131362433;
        public static final int live_cancel_admin_success = 2131362434;
        public static final int live_cancel_follow_fail = 2131362435;
        public static final int live_cancel_follow_success = 2131362436;
        public static final int live_cant_switch_camera = 2131362437;
        public static final int live_charmCount = 2131362438;
        public static final int live_choose_circle_isbantalk = 2131362439;
        public static final int live_delete_failed = 2131362440;
        public static final int live_delete_success = 2131362441;
        public static final int live_dialog_kick_member = 2131362442;
        public static final int live_dialog_silence_member = 2131362443;
        public static final int live_dialog_title_takecare = 2131362444;
        public static final int live_end_ask_tips = 2131362445;
        public static final int live_end_room_no_exit = 2131362446;
        public static final int live_end_tips = 2131362447;
        public static final int live_end_tips_delete = 2131362448;
        public static final int live_end_tips_host = 2131362449;
        public static final int live_end_tips_loginout = 2131362450;
        public static final int live_end_tips_menber = 2131362451;
        public static final int live_end_tips_review = 2131362452;
        public static final int live_fance = 2131362453;
        public static final int live_follow = 2131362454;
        public static final int live_follow_author = 2131362455;
        public static final int live_follow_cancel = 2131362456;
        public static final int live_follow_cancel_failed = 2131362457;
        public static final int live_follow_cancel_sucess = 2131362458;
        public static final int live_follow_fail = 2131362459;
        public static final int live_follow_failed = 2131362460;
        public static final int live_follow_host = 2131362461;
        public static final int live_follow_success = 2131362462;
        public static final int live_follower = 2131362463;
        public static final int live_fore_finish = 2131362464;
        public static final int live_forecast = 2131362465;
        public static final int live_forecast_start = 2131362466;
        public static final int live_get_sign_error = 2131362467;
        public static final int live_gift_dialog_balance_part1 = 2131362468;
        public static final int live_gift_dialog_balance_part2 = 2131362469;
        public static final int live_gift_dialog_gift_send_failed = 2131362470;
        public static final int live_gift_dialog_gift_send_success = 2131362471;
        public static final int live_gift_dialog_pay = 2131362472;
        public static final int live_gift_dialog_send = 2131362473;
        public static final int live_gift_dialog_title = 2131362474;
        public static final int live_gift_dialog_zsb_send_error = 2131362475;
        public static final int live_gift_dialog_zsb_send_success = 2131362476;
        public static final int live_gift_msg_zhb = 2131362477;
        public static final int live_gift_send = 2131362478;
        public static final int live_gift_unit = 2131362479;
        public static final int live_has_delete = 2131362480;
        public static final int live_head_style = 2131362481;
        public static final int live_host_back = 2131362482;
        public static final int live_host_im_name = 2131362483;
        public static final int live_host_leave = 2131362484;
        public static final int live_hot = 2131362485;
        public static final int live_init_enter_IM_failed = 2131362486;
        public static final int live_init_enter_failed = 2131362487;
        public static final int live_init_failed = 2131362488;
        public static final int live_input_btn_text = 2131362489;
        public static final int live_join_live = 2131362490;
        public static final int live_list_nothing = 2131362491;
        public static final int live_loading = 2131362492;
        public static final int live_loading_error = 2131362493;
        public static final int live_loading_host = 2131362494;
        public static final int live_loading_hostleave = 2131362495;
        public static final int live_loading_lossratehigh = 2131362496;
        public static final int live_loading_viewer = 2131362497;
        public static final int live_m3u8 = 2131362498;
        public static final int live_meet_center_bar_item_allmsg = 2131362499;
        public static final int live_meet_center_bar_item_incircle = 2131362500;
        public static final int live_meet_center_bar_item_liveinfo = 2131362501;
        public static final int live_meet_center_bar_item_onlyHost = 2131362502;
        public static final int live_meet_chat_role_admin = 2131362503;
        public static final int live_meet_chat_role_host = 2131362504;
        public static final int live_meet_chat_role_presenter = 2131362505;
        public static final int live_meet_chat_role_viewer = 2131362506;
        public static final int live_member_dialog_admin = 2131362507;
        public static final int live_member_dialog_disableadmin = 2131362508;
        public static final int live_member_dialog_follow = 2131362509;
        public static final int live_member_dialog_hasfollow = 2131362510;
        public static final int live_member_dialog_jump_homecenter = 2131362511;
        public static final int live_member_dialog_sign = 2131362512;
        public static final int live_member_first_send_heart = 2131362513;
        public static final int live_member_kick_dialog = 2131362514;
        public static final int live_member_silence_dialog = 2131362515;
        public static final int live_member_silence_im = 2131362516;
        public static final int live_member_silence_meet_im = 2131362517;
        public static final int live_member_silence_notify = 2131362518;
        public static final int live_member_text = 2131362519;
        public static final int live_members_tips = 2131362520;
        public static final int live_more_forshow = 2131362521;
        public static final int live_net_change_4g = 2131362522;
        public static final int live_net_error = 2131362523;
        public static final int live_net_not_wifi_tips = 2131362524;
        public static final int live_new = 2131362525;
        public static final int live_notice_start = 2131362526;
        public static final int live_num = 2131362527;
        public static final int live_publish_camera_back = 2131362528;
        public static final int live_publish_camera_front = 2131362529;
        public static final int live_publish_circle_part1 = 2131362531;
        public static final int live_publish_circle_part2 = 2131362532;
        public static final int live_publish_isprivate = 2131362533;
        public static final int live_publish_ispublic = 2131362534;
        public static final int live_publish_net_2g = 2131362535;
        public static final int live_publish_net_error = 2131362536;
        public static final int live_quite_live = 2131362537;
        public static final int live_report_dirty = 2131362538;
        public static final int live_report_false = 2131362539;
        public static final int live_report_illegal = 2131362540;
        public static final int live_report_tips = 2131362541;
        public static final int live_report_virus = 2131362542;
        public static final int live_report_yellow = 2131362543;
        public static final int live_review = 2131362544;
        public static final int live_review_delete = 2131362545;
        public static final int live_review_detele = 2131362546;
        public static final int live_review_list = 2131362547;
        public static final int live_review_list_starttime = 2131362548;
        public static final int live_review_see = 2131362549;
        public static final int live_review_status = 2131362550;
        public static final int live_review_status2 = 2131362551;
        public static final int live_review_title = 2131362552;
        public static final int live_send_msg_empty = 2131362553;
        public static final int live_send_msg_limit = 2131362554;
        public static final int live_set_admin = 2131362555;
        public static final int live_set_admin_failed = 2131362556;
        public static final int live_set_admin_meet = 2131362557;
        public static final int live_set_admin_success = 2131362558;
        public static final int live_set_silence_failed = 2131362559;
        public static final int live_set_silence_success = 2131362560;
        public static final int live_setting_beauty_close = 2131362561;
        public static final int live_setting_beauty_open = 2131362562;
        public static final int live_setting_camera = 2131362563;
        public static final int live_setting_flash_close = 2131362564;
        public static final int live_setting_flash_open = 2131362565;
        public static final int live_share_channel_friends = 2131362566;
        public static final int live_share_channel_qq = 2131362567;
        public static final int live_share_channel_qqzone = 2131362568;
        public static final int live_share_channel_priritor = 2131362569;
        public static final int live_share_channel_weibo = 2131362570;
        public static final int live_share_channel_weixin = 2131362571;
        public static final int live_share_content1 = 2131362572;
        public static final int live_share_content2 = 2131362573;
        public static final int live_share_content3 = 2131362574;
        public static final int live_share_title = 2131362575;
        public static final int live_show_type = 2131362577;
        public static final int live_skip_delete = 2131362578;
        public static final int live_skip_error_close = 2131362579;
        public static final int live_skip_error_line_1 = 2131362580;
        public static final int live_skip_error_line_2 = 2131362581;
        public static final int live_skip_loading_line_1 = 2131362582;
        public static final int live_skip_loading_line_2 = 2131362583;
        public static final int live_priritor_count_out = 2131362584;
        public static final int live_sub_title = 2131362585;
        public static final int live_system_info_text = 2131362586;
        public static final int live_system_meeting_notify = 2131362587;
        public static final int live_system_name = 2131362588;
        public static final int live_system_notify = 2131362589;
        public static final int live_time_tips = 2131362590;
        public static final int live_titile = 2131362591;
        public static final int live_tourist = 2131362592;
        public static final int live_tourist_login_dialog = 2131362593;
        public static final int live_unit = 2131362594;
        public static final int live_unknown = 2131362595;
        public static final int live_value = 2131362596;
        public static final int live_version = 2131362597;
        public static final int live_wan = 2131362598;
        public static final int live_want = 2131362599;
        public static final int live_write_net_timeout = 2131362600;
        public static final int member_charm = 2131362625;
        public static final int member_follow = 2131362626;
        public static final int member_funs = 2131362627;
        public static final int mine_attention = 2131362634;
        public static final int mine_fans = 2131362635;
        public static final int mine_indent = 2131362638;
        public static final int mine_live_earnings = 2131362639;
        public static final int mine_live_series = 2131362640;
        public static final int mine_live_shop = 2131362641;
        public static final int mine_live_zsreview = 2131362643;
        public static final int mine_pay_live = 2131362644;
        public static final int mine_zssyb = 2131362646;
        public static final int network_error = 2131362706;
        public static final int network_error_no_record = 2131362707;
        public static final int notice_live = 2131362732;
        public static final int permission_camera_rationale = 2131362755;
        public static final int permission_read_storage_rationale = 2131362756;
        public static final int permission_title_rationale = 2131362757;
        public static final int permission_write_storage_rationale = 2131362758;
        public static final int profile_about = 2131362771;
        public static final int profile_icon = 2131362772;
        public static final int profile_nickname = 2131362773;
        public static final int profile_set = 2131362774;
        public static final int profile_sign = 2131362775;
        public static final int profile_title = 2131362776;
        public static final int publish_already_launch_avRoom = 2131362777;
        public static final int publish_create_room_failed = 2131362778;
        public static final int publish_need_photo_tips = 2131362779;
        public static final int publish_photo_album = 2131362780;
        public static final int publish_photo_make_sure_tips = 2131362781;
        public static final int publish_photo_make_sure_title = 2131362782;
        public static final int publish_photo_success = 2131362783;
        public static final int publish_photo_take = 2131362784;
        public static final int publish_upload_cover_failed = 2131362785;
        public static final int publish_upload_success = 2131362786;
        public static final int publish_wait_uploading = 2131362787;
        public static final int pull_to_refresh = 2131362791;
        public static final int pull_to_refresh_pull_label = 2131362792;
        public static final int pull_to_refresh_refreshing_label = 2131362793;
        public static final int pull_to_refresh_release_label = 2131362794;
        public static final int pulltorefresh_drop_down = 2131362796;
        public static final int pulltorefresh_loading = 2131362797;
        public static final int pulltorefresh_loading_ing = 2131362798;
        public static final int pulltorefresh_mores = 2131362799;
        public static final int pulltorefresh_networkerror = 2131362800;
        public static final int pulltorefresh_no_more_data_and_click = 2131362801;
        public static final int pulltorefresh_release_update = 2131362802;
        public static final int release_refreshing = 2131362840;
        public static final int release_to_refresh = 2131362841;
        public static final int review_watch = 2131362880;
        public static final int send = 2131362916;
        public static final int series_btn_bug = 2131362923;
        public static final int series_count = 2131362924;
        public static final int series_introduce = 2131362925;
        public static final int series_join = 2131362926;
        public static final int set_live_animator = 2131362927;
        public static final int set_log_level = 2131362928;
        public static final int set_sdk_version = 2131362929;
        public static final int priritor_interface_env = 2131362963;
        public static final int priritor_sdk_VersionName = 2131362965;
        public static final int start_appointment = 2131362976;
        public static final int start_live = 2131362977;
        public static final int tencent_tls_ui_independentLoginTitle = 2131363003;
        public static final int tencent_tls_ui_independentRegisterTitle = 2131363004;
        public static final int text_continue = 2131363005;
        public static final int text_dialog_desc_title = 2131363007;
        public static final int text_dialog_share_title = 2131363008;
        public static final int text_live = 2131363009;
        public static final int text_live_add_title_tips = 2131363010;
        public static final int text_live_admire_limit = 2131363011;
        public static final int text_live_all_see = 2131363012;
        public static final int text_live_close_lbs = 2131363013;
        public static final int text_live_default_title = 2131363014;
        public static final int text_live_invite_share = 2131363015;
        public static final int text_live_lbs_fail = 2131363016;
        public static final int text_live_lbs_unknown = 2131363017;
        public static final int text_live_location = 2131363018;
        public static final int text_live_open_lbs = 2131363019;
        public static final int text_live_preview = 2131363020;
        public static final int text_live_publish_circle = 2131363021;
        public static final int text_live_share = 2131363022;
        public static final int text_live_title_input = 2131363023;
        public static final int text_live_toast_need_circle = 2131363024;
        public static final int text_live_toast_need_title = 2131363025;
        public static final int text_photo_preview = 2131363026;
        public static final int text_photo_title_input = 2131363027;
        public static final int text_publish = 2131363028;
        public static final int text_record_info = 2131363029;
        public static final int text_start_push = 2131363030;
        public static final int this_is_title = 2131363036;
        public static final int time_example = 2131363038;
        public static final int timepicker_day = 2131363039;
        public static final int timepicker_finish = 2131363040;
        public static final int timepicker_hour = 2131363041;
        public static final int timepicker_min = 2131363042;
        public static final int timepicker_month = 2131363043;
        public static final int timepicker_title = 2131363044;
        public static final int timepicker_title_default = 2131363045;
        public static final int timepicker_year = 2131363046;
        public static final int tip_add_live_cover = 2131363047;
        public static final int tip_app_version_not_higher = 2131363049;
        public static final int tip_correlation_goods = 2131363053;
        public static final int tip_correlation_num = 2131363054;
        public static final int tip_force_offline = 2131363058;
        public static final int tip_immediately = 2131363059;
        public static final int tip_input_live_content_desc = 2131363060;
        public static final int tip_live_Immediately = 2131363064;
        public static final int tip_live_complete = 2131363065;
        public static final int tip_live_content_desc = 2131363066;
        public static final int tip_live_create = 2131363067;
        public static final int tip_live_free_all = 2131363068;
        public static final int tip_live_free_fee = 2131363069;
        public static final int tip_live_free_password = 2131363070;
        public static final int tip_live_immediately = 2131363071;
        public static final int tip_live_not_filled = 2131363072;
        public static final int tip_live_password_error = 2131363073;
        public static final int tip_live_price = 2131363074;
        public static final int tip_live_price_unit = 2131363075;
        public static final int tip_live_project = 2131363076;
        public static final int tip_live_project_submit = 2131363077;
        public static final int tip_live_pwd_setting = 2131363078;
        public static final int tip_live_required = 2131363079;
        public static final int tip_live_time = 2131363080;
        public static final int tip_live_watch_buy_tick = 2131363081;
        public static final int tip_live_watch_limit = 2131363082;
        public static final int tip_no_permission = 2131363088;
        public static final int tip_password_input = 2131363090;
        public static final int tip_watch_input_pwd = 2131363099;
        public static final int title_activity_login = 2131363102;
        public static final int title_activity_register = 2131363103;
        public static final int titlebar_bg_color = 2131363111;
        public static final int touch_save_image = 2131363116;
        public static final int union_coin_unit = 2131363131;
        public static final int wantlive_show = 2131363185;
        public static final int watch_number_suffix = 2131363186;
    
    }
}
