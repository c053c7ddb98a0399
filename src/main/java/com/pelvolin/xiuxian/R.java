package com.pelvolin.xiuxian;

/**
 * Automatically generated file. DO NOT MODIFY.
 *
 * This file will be overwritten when the project is built. It's used to
 * generate actual resource ids during development.
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int an=0x7f020000;
        public static final int an8=0x7f020001;
        public static final int an9=0x7f020002;
        public static final int apbt=0x7f020003;
        public static final int b50=0x7f020004;
        public static final int baoshi=0x7f020005;
        public static final int bb=0x7f020006;
        public static final int bb100=0x7f020007;
        public static final int bb60=0x7f020008;
        public static final int black=0x7f020009;
        public static final int bt1=0x7f02000a;
        public static final int bt3=0x7f02000b;
        public static final int bt_normal=0x7f02000c;
        public static final int btok0=0x7f02000d;
        public static final int btok1=0x7f02000e;
        public static final int btok2=0x7f02000f;
        public static final int btok3=0x7f020010;
        public static final int but_del_0_1=0x7f020011;
        public static final int cl540=0x7f020012;
        public static final int def=0x7f020013;
        public static final int dt_t=0x7f020014;
        public static final int face=0x7f020015;
        public static final int face4=0x7f020016;
        public static final int face70=0x7f020017;
        public static final int fb=0x7f020018;
        public static final int fblv0=0x7f020019;
        public static final int fblv1=0x7f02001a;
        public static final int fblv2=0x7f02001b;
        public static final int fblv3=0x7f02001c;
        public static final int fblv4=0x7f02001d;
        public static final int fblv5=0x7f02001e;
        public static final int fblv6=0x7f02001f;
        public static final int fblv7=0x7f020020;
        public static final int fbnpc=0x7f020021;
        public static final int ftx=0x7f020022;
        public static final int g111=0x7f020023;
        public static final int gamebj=0x7f020024;
        public static final int gamebj1=0x7f020025;
        public static final int gamemenu=0x7f020026;
        public static final int gametitle=0x7f020027;
        public static final int heal1=0x7f020028;
        public static final int hhh=0x7f020029;
        public static final int icon=0x7f02002a;
        public static final int image001=0x7f02002b;
        public static final int image002=0x7f02002c;
        public static final int image003=0x7f02002d;
        public static final int image004=0x7f02002e;
        public static final int image005=0x7f02002f;
        public static final int image006=0x7f020030;
        public static final int image007=0x7f020031;
        public static final int image008=0x7f020032;
        public static final int image10=0x7f020033;
        public static final int image281=0x7f020034;
        public static final int image282=0x7f020035;
        public static final int image283=0x7f020036;
        public static final int inbj=0x7f020037;
        public static final int infobj=0x7f020038;
        public static final int infotitle=0x7f020039;
        public static final int jd1=0x7f02003a;
        public static final int jd2=0x7f02003b;
        public static final int jiahao=0x7f02003c;
        public static final int jm=0x7f02003d;
        public static final int jn1=0x7f02003e;
        public static final int jn2=0x7f02003f;
        public static final int jn3=0x7f020040;
        public static final int jn4=0x7f020041;
        public static final int jn5=0x7f020042;
        public static final int jn6=0x7f020043;
        public static final int jn7=0x7f020044;
        public static final int jn8=0x7f020045;
        public static final int jq99=0x7f020046;
        public static final int kuang=0x7f020047;
        public static final int logobt=0x7f020048;
        public static final int lv0=0x7f020049;
        public static final int lv1=0x7f02004a;
        public static final int lv2=0x7f02004b;
        public static final int lv3=0x7f02004c;
        public static final int lv4=0x7f02004d;
        public static final int lv5=0x7f02004e;
        public static final int lv6=0x7f02004f;
        public static final int lv7=0x7f020050;
        public static final int lv8=0x7f020051;
        public static final int lv9=0x7f020052;
        public static final int main=0x7f020053;
        public static final int mp=0x7f020054;
        public static final int mp2=0x7f020055;
        public static final int npc=0x7f020056;
        public static final int p6000=0x7f020057;
        public static final int p6000_2=0x7f020058;
        public static final int p6020=0x7f020059;
        public static final int p6020_2=0x7f02005a;
        public static final int p6022=0x7f02005b;
        public static final int p6022_2=0x7f02005c;
        public static final int p6025=0x7f02005d;
        public static final int p6025_2=0x7f02005e;
        public static final int p7002=0x7f02005f;
        public static final int pg=0x7f020060;
        public static final int play1=0x7f020061;
        public static final int play2=0x7f020062;
        public static final int play3=0x7f020063;
        public static final int play4=0x7f020064;
        public static final int prgn=0x7f020065;
        public static final int shopicon=0x7f020066;
        public static final int sk=0x7f020067;
        public static final int sword5=0x7f020068;
        public static final int tasktitle=0x7f020069;
        public static final int textbox_focused=0x7f02006a;
        public static final int textbox_normal=0x7f02006b;
        public static final int textbox_pressed=0x7f02006c;
        public static final int title=0x7f02006d;
        public static final int vsbj=0x7f02006e;
        public static final int vsinfo=0x7f02006f;
        public static final int vsover=0x7f020070;
        public static final int vsprs=0x7f020071;
        public static final int xiuxian=0x7f020072;
        public static final int xt=0x7f020073;
        public static final int xxgame=0x7f020074;
        public static final int yaocai1=0x7f020075;
        public static final int yaocai10=0x7f020076;
        public static final int yaocai11=0x7f020077;
        public static final int yaocai12=0x7f020078;
        public static final int yaocai13=0x7f020079;
        public static final int yaocai14=0x7f02007a;
        public static final int yaocai15=0x7f02007b;
        public static final int yaocai16=0x7f02007c;
        public static final int yaocai17=0x7f02007d;
        public static final int yaocai18=0x7f02007e;
        public static final int yaocai19=0x7f02007f;
        public static final int yaocai2=0x7f020080;
        public static final int yaocai20=0x7f020081;
        public static final int yaocai21=0x7f020082;
        public static final int yaocai22=0x7f020083;
        public static final int yaocai23=0x7f020084;
        public static final int yaocai24=0x7f020085;
        public static final int yaocai25=0x7f020086;
        public static final int yaocai26=0x7f020087;
        public static final int yaocai27=0x7f020088;
        public static final int yaocai28=0x7f020089;
        public static final int yaocai3=0x7f02008a;
        public static final int yaocai4=0x7f02008b;
        public static final int yaocai5=0x7f02008c;
        public static final int yaocai6=0x7f02008d;
        public static final int yaocai7=0x7f02008e;
        public static final int yaocai8=0x7f02008f;
        public static final int yaocai9=0x7f020090;
        public static final int yaopin=0x7f020091;
        public static final int yc=0x7f020092;
        public static final int yuanbao=0x7f020093;
        public static final int yuanshi=0x7f020094;
        public static final int zb540=0x7f020095;
        public static final int zhan=0x7f020096;
        public static final int zz1=0x7f020097;
        public static final int zz2=0x7f020098;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int dt_td=0x7f040000;
        public static final int fb=0x7f040001;
        public static final int gamemisc=0x7f040002;
        public static final int xiuxian=0x7f040003;
        public static final int xxgame=0x7f040004;
        public static final int zhan=0x7f040005;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
}
