package cn.albevex.activity;

/**
 * Drawable resource identifiers for emoji images.
 */
public final class R$drawable {
	/**
	 * Each value follows the Android resource ID layout 0xPPTTEEEE. 0x7f is the application
	 * package, 0x08 is the type slot that drawables got in this build, and the low four hex digits
	 * are the entry index. The name after "emoji_" is a Unicode code point in lower-case hex.
	 * These are public static final ints, so the compiler inlines them into every class that reads
	 * them. Changing a value here without recompiling those callers leaves them holding the old
	 * number.
	 */
	public static final int emoji_1f302=0x7f0802ba;
	public static final int emoji_1f303=0x7f0802bb;
	public static final int emoji_1f304=0x7f0802bc;
	public static final int emoji_1f305=0x7f0802bd;
	public static final int emoji_1f306=0x7f0802be;
	public static final int emoji_1f307=0x7f0802bf;
	public static final int emoji_1f308=0x7f0802c0;
	public static final int emoji_1f309=0x7f0802c1;
	public static final int emoji_1f30a=0x7f0802c2;
	public static final int emoji_1f30b=0x7f0802c3;
	public static final int emoji_1f30c=0x7f0802c4;
	public static final int emoji_1f30d=0x7f0802c5;
	public static final int emoji_1f30e=0x7f0802c6;
	public static final int emoji_1f30f=0x7f0802c7;
	public static final int emoji_1f310=0x7f0802c8;
	public static final int emoji_1f311=0x7f0802c9;
	public static final int emoji_1f312=0x7f0802ca;
	public static final int emoji_1f313=0x7f0802cb;
	public static final int emoji_1f314=0x7f0802cc;
	public static final int emoji_1f315=0x7f0802cd;
	public static final int emoji_1f316=0x7f0802ce;
	public static final int emoji_1f317=0x7f0802cf;
	public static final int emoji_1f318=0x7f0802d0;
	public static final int emoji_1f319=0x7f0802d1;
	public static final int emoji_1f31a=0x7f0802d2;
	public static final int emoji_1f31b=0x7f0802d3;
	public static final int emoji_1f31c=0x7f0802d4;
	public static final int emoji_1f31d=0x7f0802d5;
	public static final int emoji_1f31e=0x7f0802d6;
	public static final int emoji_1f31f=0x7f0802d7;
	public static final int emoji_1f320=0x7f0802d8;
	public static final int emoji_1f321=0x7f0802d9;
	/**
	 * The code points jump from 1f321 to 1f324, but the IDs stay contiguous (0x2d9 to 0x2da). The
	 * entry index therefore cannot be computed from the code point. Code that maps a character to
	 * its drawable has to look it up by name or through a table, not by offsetting from
	 * emoji_1f302.
	 */
	public static final int emoji_1f324=0x7f0802da;
	public static final int emoji_1f325=0x7f0802db;
	public static final int emoji_1f326=0x7f0802dc;
	public static final int emoji_1f327=0x7f0802dd;
	public static final int emoji_1f328=0x7f0802de;
	public static final int emoji_1f329=0x7f0802df;
	public static final int emoji_1f32a=0x7f0802e0;
	public static final int emoji_1f32b=0x7f0802e1;
	public static final int emoji_1f32c=0x7f0802e2;
	public static final int emoji_1f32d=0x7f0802e3;
	public static final int emoji_1f32e=0x7f0802e4;
	public static final int emoji_1f32f=0x7f0802e5;
	public static final int emoji_1f330=0x7f0802e6;
	public static final int emoji_1f331=0x7f0802e7;
	public static final int emoji_1f332=0x7f0802e8;
	public static final int emoji_1f333=0x7f0802e9;
	public static final int emoji_1f334=0x7f0802ea;
	public static final int emoji_1f335=0x7f0802eb;
	public static final int emoji_1f336=0x7f0802ec;
	public static final int emoji_1f337=0x7f0802ed;
	public static final int emoji_1f338=0x7f0802ee;
	public static final int emoji_1f339=0x7f0802ef;
	public static final int emoji_1f33a=0x7f0802f0;
	public static final int emoji_1f33b=0x7f0802f1;
	public static final int emoji_1f33c=0x7f0802f2;
	public static final int emoji_1f33d=0x7f0802f3;
	public static final int emoji_1f33e=0x7f0802f4;
	public static final int emoji_1f33f=0x7f0802f5;
	public static final int emoji_1f340=0x7f0802f6;
	public static final int emoji_1f341=0x7f0802f7;
	public static final int emoji_1f342=0x7f0802f8;
	public static final int emoji_1f343=0x7f0802f9;
	public static final int emoji_1f344=0x7f0802fa;
	public static final int emoji_1f345=0x7f0802fb;
	public static final int emoji_1f346=0x7f0802fc;
	public static final int emoji_1f347=0x7f0802fd;
	public static final int emoji_1f348=0x7f0802fe;
	public static final int emoji_1f349=0x7f0802ff;
	public static final int emoji_1f34a=0x7f080300;
	public static final int emoji_1f34b=0x7f080301;
	public static final int emoji_1f34c=0x7f080302;
	public static final int emoji_1f34d=0x7f080303;
	public static final int emoji_1f34e=0x7f080304;
	public static final int emoji_1f34f=0x7f080305;
	public static final int emoji_1f350=0x7f080306;
	public static final int emoji_1f351=0x7f080307;
	public static final int emoji_1f352=0x7f080308;
	public static final int emoji_1f353=0x7f080309;
	public static final int emoji_1f354=0x7f08030a;
	public static final int emoji_1f355=0x7f08030b;
	public static final int emoji_1f356=0x7f08030c;
	public static final int emoji_1f357=0x7f08030d;
	public static final int emoji_1f358=0x7f08030e;
	public static final int emoji_1f359=0x7f08030f;
	public static final int emoji_1f35a=0x7f080310;
	public static final int emoji_1f35b=0x7f080311;
	public static final int emoji_1f35c=0x7f080312;
	public static final int emoji_1f35d=0x7f080313;
	public static final int emoji_1f35e=0x7f080314;
	public static final int emoji_1f35f=0x7f080315;
	public static final int emoji_1f360=0x7f080316;
	public static final int emoji_1f361=0x7f080317;
	public static final int emoji_1f362=0x7f080318;
	public static final int emoji_1f363=0x7f080319;
	public static final int emoji_1f364=0x7f08031a;
	public static final int emoji_1f365=0x7f08031b;
	public static final int emoji_1f366=0x7f08031c;
	public static final int emoji_1f367=0x7f08031d;
	public static final int emoji_1f368=0x7f08031e;
	public static final int emoji_1f369=0x7f08031f;
	public static final int emoji_1f36a=0x7f080320;
	public static final int emoji_1f36b=0x7f080321;
	public static final int emoji_1f36c=0x7f080322;
	public static final int emoji_1f36d=0x7f080323;
	public static final int emoji_1f36e=0x7f080324;
	public static final int emoji_1f36f=0x7f080325;
	public static final int emoji_1f370=0x7f080326;
	public static final int emoji_1f371=0x7f080327;
	public static final int emoji_1f372=0x7f080328;
	public static final int emoji_1f373=0x7f080329;
	public static final int emoji_1f374=0x7f08032a;
	public static final int emoji_1f375=0x7f08032b;
	public static final int emoji_1f376=0x7f08032c;
	public static final int emoji_1f377=0x7f08032d;
	public static final int emoji_1f378=0x7f08032e;
	public static final int emoji_1f379=0x7f08032f;
	public static final int emoji_1f37a=0x7f080330;
	public static final int emoji_1f37b=0x7f080331;
	public static final int emoji_1f37c=0x7f080332;
	public static final int emoji_1f37d=0x7f080333;
	public static final int emoji_1f37e=0x7f080334;
	public static final int emoji_1f37f=0x7f080335;
	public static final int emoji_1f380=0x7f080336;
	public static final int emoji_1f381=0x7f080337;
	public static final int emoji_1f382=0x7f080338;
	public static final int emoji_1f383=0x7f080339;
	public static final int emoji_1f384=0x7f08033a;
	public static final int emoji_1f385=0x7f08033b;
	/**
	 * A suffix joined by an underscore is a second code point drawn as one image. 1f3fb to 1f3ff
	 * are the five Unicode skin-tone modifiers. The suffixed names sort right after their base
	 * name, so their IDs directly follow it: emoji_1f385 is 0x7f08033b, and its variants take
	 * 0x7f08033c through 0x7f080340.
	 */
	public static final int emoji_1f385_1f3fb=0x7f08033c;
	public static final int emoji_1f385_1f3fc=0x7f08033d;
	public static final int emoji_1f385_1f3fd=0x7f08033e;
	public static final int emoji_1f385_1f3fe=0x7f08033f;
	public static final int emoji_1f385_1f3ff=0x7f080340;
	/**
	 * After five modifier variants, the next base entry is six indexes on, not one. emoji_1f385 is
	 * 0x33b and emoji_1f386 is 0x341. Any stride-based arithmetic across this block is off by the
	 * number of variants that come before it.
	 */
	public static final int emoji_1f386=0x7f080341;
	public static final int emoji_1f387=0x7f080342;
	public static final int emoji_1f388=0x7f080343;
	public static final int emoji_1f389=0x7f080344;
	public static final int emoji_1f38a=0x7f080345;
	public static final int emoji_1f38b=0x7f080346;
	public static final int emoji_1f38c=0x7f080347;
	public static final int emoji_1f38d=0x7f080348;
	public static final int emoji_1f38e=0x7f080349;
	public static final int emoji_1f38f=0x7f08034a;
	public static final int emoji_1f390=0x7f08034b;
	public static final int emoji_1f391=0x7f08034c;
	public static final int emoji_1f392=0x7f08034d;
	public static final int emoji_1f393=0x7f08034e;
	/**
	 * 1f394 and 1f395 have no entry, so 1f396 takes the index right after 1f393 (0x34e to 0x34f).
	 * A lookup for a skipped code point finds no field rather than a neighbour's image.
	 */
	public static final int emoji_1f396=0x7f08034f;
	public static final int emoji_1f397=0x7f080350;
	/**
	 * 1f398 is also absent here, so the index moves up by one while the code point moves up by
	 * two.
	 */
	public static final int emoji_1f399=0x7f080351;
	public static final int emoji_1f39a=0x7f080352;
	public static final int emoji_1f39b=0x7f080353;
	/**
	 * 1f39c and 1f39d are absent. Again the index increments by one (0x353 to 0x354) across a
	 * code-point gap of three.
	 */
	public static final int emoji_1f39e=0x7f080354;
	public static final int emoji_1f39f=0x7f080355;
	public static final int emoji_1f3a0=0x7f080356;
	public static final int emoji_1f3a1=0x7f080357;
	public static final int emoji_1f3a2=0x7f080358;
	public static final int emoji_1f3a3=0x7f080359;
	public static final int emoji_1f3a4=0x7f08035a;
	public static final int emoji_1f3a5=0x7f08035b;
	public static final int emoji_1f3a6=0x7f08035c;
	public static final int emoji_1f3a7=0x7f08035d;
	public static final int emoji_1f3a8=0x7f08035e;
	public static final int emoji_1f3a9=0x7f08035f;
	public static final int emoji_1f3aa=0x7f080360;
	public static final int emoji_1f3ab=0x7f080361;
	public static final int emoji_1f3ac=0x7f080362;
	public static final int emoji_1f3ad=0x7f080363;
	public static final int emoji_1f3ae=0x7f080364;
	public static final int emoji_1f3af=0x7f080365;
	public static final int emoji_1f3b0=0x7f080366;
	public static final int emoji_1f3b1=0x7f080367;
	public static final int emoji_1f3b2=0x7f080368;
	public static final int emoji_1f3b3=0x7f080369;
	public static final int emoji_1f3b4=0x7f08036a;
	public static final int emoji_1f3b5=0x7f08036b;
	public static final int emoji_1f3b6=0x7f08036c;
	public static final int emoji_1f3b7=0x7f08036d;
	public static final int emoji_1f3b8=0x7f08036e;
	public static final int emoji_1f3b9=0x7f08036f;
	public static final int emoji_1f3ba=0x7f080370;
	public static final int emoji_1f3bb=0x7f080371;
	public static final int emoji_1f3bc=0x7f080372;
	public static final int emoji_1f3bd=0x7f080373;
	public static final int emoji_1f3be=0x7f080374;
	public static final int emoji_1f3bf=0x7f080375;
	public static final int emoji_1f3c0=0x7f080376;
	public static final int emoji_1f3c1=0x7f080377;
	public static final int emoji_1f3c2=0x7f080378;
	public static final int emoji_1f3c3=0x7f080379;
	/**
	 * Only some base emoji carry modifier variants. 1f3c3, 1f3c4, 1f3c7, 1f3ca and 1f3cb each have
	 * five, while 1f3c5, 1f3c6, 1f3c8 and 1f3c9 have none. Whether a tone exists has to be checked
	 * per emoji, not assumed for a whole range.
	 */
	public static final int emoji_1f3c3_1f3fb=0x7f08037a;
	public static final int emoji_1f3c3_1f3fc=0x7f08037b;
	public static final int emoji_1f3c3_1f3fd=0x7f08037c;
	public static final int emoji_1f3c3_1f3fe=0x7f08037d;
	public static final int emoji_1f3c3_1f3ff=0x7f08037e;
	public static final int emoji_1f3c4=0x7f08037f;
	public static final int emoji_1f3c4_1f3fb=0x7f080380;
	public static final int emoji_1f3c4_1f3fc=0x7f080381;
	public static final int emoji_1f3c4_1f3fd=0x7f080382;
	public static final int emoji_1f3c4_1f3fe=0x7f080383;
	public static final int emoji_1f3c4_1f3ff=0x7f080384;
	public static final int emoji_1f3c5=0x7f080385;
	public static final int emoji_1f3c6=0x7f080386;
	public static final int emoji_1f3c7=0x7f080387;
	public static final int emoji_1f3c7_1f3fb=0x7f080388;
	public static final int emoji_1f3c7_1f3fc=0x7f080389;
	public static final int emoji_1f3c7_1f3fd=0x7f08038a;
	public static final int emoji_1f3c7_1f3fe=0x7f08038b;
	public static final int emoji_1f3c7_1f3ff=0x7f08038c;
	public static final int emoji_1f3c8=0x7f08038d;
	public static final int emoji_1f3c9=0x7f08038e;
	public static final int emoji_1f3ca=0x7f08038f;
	public static final int emoji_1f3ca_1f3fb=0x7f080390;
	public static final int emoji_1f3ca_1f3fc=0x7f080391;
	public static final int emoji_1f3ca_1f3fd=0x7f080392;
	public static final int emoji_1f3ca_1f3fe=0x7f080393;
	public static final int emoji_1f3ca_1f3ff=0x7f080394;
	/**
	 * 1f3cb has all five toned entries, but the neighbouring 1f3cc has none.
	 */
	public static final int emoji_1f3cb=0x7f080395;
	public static final int emoji_1f3cb_1f3fb=0x7f080396;
	public static final int emoji_1f3cb_1f3fc=0x7f080397;
	public static final int emoji_1f3cb_1f3fd=0x7f080398;
	public static final int emoji_1f3cb_1f3fe=0x7f080399;
	public static final int emoji_1f3cb_1f3ff=0x7f08039a;
	public static final int emoji_1f3cc=0x7f08039b;
	public static final int emoji_1f3cd=0x7f08039c;
	public static final int emoji_1f3ce=0x7f08039d;
	public static final int emoji_1f3cf=0x7f08039e;
	public static final int emoji_1f3d0=0x7f08039f;
	public static final int emoji_1f3d1=0x7f0803a0;
	public static final int emoji_1f3d2=0x7f0803a1;
	public static final int emoji_1f3d3=0x7f0803a2;
	public static final int emoji_1f3d4=0x7f0803a3;
	public static final int emoji_1f3d5=0x7f0803a4;
	public static final int emoji_1f3d6=0x7f0803a5;
	public static final int emoji_1f3d7=0x7f0803a6;
	public static final int emoji_1f3d8=0x7f0803a7;
	public static final int emoji_1f3d9=0x7f0803a8;
	public static final int emoji_1f3da=0x7f0803a9;
	public static final int emoji_1f3db=0x7f0803aa;
	public static final int emoji_1f3dc=0x7f0803ab;
	public static final int emoji_1f3dd=0x7f0803ac;
	public static final int emoji_1f3de=0x7f0803ad;
	public static final int emoji_1f3df=0x7f0803ae;
	public static final int emoji_1f3e0=0x7f0803af;
	public static final int emoji_1f3e1=0x7f0803b0;
	public static final int emoji_1f3e2=0x7f0803b1;
	public static final int emoji_1f3e3=0x7f0803b2;
	public static final int emoji_1f3e4=0x7f0803b3;
	public static final int emoji_1f3e5=0x7f0803b4;
	public static final int emoji_1f3e6=0x7f0803b5;
	public static final int emoji_1f3e7=0x7f0803b6;
	public static final int emoji_1f3e8=0x7f0803b7;
	public static final int emoji_1f3e9=0x7f0803b8;
	public static final int emoji_1f3ea=0x7f0803b9;
	public static final int emoji_1f3eb=0x7f0803ba;
	public static final int emoji_1f3ec=0x7f0803bb;
	public static final int emoji_1f3ed=0x7f0803bc;
	public static final int emoji_1f3ee=0x7f0803bd;
	public static final int emoji_1f3ef=0x7f0803be;
	public static final int emoji_1f3f0=0x7f0803bf;
	/**
	 * 1f3f1 and 1f3f2 are absent. The index goes from 0x3bf to 0x3c0 while the code point goes
	 * from 1f3f0 to 1f3f3.
	 */
	public static final int emoji_1f3f3=0x7f0803c0;
	public static final int emoji_1f3f4=0x7f0803c1;
	public static final int emoji_1f3f5=0x7f0803c2;
	/**
	 * 1f3f6 is absent, so 1f3f7 directly follows 1f3f5 in index order.
	 */
	public static final int emoji_1f3f7=0x7f0803c3;
	public static final int emoji_1f3f8=0x7f0803c4;
	public static final int emoji_1f3f9=0x7f0803c5;
	public static final int emoji_1f3fa=0x7f0803c6;
	/**
	 * The five modifiers also exist as standalone drawables, separate from the combined entries.
	 * For example, emoji_1f3fb (0x7f0803c7) is not the same resource as emoji_1f385_1f3fb
	 * (0x7f08033c). A modifier that arrives without a base character can still resolve to an
	 * image.
	 */
	public static final int emoji_1f3fb=0x7f0803c7;
	public static final int emoji_1f3fc=0x7f0803c8;
	public static final int emoji_1f3fd=0x7f0803c9;
	public static final int emoji_1f3fe=0x7f0803ca;
	public static final int emoji_1f3ff=0x7f0803cb;
	/**
	 * The code point rolls over from 1f3ff to 1f400 and the index from 0x3cb to 0x3cc. Name order
	 * and ID order still agree, because "1f3" sorts before "1f4".
	 */
	public static final int emoji_1f400=0x7f0803cc;
	public static final int emoji_1f401=0x7f0803cd;
	public static final int emoji_1f402=0x7f0803ce;
	public static final int emoji_1f403=0x7f0803cf;
	public static final int emoji_1f404=0x7f0803d0;
	public static final int emoji_1f405=0x7f0803d1;
	public static final int emoji_1f406=0x7f0803d2;
	public static final int emoji_1f407=0x7f0803d3;
	public static final int emoji_1f408=0x7f0803d4;
	public static final int emoji_1f409=0x7f0803d5;
	public static final int emoji_1f40a=0x7f0803d6;
	public static final int emoji_1f40b=0x7f0803d7;
	public static final int emoji_1f40c=0x7f0803d8;
	public static final int emoji_1f40d=0x7f0803d9;
	public static final int emoji_1f40e=0x7f0803da;
	public static final int emoji_1f40f=0x7f0803db;
	public static final int emoji_1f410=0x7f0803dc;
	public static final int emoji_1f411=0x7f0803dd;
	public static final int emoji_1f412=0x7f0803de;
	public static final int emoji_1f413=0x7f0803df;
	public static final int emoji_1f414=0x7f0803e0;
	public static final int emoji_1f415=0x7f0803e1;
	public static final int emoji_1f416=0x7f0803e2;
	public static final int emoji_1f417=0x7f0803e3;
	public static final int emoji_1f418=0x7f0803e4;
	public static final int emoji_1f419=0x7f0803e5;
	public static final int emoji_1f41a=0x7f0803e6;
	public static final int emoji_1f41b=0x7f0803e7;
	public static final int emoji_1f41c=0x7f0803e8;
	public static final int emoji_1f41d=0x7f0803e9;
	public static final int emoji_1f41e=0x7f0803ea;
	public static final int emoji_1f41f=0x7f0803eb;
	public static final int emoji_1f420=0x7f0803ec;
	public static final int emoji_1f421=0x7f0803ed;
	public static final int emoji_1f422=0x7f0803ee;
	public static final int emoji_1f423=0x7f0803ef;
	public static final int emoji_1f424=0x7f0803f0;
	public static final int emoji_1f425=0x7f0803f1;
	public static final int emoji_1f426=0x7f0803f2;
	public static final int emoji_1f427=0x7f0803f3;
	public static final int emoji_1f428=0x7f0803f4;
	public static final int emoji_1f429=0x7f0803f5;
	public static final int emoji_1f42a=0x7f0803f6;
	public static final int emoji_1f42b=0x7f0803f7;
	public static final int emoji_1f42c=0x7f0803f8;
	public static final int emoji_1f42d=0x7f0803f9;
	public static final int emoji_1f42e=0x7f0803fa;
	public static final int emoji_1f42f=0x7f0803fb;
	public static final int emoji_1f430=0x7f0803fc;
	public static final int emoji_1f431=0x7f0803fd;
	public static final int emoji_1f432=0x7f0803fe;
	public static final int emoji_1f433=0x7f0803ff;
	/**
	 * The entry index crosses from 0x3ff to 0x400 here. That carry stays inside the low 16 bits,
	 * so the package byte and type byte do not change.
	 */
	public static final int emoji_1f434=0x7f080400;
	public static final int emoji_1f435=0x7f080401;
	public static final int emoji_1f436=0x7f080402;
	public static final int emoji_1f437=0x7f080403;
	public static final int emoji_1f438=0x7f080404;
	public static final int emoji_1f439=0x7f080405;
	public static final int emoji_1f43a=0x7f080406;
	public static final int emoji_1f43b=0x7f080407;
	public static final int emoji_1f43c=0x7f080408;
	public static final int emoji_1f43d=0x7f080409;
	public static final int emoji_1f43e=0x7f08040a;
	public static final int emoji_1f43f=0x7f08040b;
	public static final int emoji_1f440=0x7f08040c;
	public static final int emoji_1f441=0x7f08040d;
	public static final int emoji_1f442=0x7f08040e;
	/**
	 * From here, the hand and body-part emoji carry the five modifier variants. Each base with
	 * variants takes six consecutive indexes: emoji_1f442 is 0x40e and emoji_1f443 is 0x414.
	 */
	public static final int emoji_1f442_1f3fb=0x7f08040f;
	public static final int emoji_1f442_1f3fc=0x7f080410;
	public static final int emoji_1f442_1f3fd=0x7f080411;
	public static final int emoji_1f442_1f3fe=0x7f080412;
	public static final int emoji_1f442_1f3ff=0x7f080413;
	public static final int emoji_1f443=0x7f080414;
	public static final int emoji_1f443_1f3fb=0x7f080415;
	public static final int emoji_1f443_1f3fc=0x7f080416;
	public static final int emoji_1f443_1f3fd=0x7f080417;
	public static final int emoji_1f443_1f3fe=0x7f080418;
	public static final int emoji_1f443_1f3ff=0x7f080419;
	/**
	 * 1f444 and 1f445 have no toned variants, so between them the index steps by one.
	 */
	public static final int emoji_1f444=0x7f08041a;
	public static final int emoji_1f445=0x7f08041b;
	public static final int emoji_1f446=0x7f08041c;
	public static final int emoji_1f446_1f3fb=0x7f08041d;
	public static final int emoji_1f446_1f3fc=0x7f08041e;
	public static final int emoji_1f446_1f3fd=0x7f08041f;
	public static final int emoji_1f446_1f3fe=0x7f080420;
	public static final int emoji_1f446_1f3ff=0x7f080421;
	public static final int emoji_1f447=0x7f080422;
	public static final int emoji_1f447_1f3fb=0x7f080423;
	public static final int emoji_1f447_1f3fc=0x7f080424;
	public static final int emoji_1f447_1f3fd=0x7f080425;
	public static final int emoji_1f447_1f3fe=0x7f080426;
	public static final int emoji_1f447_1f3ff=0x7f080427;
	public static final int emoji_1f448=0x7f080428;
	public static final int emoji_1f448_1f3fb=0x7f080429;
	public static final int emoji_1f448_1f3fc=0x7f08042a;
	public static final int emoji_1f448_1f3fd=0x7f08042b;
	public static final int emoji_1f448_1f3fe=0x7f08042c;
	public static final int emoji_1f448_1f3ff=0x7f08042d;
	public static final int emoji_1f449=0x7f08042e;
	public static final int emoji_1f449_1f3fb=0x7f08042f;
	public static final int emoji_1f449_1f3fc=0x7f080430;
	public static final int emoji_1f449_1f3fd=0x7f080431;
	public static final int emoji_1f449_1f3fe=0x7f080432;
	public static final int emoji_1f449_1f3ff=0x7f080433;
	public static final int emoji_1f44a=0x7f080434;
	/**
	 * This is the highest index shown, 0x435. The five-variant pattern means emoji_1f44a is 0x434
	 * and its first toned variant is 0x435.
	 */
	public static final int emoji_1f44a_1f3fb=0x7f080435;

}
