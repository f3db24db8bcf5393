package com.veltelor.lightapp;

public final class R {
    public static final class anim {
        public static final int fade=0x7f040000;
        public static final int hold=0x7f040001;
        public static final int slide_left_in=0x7f040002;
        public static final int slide_left_out=0x7f040003;
        public static final int slide_right_in=0x7f040004;
        public static final int slide_right_out=0x7f040005;
        public static final int zoom_enter=0x7f040006;
        public static final int zoom_exit=0x7f040007;
    }
    public static final class array {
        public static final int updateInterval=0x7f070000;
        public static final int updateIntervalValues=0x7f070001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int appicon=0x7f020000;
        public static final int background=0x7f020001;
        public static final int blub=0x7f020002;
        public static final int bulbcolorview=0x7f020003;
        public static final int bulbdim=0x7f020004;
        public static final int buttonstate=0x7f020005;
        public static final int cblub=0x7f020006;
        public static final int colorchange=0x7f020007;
        public static final int colorview=0x7f020008;
        public static final int flashblink=0x7f020009;
        public static final int flashlight=0x7f02000a;
        public static final int frontlight=0x7f02000b;
        public static final int info=0x7f02000c;
        public static final int infobg=0x7f02000d;
        public static final int moreapp=0x7f02000e;
        public static final int morsecodeicon=0x7f02000f;
        public static final int nbayslogo=0x7f020010;
        public static final int police=0x7f020011;
        public static final int settings=0x7f020012;
        public static final int top=0x7f020013;
    }
    public static final class id {
        public static final int alpha_bar=0x7f090015;
        public static final int alpha_label=0x7f090014;
        public static final int alpha_text=0x7f090016;
        public static final int app_desc=0x7f090029;
        public static final int app_developer=0x7f09002b;
        public static final int app_developer_moreapptxt=0x7f090031;
        public static final int app_developer_name=0x7f09002c;
        public static final int app_developer_websitename=0x7f09002f;
        public static final int app_developerwebsite=0x7f09002e;
        public static final int app_heading=0x7f090033;
        public static final int app_logo_name=0x7f090027;
        public static final int appdesc_layout=0x7f090024;
        public static final int appdeveloper_layout=0x7f09002a;
        public static final int appdevelopermoreapp_layout=0x7f090030;
        public static final int appdeveloperwebsite_layout=0x7f09002d;
        public static final int applogo=0x7f090026;
        public static final int applogo_name=0x7f090025;
        public static final int applogo_versionlayout=0x7f090028;
        public static final int blink_homebtn=0x7f090001;
        public static final int blink_seekBar=0x7f090003;
        public static final int blinklength_seekBar=0x7f090005;
        public static final int blinklighttextView=0x7f090000;
        public static final int blubcolor_blub=0x7f090007;
        public static final int blubcolor_homebtn=0x7f090008;
        public static final int blubcolor_swipe=0x7f090006;
        public static final int blubcolortextView=0x7f090009;
        public static final int blue_bar=0x7f090012;
        public static final int blue_label=0x7f090011;
        public static final int blue_text=0x7f090013;
        public static final int bluelayout=0x7f09004a;
        public static final int button_blinklightcolor=0x7f09003c;
        public static final int button_blublightcolor=0x7f09003a;
        public static final int button_color=0x7f090038;
        public static final int button_frontbrightness=0x7f090037;
        public static final int button_light=0x7f090036;
        public static final int button_morsecodecolor=0x7f09003e;
        public static final int button_policelightcolor=0x7f09003f;
        public static final int button_settings=0x7f090040;
        public static final int button_sierncolor=0x7f09003b;
        public static final int cancel=0x7f090019;
        public static final int centerview=0x7f090023;
        public static final int color_blub=0x7f09001b;
        public static final int color_homebtn=0x7f09001c;
        public static final int color_preview=0x7f090017;
        public static final int color_swipe=0x7f09001a;
        public static final int colorchangetextView=0x7f09004b;
        public static final int colorviewtextView=0x7f09001d;
        public static final int companylogo=0x7f090022;
        public static final int firstrow=0x7f090035;
        public static final int frontcolor_home=0x7f09001f;
        public static final int frontscreentextView=0x7f09001e;
        public static final int green_bar=0x7f09000f;
        public static final int green_label=0x7f09000e;
        public static final int green_text=0x7f090010;
        public static final int headingview=0x7f090021;
        public static final int info_btn=0x7f090034;
        public static final int info_moreapp_btn=0x7f090032;
        public static final int length_textView=0x7f090004;
        public static final int main=0x7f09000a;
        public static final int morse_homebtn=0x7f090042;
        public static final int morsecode_button=0x7f090045;
        public static final int morsecode_editText=0x7f090044;
        public static final int morsecode_textView=0x7f090043;
        public static final int morsetextView=0x7f090041;
        public static final int ok=0x7f090018;
        public static final int police_homebtn=0x7f090048;
        public static final int policelightscreen=0x7f090046;
        public static final int policelighttextView=0x7f090047;
        public static final int policesound_onoffbtn=0x7f090049;
        public static final int red_bar=0x7f09000c;
        public static final int red_label=0x7f09000b;
        public static final int red_text=0x7f09000d;
        public static final int redlayout=0x7f09004d;
        public static final int scrollView_info=0x7f090020;
        public static final int secondrow=0x7f090039;
        public static final int siren_home_btn=0x7f09004c;
        public static final int speed_textView=0x7f090002;
        public static final int thirdrow=0x7f09003d;
    }
    public static final class layout {
        public static final int blinklight=0x7f030000;
        public static final int blubcolorview=0x7f030001;
        public static final int color_layout=0x7f030002;
        public static final int colorview=0x7f030003;
        public static final int frontscreen=0x7f030004;
        public static final int infopage=0x7f030005;
        public static final int main=0x7f030006;
        public static final int morsecode=0x7f030007;
        public static final int policelightscreen=0x7f030008;
        public static final int sirencolor=0x7f030009;
    }
    public static final class raw {
        public static final int clickone=0x7f060000;
        public static final int clicktwo=0x7f060001;
    }
    public static final class string {
        public static final int app_button=0x7f080001;
        public static final int app_name=0x7f080000;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
        public static final int progress_drawable=0x7f050001;
        public static final int thumb_drawable=0x7f050002;
    }
}
