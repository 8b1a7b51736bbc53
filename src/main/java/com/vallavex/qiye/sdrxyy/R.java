package com.vallavex.qiye.sdrxyy;

public final class R {
    
	/**
	 * 样式
	 */
    public static final class style {
        /**
         * 导航条样式.
         */
        public static final int nav_bar = 0x7f090000;
        /**
         * 导航语标题样式.
         */
        public static final int nav_bar_title = 0x7f090001;
        /**
         * 导航语左侧按钮样式.
         */
        public static final int nav_bar_btn_left = 0x7f090002;
        /**
         * 导航语右侧按钮样式.
         */
        public static final int nav_bar_btn_right = 0x7f090003;
        /**
         * 预约样式.
         */
        public static final int yuyue_label = 0x7f090004;
        /**
         * 预约样式.
         */
        public static final int yuyue_text = 0x7f090005;
        /**
         * 预约样式2_1.
         */
        public static final int yuyue_label_2_1 = 0x7f090006;
        /**
         * 预约样式2_1.
         */
        public static final int yuyue_text_2_1 = 0x7f090007;
        /**
         * 预约布局样式.
         */
        public static final int yuyue_table_row = 0x7f090008;
        /**
         * 预约样式2_1.
         */
        public static final int yuyue_table_row_2_1 = 0x7f090009;
        public static final int index_item_padding = 0x7f09000a;
        public static final int public_menu = 0x7f09000b;
        public static final int qualificatioin_name = 0x7f09000c;
        public static final int qualificatioin_content = 0x7f09000d;
        public static final int vip_apply_table_row = 0x7f09000e;
        public static final int Theme_Foo = 0x7f090010;
        /**
         * 黑色阴影文字样式，下边缘.
         */
        public static final int black_shadow_text_down = 0x7f090012;
        public static final int login_register_textView = 0x7f090011;
        /**
         * 分店详情文字.
         */
        public static final int branchstore_detail_text = 0x7f09000f;
        /**
         * 白色阴影文字样式，下边缘.
         */
        public static final int white_shadow_text_down = 0x7f090013;
    }

    /**
     * 字符串
     */
    public static final class string {
        public static final int app_baike_id = 0x7f080007;
        
        /**
         * 应用名称.
         */
        public static final int app_name = 0x7f080006;
        
        /**
         * 应用版本号.
         */
        public static final int app_ver = 0x7f080008;
        
        /**
         * appkey.
         */
        public static final int appkey = 0x7f080009;
        
        /**
         * 百科站点ID.
         */
        public static final int baike_id = 0x7f08000a;
        
        public static final int channel = 0x7f08000b;
        
        /**
         * 空字符串.
         */
        public static final int string_empty = 0x7f08000f;
        
        public static final int last_time_second = 0x7f08000e;
        
        /**
         * 每页文章固定数量.
         */
        public static final int site_article_list_per_count = 0x7f080010;
        
        /**
         * 每页问答列表数据固定数量.
         */
        public static final int wenda_question_list_per_count = 0x7f080011;
        
        /**
         * 每页回复列表数据固定数量.
         */
        public static final int wenda_answer_list_per_count = 0x7f080012;
        
        /**
         * 每页评论列表数据固定数量.
         */
        public static final int wenda_comment_list_per_count = 0x7f080013;
        
        public static final int ec_good_list_per_count = 0x7f080014;
        
        public static final int login = 0x7f080015;
        
        public static final int register = 0x7f080016;
        
        public static final int email = 0x7f080017;
        
        /**
         * 密码.
         */
        public static final int password = 0x7f080018;
        
        public static final int nickname = 0x7f080019;
        
        /**
         * 电子邮箱.
         */
        public static final int email_msg = 0x7f08001a;
        
        public static final int email_remember = 0x7f08001c;
        
        public static final int password_msg = 0x7f08001b;
        
        public static final int thirdparty_msg = 0x7f08001d;
        
        public static final int nickname_msg2 = 0x7f08001e;
        
        /**
         * 我要预约.
         */
        public static final int page_title_woyaoyuyue = 0x7f08001f;
        
        /**
         * 我要预约.
         */
        public static final int page_title_english_woyaoyuyue = 0x7f080020;
        
        /**
         * 预约咨询.
         */
        public static final int page_title_yuyuezixun = 0x7f080021;
        
        /**
         * 预约咨询.
         */
        public static final int page_title_english_yuyuezixun = 0x7f080022;
        
        public static final int vip_notify_text = 0x7f080023;
        
        /**
         * VIP申请说明.
         */
        public static final int vip_apply_explain = 0x7f080024;
        
        public static final int vip_info_fail_sorry = 0x7f080025;
        
        public static final int vip_info_fail_deal_no = 0x7f080026;
        
        public static final int vip_info_fail_deal_ing = 0x7f080027;
        
        /**
         * 车询参考.
         */
        public static final int che_xun_cankao_tip = 0x7f08002a;
        
        /**
         * 车询.
         */
        public static final int che_xun_text = 0x7f08002b;
        
        /**
         * 启动页面.
         */
        public static final int launch_tip_text = 0x7f08002c;
        
        /**
         * 启动页面.
         */
        public static final int launch_tip_text2 = 0x7f08002d;
        
        /**
         * 启动页面.
         */
        public static final int launch_xh_title = 0x7f08002e;
        
        /**
         * 启动页面.
         */
        public static final int launch_no_xh1_title = 0x7f08002f;
        
        /**
         * 启动页面.
         */
        public static final int launch_no_xh1_content = 0x7f080030;
        
        /**
         * 启动页面.
         */
        public static final int launch_no_xh2_title = 0x7f080031;
        
        /**
         * 启动页面.
         */
        public static final int launch_no_xh2_content = 0x7f080032;
        
        /**
         * 启动页面.
         */
        public static final int launch_no_xh3_title = 0x7f080033;
        
        /**
         * 启动页面.
         */
        public static final int launch_no_xh3_content = 0x7f080034;
        
        /**
         * 搜索查询.
         */
        public static final int search_empty_text = 0x7f080036;
        
        /**
         * 搜索查询.
         */
        public static final int search_hint_text = 0x7f080035;
        
        /**
         * 搜索查询.
         */
        public static final int search_result_empty = 0x7f080037;
        
        /**
         * 品牌4S店.
         */
        public static final int brand_title = 0x7f080038;
        
        /**
         * 品牌搜索.
         */
        public static final int brand_search_hint_text = 0x7f080039;
        
        /**
         * 品牌搜索.
         */
        public static final int brand_search_empty_text = 0x7f08003a;
        
        public static final int models_company_price_text = 0x7f08003b;
        
        public static final int models_section_text = 0x7f08003c;
        
        /**
         * 收藏成功.
         */
        public static final int models_collection_success_text = 0x7f08003d;
        
        /**
         * 取消收藏.
         */
        public static final int models_collection_remove_success_text = 0x7f08003e;
        
        /**
         * 4S店报价.
         */
        public static final int models_4s_price_text = 0x7f080040;
        
        /**
         * 官方指导价.
         */
        public static final int models_company_guide_price_text = 0x7f08003f;
        
        /**
         * 计算器.
         */
        public static final int models_calculator_text = 0x7f080041;
        
        /**
         * 配置对比.
         */
        public static final int models_compare_text = 0x7f080042;
        
        public static final int models_compare_tip = 0x7f080043;
        
        /**
         * 图片下载.
         */
        public static final int picture_download_button_text = 0x7f080044;
        
        /**
         * 图片下载.
         */
        public static final int picture_download_title_text = 0x7f080045;
        
        /**
         * 图片下载.
         */
        public static final int picture_download_content_text = 0x7f080046;
        
        /**
         * 品牌4s店.
         */
        public static final int brand_title_text = 0x7f080047;
        
        public static final int search_brand_empty = 0x7f080048;
        
        public static final int brand_select_car_text = 0x7f08004a;
        
        public static final int brand_button_text = 0x7f080049;
        
        public static final int brand_is_empty_text = 0x7f08004b;
        
        public static final int city_is_empty_text = 0x7f08004c;
        
        public static final int phone_empty_text = 0x7f08004d;
        
        public static final int phone_failure_text = 0x7f08004e;
        
        public static final int location_error = 0x7f08004f;
        
        public static final int brand_call_name = 0x7f080050;
        
        public static final int brand_map_name = 0x7f080051;
        
        public static final int brand_car_name = 0x7f080052;
        
        public static final int brand_bus_name = 0x7f080053;
        
        public static final int brand_location_wrong = 0x7f080054;
        
        public static final int cheap_4s_name = 0x7f080055;
        
        public static final int golden_4s_name = 0x7f080056;
        
        /**
         * 车型筛选.
         */
        public static final int car_filter_title = 0x7f080057;
        
        /**
         * 车型筛选.
         */
        public static final int car_filter_result_title = 0x7f080058;
        
        /**
         * 车型筛选.
         */
        public static final int car_filter_button_text = 0x7f080061;
        
        /**
         * 车型筛选.
         */
        public static final int car_filter_all_select = 0x7f080059;
        
        /**
         * 车型筛选.
         */
        public static final int car_filter_all = 0x7f08005a;
        
        /**
         * 车型筛选.
         */
        public static final int car_filter_brand = 0x7f08005b;
        
        /**
         * 车型筛选.
         */
        public static final int car_filter_price = 0x7f08005c;
        
        /**
         * 车型筛选.
         */
        public static final int car_filter_level = 0x7f08005d;
        
        /**
         * 车型筛选.
         */
        public static final int car_filter_displacement = 0x7f08005e;
        
        /**
         * 车型筛选.
         */
        public static final int car_filter_speed_box = 0x7f08005f;
        
        /**
         * 车型筛选.
         */
        public static final int car_filter_company_type = 0x7f080060;
        
        /**
         * 车型筛选.
         */
        public static final int car_filter_empty_text = 0x7f080062;
        
        /**
         * 价格筛选.
         */
        public static final int price_filter_one_text = 0x7f080063;
        
        /**
         * 价格筛选.
         */
        public static final int price_filter_two_text = 0x7f080064;
        
        /**
         * 价格筛选.
         */
        public static final int price_filter_three_text = 0x7f080065;
        
        /**
         * 价格筛选.
         */
        public static final int price_filter_four_text = 0x7f080066;
        
        /**
         * 价格筛选.
         */
        public static final int price_filter_five_text = 0x7f080067;
        
        /**
         * 价格筛选.
         */
        public static final int price_filter_six_text = 0x7f080068;
        
        /**
         * 价格筛选.
         */
        public static final int price_filter_seven_text = 0x7f080069;
        
        public static final int calculator_title = 0x7f08006a;
        
        public static final int calculator_buy_models_text = 0x7f08006b;
        
        public static final int calculator_buy_method_text = 0x7f08006c;
        
        /**
         * 全款.
         */
        public static final int calculator_full_amount_text = 0x7f08006d;
        
        public static final int calculator_credit_text = 0x7f08006e;
        
        public static final int calculator_bare_price_text = 0x7f08006f;
        
        public static final int calculator_yuan_text = 0x7f080070;
        
        public static final int calculator_necessary_cost_text = 0x7f080071;
        
        public static final int calculator_insurance_text = 0x7f080072;
        
        public static final int calculator_sum_text = 0x7f080073;
        
        public static final int calculator_need_spend_title_text = 0x7f080074;
        
        /**
         * 车险.
         */
        public static final int calculator_insurance_title_text = 0x7f080075;
        
        public static final int calculator_payment_proportion_title_text = 0x7f080077;
        
        public static final int calculator_payment_period_title_text = 0x7f080078;
        
        public static final int calculator_thrid_insurance_text = 0x7f080079;
        
        public static final int calculator_glass_type_text = 0x7f08007a;
        
        public static final int city_page_text = 0x7f080076;
        
        public static final int common_network_error_text = 0x7f08007b;
        
        public static final int common_open_gps_tip_text = 0x7f08007c;
        
        public static final int common_sdcard_not_exists_text = 0x7f08007d;
        
        /**
         * 更多.
         */
        public static final int more_title = 0x7f08007e;
        
        /**
         * 更多.
         */
        public static final int more_mobile_secretary_text = 0x7f08007f;
        
        /**
         * 更多.
         */
        public static final int more_collection_text = 0x7f080080;
        
        /**
         * 更多.
         */
        public static final int more_gas_station_text = 0x7f080081;
        
        /**
         * 更多.
         */
        public static final int more_illegal_query_text = 0x7f080082;
        
        /**
         * 更多.
         */
        public static final int more_four_s_query_text = 0x7f080083;
        
        /**
         * 更多.
         */
        public static final int more_about_text = 0x7f080084;
        
        /**
         * 更多.
         */
        public static final int more_feedback_text = 0x7f080085;
        
        /**
         * 更多.
         */
        public static final int more_checkupdatetext = 0x7f080086;
        
        /**
         * 标题.
         */
        public static final int feed_back_title = 0x7f080088;
        
        public static final int account_author_text = 0x7f080087;
        
        public static final int models_compare_title = 0x7f080089;
        
        public static final int models_compare_hide_data = 0x7f08008a;
        
        public static final int models_compare_show_data = 0x7f08008b;
        
        public static final int models_compare_base_params_text = 0x7f08008c;
        
        public static final int models_compare_body_params_text = 0x7f08008d;
        
        public static final int models_compare_models_text = 0x7f08008e;
        
        public static final int models_compare_params_text = 0x7f08008f;
        
        public static final int models_compare_max_speed_text = 0x7f080090;
        
        public static final int models_compare_max_speed_site_text = 0x7f080091;
        
        public static final int models_compare_accelerate_text = 0x7f080092;
        
        public static final int models_compare_accelerate_site_text = 0x7f080093;
        
        public static final int models_compare_oil_consume_text = 0x7f080094;
        
        public static final int models_compare_oil_consume_site_text = 0x7f080095;
        
        public static final int models_compare_long_text = 0x7f080096;
        
        public static final int models_compare_width_text = 0x7f080097;
        
        public static final int models_compare_wheelbase_text = 0x7f080098;
        
        public static final int models_compare_mm_text = 0x7f080099;
        
        public static final int models_compare_tip_text = 0x7f08009a;
        
        public static final int models_picture_download_success_text = 0x7f08009b;
        
        /**
         * 我的车辆.
         */
        public static final int my_car_text = 0x7f08009c;
        
        public static final int car_edit_success_text = 0x7f0800a1;
        public static final int car_add_success_text = 0x7f0800a0;
        public static final int car_empty_text = 0x7f0800a3;
        
        public static final int license_empty_text = 0x7f0800a5;
        public static final int province_empty_text = 0x7f0800a4;
        
        public static final int province_page_text = 0x7f0800a2;
        public static final int edit_car_text = 0x7f0800a6;
        
        /**
         * 违章查询.
         */
        public static final int illegal_query_city_empty_text = 0x7f0800af;
        public static final int illegal_query_license_empty_text = 0x7f0800b0;
        public static final int illegal_query_engine_empty_text = 0x7f0800b1;
        public static final int feedback_title_empty_text = 0x7f0800b2;
        public static final int feedback_content_empty_text = 0x7f0800b3;
        public static final int feedback_success_text = 0x7f0800b4;
        public static final int location_find_ing = 0x7f0800a8;
        public static final int province_title_text = 0x7f08009d;
        public static final int car_license_text = 0x7f08009e;
        public static final int car_license_edit_text = 0x7f08009f;
        
        /**
         * 天气.
         */
        public static final int weather_load_failure_text = 0x7f0800a7;
        
        public static final int about_title = 0x7f0800a9;
        public static final int about_content_gw_title = 0x7f0800aa;
        public static final int about_content_gw = 0x7f0800ab;
        public static final int about_content_wb_title = 0x7f0800ac;
        public static final int about_content_wb = 0x7f0800ad;
        public static final int about_copyright = 0x7f0800ae;
        
        /**
         *  分享描述
         */
        public static final int share_tip_text = 0x7f0800b5;
        public static final int share_tip_success = 0x7f0800b6;
        public static final int share_tip_failed = 0x7f0800b7;
        
        public static final int update_title = 0x7f0800b8;
        public static final int update_posname = 0x7f0800b9;
        public static final int update_negname = 0x7f0800ba;
        public static final int update_check_tip = 0x7f0800bb;
        public static final int update_tip = 0x7f0800bc;
        
        public static final int account_author_tip = 0x7f0800bd;
        
        /**
         *  发送文字
         */
        public static final int send_text = 0x7f0800be;
        
        public static final int collection_empty_tip_text = 0x7f0800bf;//收藏
        
        public static final int ok_button= 0x7f0800c0;//按钮
        
        public static final int default_city=0x7f0800c1;//默认城市
        
        public static final int my_car_city=0x7f0800c2;//我的车辆选择城市
        
        public static final int data_empty_tip = 0x7f0800c4;
        
        public static final int album_picture_empty_tip=0x7f0800c3;
        
        public static final int app_about_desc = 0x7f080028;
        public static final int app_about_desc_last = 0x7f080029;
        
        public static final int tip_oauth_text = 0x7f0800c5;
        
        public static final int weblink_unable = 0x7f0800c6;
        
        public static final int appSDDataRootDir=0x7f08000c;
        public static final int appSDDataImageCacheDir=0x7f08000d;
        
        public static final int UMAppUpdate=0x7f0800e3;
        
        public static final int pull_to_refresh_pull_label = 0x7f080000;
        public static final int pull_to_refresh_release_label = 0x7f080001;
        public static final int pull_to_refresh_refreshing_label = 0x7f080002;
        public static final int pull_to_more_pull_label = 0x7f080003;
        public static final int pull_to_more_release_label = 0x7f080004;
        public static final int pull_to_more_refreshing_label = 0x7f080005;
        
        public static final int UMEmptyFbNotAllowed = 0x7f0800c7;
        public static final int UMContentTooLong = 0x7f0800c8;
        public static final int UMFbList_ListItem_State_ReSend = 0x7f0800c9;
        public static final int UMFbList_ListItem_State_Sending = 0x7f0800ca;
        public static final int UMFbList_ListItem_State_Fail = 0x7f0800cb;
        public static final int UMFb_Atom_State_Sending = 0x7f0800cc;
        public static final int UMFb_Atom_State_Resend = 0x7f0800cd;
        public static final int UMFeedbackUmengTitle = 0x7f0800ce;
        public static final int UMFeedbackListTitle = 0x7f0800cf;
        public static final int UMFeedbackConversationTitle = 0x7f0800d0;
        public static final int UMFeedbackTitle = 0x7f0800d1;
        public static final int UMFeedbackContent = 0x7f0800d2;
        public static final int UMFeedbackSummit = 0x7f0800d3;
        public static final int UMViewThread = 0x7f0800d4;
        public static final int UMNewReplyAlertTitle = 0x7f0800d5;
        public static final int UMDeleteThread = 0x7f0800d6;
        public static final int UMViewFeedback = 0x7f0800d7;
        public static final int UMDeleteFeedback = 0x7f0800d8;
        public static final int UMResendFeedback = 0x7f0800d9;
        public static final int UMDeleteMsg = 0x7f0800da;
        public static final int UMNewReplyFlick = 0x7f0800db;
        public static final int UMNewReplyTitle = 0x7f0800dc;
        public static final int UMNewReplyHint = 0x7f0800dd;
        public static final int UMBreak_Network = 0x7f0800de;
        public static final int UMUpdateTitle = 0x7f0800df;
        public static final int UMNewVersion = 0x7f0800e0;
        public static final int UMGprsCondition = 0x7f0800e1;
        public static final int UMUpdateNow = 0x7f0800e2;
        public static final int UMUpdatingNow = 0x7f0800e4;
        public static final int UMNotNow = 0x7f0800e5;
        public static final int UMToast_IsUpdating = 0x7f0800e6;
        public static final int UMDialog_InstallAPK = 0x7f0800e7;
        
    }
    
    /**
     * Attribute
     */
    public static final class styleable {
        /**
         * 下拉刷新样式 PullToRefresh attributes
         * Be sure to include R.attr.adapterViewBackground,
         * R.attr.headerTextColor and R.attr.headerBackground.
         */
        public static final int[] PullToRefresh = {
            R.attr.adapterViewBackground, R.attr.headerBackground,
            R.attr.headerTextColor, R.attr.mode
        };

        /**
         * <p>
         * This symbol is the offset where the
         * {@link R.attr#adapterViewBackground}
         * attribute's value can be found in the {@link #PullToRefresh}
         * array.
         * 
         * @attr name
         *       com.vallavex.qiye.sdrxyy:adapterViewBackground
         */
        public static final int PullToRefresh_adapterViewBackground = 0;

        /**
         * <p>
         * This symbol is the offset where the
         * {@link R.attr#headerBackground}
         * attribute's value can be found in the {@link #PullToRefresh}
         * array.
         * 
         * @attr name
         *       com.vallavex.qiye.sdrxyy:headerBackground
         */
        public static final int PullToRefresh_headerBackground = 1;

        /**
         * <p>
         * This symbol is the offset where the
         * {@link R.attr#headerTextColor}
         * attribute's value can be found in the {@link #PullToRefresh}
         * array.
         * 
         * @attr name
         *       com.vallavex.qiye.sdrxyy:headerTextColor
         */
        public static final int PullToRefresh_headerTextColor = 2;

        /**
         * <p>
         * This symbol is the offset where the
         * {@link R.attr#mode} attribute's
         * value can be found in the {@link #PullToRefresh} array.
         * 
         * @attr name
         *       com.vallavex.qiye.sdrxyy:mode
         */
        public static final int PullToRefresh_mode = 3;
    };

    /**
     * ANIM
     */
    public static final class anim {
        /**
         * 加载动画.
         */
        public static final int loading = 0x7f040000;
        public static final int loading_pulltorefresh = 0x7f040001;
        public static final int push_up_in = 0x7f040002;
        public static final int push_up_out = 0x7f040003;
        public static final int slide_down_out = 0x7f040004;
        public static final int slide_right_out = 0x7f040005;
        public static final int slide_up_in = 0x7f040006;
    }

    /**
     * ARRAY
     */
    public static final class array {
    	public static final int UMageList = 0x7f0a0000;
    	public static final int UMgenderList = 0x7f0a0001;
    }

    /**
     * ATTR
     */
    public static final class attr {
        public static final int adapterViewBackground = 0x7f010000;
        public static final int headerBackground = 0x7f010001;
        public static final int headerTextColor = 0x7f010002;
        public static final int mode = 0x7f010003;
    }

    /**
     * COLOR
     */
    public static final class color {
        /**
         * 背景颜色.
         */
        public static final int app_background_color = 0x7f060000;
        /**
         * 白色.
         */
        public static final int white = 0x7f060001;
        /**
         * 深蓝色.
         */
        public static final int darkblue = 0x7f060002;
        /**
         * 黑色.
         */
        public static final int black = 0x7f060005;
        /**
         * 透明.
         */
        public static final int transparent = 0x7f060007;
        /**
         * 金色.
         */
        public static final int gold = 0x7f060006;
        /**
         * 列表按下背景色.
         */
        public static final int list_press_color = 0x7f060008;
        public static final int color_Login_border_et = 0x7f06000a;
        public static final int color_about_text = 0x7f060011;
        public static final int color_about_version_tv = 0x7f060010;
        
        /**
         * qiye.
         */
        public static final int qiye_text = 0x7f060012;
        
        /**
         * qiye.
         */
        public static final int qiye_button_text = 0x7f060013;
        /**
         * top bg.
         */
        public static final int top_bg = 0x7f060030;
        /**
         * 系统颜色-登陆-按钮.
         */
        public static final int login_text_btn = 0x7f060032;
        
        /**
         * 系统公用颜色-登陆-文字.
         */
        public static final int login_text = 0x7f060031;
        /**
         * 系统公用颜色-登陆-提示文字.
         */
        public static final int login_forgetpwd_text = 0x7f060033;
        /**
         * 系统公用颜色-介绍文字.
         */
        public static final int login_intro_text = 0x7f060034;
        /**
         * 天气.
         */
        public static final int weatheritem_time = 0x7f060035;
        /**
         * 天气.
         */
        public static final int weatheritem_hengxian = 0x7f060036;
        /**
         * 天气.
         */
        public static final int weatheritem_w = 0x7f060037;
        /**
         * 天气.
         */
        public static final int weatheritem_xiche = 0x7f060038;
        public static final int no_weather = 0x7f060039;
        public static final int weatherview_text_xianxing = 0x7f06003a;
        public static final int weatherview_text_xianxing_num = 0x7f06003b;
        public static final int wenda_item_nickname = 0x7f06003c;
        public static final int wenda_item_time = 0x7f06003d;
        /**
         * 分割线.
         */
        public static final int wenda_list_divider = 0x7f06003e;
        public static final int wenda_answer_item_bg = 0x7f06003f;
        public static final int branchstore_detail_text_bg = 0x7f060040;
        public static final int branchstore_detail_text_name = 0x7f060041;
        public static final int branchstore_detail_text_detail = 0x7f060042;
        public static final int branchstore_list_text_nodata = 0x7f060043;
        public static final int weibo_title_text = 0x7f060044;
        public static final int weibo_send_text = 0x7f060045;
        public static final int weibo_send_background = 0x7f060046;
        public static final int weibo_send_count_text = 0x7f060047;
        public static final int weibo_send_button_text = 0x7f060048;
        /**
         * 分割线.
         */
        public static final int weibo_send_listview_divider = 0x7f060049;
        public static final int platform_listitem_mblog_count_name = 0x7f06004a;
        /**
         * 分割线.
         */
        public static final int binding_or_run_list_divider = 0x7f06004b;
        public static final int binding_or_run_list_selector = 0x7f06004c;
        /**
         * 分割线.
         */
        public static final int pulltorefreshlistview_divider = 0x7f06004d;
        public static final int pulltorefreshlistview_cachecolorhint = 0x7f06004e;
        public static final int woyaoyuyue_textview_background = 0x7f06004f;
        public static final int register_listview_background = 0x7f060051;
        public static final int register_listview_cachecolorhint = 0x7f060052;
        public static final int register_edittext_background = 0x7f060053;
        public static final int vip_apply_edittext_background = 0x7f060050;
        public static final int list_title = 0x7f06000b;
        public static final int list_content = 0x7f06000c;
        public static final int list_views = 0x7f06000d;
        public static final int list_time = 0x7f06000e;
        public static final int no_list = 0x7f06000f;
        public static final int blueline = 0x7f060004;
        public static final int list_text_summary_color = 0x7f060003;
        public static final int login_edittext_background = 0x7f060055;
        /**
         * 分割线.
         */
        public static final int login_listview_divider = 0x7f060056;
        public static final int login_listview_cachecolorhint = 0x7f060057;
        public static final int menucontrol_menutext_n = 0x7f06005a;
        public static final int menucontrol_menutext_p = 0x7f06005b;
        
        public static final int color_pull_refresh = 0x7f060018;
        public static final int color_head_txt_cn = 0x7f060019;
        public static final int color_head_txt_en = 0x7f06001a;
        public static final int color_head_right = 0x7f06001b;
        public static final int color_wenda_comment_hint_et = 0x7f060009;
        public static final int discuss_content = 0x7f06001c;
        public static final int email_xiala_back1 = 0x7f06001f;
        public static final int email_xiala_back2 = 0x7f06001e;
        public static final int email_xiala_back3 = 0x7f06001d;
        public static final int common_blue_color = 0x7f060020;
        public static final int brand_name_color = 0x7f060021;
        public static final int brand_price_color = 0x7f060022;
        public static final int calculator_title_color = 0x7f060023;
        public static final int calculator_price_color = 0x7f060024;
        public static final int calculator_text_color = 0x7f060025;
        public static final int calculator_item_text = 0x7f060026;
        public static final int calculator_sum_color = 0x7f060027;
        public static final int car_compare_table_edit_color = 0x7f060028;
        public static final int car_stroke = 0x7f060029;
        public static final int textview_bg_2c2c2c = 0x7f06002a;
        public static final int textview_stroke = 0x7f06002b;
        /** vip文字*/
        public static final int vip_text = 0x7f06002c;
        /** vip按钮文字*/
        public static final int vip_text_btn = 0x7f06002d;
        public static final int vip_text_textview = 0x7f06002e;
        
        public static final int phone_book_item_text = 0x7f060058;
        public static final int plug_empty_tip = 0x7f060059;
        public static final int tv_plug_network = 0x7f06005e;
        public static final int umeng_feedback_message = 0x7f06005f;
        public static final int pull_refresh_bg = 0x7f06005d;
        public static final int qiye_text_name = 0x7f060065;
        public static final int phone_booking_child_bg = 0x7f06006a;
        public static final int phone_booking_group_bg = 0x7f06006b;
        public static final int yuyue_help_child_bg = 0x7f060066;
        public static final int yuyue_help_group_bg = 0x7f060067;
        public static final int yuyue_help_child_text = 0x7f060068;
        public static final int yuyue_help_group_text = 0x7f060069;
        public static final int vip_text_btn_n = 0x7f06006e;
        public static final int vip_text_btn_p = 0x7f06006f;
        public static final int yuyue_text_textview_content = 0x7f060070;
        
        public static final int yuyue_text = 0x7f060014;
        public static final int yuyue_text_bg = 0x7f060015;
        public static final int yuyue_text_textview = 0x7f060016;
        public static final int yuyue_text_edittext = 0x7f060017;
        public static final int carphone_item_text = 0x7f06002f;
        public static final int public_menu_layout_textview = 0x7f060054;
        public static final int bantouming_black = 0x7f06005c;
        public static final int weather_item_day = 0x7f060060;
        public static final int weather_item_date = 0x7f060061;
        public static final int weather_item_week = 0x7f060062;
        public static final int weather_item_desc = 0x7f060063;
        public static final int weather_item_temp = 0x7f060064;
        public static final int menucontrol_appname = 0x7f06006c;
        public static final int commonphone_item_bg = 0x7f06006d;
    }

    /**
     * DRAWABLE
     */
    public static final class drawable {
    	/** 注册 登陆常用邮箱 默认背景 */
    	public static final int email_back = 0x7f0200ac;
    	/** 注册 登陆常用邮箱 默认背景1 */
    	public static final int email_back1 = 0x7f0200ad;
    	/** 注册 登陆常用邮箱 默认背景2 */
    	public static final int email_back2 = 0x7f0200ae;
    	/** 注册 登陆常用邮箱 默认背景3 */
    	public static final int email_back3 = 0x7f0200af;
    	/** 注册 登陆常用邮箱 默认背景 */
    	public static final int email_state_back = 0x7f0200b0;
    	/** 注册 登陆常用邮箱 默认颜色*/
    	public static final int email_xiala_text_color = 0x7f0200b1;
    	/** 登陆常用邮箱图标*/
    	public static final int emailllistitem_3 = 0x7f0200b2;
    	/** pulltorefreshlist Up箭头 */
    	public static final int pulltorefresh_up_arrow = 0x7f020101;
    	/** pulltorefreshlist Down箭头  */
    	public static final int pulltorefresh_down_arrow = 0x7f020100;
    	public static final int notice_icon = 0x7f0200f9;
    	/** 我要预约 指引*/
    	public static final int btn_yuyue_type_help = 0x7f020065;
    	/** 我要预约 style  */
    	public static final int table_top = 0x7f020108;
    	public static final int table_bottom = 0x7f020106;
    	public static final int table_center = 0x7f020107;
    	/** 无网络  */
    	public static final int networkbg = 0x7f0200f7;
    	/** 列表没数据时图片 */
    	public static final int nodatabg = 0x7f0200f8;
    	/** 提示框*/
    	public static final int toast_frame = 0x7f02010e;
		public static final int black_d = 0x7f020178;
		public static final int white_d = 0x7f020177;
    	/** 加载动画图片*/
    	public static final int loading = 0x7f0200cd;
    	public static final int loading_pulltorefresh = 0x7f0200cf;
    	
    	public static final int index_item = 0x7f0200c7;
    	public static final int index_no_pic = 0x7f0200c9;
    	public static final int btn_index_normal = 0x7f020048;
    	public static final int btn_index_pressed = 0x7f020049;
    	public static final int btn_index = 0x7f020047;
    	public static final int top_nav_background = 0x7f02010f;
    	public static final int loadingbg = 0x7f0200d0;
    	public static final int index_item_bg = 0x7f0200c8;
    	public static final int btn_category = 0x7f020037;
    	public static final int btn_category_normal = 0x7f020038;
    	public static final int btn_category_pressed = 0x7f020039;
    	
    	public static final int bg_view_normal=0x7f020018;
    	
    	public static final int arrow_right = 0x7f020003;
    	public static final int arrow_blue_down = 0x7f020000;
    	public static final int arrow_blue_right = 0x7f020001;
    	public static final int hengxian = 0x7f0200b7;
    	public static final int arrow_no = 0x7f020002;
    	public static final int border_shape_no_up_radius_black = 0x7f020025;
    	public static final int border_shape_no_black = 0x7f020020;
    	public static final int border_shape_no_down_radius_black = 0x7f020022;
    	public static final int border_shape_weather_bg = 0x7f02002b;
    	public static final int weather_xianxing_bg = 0x7f020154;
    	public static final int default_recommend = 0x7f0200a6;
    	/** 输入框样式*/
    	public static final int border_shape_no = 0x7f02001f;
    	public static final int border_shape_no_yuyue = 0x7f020027;
    	public static final int border_shape_no_up_radius_yuyue = 0x7f020026;
    	public static final int border_shape_no_down_radius_yuyue = 0x7f020023;
    	public static final int border_shape = 0x7f020019;
    	public static final int default_pic = 0x7f0200a5;
    	public static final int btn_dark_small = 0x7f02003d;
    	public static final int btn_dark_small_d = 0x7f02003e;
    	public static final int btn_dark_small_n = 0x7f020040;
    	public static final int histroy_zixun = 0x7f0200b8;
    	public static final int histroy_zixun_normal = 0x7f0200b9;
    	public static final int histroy_zixun_pressed = 0x7f0200ba;
    	public static final int btn_dark_big = 0x7f02003a;
    	public static final int btn_dark_big_d = 0x7f02003b;
    	public static final int btn_dark_big_n = 0x7f02003c;
    	public static final int icon_btn_back = 0x7f0200bf;
    	public static final int icon_btn_back_d = 0x7f0200c0;
    	public static final int icon_btn_back_n = 0x7f0200c1;
    	public static final int img_bg = 0x7f0200c5;
    	public static final int img_on = 0x7f0200c6;
    	public static final int index_no_spcial_default = 0x7f0200ca;
    	public static final int border_shape_all_radius = 0x7f02001a;
    	public static final int border_shape_no_up_radius = 0x7f020024;
    	public static final int border_shape_no_down_radius = 0x7f020021;
    	public static final int phone_booking_call_n = 0x7f0200fd;
    	public static final int phone_booking_call_d = 0x7f0200fc;
    	public static final int btn_datetime_picker = 0x7f020041;
    	public static final int btn_datetime_picker_d = 0x7f020042;
    	public static final int btn_datetime_picker_n = 0x7f020043;
    	public static final int commonphone_item_bg_radius = 0x7f0200a4;
    	public static final int bg_phone_book_item = 0x7f020015;
    	
    	public static final int code_1101 = 0x7f020077;
    	public static final int code_1101_n = 0x7f020078;
    	public static final int code_1101_p = 0x7f020079;
    	public static final int code_1102 = 0x7f02007a;
    	public static final int code_1102_n = 0x7f02007b;
    	public static final int code_1102_p = 0x7f02007c;
    	public static final int code_1103 = 0x7f02007d;
    	public static final int code_1103_n = 0x7f02007e;
    	public static final int code_1103_p = 0x7f02007f;
    	public static final int code_1200 = 0x7f020080;
    	public static final int code_1200_n = 0x7f020081;
    	public static final int code_1200_p = 0x7f020082;
    	public static final int code_200 = 0x7f020083;
    	public static final int code_200_n = 0x7f020084;
    	public static final int code_200_p = 0x7f020085;
    	public static final int code_401 = 0x7f020086;
    	public static final int code_401_n = 0x7f020087;
    	public static final int code_401_p = 0x7f020088;
    	public static final int code_402 = 0x7f020089;
    	public static final int code_402_n = 0x7f02008a;
    	public static final int code_402_p = 0x7f02008b;
    	public static final int code_403 = 0x7f02008c;
    	public static final int code_403_n = 0x7f02008d;
    	public static final int code_403_p = 0x7f02008e;
    	public static final int code_501 = 0x7f02008f;
    	public static final int code_501_n = 0x7f020090;
    	public static final int code_501_p = 0x7f020091;
    	public static final int code_502 = 0x7f020092;
    	public static final int code_502_n = 0x7f020093;
    	public static final int code_502_p = 0x7f020094;
    	public static final int code_503 = 0x7f020095;
    	public static final int code_503_n = 0x7f020096;
    	public static final int code_503_p = 0x7f020097;
    	public static final int code_600 = 0x7f020098;
    	public static final int code_600_n = 0x7f020099;
    	public static final int code_600_p = 0x7f02009a;
    	public static final int code_700 = 0x7f02009b;
    	public static final int code_700_n = 0x7f02009c;
    	public static final int code_700_p = 0x7f02009d;
    	public static final int code_800 = 0x7f02009e;
    	public static final int code_800_n = 0x7f02009f;
    	public static final int code_800_p = 0x7f0200a0;
    	public static final int code_900 = 0x7f0200a1;
    	public static final int code_900_n = 0x7f0200a2;
    	public static final int code_900_p = 0x7f0200a3;
    	public static final int code_1000 = 0x7f020072;
    	public static final int code_1000_n = 0x7f020073;
    	public static final int code_1000_p = 0x7f020074;
    	public static final int code_100 = 0x7f020071;
    	public static final int code_100_n = 0x7f020075;
    	public static final int code_100_p = 0x7f020076;
    	public static final int icon = 0x7f0200be;
    	public static final int caculator_final_price_background = 0x7f020066;
    	public static final int calculator_middle_selector = 0x7f020069;
    	public static final int calculator_bottom_selector = 0x7f020067;
    	public static final int edit_normal = 0x7f0200aa;
    	public static final int edit_pressed = 0x7f0200ab;
    	public static final int car_compare_table_top = 0x7f02006f;
    	public static final int car_compare_table_bottom = 0x7f02006b;
    	public static final int car_compare_table_middle = 0x7f02006e;
    	public static final int car_compare_table_edit_bg = 0x7f02006d;
    	public static final int car_compare_table_edit = 0x7f02006c;
    	public static final int login_button_n = 0x7f0200d2;
    	public static final int login_button_x = 0x7f0200d3;
    	public static final int register_button_n = 0x7f020102;
    	public static final int register_button_x = 0x7f020103;
    	public static final int loading_progress = 0x7f0200ce;
    	public static final int public_menu_button = 0x7f0200ff;
    	public static final int edit_answer = 0x7f0200a9;
    	public static final int list_bg = 0x7f0200cc;
    	public static final int weibo_rl_count_share_bg = 0x7f02016b;
    	public static final int weibo_sina_n = 0x7f02016d;
    	public static final int weibo_sina_b = 0x7f02016c;
    	public static final int weibo_tencent_n = 0x7f02016f;
    	public static final int weibo_tencent_b = 0x7f02016e;
    	public static final int weibo_wangyi_n = 0x7f020171;
    	public static final int weibo_wangyi_b = 0x7f020170;
    	public static final int weibo_renren_n = 0x7f02016a;
    	public static final int weibo_renren_b = 0x7f020169;
    	public static final int on_off_back = 0x7f0200fa;
    	public static final int on_off_button = 0x7f0200fb;
    	public static final int menubutton_child_2_n = 0x7f0200f3;
    	public static final int menubutton_child_2_p = 0x7f0200f4;
    	public static final int menucontrol_menutext_color = 0x7f0200f6;
    	public static final int menubutton_father_n = 0x7f0200f5;
    	public static final int border_shape_phone_group_bg = 0x7f020029;
    	public static final int border_shape_phone_child_bg = 0x7f020028;
    	public static final int bg_popup_group = 0x7f020017;
    	public static final int bg_popup_child = 0x7f020016;
    	public static final int bg_common_menu_child = 0x7f020013;
    	public static final int bg_common_menu_group = 0x7f020014;
    	public static final int group_selected = 0x7f0200b5;
    	public static final int bg_all = 0x7f020012;
    	public static final int platform_type_text = 0x7f0200fe;
    	public static final int btn_share_unbind = 0x7f02005b;
    	public static final int btn_share_bind = 0x7f020056;
    	public static final int btn_share_bind_n = 0x7f020058;
    	public static final int btn_share_bind_d = 0x7f020057;
    	public static final int btn_share_open = 0x7f02005a;
    	public static final int btn_share_close = 0x7f020059;
        public static final int selector_background = 0x7f020104;
    	public static final int view_selector = 0x7f02012f;
    	public static final int map_line_nor = 0x7f0200e6;
    	public static final int map_line_press = 0x7f0200e7;
    	public static final int map_line = 0x7f0200e5;
    	public static final int btn_my_pos_n = 0x7f02004f;
    	public static final int btn_my_pos_d = 0x7f02004e;
    	public static final int btn_my_pos = 0x7f02004d;
    	public static final int btn_qiye_pos_n = 0x7f020054;
    	public static final int btn_qiye_pos_d = 0x7f020053;
    	public static final int btn_qiye_pos = 0x7f020052;
    	public static final int btn_focuson = 0x7f020046;
    	public static final int tip_dialog_back_n = 0x7f02010a;
    	public static final int tip_dialog_back_d = 0x7f020109;
    	public static final int map_popup_icon = 0x7f0200e8;
    	public static final int border_shape_branchstore_detail_middle = 0x7f02001c;
    	public static final int border_shape_branchstore_detail_up = 0x7f02001d;
    	public static final int border_shape_branchstore_detail_down = 0x7f02001b;
    	public static final int border_shape_branchstore_detail_upanddown = 0x7f02001e;
    	public static final int ic_arrow_ec_goodinfo = 0x7f0200bb;
    	public static final int border_shape_popup = 0x7f02002a;
    	public static final int btn_booking_commit = 0x7f020034;
    	public static final int btn_booking_commit_d = 0x7f020035;
    	public static final int btn_booking_commit_n = 0x7f020036;
    	
        public static final int btn_open_close = 0x7f020050;
        //登陆注册
        public static final int login_register_back = 0x7f0200d6; 
        public static final int login_register_icon_phone = 0x7f0200e3; 
        public static final int login_register_getcode = 0x7f0200e0; 
        public static final int login_register_btn = 0x7f0200d7; 
        public static final int login_register_btn_textcolor = 0x7f0200da; 
        public static final int login_register_btn_d = 0x7f0200d8;
        public static final int login_register_btn_n = 0x7f0200d9;
        public static final int login_register_dialog_bg = 0x7f0200dc;
        public static final int login_register_dialog_btn_d = 0x7f0200de;
        public static final int login_register_dialog_btn = 0x7f0200dd;
        public static final int login_register_dialog_btn_n = 0x7f0200df;
        public static final int login_record_on = 0x7f0200d5;
        public static final int login_record_off = 0x7f0200d4;
        public static final int login_register_getcode_n = 0x7f0200e2;
        public static final int login_register_getcode_d = 0x7f0200e1;
        public static final int btn_tool_bar_foward = 0x7f02005c;
        public static final int btn_tool_bar_foward_n = 0x7f02005d;
        public static final int btn_tool_bar_goback = 0x7f02005e;
        public static final int btn_tool_bar_goback_n = 0x7f02005f;
        public static final int btn_tool_bar_refresh = 0x7f020060;
        public static final int btn_tool_bar_refresh_n = 0x7f020061;
        //文章评论
        public static final int btn_discuss_n = 0x7f020045;
        public static final int btn_discuss_d = 0x7f020044;
        public static final int btn_selector_discuss = 0x7f020055;
        //问答
        public static final int btn_write_reply = 0x7f020062;
        public static final int btn_write_reply_n = 0x7f020064;
        public static final int btn_write_reply_d = 0x7f020063;
        //天气
        public static final int weather_leizhenyubanyoubingbao_day=0x7f020147;
        public static final int weather_leizhenyubanyoubingbao_night=0x7f020148;
        public static final int weather_bingbao_day=0x7f020138;
        public static final int weather_bingbao_night=0x7f020139;
        public static final int weather_baoxue_day=0x7f020134;
        public static final int weather_baoxue_night=0x7f020135;
        public static final int weather_dabaoxue_day=0x7f02013a;
        public static final int weather_dabaoxue_night=0x7f02013b;
        public static final int weather_zhenxue_day=0x7f020161;
        public static final int weather_zhenxue_night=0x7f020162;
        public static final int weather_daxue_day=0x7f02013e;
        public static final int weather_daxue_night=0x7f02013f;
        public static final int weather_xiaoxue_day=0x7f020155;
        public static final int weather_xiaoxue_night=0x7f020156;
        public static final int weather_zhongxue_day=0x7f020165;
        public static final int weather_zhongxue_night=0x7f020166;
        public static final int weather_yujiaxue_day=0x7f02015f;
        public static final int weather_yujiaxue_night=0x7f020160;
        public static final int weather_wu_day=0x7f020152;
        public static final int weather_wu_night=0x7f020153;
        public static final int weather_shachenbao_day=0x7f020150;
        public static final int weather_shachenbao_night=0x7f020151;
        public static final int weather_shachen_day=0x7f02014e;
        public static final int weather_shachen_night=0x7f02014f;
        public static final int weather_yin_day=0x7f02015d;
        public static final int weather_yin_night=0x7f02015e;
        public static final int weather_baoyu_day=0x7f020136;
        public static final int weather_baoyu_night=0x7f020137;
        public static final int weather_dabaoyu_day=0x7f02013c;
        public static final int weather_dabaoyu_night=0x7f02013d;
        public static final int weather_duoyun_day=0x7f020142;
        public static final int weather_duoyun_night=0x7f020143;
        public static final int weather_zhenyu_day=0x7f020163;
        public static final int weather_zhenyu_night=0x7f020164;
        public static final int weather_qing_day=0x7f02014c;
        public static final int weather_qing_night=0x7f02014d;
        public static final int weather_yangsha_day=0x7f02015b;
        public static final int weather_yangsha_night=0x7f02015c;
        public static final int weather_dayu_day=0x7f020140;
        public static final int weather_dayu_night=0x7f020141;
        public static final int weather_zhongyu_day=0x7f020167;
        public static final int weather_zhongyu_night=0x7f020168;
        public static final int weather_xiaoyu_day=0x7f020157;
        public static final int weather_xiaoyu_night=0x7f020158;
        public static final int weather_xiaoyubanyoubingbao_day=0x7f020159;
        public static final int weather_xiaoyubanyoubingbao_night=0x7f02015a;
        public static final int weather_leizhenyu_day=0x7f020146;
        public static final int weather_leizheyu_night=0x7f020149;
        public static final int weather_fuchen_day=0x7f020144;
        public static final int weather_fuchen_night=0x7f020145;
        public static final int weather_nodata_day=0x7f02014a;
        public static final int weather_nodata_night=0x7f02014b;

        public static final int article_category_chrild_bg = 0x7f020008;
        public static final int article_category_group_bg = 0x7f020009;
        public static final int back_nav_bottom = 0x7f020011;
        public static final int article_directory = 0x7f02000a;
        public static final int article_directory_d = 0x7f02000b;
        public static final int article_directory_u = 0x7f02000c;
        public static final int article_list_mulu = 0x7f02000d;
        public static final int article_list_mulu_d = 0x7f02000e;
        public static final int article_list_mulu_u = 0x7f02000f;
        public static final int article_list_no = 0x7f020010;
        public static final int art_tb_back = 0x7f020004;
        public static final int art_tb_share = 0x7f020005;
        public static final int bottom_tb_bg = 0x7f02002d;

        public static final int art_toolbar_share_d = 0x7f020006;
        public static final int art_toolbar_share_n = 0x7f020007;
        public static final int border_shape_weibo_edit_bg = 0x7f02002c;
        public static final int brachstore_list = 0x7f02002e;
        public static final int brachstore_list_n = 0x7f02002f;
        public static final int brachstore_list_p = 0x7f020030;
        public static final int brachstore_map = 0x7f020031;
        public static final int brachstore_map_n = 0x7f020032;
        public static final int brachstore_map_p = 0x7f020033;
        public static final int btn_dark_small_fan = 0x7f02003f;
        public static final int btn_light_small = 0x7f02004a;
        public static final int btn_light_small_d = 0x7f02004b;
        public static final int btn_light_small_n = 0x7f02004c;
        public static final int btn_phone_book_call = 0x7f020051;
        public static final int calculator_checkbox_selector = 0x7f020068;
        public static final int calculator_more_details_selector = 0x7f02006a;
        public static final int certification_mark = 0x7f020070;
        public static final int discuss_edit = 0x7f0200a7;
        public static final int edit = 0x7f0200a8;
        public static final int enterprise_listview_group_bg = 0x7f0200b3;
        public static final int enterprise_lisview_chrild_bg = 0x7f0200b4;
        public static final int headview_bg = 0x7f0200b6;
        public static final int ic_qiye_position = 0x7f0200bc;
        public static final int ic_qiye_position_g = 0x7f0200bd;
        public static final int icon_group_indicator_blue = 0x7f0200c2;
        public static final int icon_logo = 0x7f0200c3;
        public static final int icon_no_search_result = 0x7f0200c4;
        public static final int layout_bg = 0x7f0200cb;
        public static final int login_button = 0x7f0200d1;
        public static final int login_register_button_d = 0x7f0200db;
        public static final int login_register_button_textcolor_n = 0x7f020179;
        public static final int login_register_button_textcolor_d = 0x7f02017a;
        public static final int map_back = 0x7f0200e4;
        public static final int membercard_btn_n = 0x7f0200e9;
        public static final int membercard_btn_p = 0x7f0200ea;
        public static final int membercard_btn_tishi = 0x7f0200eb;
        public static final int menu = 0x7f0200ec;
        public static final int menu_button_1 = 0x7f0200ed;
        public static final int menu_button_2 = 0x7f0200ee;
        public static final int menu_button_3 = 0x7f0200ef;
        public static final int menu_button_4 = 0x7f0200f0;
        public static final int menu_d = 0x7f0200f1;
        public static final int menu_u = 0x7f0200f2;
        public static final int tab_price_calculator_insurance_checkbox_selector = 0x7f020105;
        public static final int tip_pointer_button_normal = 0x7f02010b;
        public static final int tip_pointer_button_selected = 0x7f02010c;
        public static final int tip_pointer_button_top = 0x7f02010d;
        public static final int ui_imgshow_back = 0x7f020110;
        public static final int ui_imgshow_back_n = 0x7f020111;
        public static final int ui_imgshow_delete = 0x7f020112;
        public static final int ui_imgshow_delete_n = 0x7f020113;
        public static final int ui_imgshow_topbg = 0x7f020114;
        public static final int ui_share_guanzhu_bg = 0x7f020115;
        public static final int umeng_analyse_blank_selector = 0x7f020116;
        public static final int umeng_analyse_bottom_banner = 0x7f020117;
        public static final int umeng_analyse_commit_d = 0x7f020118;
        public static final int umeng_analyse_commit_n = 0x7f020119;
        public static final int umeng_analyse_dev_bubble = 0x7f02011a;
        public static final int umeng_analyse_feedback_bar_bg = 0x7f02011b;
        public static final int umeng_analyse_feedback_list_item = 0x7f02011c;
        public static final int umeng_analyse_feedback_list_item_pressed = 0x7f02011d;
        public static final int umeng_analyse_feedback_list_item_selector = 0x7f02011e;
        public static final int umeng_analyse_feedback_statusbar_icon = 0x7f02011f;
        public static final int umeng_analyse_gradient_green = 0x7f020120;
        public static final int umeng_analyse_gradient_orange = 0x7f020121;
        public static final int umeng_analyse_gray_frame = 0x7f020122;
        public static final int umeng_analyse_point_new = 0x7f020123;
        public static final int umeng_analyse_point_normal = 0x7f020124;
        public static final int umeng_analyse_see_list_normal = 0x7f020125;
        public static final int umeng_analyse_see_list_pressed = 0x7f020126;
        public static final int umeng_analyse_see_list_selector = 0x7f020127;
        public static final int umeng_analyse_submit_selector = 0x7f020128;
        public static final int umeng_analyse_top_banner = 0x7f020129;
        public static final int umeng_analyse_user_bubble = 0x7f02012a;
        public static final int umeng_analyse_write_feedback_normal = 0x7f02012b;
        public static final int umeng_analyse_write_feedback_pressed = 0x7f02012c;
        public static final int umeng_analyse_write_feedback_selector = 0x7f02012d;
        public static final int umeng_submit_selector = 0x7f02012e;
        public static final int vip_btn_bg = 0x7f020130;
        public static final int vip_card_login_no = 0x7f020131;
        public static final int vip_card_login_yes = 0x7f020132;
        public static final int vip_text_btn = 0x7f020133;
        public static final int wheel_bg = 0x7f020172;
        public static final int wheel_val = 0x7f020173;
        public static final int xian = 0x7f020174;
        public static final int yuyue_type_help_d = 0x7f020175;
        public static final int yuyue_type_help_n = 0x7f020176;
        
    }

    /**
     * ID
     */
    public static final class id {
        public static final int imagebutton_back = 0x7f050064;
        public static final int btn_weixin = 0x7f050014;
        public static final int btn_pengyouquan = 0x7f050015;
        public static final int btn_weibo = 0x7f050016;
        public static final int login_button = 0x7f050167;
        public static final int register_button = 0x7f050168;
        public static final int reg_button = 0x7f050173;
        public static final int common_logo = 0x7f0501f1;
        public static final int login_email_edittext = 0x7f050163;
        public static final int login_register_dialog_text = 0x7f050085;
        public static final int login_register_dialog_button01 = 0x7f050086;
        public static final int login_register_dialog_button02 = 0x7f050087;
        public static final int reg_emaillist = 0x7f050175;
        public static final int Scrolllview_account = 0x7f0501bc;
        public static final int ll_tianchong = 0x7f05016b;
        public static final int btn_write_reply = 0x7f05002e;
        public static final int edit_question_content = 0x7f050145;
        public static final int btn_ok = 0x7f050093;
        
        public static final int et_blognatice = 0x7f0501ab;
        public static final int tv_wordnum = 0x7f0501ad;
        public static final int b_blognatice_share = 0x7f0501ae;
        
        public static final int LL_list_child_item = 0x7f050044;
        public static final int TV_child_type = 0x7f050045;
        public static final int TV_child_tel = 0x7f050046;
        public static final int IV_child_clickcall_img = 0x7f050047;
        
        public static final int LL_hengxian = 0x7f050058;
        
        public static final int RL_tel_main = 0x7f0501a4;
        public static final int enterprise_tel_listview = 0x7f0501a5;
        
        public static final int rb_open_close = 0x7f05004e;
        public static final int table_yuyue_date=0x7f0500a6;
        public static final int layout_book_type=0x7f0500b1;
        
        public static final int layout_scrollview=0x7f0500a4;
        
        //天气
        public static final int LL_weather_date=0x7f050054;
        public static final int TV_day=0x7f050055;
        public static final int TV_week=0x7f050057;
        public static final int TV_date=0x7f050056;
        public static final int IV_img1=0x7f050059;
        public static final int IV_img2=0x7f05005a;
        public static final int TV_desc=0x7f05005b;
        public static final int TV_temp=0x7f05005c;
        public static final int TV_xiche=0x7f05005d;
        
        public static final int art_show_iv = 0x7f050135;
        public static final int art_show_loading_pb = 0x7f050133;
        public static final int art_show_loading_tip = 0x7f050134;
        public static final int art_show_iv_loading_pb = 0x7f050138;
        public static final int art_toolbar_layout = 0x7f05012b;
        public static final int art_toolbar_button_layout = 0x7f05012c;
        public static final int title_tv = 0x7f0501a9;
        public static final int art_toolbar_back_button = 0x7f05012d;
        public static final int art_toolbar_next_button = 0x7f05012f;
        public static final int art_toolbar_prev_button = 0x7f05012e;
        public static final int art_toolbar_share_button = 0x7f050130;
        public static final int articleClassList = 0x7f0500a2;
        public static final int image_wall_gallery= 0x7f05009e;
        
        public static final int imagebutton_right=0x7f050066;
        public static final int top=0x7f0500c6;
        public static final int bottom_bar=0x7f05014e;
        
        public static final int tv_progress_tip=0x7f0501b9;
        
        public static final int text_enterprise_name = 0x7f050155;
        public static final int layout_enterprise_name = 0x7f050154;
        public static final int text_enterprise_intro = 0x7f050157;
        public static final int layout_enterprise_intro = 0x7f050156;
        
        public static final int weather_list_item = 0x7f050053;
        
        public static final int layout_nav = 0x7f050095;
        public static final int layout_nav_only_left_image_button = 0x7f050063;
        public static final int layout_nav_no_button = 0x7f050061;
        public static final int layout_nav_all_image_button = 0x7f050067;
        public static final int layout_nav_only_right_image_button = 0x7f050065;
        public static final int layout_nav_bottom = 0x7f050106;
        public static final int btn_nav_back = 0x7f0500be;
        
        public static final int title_left_back_button=0x7f0501a8;
        public static final int b_control_button=0x7f0501b3;
        
        public static final int table_yuyue_type=0x7f0500b0;
        
        public static final int bottomView=0x7f0500a1;
        public static final int bottom_back=0x7f050152;
        
        public static final int IV_enterprise_tel_groupIndicator = 0x7f050049;
        public static final int IV_pic_send = 0x7f0501bd;
        public static final int TV_enterprise_tel_group = 0x7f050048;
        public static final int about_row12 = 0x7f050098;
        public static final int art_list_img = 0x7f050037;
        public static final int art_list_summary = 0x7f050038;
        public static final int art_list_time = 0x7f05003a;
        public static final int art_list_title = 0x7f050036;
        public static final int art_list_views = 0x7f050039;
        public static final int art_title_tv = 0x7f050131;
        public static final int article_category_expandableListView = 0x7f0500a3;
        public static final int article_list_listview = 0x7f05014d;
        public static final int b_unbind = 0x7f05004f;
        public static final int barePrice = 0x7f0500f1;
        public static final int barePriceL = 0x7f05010a;
        public static final int blognatice_textview = 0x7f0501b0;
        public static final int bmapView = 0x7f05005e;
        public static final int bmapsView = 0x7f0500e3;
        public static final int bodyScratches = 0x7f050124;
        public static final int bodyScratchesB = 0x7f050125;
        public static final int bodyScratchesTip = 0x7f050126;
        public static final int both = 0x7f050002;
        public static final int brachstore_list_item_tv_adress = 0x7f05001d;
        public static final int brachstore_list_item_tv_distance = 0x7f05001e;
        public static final int brachstore_list_item_tv_name = 0x7f05001c;
        public static final int brachstore_list_leftmenu = 0x7f0500dc;
        public static final int brachstore_list_othermenu = 0x7f0500de;
        public static final int brachstore_list_rightmenu = 0x7f0500df;
        public static final int brachstore_list_title_text = 0x7f0500dd;
        public static final int branchstor_list_layout_map = 0x7f0500e2;
        public static final int branchstore_btn_back = 0x7f0500e6;
        public static final int branchstore_city_listview = 0x7f0500c4;
        public static final int branchstore_city_title = 0x7f0500c3;
        public static final int branchstore_detail_address_iv01 = 0x7f0500cd;
        public static final int branchstore_detail_address_iv02 = 0x7f0500d1;
        public static final int branchstore_detail_address_key = 0x7f0500cb;
        public static final int branchstore_detail_address_value = 0x7f0500cc;
        public static final int branchstore_detail_btn_back = 0x7f0500c5;
        public static final int branchstore_detail_bus_key = 0x7f0500d4;
        public static final int branchstore_detail_bus_value = 0x7f0500d5;
        public static final int branchstore_detail_character_key = 0x7f0500d6;
        public static final int branchstore_detail_character_value = 0x7f0500d7;
        public static final int branchstore_detail_layout_address = 0x7f0500ca;
        public static final int branchstore_detail_layout_other = 0x7f0500d8;
        public static final int branchstore_detail_layout_tel = 0x7f0500ce;
        public static final int branchstore_detail_layout_yuyue = 0x7f0500da;
        public static final int branchstore_detail_name = 0x7f0500c9;
        public static final int branchstore_detail_open_key = 0x7f0500d2;
        public static final int branchstore_detail_open_value = 0x7f0500d3;
        public static final int branchstore_detail_other_key = 0x7f0500d9;
        public static final int branchstore_detail_scrollview = 0x7f0500c8;
        public static final int branchstore_detail_tel_key = 0x7f0500cf;
        public static final int branchstore_detail_tel_value = 0x7f0500d0;
        public static final int branchstore_detail_yuyue_key = 0x7f0500db;
        public static final int branchstore_layout_bottom = 0x7f0500e1;
        public static final int branchstore_list_listview = 0x7f0500e0;
        public static final int branchstore_list_nodata = 0x7f0500e7;
        public static final int btnNavBack = 0x7f0500e9;
        public static final int btnViewBusLine = 0x7f0500ea;
        public static final int btn_answer = 0x7f050142;
        public static final int btn_ask = 0x7f050146;
        public static final int btn_back_toolbar_menulink = 0x7f05019b;
        public static final int btn_book_submit = 0x7f0500b9;
        public static final int btn_cancel = 0x7f050094;
        public static final int btn_cityshop_cancel = 0x7f05000b;
        public static final int btn_cityshop_sure = 0x7f05000a;
        public static final int btn_datetime_cancel = 0x7f050072;
        public static final int btn_datetime_sure = 0x7f050071;
        public static final int btn_dialog_cancel = 0x7f05006d;
        public static final int btn_foward_toolbar_menulink = 0x7f05019c;
        public static final int btn_img_cancel = 0x7f05007b;
        public static final int btn_img_delete = 0x7f050079;
        public static final int btn_img_show = 0x7f050078;
        public static final int btn_map_mypos = 0x7f0500e4;
        public static final int btn_map_qiyepos = 0x7f0500e5;
        public static final int btn_mblog_unbind = 0x7f05007a;
        public static final int btn_plug_leftmenu = 0x7f05007f;
        public static final int btn_plug_othermenu = 0x7f050083;
        public static final int btn_plug_rightmenu = 0x7f050084;
        public static final int btn_refresh_toolbar_menulink = 0x7f05019d;
        public static final int btn_send = 0x7f0501c0;
        public static final int btn_title_back_menulink = 0x7f050198;
        public static final int button_back_oauth = 0x7f0501b5;
        public static final int caculator_item_name = 0x7f05001f;
        public static final int caculator_listview = 0x7f05006c;
        public static final int carphone_item_name = 0x7f050021;
        public static final int carphone_item_tel = 0x7f050022;
        public static final int carphone_listview1 = 0x7f05013c;
        public static final int carsPilfer = 0x7f050112;
        public static final int carsPilferC = 0x7f050114;
        public static final int carsPilferC_container = 0x7f050113;
        public static final int cb_email_remember = 0x7f050165;
        public static final int childText = 0x7f050006;
        public static final int cityName = 0x7f050020;
        public static final int citylist_expandableListView = 0x7f0500c0;
        public static final int citylist_hotcity_iv = 0x7f050010;
        public static final int citylist_hotcity_listview = 0x7f050011;
        public static final int citylist_layout_hotcity_parent = 0x7f05000f;
        public static final int clearDefaultHint = 0x7f050090;
        public static final int credit = 0x7f0500f0;
        public static final int creditC = 0x7f050100;
        public static final int creditSum = 0x7f050101;
        public static final int day = 0x7f050075;
        public static final int deductibleInsurance = 0x7f05011b;
        public static final int deductibleInsuranceC = 0x7f05011d;
        public static final int deductibleInsuranceC_container = 0x7f05011c;
        public static final int dialogTitle = 0x7f05006b;
        public static final int edit_answer_content = 0x7f050141;
        public static final int edittxt_book_name = 0x7f0500b5;
        public static final int edittxt_book_note = 0x7f0500b8;
        public static final int edittxt_book_person_count = 0x7f0500b7;
        public static final int edittxt_book_tel = 0x7f0500b6;
        public static final int elv_cat_loading_tip = 0x7f050012;
        public static final int emaillist = 0x7f05016a;
        public static final int enterpriseIntoScrollerView = 0x7f050153;
        public static final int expande_child_dian_img = 0x7f050005;
        public static final int firstPayment = 0x7f050102;
        public static final int fl_bolgnatice = 0x7f0501b1;
        public static final int fl_view_menulink = 0x7f05019e;
        public static final int fullAmount = 0x7f0500ef;
        public static final int fullAmountC = 0x7f0500fe;
        public static final int fullAmountSum = 0x7f0500ff;
        public static final int gallery_point_linear = 0x7f05009f;
        public static final int glassBreakage = 0x7f050115;
        public static final int glassBreakageB = 0x7f050116;
        public static final int glassBreakageTip = 0x7f050117;
        public static final int gridview = 0x7f050003;
        public static final int groupIndicator = 0x7f050008;
        public static final int groupText = 0x7f050007;
        public static final int helpTitle = 0x7f0500bf;
        public static final int histroy_btn_back = 0x7f0500c1;
        public static final int histroy_shop_name = 0x7f050017;
        public static final int histroy_shop_remarks = 0x7f05001b;
        public static final int histroy_shop_status = 0x7f05001a;
        public static final int histroy_shop_time = 0x7f050018;
        public static final int histroy_shop_type = 0x7f050019;
        public static final int hour = 0x7f050076;
        public static final int image = 0x7f05007d;
        public static final int image_about_logo = 0x7f050097;
        public static final int image_dhzx_arrow = 0x7f0500a9;
        public static final int image_ec_good = 0x7f050030;
        public static final int image_fendian_arrow = 0x7f0500ae;
        public static final int image_fendian_help = 0x7f0500af;
        public static final int image_good_arrow = 0x7f05002f;
        public static final int image_my_wenda_tip = 0x7f050150;
        public static final int image_tuiguang_img = 0x7f050033;
        public static final int image_type_arrow = 0x7f0500b3;
        public static final int image_type_help = 0x7f0500b4;
        public static final int index = 0x7f0501c2;
        public static final int index_pull_refresh_grid = 0x7f0501c7;
        public static final int index_pull_refresh_list = 0x7f0501c5;
        public static final int indicator_area = 0x7f05008b;
        public static final int indicator_img = 0x7f050088;
        public static final int insurance = 0x7f0500fc;
        public static final int insuranceButton = 0x7f0500fd;
        public static final int insuranceC = 0x7f0500fb;
        public static final int iv_control_back = 0x7f0501b2;
        public static final int iv_popup_icon = 0x7f05006a;
        public static final int iv_weibo_icon = 0x7f05004c;
        public static final int layoutEmptyNet = 0x7f0500c7;
        public static final int layoutTip = 0x7f050195;
        public static final int layoutWindowBack = 0x7f050013;
        public static final int layout_about = 0x7f050096;
        public static final int layout_ask_keyboard = 0x7f050144;
        public static final int layout_book_date = 0x7f0500a7;
        public static final int layout_book_fendian = 0x7f0500ac;
        public static final int layout_bottom = 0x7f0501c6;
        public static final int layout_button = 0x7f050009;
        public static final int layout_cityshop = 0x7f0500bc;
        public static final int layout_datepicker = 0x7f0500bb;
        public static final int layout_fail = 0x7f050070;
        public static final int layout_loading_progress = 0x7f05006f;
        public static final int layout_nav_head = 0x7f0500bd;
        public static final int layout_nav_only_left_button = 0x7f0501ba;
        public static final int layout_no_data = 0x7f05014f;
        public static final int layout_no_special_offers = 0x7f05007c;
        public static final int layout_plug_head_text = 0x7f050080;
        public static final int layout_popup = 0x7f050068;
        public static final int layout_reply_keyboard = 0x7f050140;
        public static final int layout_show = 0x7f05006e;
        public static final int layout_tip = 0x7f050188;
        public static final int layout_tuiguang_text_content = 0x7f050034;
        public static final int layout_warp_tip = 0x7f0500a5;
        public static final int liabilityInsurance = 0x7f05011e;
        public static final int liabilityInsuranceC = 0x7f050120;
        public static final int liabilityInsuranceC_container = 0x7f05011f;
        public static final int licenseFee = 0x7f050128;
        public static final int linearlayout_listitem = 0x7f05003d;
        public static final int listview_answer_list = 0x7f05013f;
        public static final int listview_carindex_weather = 0x7f0501c9;
        public static final int listview_ec_goods_list = 0x7f050147;
        public static final int listview_histroy_list = 0x7f0500c2;
        public static final int listview_question_list = 0x7f050143;
        public static final int ll_blognatice_guanzhu = 0x7f0501af;
        public static final int ll_carIndex = 0x7f0501c8;
        public static final int ll_carindex_header_xianxing = 0x7f0501ca;
        public static final int ll_email_item_show = 0x7f05003b;
        public static final int ll_item_weibo = 0x7f05004a;
        public static final int ll_menulink_layout = 0x7f0501a0;
        public static final int ll_ouath_layout = 0x7f0501b7;
        public static final int ll_showEmailList = 0x7f050169;
        public static final int ll_title = 0x7f0501a7;
        public static final int login_findpwd_01_btn_back = 0x7f050158;
        public static final int login_findpwd_01_btn_next = 0x7f05015a;
        public static final int login_findpwd_01_et_tel = 0x7f050159;
        public static final int login_findpwd_02_btn_back = 0x7f05015b;
        public static final int login_findpwd_02_btn_regetcode = 0x7f050161;
        public static final int login_findpwd_02_btn_setpwd = 0x7f050160;
        public static final int login_findpwd_02_et_code = 0x7f05015d;
        public static final int login_findpwd_02_et_pwd = 0x7f05015e;
        public static final int login_findpwd_02_et_pwd_again = 0x7f05015f;
        public static final int login_findpwd_02_text = 0x7f05015c;
        public static final int login_forgetpwd = 0x7f050166;
        public static final int login_pass_edittext = 0x7f050164;
        public static final int login_register_control_btn_back = 0x7f050177;
        public static final int login_register_control_email = 0x7f050179;
        public static final int login_register_control_phone = 0x7f050178;
        public static final int login_register_phone_btn_back = 0x7f05017a;
        public static final int login_register_phone_btn_getcode = 0x7f05017f;
        public static final int login_register_phone_btn_menu = 0x7f05017b;
        public static final int login_register_phone_btn_register = 0x7f050183;
        public static final int login_register_phone_et_code = 0x7f05017e;
        public static final int login_register_phone_et_nickName = 0x7f050180;
        public static final int login_register_phone_et_pwd = 0x7f050181;
        public static final int login_register_phone_et_pwd_again = 0x7f050182;
        public static final int login_register_phone_et_tel = 0x7f05017d;
        public static final int login_register_phone_scrollview = 0x7f05017c;
        public static final int lv_mblog_count = 0x7f0501c1;
        public static final int lv_more_platformbind = 0x7f0501a3;
        public static final int main = 0x7f050139;
        public static final int main_otherview = 0x7f05013b;
        public static final int map_icon = 0x7f05008e;
        public static final int map_text = 0x7f05008f;
        public static final int mblog_count_name = 0x7f05004d;
        public static final int menucontrol_expandableListView = 0x7f05013a;
        public static final int mins = 0x7f050077;
        public static final int models = 0x7f050108;
        public static final int modelsButton = 0x7f0500ee;
        public static final int modelsC = 0x7f0500ec;
        public static final int modelsL = 0x7f050107;
        public static final int modelsName = 0x7f0500ed;
        public static final int modelsS = 0x7f050109;
        public static final int month = 0x7f050074;
        public static final int monthPayment = 0x7f050104;
        public static final int morePayment = 0x7f050105;
        public static final int more_bind_b = 0x7f050042;
        public static final int more_bind_b_unbind = 0x7f050043;
        public static final int more_bind_fl = 0x7f050040;
        public static final int more_bind_iv = 0x7f050041;
        public static final int myPos = 0x7f05005f;
        public static final int naturalDamage = 0x7f050118;
        public static final int naturalDamageC = 0x7f05011a;
        public static final int naturalDamageC_container = 0x7f050119;
        public static final int needSpend = 0x7f0500f9;
        public static final int needSpendButton = 0x7f0500fa;
        public static final int needSpendC = 0x7f0500f8;
        public static final int newsSpecialOffers = 0x7f0501c3;
        public static final int overdueSpecialOffers = 0x7f0501c4;
        public static final int overlay_popup = 0x7f0500e8;
        public static final int page_title = 0x7f05013d;
        public static final int page_title_english = 0x7f05013e;
        public static final int paymentPeriodButton = 0x7f0500f7;
        public static final int paymentPeriodC = 0x7f0500f5;
        public static final int paymentPeriodTextView = 0x7f0500f6;
        public static final int paymentProportionButton = 0x7f0500f4;
        public static final int paymentProportionC = 0x7f0500f2;
        public static final int paymentProportionTextView = 0x7f0500f3;
        public static final int pb_menulink = 0x7f0501a1;
        public static final int pb_oauth = 0x7f0501b8;
        public static final int pullDownFromTop = 0x7f050000;
        public static final int pullUpFromBottom = 0x7f050001;
        public static final int pull_to_refresh_image = 0x7f05008a;
        public static final int pull_to_refresh_progress = 0x7f050089;
        public static final int pull_to_refresh_text = 0x7f05008c;
        public static final int pull_to_refresh_time = 0x7f05008d;
        public static final int purchaseTax = 0x7f050127;
        public static final int recommendLayout = 0x7f05009d;
        public static final int reg_email_edittext = 0x7f05016f;
        public static final int reg_email_textview = 0x7f05016e;
        public static final int reg_ll_showEmailList = 0x7f050174;
        public static final int reg_ll_tianchong = 0x7f050176;
        public static final int reg_nick_edittext = 0x7f050172;
        public static final int reg_pass_edittext = 0x7f050170;
        public static final int reg_tel_edittext = 0x7f050171;
        public static final int register_btn_back = 0x7f05016c;
        public static final int register_btn_menu = 0x7f05016d;
        public static final int relaticelayout_share = 0x7f0501ac;
        public static final int rl_item_weibo = 0x7f05004b;
        public static final int rl_more_sharetoitem = 0x7f05003e;
        public static final int rl_title_menulink = 0x7f050197;
        public static final int rl_tool_bar_menulink = 0x7f05019a;
        public static final int scrollView = 0x7f0500eb;
        public static final int sum = 0x7f05010b;
        public static final int sumPayment = 0x7f050103;
        public static final int table_choose_shop = 0x7f0500aa;
        public static final int textview_title_oauth = 0x7f0501b4;
        public static final int thridInsurance = 0x7f05010c;
        public static final int thridInsuranceB = 0x7f05010d;
        public static final int thridInsuranceTip = 0x7f05010e;
        public static final int timePicker1 = 0x7f05000c;
        public static final int title_btn_back = 0x7f0501bb;
        public static final int title_right_share_button = 0x7f0501aa;
        public static final int trafficInsurance = 0x7f05012a;
        public static final int travelFee = 0x7f050129;
        public static final int tvFenDianTip = 0x7f0500ab;
        public static final int tv_carindex_header_today = 0x7f0501cb;
        public static final int tv_carindex_header_today_xianxing = 0x7f0501cc;
        public static final int tv_carindex_header_tomorrow = 0x7f0501cd;
        public static final int tv_carindex_header_tomorrow_xianxing = 0x7f0501ce;
        public static final int tv_email_item_show = 0x7f05003c;
        public static final int tv_email_name = 0x7f050162;
        public static final int tv_more_count_name = 0x7f05003f;
        public static final int tv_pb_tip_menulink = 0x7f0501a2;
        public static final int tv_popup_title = 0x7f050069;
        public static final int tv_title_menulink = 0x7f050199;
        public static final int txt_about_app_name = 0x7f050099;
        public static final int txt_about_desc = 0x7f05009a;
        public static final int txt_answer_content = 0x7f050026;
        public static final int txt_answer_edit = 0x7f050025;
        public static final int txt_answer_from = 0x7f050027;
        public static final int txt_answer_time = 0x7f050023;
        public static final int txt_answer_usernick = 0x7f050024;
        public static final int txt_book_date = 0x7f0500a8;
        public static final int txt_book_fendian = 0x7f0500ad;
        public static final int txt_book_type = 0x7f0500b2;
        public static final int txt_china_title = 0x7f050081;
        public static final int txt_ec_good_price = 0x7f050032;
        public static final int txt_ec_good_title = 0x7f050031;
        public static final int txt_english_title = 0x7f050082;
        public static final int txt_my_wenda_tip1 = 0x7f050151;
        public static final int txt_nav_title = 0x7f050062;
        public static final int txt_question_content = 0x7f05002b;
        public static final int txt_question_edit = 0x7f05002a;
        public static final int txt_question_from = 0x7f05002c;
        public static final int txt_question_reply_conut = 0x7f05002d;
        public static final int txt_question_time = 0x7f050028;
        public static final int txt_question_usernick = 0x7f050029;
        public static final int txt_tip = 0x7f05007e;
        public static final int txt_tuiguang_summary = 0x7f050050;
        public static final int txt_tuiguang_time = 0x7f050051;
        public static final int txt_tuiguang_title = 0x7f050035;
        public static final int txt_tuiguang_views = 0x7f050052;
        public static final int txt_waring_info = 0x7f050092;
        public static final int txt_waring_title = 0x7f050091;
        public static final int ui_allmenu_btn_back = 0x7f05009c;
        public static final int ui_allmenu_gridview = 0x7f0500a0;
        public static final int ui_allmenu_head = 0x7f05009b;
        public static final int ui_common_imge_show_back = 0x7f050136;
        public static final int ui_common_imge_show_delete = 0x7f050137;
        public static final int ui_forward_input = 0x7f0501be;
        public static final int ui_forward_words_count = 0x7f0501bf;
        public static final int ui_home_btn1 = 0x7f050149;
        public static final int ui_home_btn2 = 0x7f05014a;
        public static final int ui_home_btn3 = 0x7f05014b;
        public static final int ui_home_btn4 = 0x7f05014c;
        public static final int ui_home_head = 0x7f050148;
        public static final int umeng_analyse_app = 0x7f0501cf;
        public static final int umeng_analyse_appIcon = 0x7f0501d0;
        public static final int umeng_analyse_atomLinearLayout = 0x7f0501d6;
        public static final int umeng_analyse_atom_left_margin = 0x7f0501d7;
        public static final int umeng_analyse_atom_right_margin = 0x7f0501db;
        public static final int umeng_analyse_atomtxt = 0x7f0501d9;
        public static final int umeng_analyse_bottom_sub = 0x7f0501dd;
        public static final int umeng_analyse_btnSendFb = 0x7f0501df;
        public static final int umeng_analyse_bubble = 0x7f0501d8;
        public static final int umeng_analyse_description = 0x7f0501d4;
        public static final int umeng_analyse_dev_reply = 0x7f0501e4;
        public static final int umeng_analyse_editTxtFb = 0x7f0501de;
        public static final int umeng_analyse_exitBtn = 0x7f0501e8;
        public static final int umeng_analyse_feedback_age_spinner = 0x7f0501ee;
        public static final int umeng_analyse_feedback_content = 0x7f0501ed;
        public static final int umeng_analyse_feedback_conversation_title = 0x7f0501dc;
        public static final int umeng_analyse_feedback_gender_spinner = 0x7f0501ef;
        public static final int umeng_analyse_feedback_see_list_btn = 0x7f0501ec;
        public static final int umeng_analyse_feedback_submit = 0x7f0501f0;
        public static final int umeng_analyse_feedback_umeng_title = 0x7f0501eb;
        public static final int umeng_analyse_feedbackpreview = 0x7f0501e3;
        public static final int umeng_analyse_imgBtn_submitFb = 0x7f0501e1;
        public static final int umeng_analyse_new_dev_reply_box = 0x7f0501e7;
        public static final int umeng_analyse_new_reply_alert_title = 0x7f0501e6;
        public static final int umeng_analyse_new_reply_notifier = 0x7f0501e2;
        public static final int umeng_analyse_notification = 0x7f0501d2;
        public static final int umeng_analyse_progress_bar = 0x7f0501d5;
        public static final int umeng_analyse_progress_text = 0x7f0501d1;
        public static final int umeng_analyse_rootId = 0x7f0501ea;
        public static final int umeng_analyse_see_detail_btn = 0x7f0501e9;
        public static final int umeng_analyse_stateOrTime = 0x7f0501da;
        public static final int umeng_analyse_state_or_date = 0x7f0501e5;
        public static final int umeng_analyse_title = 0x7f0501d3;
        public static final int umeng_analyse_um_feedbacklist_title = 0x7f0501e0;
        public static final int vehicleInsurance = 0x7f05010f;
        public static final int vehicleInsuranceC = 0x7f050111;
        public static final int vehicleInsuranceC_container = 0x7f050110;
        public static final int vehicleLiabilityInsurance = 0x7f050121;
        public static final int vehicleLiabilityInsuranceC = 0x7f050123;
        public static final int vehicleLiabilityInsuranceC_container = 0x7f050122;
        public static final int vip_apply_btn_submit = 0x7f050187;
        public static final int vip_apply_et_name = 0x7f050184;
        public static final int vip_apply_et_note = 0x7f050186;
        public static final int vip_apply_et_tel = 0x7f050185;
        public static final int vip_info_deal_btn_call = 0x7f050189;
        public static final int vip_info_fail_btn_call = 0x7f05018a;
        public static final int vip_info_fail_btn_reapply = 0x7f05018b;
        public static final int vip_info_loading_pb = 0x7f05018c;
        public static final int vip_info_pass_email = 0x7f050191;
        public static final int vip_info_pass_iv_image = 0x7f05018e;
        public static final int vip_info_pass_layout_scrollview = 0x7f05018f;
        public static final int vip_info_pass_layout_scrollview_image = 0x7f05018d;
        public static final int vip_info_pass_name = 0x7f050192;
        public static final int vip_info_pass_tel = 0x7f050193;
        public static final int vip_info_pass_time = 0x7f050194;
        public static final int vip_info_pass_type = 0x7f050190;
        public static final int vip_notify_btn_apply = 0x7f050196;
        public static final int webview = 0x7f050004;
        public static final int wheelCity = 0x7f05000d;
        public static final int wheelShop = 0x7f05000e;
        public static final int woyaoyuyue_keyboardstate = 0x7f0500ba;
        public static final int wv_art_show = 0x7f050132;
        public static final int wv_enterprise_qualification = 0x7f0501a6;
        public static final int wv_menulink = 0x7f05019f;
        public static final int wv_oauth = 0x7f0501b6;
        public static final int year = 0x7f050073;
        public static final int youPos = 0x7f050060;
    }

    /**
	 * LAYOUT
	 */
    public static final class layout {
    	public static final int mapviewdemo= 0x7f03001b;
    	public static final int nav_bar = 0x7f03001c;
        public static final int baike_site_category_list_child = 0x7f030000;
        public static final int baike_site_category_list_group = 0x7f030001;
        public static final int ui_article_category_list = 0x7f03002d;
        
        public static final int city_shop_layout = 0x7f030002;
        public static final int citylist_hotcity_head = 0x7f030003;
        public static final int common_loading_progress_layout = 0x7f030004;
        public static final int dialog_tip = 0x7f030005;
        public static final int item_book_histroy = 0x7f030006;
        public static final int item_branchshop_list = 0x7f030007;
        public static final int item_caculator = 0x7f030008;
        public static final int item_citylist_item = 0x7f030009;
        public static final int item_common_menucontrol_list_child = 0x7f03000a;
        public static final int item_common_menucontrol_list_group = 0x7f03000b;
        public static final int item_commonphone_carphone_item = 0x7f03000c;
        public static final int item_discuss_answer = 0x7f03000d;
        public static final int item_discuss_question = 0x7f03000e;
        public static final int item_discuss_question_for_answer = 0x7f03000f;
        public static final int item_ec_goodinfo = 0x7f030010;
        public static final int item_gallery_recommend = 0x7f030011;
        public static final int item_infoconsulting_article_list_item = 0x7f030012;
        public static final int item_loginregister_email_text_show = 0x7f030013;
        public static final int item_more_bind = 0x7f030014;
        public static final int item_phone_booking_child = 0x7f030015;
        public static final int item_phone_booking_group = 0x7f030016;
        public static final int item_share = 0x7f030017;
        public static final int item_special_offers = 0x7f030018;
        public static final int item_special_offers_overdue = 0x7f030019;
        public static final int item_weather = 0x7f03001a;
        public static final int plug_brachshop_map_popup_view = 0x7f03001d;
        public static final int plug_caculator_dialog = 0x7f03001e;
        public static final int plug_data_include_empty = 0x7f03001f;
        public static final int plug_datepicker_time = 0x7f030020;
        public static final int plug_dialog_tip = 0x7f030021;
        public static final int plug_empty = 0x7f030022;
        public static final int plug_head = 0x7f030023;
        public static final int plug_loginregister_dialog = 0x7f030024;
        public static final int plug_network = 0x7f030025;
        public static final int plug_network_other = 0x7f030026;
        public static final int plug_refresh_header = 0x7f030027;
        public static final int plug_select_map_item = 0x7f030028;
        public static final int plug_select_map_layout = 0x7f030029;
        public static final int popup_warning_window = 0x7f03002a;
        public static final int ui_about = 0x7f03002b;
        public static final int ui_allmenu = 0x7f03002c;
        public static final int ui_book = 0x7f03002e;
        public static final int ui_book_help = 0x7f03002f;
        public static final int ui_book_histroy = 0x7f030030;
        public static final int ui_branchshop_city = 0x7f030031;
        public static final int ui_branchshop_detail = 0x7f030032;
        public static final int ui_branchshop_detail_show = 0x7f030033;
        public static final int ui_branchshop_list = 0x7f030034;
        public static final int ui_branchshop_map_layout = 0x7f030035;
        public static final int ui_car_calculator = 0x7f030036;
        public static final int ui_car_insurance = 0x7f030037;
        public static final int ui_car_need_spend = 0x7f030038;
        public static final int ui_common_article_view = 0x7f030039;
        public static final int ui_common_image_show = 0x7f03003a;
        public static final int ui_common_load_image = 0x7f03003b;
        public static final int ui_common_menucontrol = 0x7f03003c;
        public static final int ui_common_tabhost_main = 0x7f03003d;
        public static final int ui_commonphone_carphone = 0x7f03003e;
        public static final int ui_discuss_answer = 0x7f03003f;
        public static final int ui_discuss_question = 0x7f030040;
        public static final int ui_ec_good_list = 0x7f030041;
        public static final int ui_home = 0x7f030042;
        public static final int ui_infoconsulting_category_article_list = 0x7f030043;
        public static final int ui_intro = 0x7f030044;
        public static final int ui_intro_show = 0x7f030045;
        public static final int ui_loginregister_findpwd_01 = 0x7f030046;
        public static final int ui_loginregister_findpwd_02 = 0x7f030047;
        public static final int ui_loginregister_login = 0x7f030048;
        public static final int ui_loginregister_register = 0x7f030049;
        public static final int ui_loginregister_register_control = 0x7f03004a;
        public static final int ui_loginregister_register_phone = 0x7f03004b;
        public static final int ui_membercard_vip = 0x7f03004c;
        public static final int ui_membercard_vip_apply = 0x7f03004d;
        public static final int ui_membercard_vip_info_deal = 0x7f03004e;
        public static final int ui_membercard_vip_info_fail = 0x7f03004f;
        public static final int ui_membercard_vip_info_loading = 0x7f030050;
        public static final int ui_membercard_vip_info_pass = 0x7f030051;
        public static final int ui_membercard_vip_notify = 0x7f030052;
        public static final int ui_menu_link = 0x7f030053;
        public static final int ui_more_bind = 0x7f030054;
        public static final int ui_phone_booking = 0x7f030055;
        public static final int ui_qualification = 0x7f030056;
        public static final int ui_share = 0x7f030057;
        public static final int ui_share_authorzation = 0x7f030058;
        public static final int ui_share_list = 0x7f030059;
        public static final int ui_special_offers = 0x7f03005a;
        public static final int ui_special_offers_news = 0x7f03005b;
        public static final int ui_special_offers_overdue = 0x7f03005c;
        public static final int ui_weather = 0x7f03005d;
        public static final int ui_weather_city = 0x7f03005e;
        public static final int ui_weather_headerview = 0x7f03005f;
        public static final int umeng_analyse_download_notification = 0x7f030060;
        public static final int umeng_analyse_feedback_atom = 0x7f030061;
        public static final int umeng_analyse_feedback_conversation = 0x7f030062;
        public static final int umeng_analyse_feedback_conversation_item = 0x7f030063;
        public static final int umeng_analyse_feedback_conversations = 0x7f030064;
        public static final int umeng_analyse_feedback_conversations_item = 0x7f030065;
        public static final int umeng_analyse_feedback_list_item = 0x7f030066;
        public static final int umeng_analyse_new_reply_alert_dialog = 0x7f030067;
        public static final int umeng_analyse_send_feedback = 0x7f030068;
        
    }

    /**
     * 尺寸
     */
    public static final class dimen {
    	/**分类列表的内间距. */
    	public static final int baike_site_catlist_child_text_padding_left = 0x7f070007;
    	/**文章图片列表的图片的大小. */
    	public static final int baike_site_artlist_imageview_width_height = 0x7f070008;
    	/**文章图片列表 分割线 高度. */
    	public static final int baike_site_artlist_line_height = 0x7f07002f;
    	
        public static final int enterprise_tel_listview_child_text_padding_left = 0x7f070013;
        public static final int enterprise_tel_listview_child_text_padding_right = 0x7f070014;
        public static final int enterprise_tel_listview_child_margin_left = 0x7f070015;
        public static final int enterprise_tel_listview_child_margin_right = 0x7f070016;
        public static final int enterprise_tel_listview_group_text_margin_left = 0x7f070017;
        public static final int enterprise_tel_listview_group_text_margin_right = 0x7f070018;
        public static final int enterprise_tel_listview_text_size = 0x7f070019;
        /**
         * 左右间距.
         */
        public static final int global_margin_left_right = 0x7f070009;
        /**
         * 按钮文字大小.
         */
        public static final int button_text_size = 0x7f070000;
        public static final int index_tuiguang_image_height = 0x7f070001;
        public static final int index_tab_patch_height = 0x7f070002;
        public static final int index_item_padding_left = 0x7f070003;
        public static final int index_item_padding_right = 0x7f070004;
        public static final int index_item_padding_top = 0x7f070005;
        public static final int index_item_padding_bottom = 0x7f070006;
        /**
         * 登陆页面上的文字.
         */
        public static final int login_register_text_size = 0x7f070024;
        
        /**
         * 登陆页面上的按钮.
         */
        public static final int login_register_button_textsize = 0x7f070025;
        /**
         *  Toast偏移值
         */
        public static final int toast_y_offset = 0x7f070026;
        /**
         * 登陆页面上的文字宽度.
         */
        public static final int login_register_phone_text_width = 0x7f070023;
        
        public static final int left = 0x7f070027;
        public static final int right = 0x7f070028;
        public static final int top = 0x7f070029;
        public static final int bottom = 0x7f07002a;
        public static final int weibo_send_button_text_size=0x7f07001d; 
        public static final int weibo_send_count_text_size=0x7f07001c;   
        public static final int weibo_title_text_size=0x7f07001a;  
        public static final int weibo_send_text_size=0x7f07001b;   
        
        public static final int weibo_send_edittext_padding=0x7f07001e;  
        public static final int weibo_send_img_padding_left=0x7f07001f;  
        public static final int weibo_send_counte_padding=0x7f070020; 
        public static final int weibo_send_padding=0x7f070021; 
        public static final int weibo_send_count_margin=0x7f070022; 
       
        public static final int wenda_input_padding = 0x7f07000c;
    
        public static final int public_menu_button_pading = 0x7f07000a;
        public static final int qualificatioin_name_length = 0x7f07000d;
        /**
         * 顶部按钮边距.
         */
        public static final int top_btn_padding = 0x7f07000e;
        
        public static final int email_xiala_height = 0x7f07000b;
        public static final int image_thumbnail_size = 0x7f07000f;
        public static final int image_thumbnail_spacing = 0x7f070010;
        public static final int image_detail_pager_margin = 0x7f070011;
        public static final int article_mulu = 0x7f070012;
        public static final int edittext_pading = 0x7f07002b;
        public static final int login_top = 0x7f07002c;
        public static final int index_allmenu_gridview_left = 0x7f07002d;
        public static final int home_drawable_xy = 0x7f07002e;
        public static final int index_tab_height = 0x7f070030;
    }
   
}
