package com.lanlenix.meet;

public final class R {
    private R() {}

    public static final class anim {
        public static final int info_menu_in=0x7f02001d;
        public static final int info_menu_out=0x7f02001e;

        private anim() {}
    }

    public static final class attr {
        /** 输入框提示文字
         */
        public static final int hintInput=0x7f0103cd;
        /** 提示文字内容
         */
        public static final int hintText=0x7f0103ce;
        /** 输入框类型
         */
        public static final int inputType=0x7f0103cf;

        private attr() {}
    }

    public static final class color {
        public static final int bg_content=0x7f050021;
        public static final int bg_eeeeee=0x7f050022;
        /**  base 颜色
         */
        public static final int black=0x7f050023;
        public static final int purple_200=0x7f050244;
        public static final int purple_500=0x7f050245;
        public static final int purple_700=0x7f050246;
        public static final int selector_vip_sign_text=0x7f050256;
        public static final int selector_wx=0x7f050257;
        public static final int selector_zfb=0x7f050258;
        /** app 颜色
         */
        public static final int t_0C1525=0x7f05025f;
        public static final int t_4558FF=0x7f050260;
        public static final int t_464E64=0x7f050261;
        public static final int t_666D80=0x7f050262;
        public static final int t_A1A3AB=0x7f050263;
        public static final int t_BBBBBB=0x7f050264;
        public static final int t_DE0000=0x7f050265;
        public static final int teal_200=0x7f050266;
        public static final int teal_700=0x7f050267;
        public static final int text_blue=0x7f05026b;
        public static final int transparent=0x7f05026e;
        public static final int white=0x7f05026f;

        private color() {}
    }

    public static final class dimen {
        public static final int dp_127=0x7f060092;
        public static final int dp_134=0x7f060093;
        public static final int dp_246=0x7f060094;
        public static final int dp_280=0x7f060095;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ic_home=0x7f070065;
        /**  base背景色
         */
        public static final int ic_launcher_background=0x7f070067;
        public static final int ic_regisiter=0x7f07006f;
        public static final int ic_sign=0x7f070070;
        public static final int loading=0x7f070071;
        public static final int selector_liner=0x7f0700ae;
        public static final int selector_tv=0x7f0700af;
        public static final int selector_vip_sign_bg=0x7f0700b0;
        public static final int selector_vip_sign_icon=0x7f0700b1;
        public static final int selector_vip_text=0x7f0700b2;
        public static final int selector_vip_top_bg=0x7f0700b3;
        public static final int selector_vip_un_sign_text=0x7f0700b4;
        public static final int shape_bg_blue=0x7f0700b5;
        public static final int shape_blue_bg=0x7f0700b6;
        public static final int shape_btn_blue=0x7f0700b7;
        public static final int shape_btn_gray=0x7f0700b8;
        public static final int shape_btn_red=0x7f0700b9;
        public static final int shape_btn_vip=0x7f0700ba;
        public static final int shape_eee_15=0x7f0700bb;
        public static final int shape_error=0x7f0700bc;
        public static final int shape_f7=0x7f0700bd;
        public static final int shape_round=0x7f0700be;
        public static final int shape_round_blue=0x7f0700bf;
        public static final int shape_search_blue=0x7f0700c0;
        public static final int shape_search_white=0x7f0700c1;
        public static final int shape_sign_bottom=0x7f0700c2;
        public static final int shape_sign_red=0x7f0700c3;
        public static final int shape_sign_top=0x7f0700c4;
        public static final int shape_white_10=0x7f0700c6;
        public static final int shape_white_2=0x7f0700c7;
        public static final int shape_white_6=0x7f0700c8;

        private drawable() {}
    }

    public static final class id {
        public static final int about=0x7f080278;
        public static final int allNames=0x7f080279;
        public static final int app_bar_homepager=0x7f080055;
        public static final int back=0x7f08027a;
        public static final int backButton=0x7f08027b;
        public static final int bgLoading=0x7f08027c;
        public static final int centerLine=0x7f080074;
        public static final int checkUpdate=0x7f08027d;
        public static final int chineseName=0x7f08027e;
        public static final int clTop=0x7f080083;
        /** 容器
         */
        public static final int container=0x7f08008d;
        public static final int englishName=0x7f08027f;
        public static final int etAccount=0x7f0800c7;
        public static final int etPassword=0x7f0800c8;
        public static final int etSearch=0x7f0800c9;
        public static final int etText=0x7f0800ca;
        public static final int flPayCode=0x7f0800d9;
        public static final int iv=0x7f080107;
        public static final int ivBack=0x7f080108;
        public static final int ivBluetoothIcon=0x7f080280;
        public static final int ivBluetoothState=0x7f080281;
        /**  关闭按钮
         */
        public static final int ivClose=0x7f080109;
        public static final int ivDel=0x7f08010a;
        public static final int ivError=0x7f08010b;
        public static final int ivPayCode=0x7f08010d;
        public static final int ivScan=0x7f08010e;
        /**  搜索
         */
        public static final int ivSearch=0x7f08010f;
        public static final int ivSignState=0x7f080110;
        public static final int ivTips=0x7f080111;
        public static final int iv_desc=0x7f080112;
        public static final int llAllNum=0x7f080120;
        public static final int llBluetooth=0x7f080282;
        public static final int llBluetoothConnected=0x7f080283;
        public static final int llBluetoothConnectedBox=0x7f080284;
        public static final int llContent=0x7f080121;
        public static final int llError=0x7f080122;
        public static final int llPayCode=0x7f080123;
        public static final int llPersonInfo=0x7f080124;
        public static final int llRegister=0x7f080125;
        /**  搜索
         */
        public static final int llSearch=0x7f080126;
        public static final int llSignNum=0x7f080127;
        /**  title 布局
         */
        public static final int llTitle=0x7f080128;
        public static final int llUnSignNum=0x7f080129;
        public static final int logout=0x7f080285;
        public static final int nameHint=0x7f080286;
        public static final int nav_view=0x7f080166;
        public static final int navigation_home=0x7f08016e;
        public static final int navigation_register=0x7f08016f;
        public static final int navigation_sign=0x7f080170;
        public static final int nestedScrollView=0x7f080171;
        public static final int pbLoading=0x7f080287;
        public static final int privacyPolicy=0x7f080288;
        public static final int progressBar1=0x7f080195;
        public static final int refreshPage=0x7f08019b;
        public static final int rlMeet=0x7f0801a1;
        public static final int rlTitle=0x7f0801a2;
        public static final int rlTop=0x7f0801a3;
        public static final int rvBluetoothList=0x7f080289;
        public static final int rvDetails=0x7f0801a6;
        public static final int rvMeetPerson=0x7f0801a7;
        public static final int sbRescan=0x7f08028a;
        public static final int textView1=0x7f080214;
        public static final int titleText=0x7f08028b;
        public static final int toobar=0x7f080226;
        public static final int topLine=0x7f080228;
        public static final int tvAgree=0x7f08028c;
        public static final int tvAli=0x7f080233;
        public static final int tvAll=0x7f080234;
        public static final int tvAllNum=0x7f080235;
        public static final int tvAllTips=0x7f080236;
        public static final int tvAmount=0x7f080237;
        public static final int tvBluetoothName=0x7f08028d;
        public static final int tvBluetoothState=0x7f08028e;
        public static final int tvCallPhone=0x7f080238;
        public static final int tvCallPhoneTwo=0x7f080239;
        public static final int tvCancel=0x7f08023a;
        public static final int tvCompanyName=0x7f08023b;
        public static final int tvConnectedState=0x7f08028f;
        public static final int tvContent=0x7f080290;
        public static final int tvDevices=0x7f080291;
        public static final int tvEmpty=0x7f08023c;
        public static final int tvErrorTips=0x7f08023d;
        public static final int tvHint=0x7f08023e;
        public static final int tvKey=0x7f08023f;
        public static final int tvLine=0x7f080240;
        public static final int tvLogin=0x7f080241;
        public static final int tvMeetName=0x7f080242;
        public static final int tvName=0x7f080243;
        public static final int tvNoSign=0x7f080244;
        public static final int tvPIC=0x7f080245;
        public static final int tvPermissions=0x7f080292;
        public static final int tvPersonCompany=0x7f080246;
        public static final int tvPersonName=0x7f080247;
        public static final int tvPersonPhone=0x7f080248;
        public static final int tvPersonPosition=0x7f080249;
        public static final int tvPhone=0x7f08024a;
        public static final int tvPic=0x7f08024b;
        public static final int tvPosition=0x7f08024c;
        public static final int tvRe=0x7f08024d;
        public static final int tvReScan=0x7f08024e;
        public static final int tvScan=0x7f08024f;
        public static final int tvSearch=0x7f080250;
        public static final int tvSearchType=0x7f080251;
        public static final int tvSign=0x7f080252;
        public static final int tvSignChange=0x7f080253;
        public static final int tvSignError=0x7f080254;
        public static final int tvSignNum=0x7f080255;
        public static final int tvSignPIC=0x7f080256;
        public static final int tvSignTime=0x7f080257;
        public static final int tvSignTips=0x7f080258;
        public static final int tvSubmit=0x7f080259;
        public static final int tvTips=0x7f08025a;
        public static final int tvTipsContent=0x7f08025b;
        public static final int tvTitle=0x7f08025c;
        public static final int tvUnSign=0x7f08025d;
        public static final int tvUnSignNum=0x7f08025e;
        public static final int tvUnSignTips=0x7f08025f;
        public static final int tvValue=0x7f080260;
        public static final int tvWx=0x7f080261;
        public static final int tvYesSign=0x7f080262;
        public static final int tv_desc=0x7f080263;
        public static final int tv_location=0x7f080264;
        public static final int tv_location_no=0x7f080265;
        public static final int tv_status=0x7f080266;
        public static final int tv_time=0x7f080267;
        public static final int tv_title=0x7f080268;
        public static final int userAgreement=0x7f080293;
        public static final int version=0x7f080294;
        public static final int vpMain=0x7f080277;
        public static final int webView=0x7f080295;

        private id() {}
    }

    public static final class layout {
        public static final int about=0x7f0b0094;
        public static final int act_login=0x7f0b001c;
        public static final int act_participant_manage=0x7f0b001d;
        public static final int act_register=0x7f0b001e;
        public static final int act_scan=0x7f0b001f;
        public static final int act_search=0x7f0b0020;
        public static final int act_sign_search=0x7f0b0021;
        public static final int activity_bluetooth=0x7f0b0095;
        public static final int activity_main=0x7f0b0022;
        public static final int dialog_call_phone=0x7f0b0033;
        public static final int dialog_pay_code=0x7f0b0034;
        public static final int dialog_permission=0x7f0b0096;
        public static final int dialog_privacy=0x7f0b0097;
        public static final int dialog_sign=0x7f0b0035;
        public static final int dialog_sign_success=0x7f0b0036;
        public static final int fragment_meet=0x7f0b0037;
        public static final int fragment_meet_register=0x7f0b0038;
        public static final int fragment_sign=0x7f0b0039;
        public static final int item_bluetooth=0x7f0b0098;
        public static final int item_desc=0x7f0b003a;
        public static final int item_meet=0x7f0b003b;
        public static final int item_meet_person=0x7f0b003c;
        public static final int item_meet_register=0x7f0b003d;
        public static final int item_sign=0x7f0b003e;
        public static final int layout_bluetooth_connected=0x7f0b0099;
        public static final int load_ing=0x7f0b003f;
        public static final int pop_search=0x7f0b0076;
        public static final int setting=0x7f0b009a;
        public static final int show_member_item=0x7f0b009b;
        public static final int splash=0x7f0b009c;
        public static final int view_error_edit=0x7f0b0092;
        public static final int view_pay_code=0x7f0b0093;

        private layout() {}
    }

    public static final class menu {
        public static final int bottom_nav_menu=0x7f0c0000;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher=0x7f0d0000;
        public static final int ic_launcher_round=0x7f0d0001;
        public static final int icon_add_person=0x7f0d0002;
        public static final int icon_back_white=0x7f0d0003;
        public static final int icon_bg_sign=0x7f0d0004;
        public static final int icon_bluetooth=0x7f0d003b;
        public static final int icon_close=0x7f0d0005;
        public static final int icon_close_white=0x7f0d0006;
        public static final int icon_del=0x7f0d0007;
        public static final int icon_empty=0x7f0d0008;
        public static final int icon_error=0x7f0d0009;
        public static final int icon_home_n=0x7f0d000a;
        public static final int icon_home_y=0x7f0d000b;
        public static final int icon_launcher=0x7f0d000c;
        public static final int icon_launcher_round=0x7f0d000d;
        public static final int icon_login_logo=0x7f0d000e;
        public static final int icon_pay_ali=0x7f0d000f;
        public static final int icon_pay_code=0x7f0d0010;
        public static final int icon_pay_wx=0x7f0d0011;
        public static final int icon_phone=0x7f0d0012;
        public static final int icon_register_n=0x7f0d0013;
        public static final int icon_register_y=0x7f0d0014;
        public static final int icon_scan=0x7f0d0015;
        public static final int icon_scan_error=0x7f0d0016;
        public static final int icon_scan_float=0x7f0d0017;
        public static final int icon_search=0x7f0d0018;
        public static final int icon_search_del=0x7f0d0019;
        public static final int icon_search_type_bg=0x7f0d001a;
        public static final int icon_search_white=0x7f0d001b;
        public static final int icon_select=0x7f0d001c;
        public static final int icon_sign_n=0x7f0d001d;
        public static final int icon_sign_state=0x7f0d001e;
        public static final int icon_sign_success=0x7f0d001f;
        public static final int icon_sign_top=0x7f0d0020;
        public static final int icon_sign_y=0x7f0d0021;
        public static final int icon_state_blue=0x7f0d003c;
        public static final int icon_to_bottom=0x7f0d0022;
        public static final int icon_to_bottom_white=0x7f0d0023;
        public static final int icon_to_left=0x7f0d0024;
        public static final int icon_top_tips=0x7f0d0025;
        public static final int icon_verify=0x7f0d0026;
        public static final int icon_vip_sign=0x7f0d0027;
        public static final int icon_vip_sign_top=0x7f0d0028;
        public static final int meeting_desc=0x7f0d0029;
        public static final int meeting_location=0x7f0d002a;
        public static final int meeting_time=0x7f0d002b;
        /**  默认加载图片
         */
        public static final int smm_newsdetault=0x7f0d002e;
        public static final int spinner_dark_01=0x7f0d002f;
        public static final int spinner_dark_02=0x7f0d0030;
        public static final int spinner_dark_03=0x7f0d0031;
        public static final int spinner_dark_04=0x7f0d0032;
        public static final int spinner_dark_05=0x7f0d0033;
        public static final int spinner_dark_06=0x7f0d0034;
        public static final int spinner_dark_07=0x7f0d0035;
        public static final int spinner_dark_08=0x7f0d0036;
        public static final int spinner_dark_09=0x7f0d0037;
        public static final int spinner_dark_10=0x7f0d0038;
        public static final int spinner_dark_11=0x7f0d0039;
        public static final int spinner_dark_12=0x7f0d003a;

        private mipmap() {}
    }

    public static final class string {
        public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E=0x7f0f001b;
        public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470=0x7f0f001c;
        public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034=0x7f0f001d;
        public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9=0x7f0f001e;
        public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F=0x7f0f001f;
        public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8=0x7f0f0020;
        public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA=0x7f0f0021;
        public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E=0x7f0f0022;
        public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35=0x7f0f0023;
        public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3=0x7f0f0024;
        public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934=0x7f0f0025;
        public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536=0x7f0f0026;
        public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3=0x7f0f0027;
        public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136=0x7f0f0028;
        public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB=0x7f0f0029;
        public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38=0x7f0f002a;
        public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5=0x7f0f002b;
        public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B=0x7f0f002c;
        public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F=0x7f0f002d;
        public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B=0x7f0f002e;
        public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E=0x7f0f002f;
        public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544=0x7f0f0030;
        public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4=0x7f0f0031;
        public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890=0x7f0f0032;
        public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6=0x7f0f0033;
        public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98=0x7f0f0034;
        public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0=0x7f0f0035;
        public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952=0x7f0f0036;
        public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD=0x7f0f0037;
        public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151=0x7f0f0038;
        public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB=0x7f0f0039;
        public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F=0x7f0f003a;
        public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68=0x7f0f003b;
        public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA=0x7f0f003c;
        public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3=0x7f0f003d;
        public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B=0x7f0f003e;
        public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C=0x7f0f003f;
        public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19=0x7f0f0040;
        public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0=0x7f0f0041;
        public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865=0x7f0f0042;
        public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B=0x7f0f0043;
        public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E=0x7f0f0044;
        public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC=0x7f0f0045;
        public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D=0x7f0f0046;
        public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004=0x7f0f0047;
        public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666=0x7f0f0048;
        public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E=0x7f0f0049;
        public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5=0x7f0f004a;
        public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB=0x7f0f004b;
        public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19=0x7f0f004c;
        public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F=0x7f0f004d;
        public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168=0x7f0f004e;
        public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633=0x7f0f004f;
        public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D=0x7f0f0050;
        public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767=0x7f0f0051;
        public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862=0x7f0f0052;
        public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5=0x7f0f0053;
        public static final int app_name=0x7f0f0055;
        /**  公司
         */
        public static final int company_name=0x7f0f005e;

        private string() {}
    }

    public static final class style {
        public static final int InfoDetailBuyDialog=0x7f100111;
        public static final int Loading=0x7f100112;
        public static final int MyEditText=0x7f100126;
        public static final int Theme_SmmMeet=0x7f100262;
        public static final int bottom_nav_color=0x7f100423;
        public static final int et_style_login_5=0x7f100424;
        public static final int info_pop_anim_style=0x7f100425;
        public static final int mProgress_circle=0x7f100426;

        private style() {}
    }

    public static final class styleable {
        public static final int[] errorInput={
			0x7f0103cd, 0x7f0103ce, 0x7f0103cf
        };
        public static final int errorInput_hintInput=0;
        public static final int errorInput_hintText=1;
        public static final int errorInput_inputType=2;

        private styleable() {}
    }

    public static final class xml {
        public static final int backup_rules=0x7f120000;
        public static final int data_extraction_rules=0x7f120001;

        private xml() {}
    }
}
