package cn.albevex.activity;

/**
 * Drawable resource identifiers, from dot through emoji_1f301.
 */
public final class R$drawable {
    /**
     * Each value packs three fields as 0xPPTTEEEE. 0x7f is the application package, 0x08 is the
     * type shared by every drawable here, and the low 16 bits are the entry index. For dot,
     * 0x7f080181 means package 0x7f, type 0x08, entry 0x0181 = 385. The build tool assigns these
     * values and can renumber them whenever a drawable is added, removed or renamed. Code should
     * therefore refer to them only through these names. A raw integer stored to disk or sent
     * elsewhere may point at a different image after the next build.
     */
    public static final int dot=0x7f080181;
    /**
     * Entry indexes rise by exactly one per line, in the same order as the field names sort.
     * Editing a value by hand breaks that pairing and can make two names share one drawable. To
     * change a number, change the drawable set and regenerate the file.
     */
    public static final int downarrow=0x7f080182;
    public static final int drop_down=0x7f080183;
    public static final int dynamic_birthday=0x7f080184;
    public static final int edit2=0x7f080185;
    public static final int edit_state=0x7f080186;
    public static final int edit_view_corner=0x7f080187;
    /**
     * The part after "emoji_" is written as lowercase hex digits. Resource names may hold only
     * lowercase letters, digits and underscores, so an uppercase form such as "emoji_1F004" cannot
     * exist. Any lookup that builds one of these names from a code point has to format it the same
     * way, or it will find nothing.
     */
    public static final int emoji_0023=0x7f080188;
    /**
     * Names made of several code points join them with underscores. Because the order is plain
     * character order, "emoji_002a_20e3" comes after "emoji_0023" and before "emoji_0030". This is
     * why it takes entry 0x0189, wedged between the digits.
     */
    public static final int emoji_002a_20e3=0x7f080189;
    /**
     * The ten digit names run from 0x018a to 0x0193 with no gaps. Even so, nothing guarantees a
     * contiguous block, so computing emoji_0030 + n to reach a digit only holds while no new name
     * sorts in between.
     */
    public static final int emoji_0030=0x7f08018a;
    public static final int emoji_0031=0x7f08018b;
    public static final int emoji_0032=0x7f08018c;
    public static final int emoji_0033=0x7f08018d;
    public static final int emoji_0034=0x7f08018e;
    public static final int emoji_0035=0x7f08018f;
    public static final int emoji_0036=0x7f080190;
    public static final int emoji_0037=0x7f080191;
    public static final int emoji_0038=0x7f080192;
    public static final int emoji_0039=0x7f080193;
    public static final int emoji_00a9=0x7f080194;
    public static final int emoji_00ae=0x7f080195;
    public static final int emoji_1655=0x7f080196;
    public static final int emoji_1f004=0x7f080197;
    public static final int emoji_1f0cf=0x7f080198;
    public static final int emoji_1f170=0x7f080199;
    public static final int emoji_1f171=0x7f08019a;
    public static final int emoji_1f17e=0x7f08019b;
    public static final int emoji_1f17f=0x7f08019c;
    public static final int emoji_1f18e=0x7f08019d;
    public static final int emoji_1f191=0x7f08019e;
    public static final int emoji_1f192=0x7f08019f;
    public static final int emoji_1f193=0x7f0801a0;
    public static final int emoji_1f194=0x7f0801a1;
    public static final int emoji_1f195=0x7f0801a2;
    public static final int emoji_1f196=0x7f0801a3;
    public static final int emoji_1f197=0x7f0801a4;
    public static final int emoji_1f198=0x7f0801a5;
    public static final int emoji_1f199=0x7f0801a6;
    public static final int emoji_1f19a=0x7f0801a7;
    /**
     * From here to emoji_1f1ff_1f1fc, every name is a pair of code points in the range 1f1e6
     * through 1f1ff. Those are the Unicode regional indicator symbols, and a pair of them is the
     * standard encoding for a flag. Only the pairs listed have a drawable. A lookup for any other
     * pair must handle finding no entry.
     */
    public static final int emoji_1f1e6_1f1e8=0x7f0801a8;
    public static final int emoji_1f1e6_1f1e9=0x7f0801a9;
    public static final int emoji_1f1e6_1f1ea=0x7f0801aa;
    public static final int emoji_1f1e6_1f1eb=0x7f0801ab;
    public static final int emoji_1f1e6_1f1ec=0x7f0801ac;
    public static final int emoji_1f1e6_1f1ee=0x7f0801ad;
    public static final int emoji_1f1e6_1f1f1=0x7f0801ae;
    public static final int emoji_1f1e6_1f1f2=0x7f0801af;
    public static final int emoji_1f1e6_1f1f4=0x7f0801b0;
    public static final int emoji_1f1e6_1f1f6=0x7f0801b1;
    public static final int emoji_1f1e6_1f1f7=0x7f0801b2;
    public static final int emoji_1f1e6_1f1f8=0x7f0801b3;
    public static final int emoji_1f1e6_1f1f9=0x7f0801b4;
    public static final int emoji_1f1e6_1f1fa=0x7f0801b5;
    public static final int emoji_1f1e6_1f1fc=0x7f0801b6;
    public static final int emoji_1f1e6_1f1fd=0x7f0801b7;
    public static final int emoji_1f1e6_1f1ff=0x7f0801b8;
    /**
     * The first half of each pair changes here, and the entries keep counting up by one across the
     * boundary. Pairs are not grouped into any fixed-size block per first letter.
     */
    public static final int emoji_1f1e7_1f1e6=0x7f0801b9;
    public static final int emoji_1f1e7_1f1e7=0x7f0801ba;
    public static final int emoji_1f1e7_1f1e9=0x7f0801bb;
    public static final int emoji_1f1e7_1f1ea=0x7f0801bc;
    public static final int emoji_1f1e7_1f1eb=0x7f0801bd;
    public static final int emoji_1f1e7_1f1ec=0x7f0801be;
    public static final int emoji_1f1e7_1f1ed=0x7f0801bf;
    public static final int emoji_1f1e7_1f1ee=0x7f0801c0;
    public static final int emoji_1f1e7_1f1ef=0x7f0801c1;
    public static final int emoji_1f1e7_1f1f1=0x7f0801c2;
    public static final int emoji_1f1e7_1f1f2=0x7f0801c3;
    public static final int emoji_1f1e7_1f1f3=0x7f0801c4;
    public static final int emoji_1f1e7_1f1f4=0x7f0801c5;
    public static final int emoji_1f1e7_1f1f6=0x7f0801c6;
    public static final int emoji_1f1e7_1f1f7=0x7f0801c7;
    public static final int emoji_1f1e7_1f1f8=0x7f0801c8;
    public static final int emoji_1f1e7_1f1f9=0x7f0801c9;
    public static final int emoji_1f1e7_1f1fb=0x7f0801ca;
    public static final int emoji_1f1e7_1f1fc=0x7f0801cb;
    public static final int emoji_1f1e7_1f1fe=0x7f0801cc;
    public static final int emoji_1f1e7_1f1ff=0x7f0801cd;
    public static final int emoji_1f1e8_1f1e6=0x7f0801ce;
    public static final int emoji_1f1e8_1f1e8=0x7f0801cf;
    public static final int emoji_1f1e8_1f1e9=0x7f0801d0;
    public static final int emoji_1f1e8_1f1eb=0x7f0801d1;
    public static final int emoji_1f1e8_1f1ec=0x7f0801d2;
    public static final int emoji_1f1e8_1f1ed=0x7f0801d3;
    public static final int emoji_1f1e8_1f1ee=0x7f0801d4;
    public static final int emoji_1f1e8_1f1f0=0x7f0801d5;
    public static final int emoji_1f1e8_1f1f1=0x7f0801d6;
    public static final int emoji_1f1e8_1f1f2=0x7f0801d7;
    public static final int emoji_1f1e8_1f1f3=0x7f0801d8;
    public static final int emoji_1f1e8_1f1f4=0x7f0801d9;
    public static final int emoji_1f1e8_1f1f5=0x7f0801da;
    public static final int emoji_1f1e8_1f1f7=0x7f0801db;
    public static final int emoji_1f1e8_1f1fa=0x7f0801dc;
    public static final int emoji_1f1e8_1f1fb=0x7f0801dd;
    public static final int emoji_1f1e8_1f1fc=0x7f0801de;
    public static final int emoji_1f1e8_1f1fd=0x7f0801df;
    public static final int emoji_1f1e8_1f1fe=0x7f0801e0;
    public static final int emoji_1f1e8_1f1ff=0x7f0801e1;
    public static final int emoji_1f1e9_1f1ea=0x7f0801e2;
    public static final int emoji_1f1e9_1f1ec=0x7f0801e3;
    public static final int emoji_1f1e9_1f1ef=0x7f0801e4;
    public static final int emoji_1f1e9_1f1f0=0x7f0801e5;
    public static final int emoji_1f1e9_1f1f2=0x7f0801e6;
    public static final int emoji_1f1e9_1f1f4=0x7f0801e7;
    public static final int emoji_1f1e9_1f1ff=0x7f0801e8;
    public static final int emoji_1f1ea_1f1e6=0x7f0801e9;
    public static final int emoji_1f1ea_1f1e8=0x7f0801ea;
    public static final int emoji_1f1ea_1f1ea=0x7f0801eb;
    public static final int emoji_1f1ea_1f1ec=0x7f0801ec;
    public static final int emoji_1f1ea_1f1ed=0x7f0801ed;
    public static final int emoji_1f1ea_1f1f7=0x7f0801ee;
    public static final int emoji_1f1ea_1f1f8=0x7f0801ef;
    public static final int emoji_1f1ea_1f1f9=0x7f0801f0;
    public static final int emoji_1f1ea_1f1fa=0x7f0801f1;
    public static final int emoji_1f1eb_1f1ee=0x7f0801f2;
    public static final int emoji_1f1eb_1f1ef=0x7f0801f3;
    public static final int emoji_1f1eb_1f1f0=0x7f0801f4;
    public static final int emoji_1f1eb_1f1f2=0x7f0801f5;
    public static final int emoji_1f1eb_1f1f4=0x7f0801f6;
    public static final int emoji_1f1eb_1f1f7=0x7f0801f7;
    public static final int emoji_1f1ec_1f1e6=0x7f0801f8;
    public static final int emoji_1f1ec_1f1e7=0x7f0801f9;
    public static final int emoji_1f1ec_1f1e9=0x7f0801fa;
    public static final int emoji_1f1ec_1f1ea=0x7f0801fb;
    public static final int emoji_1f1ec_1f1eb=0x7f0801fc;
    public static final int emoji_1f1ec_1f1ec=0x7f0801fd;
    public static final int emoji_1f1ec_1f1ed=0x7f0801fe;
    public static final int emoji_1f1ec_1f1ee=0x7f0801ff;
    public static final int emoji_1f1ec_1f1f1=0x7f080200;
    public static final int emoji_1f1ec_1f1f2=0x7f080201;
    public static final int emoji_1f1ec_1f1f3=0x7f080202;
    public static final int emoji_1f1ec_1f1f5=0x7f080203;
    public static final int emoji_1f1ec_1f1f6=0x7f080204;
    public static final int emoji_1f1ec_1f1f7=0x7f080205;
    public static final int emoji_1f1ec_1f1f8=0x7f080206;
    public static final int emoji_1f1ec_1f1f9=0x7f080207;
    public static final int emoji_1f1ec_1f1fa=0x7f080208;
    public static final int emoji_1f1ec_1f1fc=0x7f080209;
    public static final int emoji_1f1ec_1f1fe=0x7f08020a;
    public static final int emoji_1f1ed_1f1f0=0x7f08020b;
    public static final int emoji_1f1ed_1f1f2=0x7f08020c;
    public static final int emoji_1f1ed_1f1f3=0x7f08020d;
    public static final int emoji_1f1ed_1f1f7=0x7f08020e;
    public static final int emoji_1f1ed_1f1f9=0x7f08020f;
    public static final int emoji_1f1ed_1f1fa=0x7f080210;
    public static final int emoji_1f1ee_1f1e8=0x7f080211;
    public static final int emoji_1f1ee_1f1e9=0x7f080212;
    public static final int emoji_1f1ee_1f1ea=0x7f080213;
    public static final int emoji_1f1ee_1f1f1=0x7f080214;
    public static final int emoji_1f1ee_1f1f2=0x7f080215;
    public static final int emoji_1f1ee_1f1f3=0x7f080216;
    public static final int emoji_1f1ee_1f1f4=0x7f080217;
    public static final int emoji_1f1ee_1f1f6=0x7f080218;
    public static final int emoji_1f1ee_1f1f7=0x7f080219;
    public static final int emoji_1f1ee_1f1f8=0x7f08021a;
    public static final int emoji_1f1ee_1f1f9=0x7f08021b;
    public static final int emoji_1f1ef_1f1ea=0x7f08021c;
    public static final int emoji_1f1ef_1f1f2=0x7f08021d;
    public static final int emoji_1f1ef_1f1f4=0x7f08021e;
    public static final int emoji_1f1ef_1f1f5=0x7f08021f;
    public static final int emoji_1f1f0_1f1ea=0x7f080220;
    public static final int emoji_1f1f0_1f1ec=0x7f080221;
    public static final int emoji_1f1f0_1f1ed=0x7f080222;
    public static final int emoji_1f1f0_1f1ee=0x7f080223;
    public static final int emoji_1f1f0_1f1f2=0x7f080224;
    public static final int emoji_1f1f0_1f1f3=0x7f080225;
    public static final int emoji_1f1f0_1f1f5=0x7f080226;
    public static final int emoji_1f1f0_1f1f7=0x7f080227;
    public static final int emoji_1f1f0_1f1fc=0x7f080228;
    public static final int emoji_1f1f0_1f1fe=0x7f080229;
    public static final int emoji_1f1f0_1f1ff=0x7f08022a;
    public static final int emoji_1f1f1_1f1e6=0x7f08022b;
    public static final int emoji_1f1f1_1f1e7=0x7f08022c;
    public static final int emoji_1f1f1_1f1e8=0x7f08022d;
    public static final int emoji_1f1f1_1f1ee=0x7f08022e;
    public static final int emoji_1f1f1_1f1f0=0x7f08022f;
    public static final int emoji_1f1f1_1f1f7=0x7f080230;
    public static final int emoji_1f1f1_1f1f8=0x7f080231;
    public static final int emoji_1f1f1_1f1f9=0x7f080232;
    public static final int emoji_1f1f1_1f1fa=0x7f080233;
    public static final int emoji_1f1f1_1f1fb=0x7f080234;
    public static final int emoji_1f1f1_1f1fe=0x7f080235;
    public static final int emoji_1f1f2_1f1e6=0x7f080236;
    public static final int emoji_1f1f2_1f1e8=0x7f080237;
    public static final int emoji_1f1f2_1f1e9=0x7f080238;
    public static final int emoji_1f1f2_1f1ea=0x7f080239;
    public static final int emoji_1f1f2_1f1eb=0x7f08023a;
    public static final int emoji_1f1f2_1f1ec=0x7f08023b;
    public static final int emoji_1f1f2_1f1ed=0x7f08023c;
    public static final int emoji_1f1f2_1f1f0=0x7f08023d;
    public static final int emoji_1f1f2_1f1f1=0x7f08023e;
    public static final int emoji_1f1f2_1f1f2=0x7f08023f;
    public static final int emoji_1f1f2_1f1f3=0x7f080240;
    public static final int emoji_1f1f2_1f1f4=0x7f080241;
    public static final int emoji_1f1f2_1f1f5=0x7f080242;
    public static final int emoji_1f1f2_1f1f6=0x7f080243;
    public static final int emoji_1f1f2_1f1f7=0x7f080244;
    public static final int emoji_1f1f2_1f1f8=0x7f080245;
    public static final int emoji_1f1f2_1f1f9=0x7f080246;
    public static final int emoji_1f1f2_1f1fa=0x7f080247;
    public static final int emoji_1f1f2_1f1fb=0x7f080248;
    public static final int emoji_1f1f2_1f1fc=0x7f080249;
    public static final int emoji_1f1f2_1f1fd=0x7f08024a;
    public static final int emoji_1f1f2_1f1fe=0x7f08024b;
    public static final int emoji_1f1f2_1f1ff=0x7f08024c;
    public static final int emoji_1f1f3_1f1e6=0x7f08024d;
    public static final int emoji_1f1f3_1f1e8=0x7f08024e;
    public static final int emoji_1f1f3_1f1ea=0x7f08024f;
    public static final int emoji_1f1f3_1f1eb=0x7f080250;
    public static final int emoji_1f1f3_1f1ec=0x7f080251;
    public static final int emoji_1f1f3_1f1ee=0x7f080252;
    public static final int emoji_1f1f3_1f1f1=0x7f080253;
    public static final int emoji_1f1f3_1f1f4=0x7f080254;
    public static final int emoji_1f1f3_1f1f5=0x7f080255;
    public static final int emoji_1f1f3_1f1f7=0x7f080256;
    public static final int emoji_1f1f3_1f1fa=0x7f080257;
    public static final int emoji_1f1f3_1f1ff=0x7f080258;
    public static final int emoji_1f1f4_1f1f2=0x7f080259;
    public static final int emoji_1f1f5_1f1e6=0x7f08025a;
    public static final int emoji_1f1f5_1f1ea=0x7f08025b;
    public static final int emoji_1f1f5_1f1eb=0x7f08025c;
    public static final int emoji_1f1f5_1f1ec=0x7f08025d;
    public static final int emoji_1f1f5_1f1ed=0x7f08025e;
    public static final int emoji_1f1f5_1f1f0=0x7f08025f;
    public static final int emoji_1f1f5_1f1f1=0x7f080260;
    public static final int emoji_1f1f5_1f1f2=0x7f080261;
    public static final int emoji_1f1f5_1f1f3=0x7f080262;
    public static final int emoji_1f1f5_1f1f7=0x7f080263;
    public static final int emoji_1f1f5_1f1f8=0x7f080264;
    public static final int emoji_1f1f5_1f1f9=0x7f080265;
    public static final int emoji_1f1f5_1f1fc=0x7f080266;
    public static final int emoji_1f1f5_1f1fe=0x7f080267;
    public static final int emoji_1f1f6_1f1e6=0x7f080268;
    public static final int emoji_1f1f7_1f1ea=0x7f080269;
    public static final int emoji_1f1f7_1f1f4=0x7f08026a;
    public static final int emoji_1f1f7_1f1f8=0x7f08026b;
    public static final int emoji_1f1f7_1f1fa=0x7f08026c;
    public static final int emoji_1f1f7_1f1fc=0x7f08026d;
    public static final int emoji_1f1f8_1f1e6=0x7f08026e;
    public static final int emoji_1f1f8_1f1e7=0x7f08026f;
    public static final int emoji_1f1f8_1f1e8=0x7f080270;
    public static final int emoji_1f1f8_1f1e9=0x7f080271;
    public static final int emoji_1f1f8_1f1ea=0x7f080272;
    public static final int emoji_1f1f8_1f1ec=0x7f080273;
    public static final int emoji_1f1f8_1f1ed=0x7f080274;
    public static final int emoji_1f1f8_1f1ee=0x7f080275;
    public static final int emoji_1f1f8_1f1ef=0x7f080276;
    public static final int emoji_1f1f8_1f1f0=0x7f080277;
    public static final int emoji_1f1f8_1f1f1=0x7f080278;
    public static final int emoji_1f1f8_1f1f2=0x7f080279;
    public static final int emoji_1f1f8_1f1f3=0x7f08027a;
    public static final int emoji_1f1f8_1f1f4=0x7f08027b;
    public static final int emoji_1f1f8_1f1f7=0x7f08027c;
    public static final int emoji_1f1f8_1f1f8=0x7f08027d;
    public static final int emoji_1f1f8_1f1f9=0x7f08027e;
    public static final int emoji_1f1f8_1f1fb=0x7f08027f;
    public static final int emoji_1f1f8_1f1fd=0x7f080280;
    public static final int emoji_1f1f8_1f1fe=0x7f080281;
    public static final int emoji_1f1f8_1f1ff=0x7f080282;
    public static final int emoji_1f1f9_1f1e6=0x7f080283;
    public static final int emoji_1f1f9_1f1e8=0x7f080284;
    public static final int emoji_1f1f9_1f1e9=0x7f080285;
    public static final int emoji_1f1f9_1f1eb=0x7f080286;
    public static final int emoji_1f1f9_1f1ec=0x7f080287;
    public static final int emoji_1f1f9_1f1ed=0x7f080288;
    public static final int emoji_1f1f9_1f1ef=0x7f080289;
    public static final int emoji_1f1f9_1f1f0=0x7f08028a;
    public static final int emoji_1f1f9_1f1f1=0x7f08028b;
    public static final int emoji_1f1f9_1f1f2=0x7f08028c;
    public static final int emoji_1f1f9_1f1f3=0x7f08028d;
    public static final int emoji_1f1f9_1f1f4=0x7f08028e;
    public static final int emoji_1f1f9_1f1f7=0x7f08028f;
    public static final int emoji_1f1f9_1f1f9=0x7f080290;
    public static final int emoji_1f1f9_1f1fb=0x7f080291;
    public static final int emoji_1f1f9_1f1fc=0x7f080292;
    public static final int emoji_1f1f9_1f1ff=0x7f080293;
    public static final int emoji_1f1fa_1f1e6=0x7f080294;
    public static final int emoji_1f1fa_1f1ec=0x7f080295;
    public static final int emoji_1f1fa_1f1f2=0x7f080296;
    public static final int emoji_1f1fa_1f1f8=0x7f080297;
    public static final int emoji_1f1fa_1f1fe=0x7f080298;
    public static final int emoji_1f1fa_1f1ff=0x7f080299;
    public static final int emoji_1f1fb_1f1e6=0x7f08029a;
    public static final int emoji_1f1fb_1f1e8=0x7f08029b;
    public static final int emoji_1f1fb_1f1ea=0x7f08029c;
    public static final int emoji_1f1fb_1f1ec=0x7f08029d;
    public static final int emoji_1f1fb_1f1ee=0x7f08029e;
    public static final int emoji_1f1fb_1f1f3=0x7f08029f;
    public static final int emoji_1f1fb_1f1fa=0x7f0802a0;
    public static final int emoji_1f1fc_1f1eb=0x7f0802a1;
    public static final int emoji_1f1fc_1f1f8=0x7f0802a2;
    public static final int emoji_1f1fd_1f1f0=0x7f0802a3;
    public static final int emoji_1f1fe_1f1ea=0x7f0802a4;
    public static final int emoji_1f1fe_1f1f9=0x7f0802a5;
    public static final int emoji_1f1ff_1f1e6=0x7f0802a6;
    public static final int emoji_1f1ff_1f1f2=0x7f0802a7;
    public static final int emoji_1f1ff_1f1fc=0x7f0802a8;
    /**
     * Single code points resume after the last regional indicator pair. That happens because
     * "emoji_1f201" sorts after every name that starts with "emoji_1f1".
     */
    public static final int emoji_1f201=0x7f0802a9;
    public static final int emoji_1f202=0x7f0802aa;
    public static final int emoji_1f21a=0x7f0802ab;
    public static final int emoji_1f22f=0x7f0802ac;
    public static final int emoji_1f232=0x7f0802ad;
    public static final int emoji_1f233=0x7f0802ae;
    public static final int emoji_1f234=0x7f0802af;
    public static final int emoji_1f235=0x7f0802b0;
    public static final int emoji_1f236=0x7f0802b1;
    public static final int emoji_1f237=0x7f0802b2;
    public static final int emoji_1f238=0x7f0802b3;
    public static final int emoji_1f239=0x7f0802b4;
    public static final int emoji_1f23a=0x7f0802b5;
    public static final int emoji_1f250=0x7f0802b6;
    public static final int emoji_1f251=0x7f0802b7;
    /**
     * Entry 0x02b8 = 696. It sits directly after emoji_1f251 at 0x02b7, so no drawable name sorts
     * between the two.
     */
    public static final int emoji_1f300=0x7f0802b8;
    /**
     * This is the last constant here, at entry 0x02b9 = 697. Counting from dot at 385, the class
     * holds 697 − 385 + 1 = 313 constants, one for every entry index in that range.
     */
    public static final int emoji_1f301=0x7f0802b9;
}
