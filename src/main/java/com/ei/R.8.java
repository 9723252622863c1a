package com.ei;

public final class R {
	public static final class menu {
		public static final int book_title = 0x7f0c0000;
		public static final int collect = 0x7f0c0001;
	}
	public static final class style {
		public static final int Animation_Popwindow = 0x7f0a0022;
		/**
		 * 动画
		 */
		public static final int Animations = 0x7f0a0015;
		public static final int Animations_PopDownMenu = 0x7f0a0016;
		public static final int Animations_PopDownMenu_Center = 0x7f0a0017;
		public static final int Animations_PopDownMenu_Left = 0x7f0a0018;
		public static final int Animations_PopDownMenu_Reflect = 0x7f0a001a;
		public static final int Animations_PopDownMenu_Right = 0x7f0a0019;
		public static final int Animations_PopUpMenu = 0x7f0a001b;
		public static final int Animations_PopUpMenu_Center = 0x7f0a001c;
		public static final int Animations_PopUpMenu_Left = 0x7f0a001d;
		public static final int Animations_PopUpMenu_Reflect = 0x7f0a001f;
		public static final int Animations_PopUpMenu_Right = 0x7f0a001e;
		public static final int ButtonText = 0x7f0a0014;
		public static final int DroidFu = 0x7f0a0002;
		public static final int DroidFu_Animation = 0x7f0a000b;
		public static final int DroidFu_Animation_PopDown = 0x7f0a000c;
		public static final int DroidFu_Animation_PopDown_Center = 0x7f0a000f;
		public static final int DroidFu_Animation_PopDown_Left = 0x7f0a000d;
		public static final int DroidFu_Animation_PopDown_Right = 0x7f0a000e;
		public static final int DroidFu_Animation_PopUp = 0x7f0a0010;
		public static final int DroidFu_Animation_PopUp_Center = 0x7f0a0013;
		public static final int DroidFu_Animation_PopUp_Left = 0x7f0a0011;
		public static final int DroidFu_Animation_PopUp_Right = 0x7f0a0012;
		public static final int DroidFu_Widgets = 0x7f0a0003;
		public static final int DroidFu_Widgets_PageIndicator = 0x7f0a0004;
		public static final int DroidFu_Widgets_QuickAction = 0x7f0a0005;
		public static final int DroidFu_Widgets_QuickAction_Bar = 0x7f0a0006;
		public static final int DroidFu_Widgets_QuickAction_Bar_Item = 0x7f0a0009;
		public static final int DroidFu_Widgets_QuickAction_Grid = 0x7f0a0007;
		public static final int DroidFu_Widgets_QuickAction_Grid_Item = 0x7f0a000a;
		public static final int DroidFu_Widgets_QuickAction_Item = 0x7f0a0008;
		public static final int Theme = 0x7f0a0000;
		public static final int Theme_AppStartLoadTranslucent = 0x7f0a004f;
		public static final int Theme_DroidFu = 0x7f0a0020;
		public static final int Theme_DroidFu_Light = 0x7f0a0021;
		public static final int Theme_GalleryItem = 0x7f0a0001;
		public static final int Widget_SeekBar_Normal = 0x7f0a0053;
		public static final int account_four_analyse_income_bottom_text = 0x7f0a002c;
		public static final int account_four_analyse_income_layout = 0x7f0a002b;
		public static final int add_customer_layout = 0x7f0a0037;
		public static final int add_customer_text = 0x7f0a0038;
		public static final int appTheme = 0x7f0a004e;
		public static final int book_shelf_product_list_checkbox = 0x7f0a003e;
		public static final int book_shelf_product_status_checkbox = 0x7f0a002e;
		public static final int book_switch_pop_style = 0x7f0a0040;
		public static final int book_switch_pop_view_style = 0x7f0a0041;
		public static final int customer_shelf_relationship_list = 0x7f0a003f;
		public static final int default_btn = 0x7f0a0024;
		public static final int default_item_style = 0x7f0a002d;
		public static final int dialog = 0x7f0a004d;
		public static final int holder_insured_title = 0x7f0a0036;
		public static final int interest_land_details_left_tv_style = 0x7f0a003b;
		public static final int interest_land_details_right_tv_style = 0x7f0a003c;
		public static final int interest_land_view_style = 0x7f0a003d;
		public static final int onlineDialog = 0x7f0a003a;
		public static final int product_config_calculate_layout = 0x7f0a0030;
		public static final int product_config_calculate_text = 0x7f0a0032;
		public static final int product_config_calculate_unit = 0x7f0a0031;
		public static final int product_config_info_item_text_style = 0x7f0a002f;
		public static final int product_plan_item_option = 0x7f0a0042;
		public static final int product_plan_item_option_edit = 0x7f0a0043;
		public static final int product_plan_view_style = 0x7f0a004c;
		public static final int product_premium_item_input = 0x7f0a0047;
		public static final int product_premium_item_text = 0x7f0a0044;
		public static final int product_premium_item_text_title = 0x7f0a0045;
		public static final int product_premium_item_text_wrap = 0x7f0a0046;
		public static final int product_premium_item_title = 0x7f0a0034;
		public static final int product_premium_item_unit = 0x7f0a0033;
		public static final int product_recommend_text_style = 0x7f0a0035;
		public static final int product_spinner = 0x7f0a0048;
		public static final int product_spinner_right = 0x7f0a0049;
		public static final int product_spinner_text_error = 0x7f0a004a;
		public static final int proposal_content_select_checkbox = 0x7f0a0039;
		public static final int roomRatingBar = 0x7f0a004b;
		public static final int style_account_four_layout = 0x7f0a0028;
		public static final int style_account_four_percent = 0x7f0a0029;
		public static final int style_account_four_text = 0x7f0a002a;
		public static final int style_checkBox = 0x7f0a0023;
		public static final int style_item_content = 0x7f0a0026;
		public static final int style_item_title = 0x7f0a0025;
		public static final int style_textview_common_product_name = 0x7f0a0027;
		public static final int viewpager_bottom_tabhost_btn_sty = 0x7f0a0052;
		/**
		 * 定义viewpager底部按钮样式
		 */
		public static final int viewpager_tabhost_bottom_btn_sty = 0x7f0a0051;
		public static final int viewpager_tabhost_btn_sty = 0x7f0a0050;
	}
	public static final class string {
		public static final int String_Insured_applicant = 0x7f0900ca;
		public static final int String_Insured_explain = 0x7f0900d1;
		public static final int String_Insured_father = 0x7f0900c4;
		public static final int String_Insured_female = 0x7f0900c7;
		public static final int String_Insured_husband = 0x7f0900c5;
		public static final int String_Insured_mother = 0x7f0900c3;
		public static final int String_Insured_oneself = 0x7f0900c2;
		public static final int String_Insured_son = 0x7f0900c6;
		public static final int String_Insured_wife = 0x7f0900c8;
		public static final int String_Interest_bonus = 0x7f0900a6;
		public static final int String_adnweiw = 0x7f0900bf;
		public static final int String_adnweiy = 0x7f0900c0;
		public static final int String_holder_applicant = 0x7f0900c9;
		/**
		 * 客户基本信息
		 */
		public static final int String_customer_Birthday = 0x7f0900cd;
		public static final int String_customer_Occupation = 0x7f0900ce;
		public static final int String_customer_Sex = 0x7f0900cc;
		public static final int String_customer_name = 0x7f0900cb;
		public static final int String_interest_Accident_disability = 0x7f0900ae;
		public static final int String_interest_Allowance = 0x7f0900a9;
		public static final int String_interest_Burn_scald = 0x7f0900b0;
		public static final int String_interest_Cumulative_gold_bearing = 0x7f0900ba;
		public static final int String_interest_Cumulative_survival_gold = 0x7f0900b9;
		public static final int String_interest_Disability_protection = 0x7f0900ac;
		public static final int String_interest_General_death = 0x7f0900b2;
		public static final int String_interest_General_disability = 0x7f0900ad;
		public static final int String_interest_Severe_illness = 0x7f0900aa;
		public static final int String_interest_Special_accident = 0x7f0900af;
		public static final int String_interest_compensation = 0x7f0900ab;
		public static final int String_interest_death_benefit = 0x7f0900b1;
		public static final int String_interest_death_disabled = 0x7f0900b3;
		public static final int String_interest_details_Annual_survival_gold = 0x7f0900b7;
		public static final int String_interest_details_CashValue = 0x7f0900b6;
		public static final int String_interest_details_Full_fund = 0x7f0900b8;
		public static final int String_interest_details_Premium = 0x7f0900b4;
		public static final int String_interest_details_Receive = 0x7f0900b5;
		public static final int String_interest_hint_draw_up = 0x7f0900a7;
		public static final int String_interest_land_Health_protection = 0x7f0900a8;
		/**
		 * 吸烟状况
		 */
		public static final int String_smoking_status = 0x7f0900cf;
		public static final int String_relationship = 0x7f0900d0;
		public static final int String_sui = 0x7f0900be;
		public static final int String_warning_hoder = 0x7f0900d2;
		public static final int accept = 0x7f090033;
		public static final int account_benren = 0x7f090046;
		public static final int account_customer_job = 0x7f090038;
		public static final int account_customer_search = 0x7f090037;
		public static final int account_four_analyse_bei = 0x7f09004b;
		public static final int account_four_analyse_have = 0x7f090048;
		public static final int account_four_analyse_monery = 0x7f09004c;
		public static final int account_four_analyse_no = 0x7f090049;
		public static final int account_four_analyse_precent = 0x7f090047;
		public static final int account_four_analyse_tou = 0x7f09004a;
		public static final int account_four_family_members = 0x7f09004d;
		public static final int account_four_family_weather_map = 0x7f090045;
		public static final int account_four_life = 0x7f090043;
		public static final int account_four_precnet = 0x7f09003f;
		public static final int account_four_precnet1 = 0x7f090040;
		public static final int account_four_zhuan = 0x7f090041;
		public static final int account_four_up = 0x7f090044;
		public static final int account_four_use = 0x7f090042;
		public static final int action_settings = 0x7f09009e;
		public static final int add_customer_must_info = 0x7f090075;
		public static final int add_customer_brithday = 0x7f090078;
		public static final int add_customer_company = 0x7f09007c;
		public static final int add_customer_customer_class = 0x7f09007d;
		public static final int add_customer_customer_relation = 0x7f09007e;
		public static final int add_customer_job = 0x7f090079;
		public static final int add_customer_name = 0x7f090076;
		public static final int add_customer_nomust_info = 0x7f09007b;
		public static final int add_customer_select_customers = 0x7f09007f;
		public static final int add_customer_sex = 0x7f090077;
		public static final int add_customer_smokestatus = 0x7f09007a;
		public static final int app_name = 0x7f090002;
		public static final int app_title = 0x7f090039;
		public static final int back = 0x7f09003b;
		public static final int book_shelf_product_status_current = 0x7f090056;
		public static final int book_shelf_product_status_hot = 0x7f090055;
		public static final int book_shelf_product_status_new = 0x7f090054;
		public static final int book_shelf_product_status_stop = 0x7f090057;
		public static final int cancel = 0x7f090006;
		/**
		 * errors
		 */
		public static final int cannot_open_buffer = 0x7f09002c;
		public static final int cannot_open_document = 0x7f090029;
		public static final int cannot_open_document_Reason = 0x7f09002a;
		public static final int cannot_open_file_Path = 0x7f09002b;
		public static final int china_map_tp = 0x7f09009c;
		public static final int choose_value = 0x7f09002f;
		public static final int clear = 0x7f09003d;
		public static final int company = 0x7f090084;
		public static final int copied_to_clipboard = 0x7f090024;
		public static final int copy = 0x7f090013;
		public static final int copy_text = 0x7f090034;
		public static final int copy_text_to_the_clipboard = 0x7f090031;
		public static final int delete = 0x7f090015;
		public static final int dismiss = 0x7f09001c;
		public static final int document_has_changes_save_them_ = 0x7f090028;
		public static final int draw_annotation = 0x7f090026;
		public static final int edit_annotations = 0x7f090018;
		public static final int enter_password = 0x7f09000c;
		public static final int entering_reflow_mode = 0x7f090020;
		public static final int expense_status = 0x7f090051;
		public static final int fill_out_text_field = 0x7f09002d;
		public static final int format_currently_not_supported = 0x7f090035;
		public static final int hello_world = 0x7f09009f;
		public static final int highlight = 0x7f090016;
		public static final int ink = 0x7f090019;
		public static final int insurance_date = 0x7f090050;
		public static final int insurance_policy = 0x7f09004e;
		public static final int insurance_status = 0x7f090052;
		public static final int leaving_reflow_mode = 0x7f090021;
		public static final int listItemTag = 0x7f090001;
		public static final int more = 0x7f090032;
		/**
		 * 修改密码
		 */
		public static final int newPwd_desc = 0x7f090058;
		public static final int no = 0x7f09001f;
		public static final int no_further_occurrences_found = 0x7f090010;
		public static final int no_media_hint = 0x7f090005;
		/**
		 * 无SD卡提示
		 */
		public static final int no_media_warning = 0x7f090004;
		public static final int no_text_selected = 0x7f090025;
		public static final int not_supported = 0x7f090030;
		public static final int nothing_to_save = 0x7f090027;
		public static final int number_of_insured = 0x7f09004f;
		public static final int okay = 0x7f09002e;
		public static final int outline_title = 0x7f09000b;
		/**
		 * 上级目录
		 */
		public static final int parent_directory = 0x7f09001d;
		public static final int picker_title_App_Ver_Dir = 0x7f09000a;
		public static final int print = 0x7f09001b;
		public static final int print_failed = 0x7f090022;
		public static final int product_additional_risks = 0x7f09005e;
		public static final int product_book_shelf = 0x7f090072;
		public static final int product_book_shelf_recommend = 0x7f090073;
		public static final int product_config_calculate_age = 0x7f09006a;
		public static final int product_config_calculate_coverage = 0x7f090067;
		public static final int product_config_calculate_dang = 0x7f090071;
		public static final int product_config_calculate_deadline = 0x7f09006b;
		public static final int product_config_calculate_fen = 0x7f09006e;
		public static final int product_config_calculate_nian = 0x7f09006f;
		public static final int product_config_calculate_pay = 0x7f090068;
		public static final int product_config_calculate_premium = 0x7f090066;
		public static final int product_config_calculate_protect = 0x7f090069;
		public static final int product_config_calculate_sui = 0x7f090070;
		public static final int product_config_calculate_wanyuan = 0x7f09006d;
		public static final int product_config_calculate_way = 0x7f09006c;
		public static final int product_config_info_add = 0x7f09005f;
		public static final int product_config_info_customer_age = 0x7f090060;
		public static final int product_config_info_customer_female = 0x7f090063;
		public static final int product_config_info_customer_info = 0x7f090061;
		public static final int product_config_info_customer_male = 0x7f090062;
		public static final int product_config_info_customer_nosmoke = 0x7f090064;
		public static final int product_config_info_customer_smoke = 0x7f090065;
		public static final int product_config_info_insurance = 0x7f09005b;
		public static final int product_config_info_pay = 0x7f090059;
		public static final int product_config_info_premium = 0x7f09005d;
		public static final int product_config_info_protect = 0x7f09005c;
		public static final int product_config_name = 0x7f09005a;
		public static final int proposal_Insure_Insure = 0x7f09009b;
		public static final int proposal_business_code = 0x7f090096;
		public static final int proposal_choose_honor = 0x7f09009a;
		public static final int proposal_electronic_mail = 0x7f090099;
		public static final int proposal_licence_number = 0x7f090097;
		public static final int proposal_licence_office = 0x7f090098;
		public static final int proposal_phone_number = 0x7f090095;
		public static final int proposal_select_Income = 0x7f090088;
		public static final int proposal_select_Individual = 0x7f090089;
		public static final int proposal_select_Insurance = 0x7f090086;
		public static final int proposal_select_Insure = 0x7f090092;
		public static final int proposal_select_Interest = 0x7f090087;
		public static final int proposal_select_abstract = 0x7f09008c;
		public static final int proposal_select_company = 0x7f090083;
		public static final int proposal_select_consultant = 0x7f090094;
		public static final int proposal_select_content = 0x7f090082;
		public static final int proposal_select_cover = 0x7f090080;
		public static final int proposal_select_earning = 0x7f09008e;
		public static final int proposal_select_file = 0x7f090091;
		public static final int proposal_select_greeting = 0x7f090085;
		public static final int proposal_select_person = 0x7f09008f;
		public static final int proposal_select_preview = 0x7f09008b;
		public static final int proposal_select_profit = 0x7f09008d;
		public static final int proposal_select_save = 0x7f090090;
		public static final int proposal_select_select = 0x7f09008a;
		public static final int proposal_select_send = 0x7f090093;
		public static final int proposal_select_sub = 0x7f090081;
		public static final int relationship = 0x7f0900c1;
		public static final int save = 0x7f09001a;
		public static final int search = 0x7f090012;
		public static final int search_backwards = 0x7f090007;
		public static final int search_document = 0x7f090009;
		public static final int search_forwards = 0x7f090008;
		public static final int searching_ = 0x7f09000e;
		public static final int select = 0x7f090011;
		public static final int select_text = 0x7f090023;
		public static final int setting_sys = 0x7f090074;
		public static final int strCustemerChangeDialog = 0x7f0900bd;
		public static final int strProDetailDialog = 0x7f0900a1;
		public static final int strProHot = 0x7f0900a3;
		public static final int strProNew = 0x7f0900a2;
		public static final int strProNoSale = 0x7f0900a5;
		public static final int strProSale = 0x7f0900a4;
		public static final int strSideLeft = 0x7f0900bb;
		public static final int strSideRight = 0x7f0900bc;
		public static final int strike_out = 0x7f090014;
		public static final int submit = 0x7f09003c;
		public static final int sure = 0x7f09003a;
		public static final int test = 0x7f090000;
		public static final int text_not_found = 0x7f09000d;
		public static final int title_activity_book_title = 0x7f0900a0;
		public static final int title_activity_collect_fragment = 0x7f09009d;
		public static final int toggle_links = 0x7f09000f;
		public static final int toggle_reflow_mode = 0x7f090036;
		public static final int total_premium_payable = 0x7f090053;
		public static final int underline = 0x7f090017;
		public static final int update = 0x7f09003e;
		public static final int version = 0x7f090003;
		public static final int yes = 0x7f09001e;
	}
}
