package ir.norlarel.reminder;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int blue_button=0x7f020001;
        public static final int blue_button_menu=0x7f020002;
        public static final int close=0x7f020003;
        public static final int dn=0x7f020004;
        public static final int green_button=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int information=0x7f020008;
        public static final int star=0x7f020009;
        public static final int up=0x7f02000a;
    }
    public static final class id {
        public static final int ad=0x7f070037;
        public static final int button1=0x7f070035;
        public static final int button_del=0x7f070027;
        public static final int button_save=0x7f070026;
        public static final int checkBox=0x7f070008;
        public static final int clockformat=0x7f070025;
        public static final int editText2=0x7f07000b;
        public static final int editText3=0x7f070010;
        public static final int editText4=0x7f070014;
        public static final int editText5=0x7f070018;
        public static final int editText6=0x7f07001e;
        public static final int editText7=0x7f070022;
        public static final int imageView=0x7f070034;
        public static final int imageView1=0x7f07000f;
        public static final int imageView10=0x7f070023;
        public static final int imageView2=0x7f070011;
        public static final int imageView3=0x7f070013;
        public static final int imageView4=0x7f070015;
        public static final int imageView5=0x7f070017;
        public static final int imageView6=0x7f070019;
        public static final int imageView7=0x7f07001d;
        public static final int imageView8=0x7f07001f;
        public static final int imageView9=0x7f070021;
        public static final int linearLayout2=0x7f07000d;
        public static final int linearLayout3=0x7f07001b;
        public static final int listView1=0x7f070036;
        public static final int lv_active=0x7f070030;
        public static final int lv_day=0x7f07002c;
        public static final int lv_hour=0x7f07002d;
        public static final int lv_min=0x7f07002f;
        public static final int lv_month=0x7f07002a;
        public static final int lv_msg=0x7f070031;
        public static final int lv_year=0x7f070028;
        public static final int radio0=0x7f070003;
        public static final int radio1=0x7f070004;
        public static final int radio2=0x7f070005;
        public static final int radio3=0x7f070006;
        public static final int radio4=0x7f070007;
        public static final int radioGroup1=0x7f070002;
        public static final int relativeLayout1=0x7f070009;
        public static final int relativeLayout10=0x7f07001c;
        public static final int relativeLayout11=0x7f070020;
        public static final int relativeLayout12=0x7f070024;
        public static final int relativeLayout2=0x7f070032;
        public static final int relativeLayout5=0x7f070001;
        public static final int relativeLayout6=0x7f07000e;
        public static final int relativeLayout7=0x7f070012;
        public static final int relativeLayout8=0x7f070016;
        public static final int scrollView1=0x7f070000;
        public static final int textView1=0x7f070033;
        public static final int textView11=0x7f07002e;
        public static final int textView2=0x7f07000a;
        public static final int textView3=0x7f07000c;
        public static final int textView4=0x7f07001a;
        public static final int textView6=0x7f070029;
        public static final int textView8=0x7f07002b;
    }
    public static final class layout {
        public static final int alarm=0x7f030000;
        public static final int create=0x7f030001;
        public static final int lv_main=0x7f030002;
        public static final int main=0x7f030003;
    }
    public static final class raw {
        public static final int blip=0x7f040000;
        public static final int err=0x7f040001;
        public static final int notif=0x7f040002;
        public static final int piano=0x7f040003;
        public static final int pianotol=0x7f040004;
        public static final int rooster=0x7f040005;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello=0x7f050001;
    }
}
