package us.calvetec.saver.booster;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int background=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int info=0x7f020003;
        public static final int notification_icon=0x7f020004;
        public static final int push_icon=0x7f020005;
        public static final int start_button=0x7f020006;
        public static final int stop_button=0x7f020007;
    }
    public static final class id {
        public static final int TitleLayout=0x7f060002;
        public static final int aboutUsDescription=0x7f060001;
        public static final int aboutUsTitle=0x7f060000;
        public static final int adView=0x7f060009;
        public static final int batteryLevel=0x7f060007;
        public static final int chargeMode=0x7f060008;
        public static final int horizontalLine=0x7f060004;
        public static final int instructionText=0x7f060006;
        public static final int startCharging=0x7f060005;
        public static final int titleText=0x7f060003;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_faster_charge=0x7f030001;
    }
    public static final class string {
        public static final int about_us_description1=0x7f040002;
        public static final int about_us_description2=0x7f040003;
        public static final int app_name=0x7f040000;
        public static final int instruction_text=0x7f040001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
