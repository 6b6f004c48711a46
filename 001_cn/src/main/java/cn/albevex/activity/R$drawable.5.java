package cn.albevex.activity;

// Drawable resource identifiers for the emoji images.
public final class R$drawable {
    /**
     * Each value packs three fields as 0xPPTTEEEE: package 0x7f, type 0x08 and a 16-bit entry
     * index. Here the entry is 0x058d, which is 1421. The indexes then rise by exactly one per
     * field, in the order the names appear, up to 0x0703 (1795) on the last field: 375 entries
     * with no value repeated. The 0x7f package byte means each id names a drawable bundled in this
     * app's own package, not one from the platform package 0x01.
     */
    public static final int emoji_1f500 = 0x7f08058d;
    public static final int emoji_1f501 = 0x7f08058e;
    public static final int emoji_1f502 = 0x7f08058f;
    public static final int emoji_1f503 = 0x7f080590;
    public static final int emoji_1f504 = 0x7f080591;
    public static final int emoji_1f505 = 0x7f080592;
    public static final int emoji_1f506 = 0x7f080593;
    public static final int emoji_1f507 = 0x7f080594;
    public static final int emoji_1f508 = 0x7f080595;
    public static final int emoji_1f509 = 0x7f080596;
    public static final int emoji_1f50a = 0x7f080597;
    public static final int emoji_1f50b = 0x7f080598;
    public static final int emoji_1f50c = 0x7f080599;
    public static final int emoji_1f50d = 0x7f08059a;
    public static final int emoji_1f50e = 0x7f08059b;
    public static final int emoji_1f50f = 0x7f08059c;
    public static final int emoji_1f510 = 0x7f08059d;
    public static final int emoji_1f511 = 0x7f08059e;
    public static final int emoji_1f512 = 0x7f08059f;
    public static final int emoji_1f513 = 0x7f0805a0;
    public static final int emoji_1f514 = 0x7f0805a1;
    public static final int emoji_1f515 = 0x7f0805a2;
    public static final int emoji_1f516 = 0x7f0805a3;
    public static final int emoji_1f517 = 0x7f0805a4;
    public static final int emoji_1f518 = 0x7f0805a5;
    public static final int emoji_1f519 = 0x7f0805a6;
    public static final int emoji_1f51a = 0x7f0805a7;
    public static final int emoji_1f51b = 0x7f0805a8;
    public static final int emoji_1f51c = 0x7f0805a9;
    public static final int emoji_1f51d = 0x7f0805aa;
    public static final int emoji_1f51e = 0x7f0805ab;
    public static final int emoji_1f51f = 0x7f0805ac;
    public static final int emoji_1f520 = 0x7f0805ad;
    public static final int emoji_1f521 = 0x7f0805ae;
    public static final int emoji_1f522 = 0x7f0805af;
    public static final int emoji_1f523 = 0x7f0805b0;
    public static final int emoji_1f524 = 0x7f0805b1;
    public static final int emoji_1f525 = 0x7f0805b2;
    public static final int emoji_1f526 = 0x7f0805b3;
    public static final int emoji_1f527 = 0x7f0805b4;
    public static final int emoji_1f528 = 0x7f0805b5;
    public static final int emoji_1f529 = 0x7f0805b6;
    public static final int emoji_1f52a = 0x7f0805b7;
    public static final int emoji_1f52b = 0x7f0805b8;
    public static final int emoji_1f52c = 0x7f0805b9;
    public static final int emoji_1f52d = 0x7f0805ba;
    public static final int emoji_1f52e = 0x7f0805bb;
    public static final int emoji_1f52f = 0x7f0805bc;
    public static final int emoji_1f530 = 0x7f0805bd;
    public static final int emoji_1f531 = 0x7f0805be;
    public static final int emoji_1f532 = 0x7f0805bf;
    public static final int emoji_1f533 = 0x7f0805c0;
    public static final int emoji_1f534 = 0x7f0805c1;
    public static final int emoji_1f535 = 0x7f0805c2;
    public static final int emoji_1f536 = 0x7f0805c3;
    public static final int emoji_1f537 = 0x7f0805c4;
    public static final int emoji_1f538 = 0x7f0805c5;
    public static final int emoji_1f539 = 0x7f0805c6;
    public static final int emoji_1f53a = 0x7f0805c7;
    public static final int emoji_1f53b = 0x7f0805c8;
    public static final int emoji_1f53c = 0x7f0805c9;
    public static final int emoji_1f53d = 0x7f0805ca;
    /**
     * The names jump from 1f53d to 1f549, yet the ids go on from 0x05ca to 0x05cb without a break.
     * So a drawable id cannot be worked out from a hex name by adding a fixed offset. For example,
     * 0x7f08058d plus (0x1f549 - 0x1f500) gives 0x7f0805d6, which is 1f555's id, not 1f549's
     * (0x7f0805cb). Mapping a name to an id has to go through the field itself or an explicit
     * table.
     */
    public static final int emoji_1f549 = 0x7f0805cb;
    public static final int emoji_1f54a = 0x7f0805cc;
    public static final int emoji_1f54b = 0x7f0805cd;
    public static final int emoji_1f54c = 0x7f0805ce;
    public static final int emoji_1f54d = 0x7f0805cf;
    public static final int emoji_1f54e = 0x7f0805d0;
    /**
     * Another gap: 1f54e is at 0x05d0 and 1f550 follows at 0x05d1. Code points without a field
     * have no drawable in this class, so any lookup keyed on them finds nothing here.
     */
    public static final int emoji_1f550 = 0x7f0805d1;
    public static final int emoji_1f551 = 0x7f0805d2;
    public static final int emoji_1f552 = 0x7f0805d3;
    public static final int emoji_1f553 = 0x7f0805d4;
    public static final int emoji_1f554 = 0x7f0805d5;
    public static final int emoji_1f555 = 0x7f0805d6;
    public static final int emoji_1f556 = 0x7f0805d7;
    public static final int emoji_1f557 = 0x7f0805d8;
    public static final int emoji_1f558 = 0x7f0805d9;
    public static final int emoji_1f559 = 0x7f0805da;
    public static final int emoji_1f55a = 0x7f0805db;
    public static final int emoji_1f55b = 0x7f0805dc;
    public static final int emoji_1f55c = 0x7f0805dd;
    public static final int emoji_1f55d = 0x7f0805de;
    public static final int emoji_1f55e = 0x7f0805df;
    public static final int emoji_1f55f = 0x7f0805e0;
    public static final int emoji_1f560 = 0x7f0805e1;
    public static final int emoji_1f561 = 0x7f0805e2;
    public static final int emoji_1f562 = 0x7f0805e3;
    public static final int emoji_1f563 = 0x7f0805e4;
    public static final int emoji_1f564 = 0x7f0805e5;
    public static final int emoji_1f565 = 0x7f0805e6;
    public static final int emoji_1f566 = 0x7f0805e7;
    public static final int emoji_1f567 = 0x7f0805e8;
    public static final int emoji_1f56f = 0x7f0805e9;
    public static final int emoji_1f570 = 0x7f0805ea;
    public static final int emoji_1f573 = 0x7f0805eb;
    public static final int emoji_1f574 = 0x7f0805ec;
    public static final int emoji_1f575 = 0x7f0805ed;
    public static final int emoji_1f576 = 0x7f0805ee;
    public static final int emoji_1f577 = 0x7f0805ef;
    public static final int emoji_1f578 = 0x7f0805f0;
    public static final int emoji_1f579 = 0x7f0805f1;
    public static final int emoji_1f587 = 0x7f0805f2;
    public static final int emoji_1f58a = 0x7f0805f3;
    public static final int emoji_1f58b = 0x7f0805f4;
    public static final int emoji_1f58c = 0x7f0805f5;
    public static final int emoji_1f58d = 0x7f0805f6;
    public static final int emoji_1f590 = 0x7f0805f7;
    /**
     * A name with a second hex group, such as 1f590_1f3fb, is a sequence of two code points. The
     * suffixes 1f3fb to 1f3ff are the five Unicode skin tone modifiers. Each variant set sits
     * right after its base name: the base 1f590 is 0x05f7 and its variants take 0x05f8 to 0x05fc,
     * so base + 1 through base + 5. That adjacency comes only from sorting the names, where
     * "1f590_" sorts before "1f595". Adding another name could move it.
     */
    public static final int emoji_1f590_1f3fb = 0x7f0805f8;
    public static final int emoji_1f590_1f3fc = 0x7f0805f9;
    public static final int emoji_1f590_1f3fd = 0x7f0805fa;
    public static final int emoji_1f590_1f3fe = 0x7f0805fb;
    public static final int emoji_1f590_1f3ff = 0x7f0805fc;
    /**
     * Not every base has variants. 1f595 and 1f596 do, but the plain names around them do not. A
     * variant name has to be checked for its own field rather than assumed from the base being
     * present.
     */
    public static final int emoji_1f595 = 0x7f0805fd;
    public static final int emoji_1f595_1f3fb = 0x7f0805fe;
    public static final int emoji_1f595_1f3fc = 0x7f0805ff;
    public static final int emoji_1f595_1f3fd = 0x7f080600;
    public static final int emoji_1f595_1f3fe = 0x7f080601;
    public static final int emoji_1f595_1f3ff = 0x7f080602;
    public static final int emoji_1f596 = 0x7f080603;
    public static final int emoji_1f596_1f3fb = 0x7f080604;
    public static final int emoji_1f596_1f3fc = 0x7f080605;
    public static final int emoji_1f596_1f3fd = 0x7f080606;
    public static final int emoji_1f596_1f3fe = 0x7f080607;
    public static final int emoji_1f596_1f3ff = 0x7f080608;
    public static final int emoji_1f5a5 = 0x7f080609;
    public static final int emoji_1f5a8 = 0x7f08060a;
    public static final int emoji_1f5b1 = 0x7f08060b;
    public static final int emoji_1f5b2 = 0x7f08060c;
    public static final int emoji_1f5bc = 0x7f08060d;
    public static final int emoji_1f5c2 = 0x7f08060e;
    public static final int emoji_1f5c3 = 0x7f08060f;
    public static final int emoji_1f5c4 = 0x7f080610;
    public static final int emoji_1f5d1 = 0x7f080611;
    public static final int emoji_1f5d2 = 0x7f080612;
    public static final int emoji_1f5d3 = 0x7f080613;
    public static final int emoji_1f5dc = 0x7f080614;
    public static final int emoji_1f5dd = 0x7f080615;
    public static final int emoji_1f5de = 0x7f080616;
    public static final int emoji_1f5e1 = 0x7f080617;
    public static final int emoji_1f5e3 = 0x7f080618;
    public static final int emoji_1f5e8 = 0x7f080619;
    public static final int emoji_1f5ef = 0x7f08061a;
    public static final int emoji_1f5f3 = 0x7f08061b;
    public static final int emoji_1f5fa = 0x7f08061c;
    public static final int emoji_1f5fb = 0x7f08061d;
    public static final int emoji_1f5fc = 0x7f08061e;
    public static final int emoji_1f5fd = 0x7f08061f;
    public static final int emoji_1f5fe = 0x7f080620;
    public static final int emoji_1f5ff = 0x7f080621;
    /**
     * Crossing from 1f5ff to 1f600 moves the id only from 0x0621 to 0x0622. The ids track name
     * order, not code point distance.
     */
    public static final int emoji_1f600 = 0x7f080622;
    public static final int emoji_1f601 = 0x7f080623;
    public static final int emoji_1f602 = 0x7f080624;
    public static final int emoji_1f603 = 0x7f080625;
    public static final int emoji_1f604 = 0x7f080626;
    public static final int emoji_1f605 = 0x7f080627;
    public static final int emoji_1f606 = 0x7f080628;
    public static final int emoji_1f607 = 0x7f080629;
    public static final int emoji_1f608 = 0x7f08062a;
    public static final int emoji_1f609 = 0x7f08062b;
    public static final int emoji_1f60a = 0x7f08062c;
    public static final int emoji_1f60b = 0x7f08062d;
    public static final int emoji_1f60c = 0x7f08062e;
    public static final int emoji_1f60d = 0x7f08062f;
    public static final int emoji_1f60e = 0x7f080630;
    public static final int emoji_1f60f = 0x7f080631;
    public static final int emoji_1f610 = 0x7f080632;
    public static final int emoji_1f611 = 0x7f080633;
    public static final int emoji_1f612 = 0x7f080634;
    public static final int emoji_1f613 = 0x7f080635;
    public static final int emoji_1f614 = 0x7f080636;
    public static final int emoji_1f615 = 0x7f080637;
    public static final int emoji_1f616 = 0x7f080638;
    public static final int emoji_1f617 = 0x7f080639;
    public static final int emoji_1f618 = 0x7f08063a;
    public static final int emoji_1f619 = 0x7f08063b;
    public static final int emoji_1f61a = 0x7f08063c;
    public static final int emoji_1f61b = 0x7f08063d;
    public static final int emoji_1f61c = 0x7f08063e;
    public static final int emoji_1f61d = 0x7f08063f;
    public static final int emoji_1f61e = 0x7f080640;
    public static final int emoji_1f61f = 0x7f080641;
    public static final int emoji_1f620 = 0x7f080642;
    public static final int emoji_1f621 = 0x7f080643;
    public static final int emoji_1f622 = 0x7f080644;
    public static final int emoji_1f623 = 0x7f080645;
    public static final int emoji_1f624 = 0x7f080646;
    public static final int emoji_1f625 = 0x7f080647;
    public static final int emoji_1f626 = 0x7f080648;
    public static final int emoji_1f627 = 0x7f080649;
    public static final int emoji_1f628 = 0x7f08064a;
    public static final int emoji_1f629 = 0x7f08064b;
    public static final int emoji_1f62a = 0x7f08064c;
    public static final int emoji_1f62b = 0x7f08064d;
    public static final int emoji_1f62c = 0x7f08064e;
    public static final int emoji_1f62d = 0x7f08064f;
    public static final int emoji_1f62e = 0x7f080650;
    public static final int emoji_1f62f = 0x7f080651;
    public static final int emoji_1f630 = 0x7f080652;
    public static final int emoji_1f631 = 0x7f080653;
    public static final int emoji_1f632 = 0x7f080654;
    public static final int emoji_1f633 = 0x7f080655;
    public static final int emoji_1f634 = 0x7f080656;
    public static final int emoji_1f635 = 0x7f080657;
    public static final int emoji_1f636 = 0x7f080658;
    public static final int emoji_1f637 = 0x7f080659;
    public static final int emoji_1f638 = 0x7f08065a;
    public static final int emoji_1f639 = 0x7f08065b;
    public static final int emoji_1f63a = 0x7f08065c;
    public static final int emoji_1f63b = 0x7f08065d;
    public static final int emoji_1f63c = 0x7f08065e;
    public static final int emoji_1f63d = 0x7f08065f;
    public static final int emoji_1f63e = 0x7f080660;
    public static final int emoji_1f63f = 0x7f080661;
    public static final int emoji_1f640 = 0x7f080662;
    public static final int emoji_1f641 = 0x7f080663;
    public static final int emoji_1f642 = 0x7f080664;
    public static final int emoji_1f643 = 0x7f080665;
    public static final int emoji_1f644 = 0x7f080666;
    public static final int emoji_1f645 = 0x7f080667;
    /**
     * Here the five variants follow 1f645 at 0x0668 to 0x066c, and the next base, 1f646, takes
     * 0x066d. Each base with variants therefore uses six consecutive ids, and the next name starts
     * six ids later.
     */
    public static final int emoji_1f645_1f3fb = 0x7f080668;
    public static final int emoji_1f645_1f3fc = 0x7f080669;
    public static final int emoji_1f645_1f3fd = 0x7f08066a;
    public static final int emoji_1f645_1f3fe = 0x7f08066b;
    public static final int emoji_1f645_1f3ff = 0x7f08066c;
    public static final int emoji_1f646 = 0x7f08066d;
    public static final int emoji_1f646_1f3fb = 0x7f08066e;
    public static final int emoji_1f646_1f3fc = 0x7f08066f;
    public static final int emoji_1f646_1f3fd = 0x7f080670;
    public static final int emoji_1f646_1f3fe = 0x7f080671;
    public static final int emoji_1f646_1f3ff = 0x7f080672;
    public static final int emoji_1f647 = 0x7f080673;
    public static final int emoji_1f647_1f3fb = 0x7f080674;
    public static final int emoji_1f647_1f3fc = 0x7f080675;
    public static final int emoji_1f647_1f3fd = 0x7f080676;
    public static final int emoji_1f647_1f3fe = 0x7f080677;
    public static final int emoji_1f647_1f3ff = 0x7f080678;
    public static final int emoji_1f648 = 0x7f080679;
    public static final int emoji_1f649 = 0x7f08067a;
    public static final int emoji_1f64a = 0x7f08067b;
    public static final int emoji_1f64b = 0x7f08067c;
    public static final int emoji_1f64b_1f3fb = 0x7f08067d;
    public static final int emoji_1f64b_1f3fc = 0x7f08067e;
    public static final int emoji_1f64b_1f3fd = 0x7f08067f;
    public static final int emoji_1f64b_1f3fe = 0x7f080680;
    public static final int emoji_1f64b_1f3ff = 0x7f080681;
    public static final int emoji_1f64c = 0x7f080682;
    public static final int emoji_1f64c_1f3fb = 0x7f080683;
    public static final int emoji_1f64c_1f3fc = 0x7f080684;
    public static final int emoji_1f64c_1f3fd = 0x7f080685;
    public static final int emoji_1f64c_1f3fe = 0x7f080686;
    public static final int emoji_1f64c_1f3ff = 0x7f080687;
    public static final int emoji_1f64d = 0x7f080688;
    public static final int emoji_1f64d_1f3fb = 0x7f080689;
    public static final int emoji_1f64d_1f3fc = 0x7f08068a;
    public static final int emoji_1f64d_1f3fd = 0x7f08068b;
    public static final int emoji_1f64d_1f3fe = 0x7f08068c;
    public static final int emoji_1f64d_1f3ff = 0x7f08068d;
    public static final int emoji_1f64e = 0x7f08068e;
    public static final int emoji_1f64e_1f3fb = 0x7f08068f;
    public static final int emoji_1f64e_1f3fc = 0x7f080690;
    public static final int emoji_1f64e_1f3fd = 0x7f080691;
    public static final int emoji_1f64e_1f3fe = 0x7f080692;
    public static final int emoji_1f64e_1f3ff = 0x7f080693;
    public static final int emoji_1f64f = 0x7f080694;
    public static final int emoji_1f64f_1f3fb = 0x7f080695;
    public static final int emoji_1f64f_1f3fc = 0x7f080696;
    public static final int emoji_1f64f_1f3fd = 0x7f080697;
    public static final int emoji_1f64f_1f3fe = 0x7f080698;
    public static final int emoji_1f64f_1f3ff = 0x7f080699;
    /**
     * 1f64f_1f3ff ends at 0x0699 and 1f680 follows at 0x069a. The code points between them have no
     * field in this class.
     */
    public static final int emoji_1f680 = 0x7f08069a;
    public static final int emoji_1f681 = 0x7f08069b;
    public static final int emoji_1f682 = 0x7f08069c;
    public static final int emoji_1f683 = 0x7f08069d;
    public static final int emoji_1f684 = 0x7f08069e;
    public static final int emoji_1f685 = 0x7f08069f;
    public static final int emoji_1f686 = 0x7f0806a0;
    public static final int emoji_1f687 = 0x7f0806a1;
    public static final int emoji_1f688 = 0x7f0806a2;
    public static final int emoji_1f689 = 0x7f0806a3;
    public static final int emoji_1f68a = 0x7f0806a4;
    public static final int emoji_1f68b = 0x7f0806a5;
    public static final int emoji_1f68c = 0x7f0806a6;
    public static final int emoji_1f68d = 0x7f0806a7;
    public static final int emoji_1f68e = 0x7f0806a8;
    public static final int emoji_1f68f = 0x7f0806a9;
    public static final int emoji_1f690 = 0x7f0806aa;
    public static final int emoji_1f691 = 0x7f0806ab;
    public static final int emoji_1f692 = 0x7f0806ac;
    public static final int emoji_1f693 = 0x7f0806ad;
    public static final int emoji_1f694 = 0x7f0806ae;
    public static final int emoji_1f695 = 0x7f0806af;
    public static final int emoji_1f696 = 0x7f0806b0;
    public static final int emoji_1f697 = 0x7f0806b1;
    public static final int emoji_1f698 = 0x7f0806b2;
    public static final int emoji_1f699 = 0x7f0806b3;
    public static final int emoji_1f69a = 0x7f0806b4;
    public static final int emoji_1f69b = 0x7f0806b5;
    public static final int emoji_1f69c = 0x7f0806b6;
    public static final int emoji_1f69d = 0x7f0806b7;
    public static final int emoji_1f69e = 0x7f0806b8;
    public static final int emoji_1f69f = 0x7f0806b9;
    public static final int emoji_1f6a0 = 0x7f0806ba;
    public static final int emoji_1f6a1 = 0x7f0806bb;
    public static final int emoji_1f6a2 = 0x7f0806bc;
    public static final int emoji_1f6a3 = 0x7f0806bd;
    /**
     * A two-part name is looked up only by its full sequence. A single code point such as 1f6a3
     * resolves to the base drawable at 0x06bd, never to one of its five variants.
     */
    public static final int emoji_1f6a3_1f3fb = 0x7f0806be;
    public static final int emoji_1f6a3_1f3fc = 0x7f0806bf;
    public static final int emoji_1f6a3_1f3fd = 0x7f0806c0;
    public static final int emoji_1f6a3_1f3fe = 0x7f0806c1;
    public static final int emoji_1f6a3_1f3ff = 0x7f0806c2;
    public static final int emoji_1f6a4 = 0x7f0806c3;
    public static final int emoji_1f6a5 = 0x7f0806c4;
    public static final int emoji_1f6a6 = 0x7f0806c5;
    public static final int emoji_1f6a7 = 0x7f0806c6;
    public static final int emoji_1f6a8 = 0x7f0806c7;
    public static final int emoji_1f6a9 = 0x7f0806c8;
    public static final int emoji_1f6aa = 0x7f0806c9;
    public static final int emoji_1f6ab = 0x7f0806ca;
    public static final int emoji_1f6ac = 0x7f0806cb;
    public static final int emoji_1f6ad = 0x7f0806cc;
    public static final int emoji_1f6ae = 0x7f0806cd;
    public static final int emoji_1f6af = 0x7f0806ce;
    public static final int emoji_1f6b0 = 0x7f0806cf;
    public static final int emoji_1f6b1 = 0x7f0806d0;
    public static final int emoji_1f6b2 = 0x7f0806d1;
    public static final int emoji_1f6b3 = 0x7f0806d2;
    public static final int emoji_1f6b4 = 0x7f0806d3;
    public static final int emoji_1f6b4_1f3fb = 0x7f0806d4;
    public static final int emoji_1f6b4_1f3fc = 0x7f0806d5;
    public static final int emoji_1f6b4_1f3fd = 0x7f0806d6;
    public static final int emoji_1f6b4_1f3fe = 0x7f0806d7;
    public static final int emoji_1f6b4_1f3ff = 0x7f0806d8;
    public static final int emoji_1f6b5 = 0x7f0806d9;
    public static final int emoji_1f6b5_1f3fb = 0x7f0806da;
    public static final int emoji_1f6b5_1f3fc = 0x7f0806db;
    public static final int emoji_1f6b5_1f3fd = 0x7f0806dc;
    public static final int emoji_1f6b5_1f3fe = 0x7f0806dd;
    public static final int emoji_1f6b5_1f3ff = 0x7f0806de;
    public static final int emoji_1f6b6 = 0x7f0806df;
    public static final int emoji_1f6b6_1f3fb = 0x7f0806e0;
    public static final int emoji_1f6b6_1f3fc = 0x7f0806e1;
    public static final int emoji_1f6b6_1f3fd = 0x7f0806e2;
    public static final int emoji_1f6b6_1f3fe = 0x7f0806e3;
    public static final int emoji_1f6b6_1f3ff = 0x7f0806e4;
    public static final int emoji_1f6b7 = 0x7f0806e5;
    public static final int emoji_1f6b8 = 0x7f0806e6;
    public static final int emoji_1f6b9 = 0x7f0806e7;
    public static final int emoji_1f6ba = 0x7f0806e8;
    public static final int emoji_1f6bb = 0x7f0806e9;
    public static final int emoji_1f6bc = 0x7f0806ea;
    public static final int emoji_1f6bd = 0x7f0806eb;
    public static final int emoji_1f6be = 0x7f0806ec;
    public static final int emoji_1f6bf = 0x7f0806ed;
    public static final int emoji_1f6c0 = 0x7f0806ee;
    public static final int emoji_1f6c0_1f3fb = 0x7f0806ef;
    public static final int emoji_1f6c0_1f3fc = 0x7f0806f0;
    public static final int emoji_1f6c0_1f3fd = 0x7f0806f1;
    public static final int emoji_1f6c0_1f3fe = 0x7f0806f2;
    public static final int emoji_1f6c0_1f3ff = 0x7f0806f3;
    public static final int emoji_1f6c1 = 0x7f0806f4;
    public static final int emoji_1f6c2 = 0x7f0806f5;
    public static final int emoji_1f6c3 = 0x7f0806f6;
    public static final int emoji_1f6c4 = 0x7f0806f7;
    public static final int emoji_1f6c5 = 0x7f0806f8;
    /**
     * The names skip from 1f6c5 to 1f6cb, and again later from 1f6d0 to 1f6e0. The ids still stay
     * consecutive (0x06f8 to 0x06f9, and 0x06fe to 0x06ff).
     */
    public static final int emoji_1f6cb = 0x7f0806f9;
    public static final int emoji_1f6cc = 0x7f0806fa;
    public static final int emoji_1f6cd = 0x7f0806fb;
    public static final int emoji_1f6ce = 0x7f0806fc;
    public static final int emoji_1f6cf = 0x7f0806fd;
    public static final int emoji_1f6d0 = 0x7f0806fe;
    public static final int emoji_1f6e0 = 0x7f0806ff;
    public static final int emoji_1f6e1 = 0x7f080700;
    public static final int emoji_1f6e2 = 0x7f080701;
    public static final int emoji_1f6e3 = 0x7f080702;
    /**
     * This is the highest id in the run, 0x7f080703. No name above 1f6e4 has a field in this
     * class, so a name beyond that point has no drawable here.
     */
    public static final int emoji_1f6e4 = 0x7f080703;
}
