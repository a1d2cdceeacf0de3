package com.veldania.priritor.live;

public final class R {
    public static final class drawable {
		public static final int btn_live_publish_selector=0x7f020165 ;
		public static final int btn_live_publish_up=0x7f020166 ;
		public static final int btn_live_publish_down=0x7f020164 ;
		public static final int live_default_head;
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
		public static final int live_gray_holder_shape;
		public static final int btn_live_end_selector=0x7f020148 ;
		public static final int btn_live_followed_selector=0x7f02014f ;
		public static final int live_default_head_big;
		public static final int live_default_head_mid;
		public static final int live_bg_red_follow_normal=0x7f02064a ;
		public static final int live_bg_red_follow_pressed=0x7f02064b ;
		public final static int btn_white_pressed=0x7f0201ce;
		public final static int icon_setting_down;
		public final static int icon_setting_up;
		public static final int btn_live_follow_pre=0x7f02014c ;
		public static final int btn_live_follow_nor=0x7f02014b ;
		public static final int keyboard_pressed=0x7f020637 ;
		public static final int keyboard_normal=0x7f020636 ;
		public static final int icon_point_pre;
		public static final int icon_point;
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
		public static final int dot_hui;
		public static final int dot_hei;
		public static final int btn_live_end_has_follow_selector = 0x7f020147;
		public static final int btn_red_style = 0x7f020190;
		public static final int btn_paylive_big_player = 0x7f02017f;
		public static final int imgbtn_mylive = 0x7f020609;
		public static final int icon_add_group;
		public static final int icon_added_group;

		public static final int item_giftmarket_bg_selector = 0x7f02061d;
		public static final int btn_live_meeting_play;
		public static final int live_gift_market_indicator_selector;
		public static final int default_livemeeting_image = 0x7f02032d;
		public static final int live_dialog_member_btn_selector = 0x7f020674;
		public static final int icon_super_chain_viewer_bg=0X7F020545;
		public static final int icon_super_chain_living_finished;
		public static final int btn_live_meeting_pause;
		public static final int cover_background=0X7F02030A;
		public static final int btn_live_meeting_commit_close;
		public static final int btn_live_meeting_commit_open;
		public static final int live_gift_zsgold = 0x7f020697;
		public static final int host_leave;
		public static final int live_biggif_qc;
		public static final int live_biggif_lc;

		public static final int btn_invite=0x7f020140;
		public static final int home_list_item_selector=0x7f0204cf;
		public static final int imgbtn_goback_normal;
		public static final int btn_switch_off;
		public static final int btn_switch_on;
		public static final int icon_super_chain_living;
		public static final int btn_super_chain_start_live_selector = 0x7F0201B9;
		public static final int btn_live_slip_close_selector = 0x7F020169;
		public static final int live_fore_finish = 0x7F020680;
		public static final int live_follow_bg = 0x7F02067D;
		public static final int live_gift_item_bg_shape = 0x7F020693;
		public static final int bg_live_red_follow_selector = 0x7F0200CF ;
		public static final int btn_live_follow_together = 0x7F02014E;

		public static final int live_forecast_tag_icon;
		public static final int live_forecast_normal = 0x7f020686;
		public static final int live_forecast_pressed = 0x7f020687;
		public static final int live_forecast_time_icon = 0x7f02068b;

		public static final int dialog_btn_style = 0x7F02035B;
    	public static final int btn_msg_keyboard_selector; // 键盘图标
    	public static final int btn_msg_face_selector;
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
    	public static final int live_gift13;
    	public static final int live_capture= 0x7f020660;
    	public static final int icon_share_down =0x7f020540;
    	public static final int icon_share_up=0x7f020542;
    	public static final int btn_return =0x7f020198;
    	public static final int icon_heart_up;

    	public static final int btn_video_connection=0x7f0201c6;
    	public static final int btn_video_disconnect=0x7f0201c7;
    	public static final int edit =0x7f02040a;
    	public static final int live_img_need_pay;

    	public static final int live_face_no_data;
    	public static final int btn_goback_white_selector = 0x7f020128;// 返回

    	public static final int btn_live_msg_facedelete_selector;

    	public static final int im_emoji_preback = 0x7f020589;
    	public static final int dialog_live_member_info_bg = 0x7f02035d;

    	public static final int btn_live_meeting_rotate_fullscreen_selector;
    	public static final int btn_live_meeting_rotate_normal_selector;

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

		public static final int arrow_bottom;
		public static final int arrow_top;
		public static final int arrow_gray;

		public static final int bg_community_selector_header_function_elite = 0x7f0200ca;

		public static final int dialog_style = 0x7f020361;

		public static final int btn_paylive_normal = 0x7F020181;
		public static final int btn_paylive_press = 0x7F020182;
		public static final int btn_paylive_goods_buy = 0x7f020180;

		public static final int ic_right=0x7f020504;
		//点赞
		public static final int chat_heart_1;
		public static final int chat_heart_7;
		public static final int chat_heart_6;
		public static final int chat_heart_11;
		public static final int chat_heart_4;
		public static final int chat_heart_8;
		public static final int chat_heart_3;
		public static final int chat_heart_9;
		public static final int chat_heart_5;
		public static final int chat_heart_12;
		public static final int chat_heart_2;
		public static final int chat_heart_10;

		public static final int common_loading_anim;
		public static final int blur_loading_animation=0x7f0200f1;

		/** 动画 */
		public static final int anim_live_meet_have_new_comment=0x7F02006E;
		public static final int dialog_btn_giftmarket_num_bg=0x7F020358;

		public static final int live_change_content_bg=0x7F020661;

		public static final int ic_expand_less_black_12dp;

		public static final int ic_expand_more_black_12dp;

		public static final int biz_video_progress_thumb = 0x7f0200e9;

		public static final int img_chat_black = 0x7f0205fc;

		public static final int img_share = 0x7f0205ff;

		public static final int dialog_bg = 0x7f020356;

		public static final int bg_admin_more= 0x7f0200b4;

        public static final int live_img_soon;

        public static final int banner_indication_focus;
        public static final int banner_indication_unfocus;
        public static final int bg_banner_bottom=0x7F0200B7;

        //创建直播箭头
        public static final int arrow_live_create=0x7F02007C;

		public static final int ic_launcher = 0x7f020501;

		public static final int default_gif;
		public static final int dialog_btn_normal = 0x7f020359;

	    public static final int live_dialog_gift_plus_normal=0x7F020671;
	    public static final int live_dialog_gift_plus_pressed=0x7F020672;
	    public static final int live_dialog_gift_minus_normal=0x7F02066e;
	    public static final int live_dialog_gift_minus_pressed=0x7F02066f;

		public static final int button2_default = 0x7f020200;

		public static final int btn_head_layout_host_follow = 0x7f02012d;
		public static final int btn_icon_bottom_collection_selector;
		public static final int btn_icon_bottom_has_collection_selector;
		public static final int btn_icon_bottom_heart_selector = 0x7f020130;
		public static final int btn_icon_bottom_share_selector = 0x7f020131;
		public static final int btn_icon_heart_selector = 0x7f020132;
		public static final int btn_live_follow_has = 0x7f020149;
		public static final int btn_live_follow_selector = 0x7f02014d;
		public static final int btn_live_meeting_rotate_normal = 0x7f02015e;
		public static final int btn_shop_sel = 0x7f0201ad;
		public static final int default_gray;
		public static final int default_head;
		public static final int default_live_mask;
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
		public static final int imgbtn_goback_selected;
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
		public static final int live_forecast_appointment_bg_shape_normal;
		public static final int live_forecast_appointment_bg_shape_pressed;
		public static final int live_forecast_appointment_button_bg = 0x7f020684;
		public static final int live_forecast_time_bg = 0x7f02068a;
		public static final int live_gift14;
		public static final int live_gift15;
		public static final int live_gift16;
		public static final int live_gift17;
		public static final int live_gift18;
		public static final int live_gift_dialog_transparent_oval = 0x7f020692;
		public static final int live_head_layout_bg_shape = 0x7f02069a;
		public static final int live_head_placeholder;
		public static final int live_im_input_msg_bg = 0x7f02069d;
		public static final int live_img_chat_black = 0x7f02069e;
		public static final int live_img_chat_filter = 0x7f02069f;
		public static final int live_img_chat_filter_normal = 0x7f0206a0;
		public static final int live_img_chat_filter_selected = 0x7f0206a1;
		public static final int live_input_edittext_background = 0x7f0206a4;
    }

}
