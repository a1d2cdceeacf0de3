package com.veldania.priritor.live;

public final class R
{
    public static final class dimen
    {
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

}
