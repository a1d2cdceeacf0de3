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
}
