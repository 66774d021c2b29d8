package com.dortator.ieltsspeakingsimulation;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int audioPlayerColor = 0x7f05001d;
        public static final int black = 0x7f050022;
        public static final int ic_launcher_background = 0x7f05006e;
        public static final int purple_200 = 0x7f050260;
        public static final int purple_500 = 0x7f050261;
        public static final int purple_700 = 0x7f050262;
        public static final int teal_200 = 0x7f05026f;
        public static final int teal_700 = 0x7f050270;
        public static final int text_input_layout_stroke_color = 0x7f050271;
        public static final int white = 0x7f050274;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 0x7f060051;
        public static final int activity_vertical_margin = 0x7f060052;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int activitytopicicon = 0x7f070098;
        public static final int activitytopiciconsection2 = 0x7f070099;
        public static final int allowmicaccess = 0x7f07009a;
        public static final int appicon = 0x7f07009b;
        public static final int areyousuretoedityouremailaddress = 0x7f07009c;
        public static final int areyousuretofinishpreparationsimulation = 0x7f07009d;
        public static final int areyousuretofinishsimulation = 0x7f07009e;
        public static final int areyousuretoquitsimulation = 0x7f07009f;
        public static final int attempthistoryresult = 0x7f0700a0;
        public static final int attempthistorysection1 = 0x7f0700a1;
        public static final int attempthistorysection2 = 0x7f0700a2;
        public static final int attempthistorysection3 = 0x7f0700a3;
        public static final int audiofilecantbefound = 0x7f0700a4;
        public static final int avatar = 0x7f0700a5;
        public static final int backbutton = 0x7f0700a8;
        public static final int bg_attempthistory_result = 0x7f0700a9;
        public static final int bg_attempthistory_section = 0x7f0700aa;
        public static final int bg_backtoattempthistory_resultactivity = 0x7f0700ab;
        public static final int bg_button_backtoattempthistory_resultactivity = 0x7f0700ac;
        public static final int bg_button_white = 0x7f0700ad;
        public static final int bg_change_password = 0x7f0700ae;
        public static final int bg_dialog = 0x7f0700af;
        public static final int bg_disable_resend = 0x7f0700b0;
        public static final int bg_edit_text = 0x7f0700b1;
        public static final int bg_edit_text_profile = 0x7f0700b2;
        public static final int bg_edit_text_selector = 0x7f0700b3;
        public static final int bg_edittext_change_password = 0x7f0700b4;
        public static final int bg_faq_recyclerview = 0x7f0700b5;
        public static final int bg_faq_recyclerviewdivider = 0x7f0700b6;
        public static final int bg_history_firstorder = 0x7f0700b7;
        public static final int bg_history_secondorder = 0x7f0700b8;
        public static final int bg_history_thirdorder = 0x7f0700b9;
        public static final int bg_historylistquestion_firstorder = 0x7f0700ba;
        public static final int bg_historylistquestion_question = 0x7f0700bb;
        public static final int bg_historylistquestion_recyclerview = 0x7f0700bc;
        public static final int bg_historylistquestion_secondorder = 0x7f0700bd;
        public static final int bg_historylistquestion_whatyoushouldsay = 0x7f0700be;
        public static final int bg_home_faqactivity = 0x7f0700bf;
        public static final int bg_home_startsimulationactivity = 0x7f0700c0;
        public static final int bg_onboarding_dontshowthisagain = 0x7f0700c1;
        public static final int bg_onboarding_next = 0x7f0700c2;
        public static final int bg_resend_button = 0x7f0700c3;
        public static final int bg_resultviewgroup_resultactivity = 0x7f0700c4;
        public static final int bg_simulation_question = 0x7f0700c5;
        public static final int bg_transcriptscrollview = 0x7f0700c6;
        public static final int bgresultactivity = 0x7f0700c7;
        public static final int birthdateiconfield = 0x7f0700c8;
        public static final int blackbackbutton = 0x7f0700c9;
        public static final int bottom_navigation_selector = 0x7f0700ca;
        public static final int buildingorplacetopicicon = 0x7f0700d3;
        public static final int buildingorplacetopiciconsection2 = 0x7f0700d4;
        public static final int change_password_background_shadow = 0x7f0700d5;
        public static final int changeimage_bottomsheet_background = 0x7f0700d6;
        public static final int closingapostrophe = 0x7f0700d7;
        public static final int custom_progressbar_bg = 0x7f0700eb;
        public static final int custom_resultprogressbar_bg = 0x7f0700ec;
        public static final int deleteattemptbutton = 0x7f0700ed;
        public static final int deletesimulationattempt = 0x7f0700ee;
        public static final int editprofileicon = 0x7f0700f4;
        public static final int emailiconfield = 0x7f0700f5;
        public static final int expandiconfaq = 0x7f0700f6;
        public static final int faqactivity = 0x7f0700f7;
        public static final int finishpreparationsimulation = 0x7f0700f8;
        public static final int finishsimulation = 0x7f0700f9;
        public static final int fluencyband = 0x7f0700fa;
        public static final int foodtopicicon = 0x7f0700fb;
        public static final int foodtopiciconsection2 = 0x7f0700fc;
        public static final int generalquestionicon = 0x7f0700fd;
        public static final int generalquestioniconsection2 = 0x7f0700fe;
        public static final int grammarband = 0x7f070101;
        public static final int historyfirstitem = 0x7f070102;
        public static final int historyicon = 0x7f070103;
        public static final int historyseconditem = 0x7f070104;
        public static final int historythirditem = 0x7f070105;
        public static final int homeicon = 0x7f070106;
        public static final int ic_capture = 0x7f070107;
        public static final int ic_circle_24 = 0x7f070108;
        public static final int ic_circle_full_24 = 0x7f070109;
        public static final int ic_dashboard_black_24dp = 0x7f07010b;
        public static final int ic_home_black_24dp = 0x7f07010c;
        public static final int ic_notifications_black_24dp = 0x7f070115;
        public static final int ic_record = 0x7f070116;
        public static final int ic_stop = 0x7f070117;
        public static final int ic_switch_camera = 0x7f070118;
        public static final int iconcamera = 0x7f070119;
        public static final int iconchangeimage = 0x7f07011a;
        public static final int icongallery = 0x7f07011b;
        public static final int iconradiochecked = 0x7f07011c;
        public static final int iconradiocheckedsuccess = 0x7f07011d;
        public static final int knowledgetopicicon = 0x7f07011e;
        public static final int knowledgetopiciconsection2 = 0x7f07011f;
        public static final int lexicalband = 0x7f070120;
        public static final int loginpicture = 0x7f070121;
        public static final int loginscreencomponent1 = 0x7f070122;
        public static final int loginscreencomponent2 = 0x7f070123;
        public static final int nouserattempthistory = 0x7f070168;
        public static final int onboardingpicture1 = 0x7f070169;
        public static final int onboardingpicture2 = 0x7f07016a;
        public static final int onboardingpicture3 = 0x7f07016b;
        public static final int onboardingsimulation1 = 0x7f07016c;
        public static final int onboardingsimulation2 = 0x7f07016d;
        public static final int onboardingsimulationtips = 0x7f07016e;
        public static final int openingapostrophe = 0x7f07016f;
        public static final int passwordiconfield = 0x7f070170;
        public static final int personalitytopicicon = 0x7f070171;
        public static final int personalitytopiciconsection2 = 0x7f070172;
        public static final int phonenumbericon = 0x7f070173;
        public static final int profileicon = 0x7f070174;
        public static final int pronunciationband = 0x7f070175;
        public static final int registerpicture = 0x7f070176;
        public static final int registerscreencomponent1 = 0x7f070177;
        public static final int resultactivitydecoration1 = 0x7f070178;
        public static final int resultactivitydecoration2 = 0x7f070179;
        public static final int round_backward_5_24 = 0x7f07017a;
        public static final int round_forward_5_24 = 0x7f07017b;
        public static final int round_pause_circle_24 = 0x7f07017c;
        public static final int round_play_circle_24 = 0x7f07017d;
        public static final int settingsicon = 0x7f07017e;
        public static final int shoptopicicon = 0x7f07017f;
        public static final int shoptopiciconsection2 = 0x7f070180;
        public static final int shrinkiconfaq = 0x7f070181;
        public static final int sorryyouhavetoquitthesimulation = 0x7f070182;
        public static final int splashscreenimage1 = 0x7f070183;
        public static final int splashscreenimage2 = 0x7f070184;
        public static final int splashscreenimage3 = 0x7f070185;
        public static final int startjoiningsinceicon = 0x7f070186;
        public static final int startsimulationactivity = 0x7f070187;
        public static final int technologytopicicon = 0x7f070188;
        public static final int technologytopiciconsection2 = 0x7f070189;
        public static final int usericonfield = 0x7f07018d;
        public static final int verificationemailsent = 0x7f07018e;
        public static final int whitebackbutton = 0x7f07018f;
        public static final int whitedownwardicon = 0x7f070190;
        public static final int whitenextbutton = 0x7f070191;
        public static final int whiteupwardicon = 0x7f070192;
    }

    public static final class font {
        private font() {
        }

        public static final int gfsneohellenic_regular = 0x7f080000;
        public static final int lovedbytheking_regular = 0x7f080001;
        public static final int nunito_black = 0x7f080002;
        public static final int nunito_bold = 0x7f080003;
        public static final int nunito_extrabold = 0x7f080004;
        public static final int nunito_extralight = 0x7f080005;
        public static final int nunito_light = 0x7f080006;
        public static final int nunito_medium = 0x7f080007;
        public static final int nunito_regular = 0x7f080008;
        public static final int nunito_semibold = 0x7f080009;
        public static final int poppins_regular = 0x7f08000a;
        public static final int poppins_semibold = 0x7f08000b;
        public static final int roboto_black = 0x7f08000c;
    }

    public static final class id {
        private id() {
        }

        public static final int action_delete = 0x7f09003d;
        public static final int action_navigation_attempthistory_to_navigation_history = 0x7f090045;
        public static final int action_navigation_history_to_navigation_attempthistory = 0x7f090046;
        public static final int action_navigation_history_to_navigation_home = 0x7f090047;
        public static final int action_navigation_home_to_navigation_profile = 0x7f090048;
        public static final int action_navigation_profile_to_navigation_home = 0x7f090049;
        public static final int action_next = 0x7f09004a;
        public static final int audiowaveformview = 0x7f09005e;
        public static final int background = 0x7f090063;
        public static final int bio_field = 0x7f090069;
        public static final int birthdate_field = 0x7f09006a;
        public static final int btnBackward = 0x7f090076;
        public static final int btnForward = 0x7f090077;
        public static final int btnPlay = 0x7f090078;
        public static final int btn_backtoattempthistory = 0x7f090079;
        public static final int btn_changeImage = 0x7f09007a;
        public static final int btn_dontshowthisagain = 0x7f09007b;
        public static final int btn_editPassword = 0x7f09007c;
        public static final int btn_editProfile = 0x7f09007d;
        public static final int btn_finishprep = 0x7f09007e;
        public static final int btn_getstarted = 0x7f09007f;
        public static final int btn_letsstart = 0x7f090080;
        public static final int btn_login = 0x7f090081;
        public static final int btn_logout = 0x7f090082;
        public static final int btn_next = 0x7f090083;
        public static final int btn_register = 0x7f090084;
        public static final int btn_save = 0x7f090085;
        public static final int btn_saveChanges = 0x7f090086;
        public static final int captureImage = 0x7f09008c;
        public static final int changeImageBottomSheet = 0x7f090096;
        public static final int changeImageBottomSheetBG = 0x7f090097;
        public static final int circularProgressBar = 0x7f09009c;
        public static final int confirmNewPassword_field = 0x7f0900a5;
        public static final int container = 0x7f0900a8;
        public static final int currentPassword_field = 0x7f0900b1;
        public static final int decorationComponent1 = 0x7f0900bb;
        public static final int dialog_btn_resend = 0x7f0900c4;
        public static final int dialog_count_upload_process = 0x7f0900c6;
        public static final int dialog_image = 0x7f0900c7;
        public static final int dialog_text = 0x7f0900c8;
        public static final int dialog_text_finishsimulation1automatic_dialog = 0x7f0900c9;
        public static final int dialog_text_finishsimulation2automatic_dialog = 0x7f0900ca;
        public static final int dialog_text_finishsimulation3automatic_dialog = 0x7f0900cb;
        public static final int dialog_text_waituploadprocess_dialog = 0x7f0900cc;
        public static final int dialog_timer_finish_automatic = 0x7f0900cd;
        public static final int dialog_timer_sorryquitsimulation = 0x7f0900ce;
        public static final int dialog_tv_timer_resend = 0x7f0900cf;
        public static final int divider_fluencylexical = 0x7f0900d7;
        public static final int divider_grammarpronunciation = 0x7f0900d8;
        public static final int divider_lexicalgrammar = 0x7f0900d9;
        public static final int email_field = 0x7f0900e9;
        public static final int end = 0x7f0900eb;
        public static final int finishpreparation_dialog = 0x7f0900fb;
        public static final int fullName_field = 0x7f090107;
        public static final int fullname_field = 0x7f090108;
        public static final int guidelineBottomAudioWaveContent = 0x7f090114;
        public static final int guidelineBottomContent = 0x7f090115;
        public static final int guidelineBottomImageContent = 0x7f090116;
        public static final int guidelineBottomMicContent = 0x7f090117;
        public static final int guidelineEndContent = 0x7f090118;
        public static final int guidelineEndDescContent = 0x7f090119;
        public static final int guidelineLeftPage = 0x7f09011a;
        public static final int guidelineMiddleHorizontalContent = 0x7f09011b;
        public static final int guidelineMiddleVerticalContent = 0x7f09011c;
        public static final int guidelineRightPage = 0x7f09011d;
        public static final int guidelineStartContent = 0x7f09011e;
        public static final int guidelineStartDescContent = 0x7f09011f;
        public static final int guidelineTopContent = 0x7f090120;
        public static final int guidelineTopDecorationComponent1 = 0x7f090121;
        public static final int guidelineTopDescContent = 0x7f090122;
        public static final int guidelineTopImageContent = 0x7f090123;
        public static final int guidelineTopImagePerson = 0x7f090124;
        public static final int guidelineTopInputLayout = 0x7f090125;
        public static final int guidelineTopMicContent = 0x7f090126;
        public static final int guidelineTopPage = 0x7f090127;
        public static final int guidelineTopTextContent = 0x7f090128;
        public static final int helperText_confirmNewPassword_field = 0x7f09012a;
        public static final int helperText_currentPassword_field = 0x7f09012b;
        public static final int helperText_email_field = 0x7f09012c;
        public static final int helperText_fullname_field = 0x7f09012d;
        public static final int helperText_newPassword_field = 0x7f09012e;
        public static final int helperText_password_field = 0x7f09012f;
        public static final int ib_camera = 0x7f090135;
        public static final int ib_gallery = 0x7f090136;
        public static final int ib_record = 0x7f090137;
        public static final int ifv_menu1 = 0x7f09013c;
        public static final int ifv_menu2 = 0x7f09013d;
        public static final int ifv_menu3 = 0x7f09013e;
        public static final int item_activityimage = 0x7f090149;
        public static final int item_activityname = 0x7f09014a;
        public static final int item_activityview = 0x7f09014b;
        public static final int item_divider = 0x7f09014c;
        public static final int item_faqview = 0x7f09014d;
        public static final int item_historyview = 0x7f09014e;
        public static final int iv_audiofilecantbefound = 0x7f090150;
        public static final int iv_audiowave = 0x7f090151;
        public static final int iv_back = 0x7f090152;
        public static final int iv_closingapostrophe = 0x7f090153;
        public static final int iv_decoration1 = 0x7f090154;
        public static final int iv_decoration2 = 0x7f090155;
        public static final int iv_expand = 0x7f090156;
        public static final int iv_finishImage = 0x7f090157;
        public static final int iv_fluency = 0x7f090158;
        public static final int iv_grammar = 0x7f090159;
        public static final int iv_item_image = 0x7f09015a;
        public static final int iv_lexical = 0x7f09015b;
        public static final int iv_login = 0x7f09015c;
        public static final int iv_menu1 = 0x7f09015d;
        public static final int iv_menu2 = 0x7f09015e;
        public static final int iv_menu3 = 0x7f09015f;
        public static final int iv_mic = 0x7f090160;
        public static final int iv_nouserattempthistory = 0x7f090161;
        public static final int iv_onboardingsimulation1 = 0x7f090162;
        public static final int iv_onboardingsimulation2 = 0x7f090163;
        public static final int iv_onboardingsimulationtips = 0x7f090164;
        public static final int iv_openingapostrophe = 0x7f090165;
        public static final int iv_person = 0x7f090166;
        public static final int iv_profile_picture = 0x7f090167;
        public static final int iv_pronunciation = 0x7f090168;
        public static final int iv_register = 0x7f090169;
        public static final int iv_requirements1 = 0x7f09016a;
        public static final int iv_requirements2 = 0x7f09016b;
        public static final int iv_requirements3 = 0x7f09016c;
        public static final int iv_requirements4 = 0x7f09016d;
        public static final int iv_settings = 0x7f09016e;
        public static final int iv_showorhide = 0x7f09016f;
        public static final int iv_topic = 0x7f090170;
        public static final int menu1 = 0x7f090198;
        public static final int menu2 = 0x7f090199;
        public static final int menu3 = 0x7f09019a;
        public static final int mobile_navigation = 0x7f09019e;
        public static final int nav_host_fragment_activity_main = 0x7f0901bf;
        public static final int nav_view = 0x7f0901c1;
        public static final int navigation_attempthistory = 0x7f0901c2;
        public static final int navigation_history = 0x7f0901ca;
        public static final int navigation_home = 0x7f0901cb;
        public static final int navigation_profile = 0x7f0901cc;
        public static final int newPassword_field = 0x7f0901d0;
        public static final int password_field = 0x7f0901e5;
        public static final int phonenumber_field = 0x7f0901ec;
        public static final int progress = 0x7f0901f1;
        public static final int progressBar = 0x7f0901f2;
        public static final int progressBarFluency = 0x7f0901f3;
        public static final int progressBarGrammar = 0x7f0901f4;
        public static final int progressBarLexical = 0x7f0901f5;
        public static final int progressBarPronunciation = 0x7f0901f6;
        public static final int progressBarTimer = 0x7f0901f7;
        public static final int questionValue = 0x7f0901fa;
        public static final int questionitem_historyview = 0x7f0901fb;
        public static final int rv_activity = 0x7f090207;
        public static final int rv_attemptsHistory = 0x7f090208;
        public static final int rv_listQuestions = 0x7f090209;
        public static final int rv_questions = 0x7f09020a;
        public static final int section1_vg = 0x7f09021f;
        public static final int section2_vg = 0x7f090220;
        public static final int section3_vg = 0x7f090221;
        public static final int section4_vg = 0x7f090222;
        public static final int seekbar_audio = 0x7f090223;
        public static final int start = 0x7f090244;
        public static final int startjoining_field = 0x7f090248;
        public static final int sv_transcript = 0x7f090251;
        public static final int switchCamera = 0x7f090252;
        public static final int til_bio_field = 0x7f090271;
        public static final int til_birthdate_field = 0x7f090272;
        public static final int til_confirmNewPasswordField = 0x7f090273;
        public static final int til_currentPasswordField = 0x7f090274;
        public static final int til_email_field = 0x7f090275;
        public static final int til_fullName_field = 0x7f090276;
        public static final int til_fullname_field = 0x7f090277;
        public static final int til_newPasswordField = 0x7f090278;
        public static final int til_password_field = 0x7f090279;
        public static final int til_phonenumber_field = 0x7f09027a;
        public static final int til_startjoining_field = 0x7f09027b;
        public static final int toolbar = 0x7f090281;
        public static final int tv_answer = 0x7f09028d;
        public static final int tv_attempt = 0x7f09028e;
        public static final int tv_attemptAt = 0x7f09028f;
        public static final int tv_checkyouremail = 0x7f090290;
        public static final int tv_confirmNewPassword = 0x7f090291;
        public static final int tv_currentPassword = 0x7f090292;
        public static final int tv_deleteattempt = 0x7f090293;
        public static final int tv_donthaveanaccount = 0x7f090294;
        public static final int tv_fluency = 0x7f090295;
        public static final int tv_fullName = 0x7f090296;
        public static final int tv_grammar = 0x7f090297;
        public static final int tv_greetingsUser = 0x7f090298;
        public static final int tv_haventgottheemail = 0x7f090299;
        public static final int tv_ielts = 0x7f09029a;
        public static final int tv_item_number = 0x7f09029b;
        public static final int tv_item_questionlabel = 0x7f09029c;
        public static final int tv_item_questionvalue = 0x7f09029d;
        public static final int tv_item_timestamp = 0x7f09029e;
        public static final int tv_lexical = 0x7f09029f;
        public static final int tv_login = 0x7f0902a0;
        public static final int tv_menu1_subtitle = 0x7f0902a1;
        public static final int tv_menu1_title = 0x7f0902a2;
        public static final int tv_menu2_subtitle = 0x7f0902a3;
        public static final int tv_menu2_title = 0x7f0902a4;
        public static final int tv_menu3_subtitle = 0x7f0902a5;
        public static final int tv_menu3_title = 0x7f0902a6;
        public static final int tv_myActivity = 0x7f0902a7;
        public static final int tv_myAttempts = 0x7f0902a8;
        public static final int tv_newPassword = 0x7f0902a9;
        public static final int tv_overallband = 0x7f0902aa;
        public static final int tv_password = 0x7f0902ab;
        public static final int tv_pronunciation = 0x7f0902ac;
        public static final int tv_question = 0x7f0902ad;
        public static final int tv_register = 0x7f0902ae;
        public static final int tv_requirements = 0x7f0902af;
        public static final int tv_requirements1 = 0x7f0902b0;
        public static final int tv_requirements2 = 0x7f0902b1;
        public static final int tv_requirements3 = 0x7f0902b2;
        public static final int tv_requirements4 = 0x7f0902b3;
        public static final int tv_section1 = 0x7f0902b4;
        public static final int tv_section2 = 0x7f0902b5;
        public static final int tv_section3 = 0x7f0902b6;
        public static final int tv_section4 = 0x7f0902b7;
        public static final int tv_sectionContent = 0x7f0902b8;
        public static final int tv_sectionTitle = 0x7f0902b9;
        public static final int tv_sectionTutorialContent1 = 0x7f0902ba;
        public static final int tv_sectionTutorialContent2 = 0x7f0902bb;
        public static final int tv_sectionTutorialContent3 = 0x7f0902bc;
        public static final int tv_sectionTutorialContent4 = 0x7f0902bd;
        public static final int tv_sectionTutorialContentNumber1 = 0x7f0902be;
        public static final int tv_sectionTutorialContentNumber2 = 0x7f0902bf;
        public static final int tv_sectionTutorialContentNumber3 = 0x7f0902c0;
        public static final int tv_sectionTutorialContentNumber4 = 0x7f0902c1;
        public static final int tv_signup = 0x7f0902c2;
        public static final int tv_simulation = 0x7f0902c3;
        public static final int tv_simulationid = 0x7f0902c4;
        public static final int tv_speaking = 0x7f0902c5;
        public static final int tv_subtitle_audiofilecantbefound = 0x7f0902c6;
        public static final int tv_subtitle_nouserattempthistory = 0x7f0902c7;
        public static final int tv_things1 = 0x7f0902c8;
        public static final int tv_things1_number = 0x7f0902c9;
        public static final int tv_things2 = 0x7f0902ca;
        public static final int tv_things2_number = 0x7f0902cb;
        public static final int tv_things3 = 0x7f0902cc;
        public static final int tv_things3_number = 0x7f0902cd;
        public static final int tv_things4 = 0x7f0902ce;
        public static final int tv_things4_number = 0x7f0902cf;
        public static final int tv_timer = 0x7f0902d0;
        public static final int tv_timer_redirect_to_home = 0x7f0902d1;
        public static final int tv_title_audiofilecantbefound = 0x7f0902d2;
        public static final int tv_title_nouserattempthistory = 0x7f0902d3;
        public static final int tv_toolbar_attemptNumber = 0x7f0902d4;
        public static final int tv_topic = 0x7f0902d5;
        public static final int tv_trackDuration = 0x7f0902d6;
        public static final int tv_trackProgress = 0x7f0902d7;
        public static final int tv_transcript = 0x7f0902d8;
        public static final int tv_transcriptValue = 0x7f0902d9;
        public static final int tv_tutorialTitle = 0x7f0902da;
        public static final int tv_youwillberedirected = 0x7f0902db;
        public static final int vg_audioTool = 0x7f0902e2;
        public static final int vg_backtoattempthistory = 0x7f0902e3;
        public static final int vg_bottomSheet = 0x7f0902e4;
        public static final int vg_question = 0x7f0902e5;
        public static final int vg_things = 0x7f0902e6;
        public static final int vg_whatshouldyousay = 0x7f0902e7;
        public static final int viewFinder = 0x7f0902e8;
        public static final int waituploadprocess_dialog = 0x7f0902f1;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_camera = 0x7f0c001c;
        public static final int activity_change_password = 0x7f0c001d;
        public static final int activity_edit_profile = 0x7f0c001e;
        public static final int activity_faq = 0x7f0c001f;
        public static final int activity_login = 0x7f0c0020;
        public static final int activity_main = 0x7f0c0021;
        public static final int activity_onboarding = 0x7f0c0022;
        public static final int activity_onboarding_simulation = 0x7f0c0023;
        public static final int activity_onboarding_simulation_section1 = 0x7f0c0024;
        public static final int activity_onboarding_simulation_section2 = 0x7f0c0025;
        public static final int activity_onboarding_simulation_section3 = 0x7f0c0026;
        public static final int activity_register = 0x7f0c0027;
        public static final int activity_result_attempt_history = 0x7f0c0028;
        public static final int activity_section1_attempt_history = 0x7f0c0029;
        public static final int activity_section1_attempt_history_question = 0x7f0c002a;
        public static final int activity_section2_attempt_history_question = 0x7f0c002b;
        public static final int activity_section3_attempt_history = 0x7f0c002c;
        public static final int activity_section3_attempt_history_question = 0x7f0c002d;
        public static final int activity_settings = 0x7f0c002e;
        public static final int activity_simulation_finish = 0x7f0c002f;
        public static final int activity_simulation_section1 = 0x7f0c0030;
        public static final int activity_simulation_section2 = 0x7f0c0031;
        public static final int activity_simulation_section2_preparation = 0x7f0c0032;
        public static final int activity_simulation_section3 = 0x7f0c0033;
        public static final int activity_splash_screen = 0x7f0c0034;
        public static final int changeemail_dialog = 0x7f0c0037;
        public static final int changeimage_bottomsheet_layout = 0x7f0c0038;
        public static final int deletesimulationattempt_dialog = 0x7f0c003a;
        public static final int faq_item_question = 0x7f0c004a;
        public static final int finishpreparation_dialog = 0x7f0c004b;
        public static final int finishpreparationautomatic_dialog = 0x7f0c004c;
        public static final int finishsimulation1automatic_dialog = 0x7f0c004d;
        public static final int finishsimulation2automatic_dialog = 0x7f0c004e;
        public static final int finishsimulation3automatic_dialog = 0x7f0c004f;
        public static final int finishsimulation_dialog = 0x7f0c0050;
        public static final int fragment_attempt_history = 0x7f0c0051;
        public static final int fragment_history = 0x7f0c0052;
        public static final int fragment_home = 0x7f0c0053;
        public static final int fragment_profile = 0x7f0c0054;
        public static final int history_item_activity = 0x7f0c0055;
        public static final int history_questionitem_activity = 0x7f0c0056;
        public static final int home_item_activity = 0x7f0c0057;
        public static final int inputpassword_dialog = 0x7f0c0058;
        public static final int quitsimulation_dialog = 0x7f0c0098;
        public static final int requestmicaccessdialog = 0x7f0c0099;
        public static final int resendverificationemail_dialog = 0x7f0c009a;
        public static final int servicedisabled_dialog = 0x7f0c009e;
        public static final int sorryyouhavetoquitthesimulation_dialog = 0x7f0c009f;
        public static final int verificationemailsent_dialog = 0x7f0c00a1;
        public static final int verificationemailsenttochangedemail_dialog = 0x7f0c00a2;
        public static final int waituploadprocess_dialog = 0x7f0c00a3;
        public static final int wrongpassword_dialog = 0x7f0c00a4;
    }

    public static final class menu {
        private menu() {
        }

        public static final int attempthistory_menu = 0x7f0e0000;
        public static final int bottom_nav_menu = 0x7f0e0001;
        public static final int simulation_menu = 0x7f0e0002;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_foreground = 0x7f0f0001;
        public static final int ic_launcher_round = 0x7f0f0002;
    }

    public static final class navigation {
        private navigation() {
        }

        public static final int mobile_navigation = 0x7f100000;
    }

    public static final class raw {
        private raw() {
        }

        public static final int generalquestions = 0x7f120001;
        public static final int section2questions = 0x7f120002;
        public static final int section3questions = 0x7f120003;
        public static final int topics = 0x7f120004;
    }

    public static final class string {
        private string() {
        }

        public static final int Camera_unableToShowCamera = 0x7f130000;
        public static final int Camera_unableToTakePicture = 0x7f130001;
        public static final int ChangePassword_confirmNewPassword = 0x7f130002;
        public static final int ChangePassword_confirmNewPasswordPlaceholder = 0x7f130003;
        public static final int ChangePassword_currentPassword = 0x7f130004;
        public static final int ChangePassword_currentPasswordPlaceholder = 0x7f130005;
        public static final int ChangePassword_error_currrentandnewpasswordequal = 0x7f130006;
        public static final int ChangePassword_error_newandconfirmnewpassworddifferent = 0x7f130007;
        public static final int ChangePassword_newPassword = 0x7f130008;
        public static final int ChangePassword_newPasswordPlaceholder = 0x7f130009;
        public static final int ChangePassword_requirements = 0x7f13000a;
        public static final int ChangePassword_requirements1 = 0x7f13000b;
        public static final int ChangePassword_requirements2 = 0x7f13000c;
        public static final int ChangePassword_requirements3 = 0x7f13000d;
        public static final int ChangePassword_requirements4 = 0x7f13000e;
        public static final int ChangePassword_save = 0x7f13000f;
        public static final int ChangePassword_title = 0x7f130010;
        public static final int Dialog_areyousuretochangeemailaddress = 0x7f130011;
        public static final int Dialog_areyousuretodeletesimulationattempt = 0x7f130012;
        public static final int Dialog_areyousuretofinishpreparationsimulation = 0x7f130013;
        public static final int Dialog_areyousuretofinishsimulation = 0x7f130014;
        public static final int Dialog_areyousuretoquitsimulation = 0x7f130015;
        public static final int Dialog_finishpreparationsimulation = 0x7f130016;
        public static final int Dialog_finishsimulation = 0x7f130017;
        public static final int Dialog_finishsimulation1automatic = 0x7f130018;
        public static final int Dialog_finishsimulation2automatic = 0x7f130019;
        public static final int Dialog_finishsimulation3automatic = 0x7f13001a;
        public static final int Dialog_requestmicaccess = 0x7f13001b;
        public static final int Dialog_sorryyouhavetoquitthesimulation = 0x7f13001c;
        public static final int Dialog_verificationemailsent = 0x7f13001d;
        public static final int Dialog_verificationemailsenttochangedemail = 0x7f13001e;
        public static final int Dialog_waituploadprocess = 0x7f13001f;
        public static final int Dialog_wrongpassword = 0x7f130020;
        public static final int EditProfile_chooseAPicture = 0x7f130021;
        public static final int EditProfile_saveChanges = 0x7f130022;
        public static final int EditProfile_title = 0x7f130023;
        public static final int FAQActivity_title = 0x7f130024;
        public static final int HistoryFragment_myAttempts = 0x7f130025;
        public static final int HomeFragment_myActivity = 0x7f130026;
        public static final int LoginActivity_Login = 0x7f130027;
        public static final int Login_SignUpText = 0x7f130028;
        public static final int Login_donthaveanaccount = 0x7f130029;
        public static final int Login_email_placeholder = 0x7f13002a;
        public static final int Login_loginText = 0x7f13002b;
        public static final int Login_password_placeholder = 0x7f13002c;
        public static final int Main_menu_attempthistory = 0x7f13002d;
        public static final int Main_menu_history = 0x7f13002e;
        public static final int Main_menu_home = 0x7f13002f;
        public static final int Main_menu_profile = 0x7f130030;
        public static final int OnboardingSimulationSection1_sectionContent = 0x7f130031;
        public static final int OnboardingSimulationSection1_sectionTitle = 0x7f130032;
        public static final int OnboardingSimulationSection1_sectionTutorialContent1 = 0x7f130033;
        public static final int OnboardingSimulationSection1_sectionTutorialContent2 = 0x7f130034;
        public static final int OnboardingSimulationSection1_sectionTutorialContent3 = 0x7f130035;
        public static final int OnboardingSimulationSection1_sectionTutorialContent4 = 0x7f130036;
        public static final int OnboardingSimulationSection1_sectionTutorialContentNumber1 = 0x7f130037;
        public static final int OnboardingSimulationSection1_sectionTutorialContentNumber2 = 0x7f130038;
        public static final int OnboardingSimulationSection1_sectionTutorialContentNumber3 = 0x7f130039;
        public static final int OnboardingSimulationSection1_sectionTutorialContentNumber4 = 0x7f13003a;
        public static final int OnboardingSimulationSection1_sectionTutorialTitle = 0x7f13003b;
        public static final int OnboardingSimulationSection2_sectionContent = 0x7f13003c;
        public static final int OnboardingSimulationSection2_sectionTitle = 0x7f13003d;
        public static final int OnboardingSimulationSection2_sectionTutorialContent1 = 0x7f13003e;
        public static final int OnboardingSimulationSection2_sectionTutorialContent2 = 0x7f13003f;
        public static final int OnboardingSimulationSection2_sectionTutorialContent3 = 0x7f130040;
        public static final int OnboardingSimulationSection2_sectionTutorialContent4 = 0x7f130041;
        public static final int OnboardingSimulationSection2_sectionTutorialContentNumber1 = 0x7f130042;
        public static final int OnboardingSimulationSection2_sectionTutorialContentNumber2 = 0x7f130043;
        public static final int OnboardingSimulationSection2_sectionTutorialContentNumber3 = 0x7f130044;
        public static final int OnboardingSimulationSection2_sectionTutorialContentNumber4 = 0x7f130045;
        public static final int OnboardingSimulationSection2_sectionTutorialTitle = 0x7f130046;
        public static final int OnboardingSimulationSection3_sectionContent = 0x7f130047;
        public static final int OnboardingSimulationSection3_sectionTitle = 0x7f130048;
        public static final int OnboardingSimulationSection3_sectionTutorialContent1 = 0x7f130049;
        public static final int OnboardingSimulationSection3_sectionTutorialContent2 = 0x7f13004a;
        public static final int OnboardingSimulationSection3_sectionTutorialContent3 = 0x7f13004b;
        public static final int OnboardingSimulationSection3_sectionTutorialContent4 = 0x7f13004c;
        public static final int OnboardingSimulationSection3_sectionTutorialContentNumber1 = 0x7f13004d;
        public static final int OnboardingSimulationSection3_sectionTutorialContentNumber2 = 0x7f13004e;
        public static final int OnboardingSimulationSection3_sectionTutorialContentNumber3 = 0x7f13004f;
        public static final int OnboardingSimulationSection3_sectionTutorialContentNumber4 = 0x7f130050;
        public static final int OnboardingSimulationSection3_sectionTutorialTitle = 0x7f130051;
        public static final int OnboardingSimulation_desc = 0x7f130052;
        public static final int OnboardingSimulation_dontshowthisagain = 0x7f130053;
        public static final int OnboardingSimulation_letsstart = 0x7f130054;
        public static final int OnboardingSimulation_next = 0x7f130055;
        public static final int OnboardingSimulation_tips = 0x7f130056;
        public static final int Onboarding_getstarted = 0x7f130057;
        public static final int Onboarding_menu1_subtitle = 0x7f130058;
        public static final int Onboarding_menu1_title = 0x7f130059;
        public static final int Onboarding_menu2_subtitle = 0x7f13005a;
        public static final int Onboarding_menu2_title = 0x7f13005b;
        public static final int Onboarding_menu3_subtitle = 0x7f13005c;
        public static final int Onboarding_menu3_title = 0x7f13005d;
        public static final int Onboarding_next = 0x7f13005e;
        public static final int Profile_changePassword = 0x7f13005f;
        public static final int RegisterActivity_signup = 0x7f130060;
        public static final int Register_email_placeholder = 0x7f130061;
        public static final int Register_haveanaccount = 0x7f130062;
        public static final int Register_loginText = 0x7f130063;
        public static final int Register_password_placeholder = 0x7f130064;
        public static final int Register_signupText = 0x7f130065;
        public static final int Register_user_placeholder = 0x7f130066;
        public static final int ResultAttemptHistoryActivity_overallBand = 0x7f130067;
        public static final int Settings_logout = 0x7f130068;
        public static final int Settings_title = 0x7f130069;
        public static final int SimulationSection1_title = 0x7f13006a;
        public static final int SimulationSection2_finishprep = 0x7f13006b;
        public static final int SimulationSection2_title = 0x7f13006c;
        public static final int SimulationSection3_title = 0x7f13006d;
        public static final int SplashScreenText1 = 0x7f13006e;
        public static final int app_name = 0x7f13008b;
        public static final int cantgetpermissionspleaseallow = 0x7f130093;
        public static final int edit_profilecantgetpermissionspleaseallow = 0x7f1300ab;
        public static final int error_empty_message = 0x7f1300ad;
        public static final int error_fullname_message = 0x7f1300ae;
        public static final int error_invalid_email_message = 0x7f1300b0;
        public static final int error_invalid_fullname_message = 0x7f1300b1;
        public static final int error_password_message = 0x7f1300b2;
        public static final int firebase_database_url = 0x7f1300b9;
        public static final int gcm_defaultSenderId = 0x7f1300ba;
        public static final int google_api_key = 0x7f1300bb;
        public static final int google_app_id = 0x7f1300bc;
        public static final int google_crash_reporting_api_key = 0x7f1300bd;
        public static final int google_storage_bucket = 0x7f1300be;
        public static final int project_id = 0x7f130120;
    }

    public static final class style {
        private style() {
        }

        public static final int DatePickerTheme = 0x7f140111;
        public static final int MyAlertDialogTheme = 0x7f140125;
        public static final int Theme_IELTSSpeakingSimulation = 0x7f140208;
        public static final int Theme_IELTSSpeakingSimulation_NoActionBar = 0x7f140209;
        public static final int Theme_IELTSSpeakingSimulation_NoTitleBar = 0x7f14020a;
    }

    public static final class xml {
        private xml() {
        }

        public static final int activity_onboarding_scene = 0x7f160000;
        public static final int file_paths = 0x7f160001;
    }
}
