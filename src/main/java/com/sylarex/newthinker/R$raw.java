/*
 * Defines one public int constant per raw resource name, 2270 in all, each the kind of identifier
 * that Android resource calls such as Resources.openRawResource take. The constants are declared
 * in ascending character order of their names. Their values rise by exactly one per declaration,
 * from 2131689472 to 2131691741, so a value always equals 2131689472 plus the constant's position,
 * counting the first as position 0. There is no behaviour, no mutable state and no call order to
 * respect, because the class cannot be instantiated and every member is a compile-time constant.
 */
package com.sylarex.newthinker;

/**
 * The class is final and holds only static final int fields, so it serves purely as a namespace.
 * Java copies the literal value of such constants into every class that reads them, so changing a
 * value here has no effect on those classes until they are recompiled. Because the fields are
 * constants, they can also be used as case labels in a switch.
 */
public final class R$raw {
  /**
   * This is the only constructor, and it is private, so no code outside the class can create an
   * instance; there is no instance state that one could hold anyway.
   */
  private R$raw() {
  }

  /**
   * This is the first and smallest value, at position 0. In hex, 2131689472 is 0x7F0F0000. Under
   * Android's usual resource id layout, the top byte is the package, the next byte is the resource
   * type and the low 16 bits are the entry. Every later field changes only those low 16 bits, and
   * the last field reaches 0x08DD, which is 2269.
   */
  public static final int bdspeech_recognition_cancel = 2131689472;

  /**
   * The value is 2131689473, one above the previous field; every neighbouring pair in the class
   * differs by this same step. 'error' sorts after 'cancel' because 'e' follows 'c'.
   */
  public static final int bdspeech_recognition_error = 2131689473;

  public static final int bdspeech_recognition_start = 2131689474;

  /**
   * 'start' (2131689474) comes before 'success' (2131689475) because the words first differ at
   * their second letter, where 't' is below 'u'. This character-by-character comparison decides
   * the position, and therefore the value, of every field in the class.
   */
  public static final int bdspeech_recognition_success = 2131689475;

  /**
   * 'bdspeech_speech_end' follows the four 'bdspeech_recognition_' names because 's' sorts after
   * 'r'. It closes the five-name bdspeech block at position 4, so its value is 2131689472 + 4 =
   * 2131689476.
   */
  public static final int bdspeech_speech_end = 2131689476;

  /**
   * beep sits at position 5, so its value is 2131689472 + 5 = 2131689477. It comes after every
   * bdspeech name because, at the second letter, 'd' sorts before 'e'.
   */
  public static final int beep = 2131689477;

  /**
   * bell_alarm and bell_ringing take positions 6 and 7. beep precedes both because its third
   * letter 'e' sorts before 'l'. Between the two bell names, the letters after the underscore
   * decide the order: 'a' comes before 'r'.
   */
  public static final int bell_alarm = 2131689478;

  public static final int bell_ringing = 2131689479;

  /**
   * gl_warning_sound is at position 8 with value 2131689480. It is the last single name before the
   * numbered iptv block, because 'g' sorts before 'i'.
   */
  public static final int gl_warning_sound = 2131689480;

  /**
   * iptv_001 opens a block of 14 names with values 2131689481 through 2131689494. The suffixes are
   * zero-padded to three digits, so character order matches numeric order here and iptv_n equals
   * 2131689480 + n. For iptv_007 that gives 2131689487, which is what it is declared as.
   */
  public static final int iptv_001 = 2131689481;

  public static final int iptv_002 = 2131689482;

  public static final int iptv_003 = 2131689483;

  public static final int iptv_004 = 2131689484;

  public static final int iptv_005 = 2131689485;

  public static final int iptv_006 = 2131689486;

  public static final int iptv_007 = 2131689487;

  /**
   * Check point: 2131689480 + 8 = 2131689488, matching iptv_008 at position 16.
   */
  public static final int iptv_008 = 2131689488;

  public static final int iptv_009 = 2131689489;

  public static final int iptv_010 = 2131689490;

  public static final int iptv_011 = 2131689491;

  public static final int iptv_012 = 2131689492;

  public static final int iptv_013 = 2131689493;

  /**
   * iptv_014 ends the block at 2131689494, which is 2131689480 + 14, at position 22.
   */
  public static final int iptv_014 = 2131689494;

  /**
   * The three irlib names follow at positions 23 to 25 because 'r' sorts after 'p' in the second
   * letter. Their long numeric suffixes are compared as text, one character at a time, and never
   * as numbers.
   */
  public static final int irlib_20190719 = 2131689495;

  public static final int irlib_20190806 = 2131689496;

  /**
   * irlib_20190828v12 comes after irlib_20190806 because the first character where they differ is
   * '2' against '0'. The trailing 'v12' plays no part in the ordering. Its value, 2131689497, is
   * position 25.
   */
  public static final int irlib_20190828v12 = 2131689497;

  /**
   * paizhao is at position 26 with value 2131689498. It follows the irlib names because 'p' sorts
   * after 'i'.
   */
  public static final int paizhao = 2131689498;

  /**
   * record is at position 27 with value 2131689499. The next value, 2131689500, starts the stb
   * block, because 'r' sorts before 's'.
   */
  public static final int record = 2131689499;

  /**
   * stb_001 is at position 28 and begins the second largest block; stb names run to stb_802 at
   * 2131689795. For the zero-padded names stb_001 to stb_100, the rule stb_n = 2131689499 + n
   * holds, so stb_050 is 2131689549.
   */
  public static final int stb_001 = 2131689500;

  public static final int stb_002 = 2131689501;

  public static final int stb_003 = 2131689502;

  public static final int stb_004 = 2131689503;

  public static final int stb_005 = 2131689504;

  public static final int stb_006 = 2131689505;

  public static final int stb_007 = 2131689506;

  public static final int stb_008 = 2131689507;

  public static final int stb_009 = 2131689508;

  public static final int stb_010 = 2131689509;

  public static final int stb_011 = 2131689510;

  public static final int stb_012 = 2131689511;

  public static final int stb_013 = 2131689512;

  public static final int stb_014 = 2131689513;

  public static final int stb_015 = 2131689514;

  public static final int stb_016 = 2131689515;

  public static final int stb_017 = 2131689516;

  public static final int stb_018 = 2131689517;

  public static final int stb_019 = 2131689518;

  public static final int stb_020 = 2131689519;

  public static final int stb_021 = 2131689520;

  public static final int stb_022 = 2131689521;

  public static final int stb_023 = 2131689522;

  public static final int stb_024 = 2131689523;

  /**
   * Check point: stb_025 is 2131689499 + 25 = 2131689524, at position 52.
   */
  public static final int stb_025 = 2131689524;

  public static final int stb_026 = 2131689525;

  public static final int stb_027 = 2131689526;

  public static final int stb_028 = 2131689527;

  public static final int stb_029 = 2131689528;

  public static final int stb_030 = 2131689529;

  public static final int stb_031 = 2131689530;

  public static final int stb_032 = 2131689531;

  public static final int stb_033 = 2131689532;

  public static final int stb_034 = 2131689533;

  public static final int stb_035 = 2131689534;

  public static final int stb_036 = 2131689535;

  public static final int stb_037 = 2131689536;

  public static final int stb_038 = 2131689537;

  public static final int stb_039 = 2131689538;

  public static final int stb_040 = 2131689539;

  public static final int stb_041 = 2131689540;

  public static final int stb_042 = 2131689541;

  public static final int stb_043 = 2131689542;

  public static final int stb_044 = 2131689543;

  public static final int stb_045 = 2131689544;

  public static final int stb_046 = 2131689545;

  public static final int stb_047 = 2131689546;

  public static final int stb_048 = 2131689547;

  public static final int stb_049 = 2131689548;

  /**
   * The stb_001 to stb_100 run has no other names mixed in, so stb_050 sits exactly 50 above
   * record: 2131689499 + 50 = 2131689549.
   */
  public static final int stb_050 = 2131689549;

  public static final int stb_051 = 2131689550;

  public static final int stb_052 = 2131689551;

  public static final int stb_053 = 2131689552;

  public static final int stb_054 = 2131689553;

  public static final int stb_055 = 2131689554;

  public static final int stb_056 = 2131689555;

  public static final int stb_057 = 2131689556;

  public static final int stb_058 = 2131689557;

  public static final int stb_059 = 2131689558;

  public static final int stb_060 = 2131689559;

  public static final int stb_061 = 2131689560;

  public static final int stb_062 = 2131689561;

  public static final int stb_063 = 2131689562;

  public static final int stb_064 = 2131689563;

  public static final int stb_065 = 2131689564;

  public static final int stb_066 = 2131689565;

  public static final int stb_067 = 2131689566;

  public static final int stb_068 = 2131689567;

  public static final int stb_069 = 2131689568;

  public static final int stb_070 = 2131689569;

  public static final int stb_071 = 2131689570;

  public static final int stb_072 = 2131689571;

  public static final int stb_073 = 2131689572;

  public static final int stb_074 = 2131689573;

  /**
   * Check point: 2131689499 + 75 = 2131689574 for stb_075, at position 102.
   */
  public static final int stb_075 = 2131689574;

  public static final int stb_076 = 2131689575;

  public static final int stb_077 = 2131689576;

  public static final int stb_078 = 2131689577;

  public static final int stb_079 = 2131689578;

  public static final int stb_080 = 2131689579;

  public static final int stb_081 = 2131689580;

  public static final int stb_082 = 2131689581;

  public static final int stb_083 = 2131689582;

  public static final int stb_084 = 2131689583;

  public static final int stb_085 = 2131689584;

  public static final int stb_086 = 2131689585;

  public static final int stb_087 = 2131689586;

  public static final int stb_088 = 2131689587;

  public static final int stb_089 = 2131689588;

  public static final int stb_090 = 2131689589;

  public static final int stb_091 = 2131689590;

  public static final int stb_092 = 2131689591;

  public static final int stb_093 = 2131689592;

  public static final int stb_094 = 2131689593;

  public static final int stb_095 = 2131689594;

  public static final int stb_096 = 2131689595;

  public static final int stb_097 = 2131689596;

  public static final int stb_098 = 2131689597;

  public static final int stb_099 = 2131689598;

  /**
   * stb_100, at 2131689599, is the last value the simple stb_n = 2131689499 + n rule gives. The
   * next declaration is not stb_101.
   */
  public static final int stb_100 = 2131689599;

  /**
   * Four-digit names sort between stb_100 and stb_101. 'stb_100' is a prefix of 'stb_1001', so the
   * shorter name comes first. 'stb_1001' sorts before 'stb_101' at the seventh character, where
   * '0' is below '1'. Hence stb_1001 through stb_1007 take the values 2131689600 to 2131689606.
   */
  public static final int stb_1001 = 2131689600;

  public static final int stb_1002 = 2131689601;

  public static final int stb_1003 = 2131689602;

  public static final int stb_1004 = 2131689603;

  public static final int stb_1005 = 2131689604;

  public static final int stb_1006 = 2131689605;

  /**
   * stb_1007 is 2131689606, the last of the seven four-digit stb names. It is 2131689599 + 7,
   * counted from stb_100.
   */
  public static final int stb_1007 = 2131689606;

  /**
   * Because seven four-digit names come before it, stb_101 is 2131689607, eight above stb_100
   * rather than one. From here up to stb_178 the rule is stb_n = 2131689506 + n, so stb_150 works
   * out to 2131689656.
   */
  public static final int stb_101 = 2131689607;

  public static final int stb_102 = 2131689608;

  public static final int stb_103 = 2131689609;

  public static final int stb_104 = 2131689610;

  public static final int stb_105 = 2131689611;

  public static final int stb_106 = 2131689612;

  public static final int stb_107 = 2131689613;

  public static final int stb_108 = 2131689614;

  public static final int stb_109 = 2131689615;

  /**
   * Check point: 2131689506 + 110 = 2131689616 for stb_110, at position 144.
   */
  public static final int stb_110 = 2131689616;

  public static final int stb_111 = 2131689617;

  public static final int stb_112 = 2131689618;

  public static final int stb_113 = 2131689619;

  public static final int stb_114 = 2131689620;

  public static final int stb_115 = 2131689621;

  public static final int stb_116 = 2131689622;

  public static final int stb_117 = 2131689623;

  public static final int stb_118 = 2131689624;

  public static final int stb_119 = 2131689625;

  public static final int stb_120 = 2131689626;

  public static final int stb_121 = 2131689627;

  public static final int stb_122 = 2131689628;

  public static final int stb_123 = 2131689629;

  public static final int stb_124 = 2131689630;

  public static final int stb_125 = 2131689631;

  public static final int stb_126 = 2131689632;

  public static final int stb_127 = 2131689633;

  public static final int stb_128 = 2131689634;

  public static final int stb_129 = 2131689635;

  /**
   * Check point: stb_130 is 2131689506 + 130 = 2131689636, at position 164.
   */
  public static final int stb_130 = 2131689636;

  public static final int stb_131 = 2131689637;

  public static final int stb_132 = 2131689638;

  public static final int stb_133 = 2131689639;

  public static final int stb_134 = 2131689640;

  public static final int stb_135 = 2131689641;

  public static final int stb_136 = 2131689642;

  public static final int stb_137 = 2131689643;

  public static final int stb_138 = 2131689644;

  public static final int stb_139 = 2131689645;

  public static final int stb_140 = 2131689646;

  public static final int stb_141 = 2131689647;

  public static final int stb_142 = 2131689648;

  public static final int stb_143 = 2131689649;

  public static final int stb_144 = 2131689650;

  public static final int stb_145 = 2131689651;

  public static final int stb_146 = 2131689652;

  public static final int stb_147 = 2131689653;

  public static final int stb_148 = 2131689654;

  public static final int stb_149 = 2131689655;

  /**
   * stb_150 matches the rule: 2131689506 + 150 = 2131689656, at position 184.
   */
  public static final int stb_150 = 2131689656;

  public static final int stb_151 = 2131689657;

  public static final int stb_152 = 2131689658;

  public static final int stb_153 = 2131689659;

  public static final int stb_154 = 2131689660;

  public static final int stb_155 = 2131689661;

  public static final int stb_156 = 2131689662;

  public static final int stb_157 = 2131689663;

  public static final int stb_158 = 2131689664;

  public static final int stb_159 = 2131689665;

  public static final int stb_160 = 2131689666;

  public static final int stb_161 = 2131689667;

  public static final int stb_162 = 2131689668;

  public static final int stb_163 = 2131689669;

  public static final int stb_164 = 2131689670;

  public static final int stb_165 = 2131689671;

  public static final int stb_166 = 2131689672;

  public static final int stb_167 = 2131689673;

  public static final int stb_168 = 2131689674;

  public static final int stb_169 = 2131689675;

  public static final int stb_170 = 2131689676;

  public static final int stb_171 = 2131689677;

  public static final int stb_172 = 2131689678;

  public static final int stb_173 = 2131689679;

  public static final int stb_174 = 2131689680;

  public static final int stb_175 = 2131689681;

  public static final int stb_176 = 2131689682;

  public static final int stb_177 = 2131689683;

  /**
   * stb_178 is 2131689684, which is 2131689506 + 178.
   */
  public static final int stb_178 = 2131689684;

  /**
   * The suffix rises by two from stb_178, but the value rises by one, to 2131689685. Values follow
   * list position and never the number in the name, so arithmetic on a suffix cannot stand in for
   * reading the field.
   */
  public static final int stb_180 = 2131689685;

  public static final int stb_181 = 2131689686;

  /**
   * The suffix jumps from 181 to 200 while the value still rises by one. stb_200, stb_201 and
   * stb_202 take the values 2131689687 to 2131689689.
   */
  public static final int stb_200 = 2131689687;

  public static final int stb_201 = 2131689688;

  public static final int stb_202 = 2131689689;

  /**
   * stb_300 to stb_304 take the values 2131689690 to 2131689694, one apart, in the same way.
   */
  public static final int stb_300 = 2131689690;

  public static final int stb_301 = 2131689691;

  public static final int stb_302 = 2131689692;

  public static final int stb_303 = 2131689693;

  public static final int stb_304 = 2131689694;

  /**
   * stb_701 is 2131689695. From here to stb_800 the names have three digits and no gaps, so stb_n
   * = 2131688994 + n. That gives 2131689744 for stb_750 and 2131689794 for stb_800.
   */
  public static final int stb_701 = 2131689695;

  public static final int stb_702 = 2131689696;

  public static final int stb_703 = 2131689697;

  public static final int stb_704 = 2131689698;

  public static final int stb_705 = 2131689699;

  public static final int stb_706 = 2131689700;

  public static final int stb_707 = 2131689701;

  public static final int stb_708 = 2131689702;

  public static final int stb_709 = 2131689703;

  public static final int stb_710 = 2131689704;

  public static final int stb_711 = 2131689705;

  public static final int stb_712 = 2131689706;

  public static final int stb_713 = 2131689707;

  public static final int stb_714 = 2131689708;

  public static final int stb_715 = 2131689709;

  public static final int stb_716 = 2131689710;

  public static final int stb_717 = 2131689711;

  public static final int stb_718 = 2131689712;

  public static final int stb_719 = 2131689713;

  public static final int stb_720 = 2131689714;

  public static final int stb_721 = 2131689715;

  public static final int stb_722 = 2131689716;

  public static final int stb_723 = 2131689717;

  public static final int stb_724 = 2131689718;

  /**
   * Check point: 2131688994 + 725 = 2131689719 for stb_725, at position 247.
   */
  public static final int stb_725 = 2131689719;

  public static final int stb_726 = 2131689720;

  public static final int stb_727 = 2131689721;

  public static final int stb_728 = 2131689722;

  public static final int stb_729 = 2131689723;

  public static final int stb_730 = 2131689724;

  public static final int stb_731 = 2131689725;

  public static final int stb_732 = 2131689726;

  public static final int stb_733 = 2131689727;

  public static final int stb_734 = 2131689728;

  public static final int stb_735 = 2131689729;

  public static final int stb_736 = 2131689730;

  public static final int stb_737 = 2131689731;

  public static final int stb_738 = 2131689732;

  public static final int stb_739 = 2131689733;

  public static final int stb_740 = 2131689734;

  public static final int stb_741 = 2131689735;

  public static final int stb_742 = 2131689736;

  public static final int stb_743 = 2131689737;

  public static final int stb_744 = 2131689738;

  public static final int stb_745 = 2131689739;

  public static final int stb_746 = 2131689740;

  public static final int stb_747 = 2131689741;

  public static final int stb_748 = 2131689742;

  public static final int stb_749 = 2131689743;

  /**
   * stb_750 is 2131689744, halfway through the stb_701 to stb_800 run.
   */
  public static final int stb_750 = 2131689744;

  public static final int stb_751 = 2131689745;

  public static final int stb_752 = 2131689746;

  public static final int stb_753 = 2131689747;

  public static final int stb_754 = 2131689748;

  public static final int stb_755 = 2131689749;

  public static final int stb_756 = 2131689750;

  public static final int stb_757 = 2131689751;

  public static final int stb_758 = 2131689752;

  public static final int stb_759 = 2131689753;

  public static final int stb_760 = 2131689754;

  public static final int stb_761 = 2131689755;

  public static final int stb_762 = 2131689756;

  public static final int stb_763 = 2131689757;

  public static final int stb_764 = 2131689758;

  public static final int stb_765 = 2131689759;

  public static final int stb_766 = 2131689760;

  public static final int stb_767 = 2131689761;

  public static final int stb_768 = 2131689762;

  public static final int stb_769 = 2131689763;

  public static final int stb_770 = 2131689764;

  public static final int stb_771 = 2131689765;

  public static final int stb_772 = 2131689766;

  public static final int stb_773 = 2131689767;

  public static final int stb_774 = 2131689768;

  /**
   * Check point: stb_775 is 2131688994 + 775 = 2131689769.
   */
  public static final int stb_775 = 2131689769;

  public static final int stb_776 = 2131689770;

  public static final int stb_777 = 2131689771;

  public static final int stb_778 = 2131689772;

  public static final int stb_779 = 2131689773;

  public static final int stb_780 = 2131689774;

  public static final int stb_781 = 2131689775;

  public static final int stb_782 = 2131689776;

  public static final int stb_783 = 2131689777;

  public static final int stb_784 = 2131689778;

  public static final int stb_785 = 2131689779;

  public static final int stb_786 = 2131689780;

  public static final int stb_787 = 2131689781;

  public static final int stb_788 = 2131689782;

  public static final int stb_789 = 2131689783;

  public static final int stb_790 = 2131689784;

  public static final int stb_791 = 2131689785;

  public static final int stb_792 = 2131689786;

  public static final int stb_793 = 2131689787;

  public static final int stb_794 = 2131689788;

  public static final int stb_795 = 2131689789;

  public static final int stb_796 = 2131689790;

  public static final int stb_797 = 2131689791;

  public static final int stb_798 = 2131689792;

  public static final int stb_799 = 2131689793;

  /**
   * stb_800 is 2131689794, the last value produced by the stb_n = 2131688994 + n rule.
   */
  public static final int stb_800 = 2131689794;

  /**
   * This is the last stb name, at 2131689795 and position 323. With stb_001 at position 28, that
   * makes 323 − 28 + 1 = 296 stb constants.
   */
  public static final int stb_802 = 2131689795;

  /**
   * tv_000, at position 324 with value 2131689796, starts the largest block: 1946 names running up
   * to tv_502. From tv_000 to tv_300 the suffixes have three digits, run consecutively and have
   * nothing interleaved, so tv_n = 2131689796 + n. For example, tv_100 is 2131689896.
   */
  public static final int tv_000 = 2131689796;

  public static final int tv_001 = 2131689797;

  public static final int tv_002 = 2131689798;

  public static final int tv_003 = 2131689799;

  public static final int tv_004 = 2131689800;

  public static final int tv_005 = 2131689801;

  public static final int tv_006 = 2131689802;

  public static final int tv_007 = 2131689803;

  public static final int tv_008 = 2131689804;

  public static final int tv_009 = 2131689805;

  /**
   * Check point: 2131689796 + 10 = 2131689806 for tv_010, at position 334.
   */
  public static final int tv_010 = 2131689806;

  public static final int tv_011 = 2131689807;

  public static final int tv_012 = 2131689808;

  public static final int tv_013 = 2131689809;

  public static final int tv_014 = 2131689810;

  public static final int tv_015 = 2131689811;

  public static final int tv_016 = 2131689812;

  public static final int tv_017 = 2131689813;

  public static final int tv_018 = 2131689814;

  public static final int tv_019 = 2131689815;

  public static final int tv_020 = 2131689816;

  public static final int tv_021 = 2131689817;

  public static final int tv_022 = 2131689818;

  public static final int tv_023 = 2131689819;

  public static final int tv_024 = 2131689820;

  public static final int tv_025 = 2131689821;

  public static final int tv_026 = 2131689822;

  public static final int tv_027 = 2131689823;

  public static final int tv_028 = 2131689824;

  public static final int tv_029 = 2131689825;

  public static final int tv_030 = 2131689826;

  public static final int tv_031 = 2131689827;

  public static final int tv_032 = 2131689828;

  public static final int tv_033 = 2131689829;

  public static final int tv_034 = 2131689830;

  public static final int tv_035 = 2131689831;

  public static final int tv_036 = 2131689832;

  public static final int tv_037 = 2131689833;

  public static final int tv_038 = 2131689834;

  public static final int tv_039 = 2131689835;

  public static final int tv_040 = 2131689836;

  public static final int tv_041 = 2131689837;

  public static final int tv_042 = 2131689838;

  public static final int tv_043 = 2131689839;

  public static final int tv_044 = 2131689840;

  public static final int tv_045 = 2131689841;

  public static final int tv_046 = 2131689842;

  public static final int tv_047 = 2131689843;

  public static final int tv_048 = 2131689844;

  public static final int tv_049 = 2131689845;

  /**
   * tv_050 is 2131689846, which is 2131689796 + 50.
   */
  public static final int tv_050 = 2131689846;

  public static final int tv_051 = 2131689847;

  public static final int tv_052 = 2131689848;

  public static final int tv_053 = 2131689849;

  public static final int tv_054 = 2131689850;

  public static final int tv_055 = 2131689851;

  public static final int tv_056 = 2131689852;

  public static final int tv_057 = 2131689853;

  public static final int tv_058 = 2131689854;

  public static final int tv_059 = 2131689855;

  public static final int tv_060 = 2131689856;

  public static final int tv_061 = 2131689857;

  public static final int tv_062 = 2131689858;

  public static final int tv_063 = 2131689859;

  public static final int tv_064 = 2131689860;

  public static final int tv_065 = 2131689861;

  public static final int tv_066 = 2131689862;

  public static final int tv_067 = 2131689863;

  public static final int tv_068 = 2131689864;

  public static final int tv_069 = 2131689865;

  public static final int tv_070 = 2131689866;

  public static final int tv_071 = 2131689867;

  public static final int tv_072 = 2131689868;

  public static final int tv_073 = 2131689869;

  public static final int tv_074 = 2131689870;

  public static final int tv_075 = 2131689871;

  public static final int tv_076 = 2131689872;

  public static final int tv_077 = 2131689873;

  public static final int tv_078 = 2131689874;

  public static final int tv_079 = 2131689875;

  public static final int tv_080 = 2131689876;

  public static final int tv_081 = 2131689877;

  public static final int tv_082 = 2131689878;

  public static final int tv_083 = 2131689879;

  public static final int tv_084 = 2131689880;

  public static final int tv_085 = 2131689881;

  public static final int tv_086 = 2131689882;

  public static final int tv_087 = 2131689883;

  public static final int tv_088 = 2131689884;

  public static final int tv_089 = 2131689885;

  public static final int tv_090 = 2131689886;

  public static final int tv_091 = 2131689887;

  public static final int tv_092 = 2131689888;

  public static final int tv_093 = 2131689889;

  public static final int tv_094 = 2131689890;

  public static final int tv_095 = 2131689891;

  public static final int tv_096 = 2131689892;

  public static final int tv_097 = 2131689893;

  public static final int tv_098 = 2131689894;

  public static final int tv_099 = 2131689895;

  /**
   * tv_100 is 2131689896 at position 424. The zero padding keeps it after tv_099 in character
   * order.
   */
  public static final int tv_100 = 2131689896;

  public static final int tv_101 = 2131689897;

  public static final int tv_102 = 2131689898;

  public static final int tv_103 = 2131689899;

  public static final int tv_104 = 2131689900;

  public static final int tv_105 = 2131689901;

  public static final int tv_106 = 2131689902;

  public static final int tv_107 = 2131689903;

  public static final int tv_108 = 2131689904;

  public static final int tv_109 = 2131689905;

  public static final int tv_110 = 2131689906;

  public static final int tv_111 = 2131689907;

  public static final int tv_112 = 2131689908;

  public static final int tv_113 = 2131689909;

  public static final int tv_114 = 2131689910;

  public static final int tv_115 = 2131689911;

  public static final int tv_116 = 2131689912;

  public static final int tv_117 = 2131689913;

  public static final int tv_118 = 2131689914;

  public static final int tv_119 = 2131689915;

  public static final int tv_120 = 2131689916;

  public static final int tv_121 = 2131689917;

  public static final int tv_122 = 2131689918;

  public static final int tv_123 = 2131689919;

  public static final int tv_124 = 2131689920;

  public static final int tv_125 = 2131689921;

  public static final int tv_126 = 2131689922;

  public static final int tv_127 = 2131689923;

  public static final int tv_128 = 2131689924;

  public static final int tv_129 = 2131689925;

  public static final int tv_130 = 2131689926;

  public static final int tv_131 = 2131689927;

  public static final int tv_132 = 2131689928;

  public static final int tv_133 = 2131689929;

  public static final int tv_134 = 2131689930;

  public static final int tv_135 = 2131689931;

  public static final int tv_136 = 2131689932;

  public static final int tv_137 = 2131689933;

  public static final int tv_138 = 2131689934;

  public static final int tv_139 = 2131689935;

  public static final int tv_140 = 2131689936;

  public static final int tv_141 = 2131689937;

  public static final int tv_142 = 2131689938;

  public static final int tv_143 = 2131689939;

  public static final int tv_144 = 2131689940;

  public static final int tv_145 = 2131689941;

  public static final int tv_146 = 2131689942;

  public static final int tv_147 = 2131689943;

  public static final int tv_148 = 2131689944;

  public static final int tv_149 = 2131689945;

  /**
   * Check point: 2131689796 + 150 = 2131689946 for tv_150.
   */
  public static final int tv_150 = 2131689946;

  public static final int tv_151 = 2131689947;

  public static final int tv_152 = 2131689948;

  public static final int tv_153 = 2131689949;

  public static final int tv_154 = 2131689950;

  public static final int tv_155 = 2131689951;

  public static final int tv_156 = 2131689952;

  public static final int tv_157 = 2131689953;

  public static final int tv_158 = 2131689954;

  public static final int tv_159 = 2131689955;

  public static final int tv_160 = 2131689956;

  public static final int tv_161 = 2131689957;

  public static final int tv_162 = 2131689958;

  public static final int tv_163 = 2131689959;

  public static final int tv_164 = 2131689960;

  public static final int tv_165 = 2131689961;

  public static final int tv_166 = 2131689962;

  public static final int tv_167 = 2131689963;

  public static final int tv_168 = 2131689964;

  public static final int tv_169 = 2131689965;

  public static final int tv_170 = 2131689966;

  public static final int tv_171 = 2131689967;

  public static final int tv_172 = 2131689968;

  public static final int tv_173 = 2131689969;

  public static final int tv_174 = 2131689970;

  public static final int tv_175 = 2131689971;

  public static final int tv_176 = 2131689972;

  public static final int tv_177 = 2131689973;

  public static final int tv_178 = 2131689974;

  public static final int tv_179 = 2131689975;

  public static final int tv_180 = 2131689976;

  public static final int tv_181 = 2131689977;

  public static final int tv_182 = 2131689978;

  public static final int tv_183 = 2131689979;

  public static final int tv_184 = 2131689980;

  public static final int tv_185 = 2131689981;

  public static final int tv_186 = 2131689982;

  public static final int tv_187 = 2131689983;

  public static final int tv_188 = 2131689984;

  public static final int tv_189 = 2131689985;

  public static final int tv_190 = 2131689986;

  public static final int tv_191 = 2131689987;

  public static final int tv_192 = 2131689988;

  public static final int tv_193 = 2131689989;

  public static final int tv_194 = 2131689990;

  public static final int tv_195 = 2131689991;

  public static final int tv_196 = 2131689992;

  public static final int tv_197 = 2131689993;

  public static final int tv_198 = 2131689994;

  public static final int tv_199 = 2131689995;

  /**
   * tv_200 is 2131689996 at position 524.
   */
  public static final int tv_200 = 2131689996;

  public static final int tv_201 = 2131689997;

  public static final int tv_202 = 2131689998;

  public static final int tv_203 = 2131689999;

  /**
   * 2131690000 is a round number only in decimal. In hex it is 0x7F0F0210, entry 528, and nothing
   * in the class treats it differently from its neighbours.
   */
  public static final int tv_204 = 2131690000;

  public static final int tv_205 = 2131690001;

  public static final int tv_206 = 2131690002;

  public static final int tv_207 = 2131690003;

  public static final int tv_208 = 2131690004;

  public static final int tv_209 = 2131690005;

  public static final int tv_210 = 2131690006;

  public static final int tv_211 = 2131690007;

  public static final int tv_212 = 2131690008;

  public static final int tv_213 = 2131690009;

  public static final int tv_214 = 2131690010;

  public static final int tv_215 = 2131690011;

  public static final int tv_216 = 2131690012;

  public static final int tv_217 = 2131690013;

  public static final int tv_218 = 2131690014;

  public static final int tv_219 = 2131690015;

  public static final int tv_220 = 2131690016;

  public static final int tv_221 = 2131690017;

  public static final int tv_222 = 2131690018;

  public static final int tv_223 = 2131690019;

  public static final int tv_224 = 2131690020;

  public static final int tv_225 = 2131690021;

  public static final int tv_226 = 2131690022;

  public static final int tv_227 = 2131690023;

  public static final int tv_228 = 2131690024;

  public static final int tv_229 = 2131690025;

  public static final int tv_230 = 2131690026;

  public static final int tv_231 = 2131690027;

  public static final int tv_232 = 2131690028;

  public static final int tv_233 = 2131690029;

  public static final int tv_234 = 2131690030;

  public static final int tv_235 = 2131690031;

  public static final int tv_236 = 2131690032;

  public static final int tv_237 = 2131690033;

  public static final int tv_238 = 2131690034;

  public static final int tv_239 = 2131690035;

  public static final int tv_240 = 2131690036;

  public static final int tv_241 = 2131690037;

  public static final int tv_242 = 2131690038;

  public static final int tv_243 = 2131690039;

  public static final int tv_244 = 2131690040;

  public static final int tv_245 = 2131690041;

  public static final int tv_246 = 2131690042;

  public static final int tv_247 = 2131690043;

  public static final int tv_248 = 2131690044;

  public static final int tv_249 = 2131690045;

  /**
   * Check point: tv_250 is 2131689796 + 250 = 2131690046.
   */
  public static final int tv_250 = 2131690046;

  public static final int tv_251 = 2131690047;

  public static final int tv_252 = 2131690048;

  public static final int tv_253 = 2131690049;

  public static final int tv_254 = 2131690050;

  public static final int tv_255 = 2131690051;

  public static final int tv_256 = 2131690052;

  public static final int tv_257 = 2131690053;

  public static final int tv_258 = 2131690054;

  public static final int tv_259 = 2131690055;

  public static final int tv_260 = 2131690056;

  public static final int tv_261 = 2131690057;

  public static final int tv_262 = 2131690058;

  public static final int tv_263 = 2131690059;

  public static final int tv_264 = 2131690060;

  public static final int tv_265 = 2131690061;

  public static final int tv_266 = 2131690062;

  public static final int tv_267 = 2131690063;

  public static final int tv_268 = 2131690064;

  public static final int tv_269 = 2131690065;

  public static final int tv_270 = 2131690066;

  public static final int tv_271 = 2131690067;

  public static final int tv_272 = 2131690068;

  public static final int tv_273 = 2131690069;

  public static final int tv_274 = 2131690070;

  public static final int tv_275 = 2131690071;

  public static final int tv_276 = 2131690072;

  public static final int tv_277 = 2131690073;

  public static final int tv_278 = 2131690074;

  public static final int tv_279 = 2131690075;

  public static final int tv_280 = 2131690076;

  public static final int tv_281 = 2131690077;

  public static final int tv_282 = 2131690078;

  public static final int tv_283 = 2131690079;

  public static final int tv_284 = 2131690080;

  public static final int tv_285 = 2131690081;

  public static final int tv_286 = 2131690082;

  public static final int tv_287 = 2131690083;

  public static final int tv_288 = 2131690084;

  public static final int tv_289 = 2131690085;

  public static final int tv_290 = 2131690086;

  public static final int tv_291 = 2131690087;

  public static final int tv_292 = 2131690088;

  public static final int tv_293 = 2131690089;

  public static final int tv_294 = 2131690090;

  public static final int tv_295 = 2131690091;

  public static final int tv_296 = 2131690092;

  public static final int tv_297 = 2131690093;

  public static final int tv_298 = 2131690094;

  public static final int tv_299 = 2131690095;

  /**
   * tv_300, at 2131690096, is the last value the tv_n = 2131689796 + n rule yields. The next
   * declaration has a four-digit name.
   */
  public static final int tv_300 = 2131690096;

  /**
   * 'tv_300' is a prefix of 'tv_3000', so tv_3000 to tv_3009 come right after it and take the
   * values 2131690097 to 2131690106. All of them sort before 'tv_301' because, at the seventh
   * character, '0' is below '1'.
   */
  public static final int tv_3000 = 2131690097;

  public static final int tv_3001 = 2131690098;

  public static final int tv_3002 = 2131690099;

  public static final int tv_3003 = 2131690100;

  public static final int tv_3004 = 2131690101;

  public static final int tv_3005 = 2131690102;

  public static final int tv_3006 = 2131690103;

  public static final int tv_3007 = 2131690104;

  public static final int tv_3008 = 2131690105;

  /**
   * tv_3009 is 2131690106, which is tv_300 + 10; ten four-digit names sit between tv_300 and
   * tv_301.
   */
  public static final int tv_3009 = 2131690106;

  /**
   * tv_301 is 2131690107, eleven above tv_300. From here on, each three-digit name is followed by
   * its ten four-digit extensions (tv_3010 to tv_3019, and so on), so consecutive three-digit tv
   * names differ by 11.
   */
  public static final int tv_301 = 2131690107;

  /**
   * A four-digit name tv_NNNd sits d + 1 above its three-digit prefix tv_NNN. So tv_3010 is
   * 2131690107 + 1 = 2131690108, and tv_3019 is 2131690107 + 10 = 2131690117.
   */
  public static final int tv_3010 = 2131690108;

  public static final int tv_3011 = 2131690109;

  public static final int tv_3012 = 2131690110;

  public static final int tv_3013 = 2131690111;

  public static final int tv_3014 = 2131690112;

  public static final int tv_3015 = 2131690113;

  public static final int tv_3016 = 2131690114;

  public static final int tv_3017 = 2131690115;

  public static final int tv_3018 = 2131690116;

  public static final int tv_3019 = 2131690117;

  /**
   * tv_302 is 2131690118, which is 2131690107 + 11, confirming the eleven-step spacing.
   */
  public static final int tv_302 = 2131690118;

  public static final int tv_3020 = 2131690119;

  public static final int tv_3021 = 2131690120;

  public static final int tv_3022 = 2131690121;

  public static final int tv_3023 = 2131690122;

  public static final int tv_3024 = 2131690123;

  public static final int tv_3025 = 2131690124;

  public static final int tv_3026 = 2131690125;

  public static final int tv_3027 = 2131690126;

  public static final int tv_3028 = 2131690127;

  public static final int tv_3029 = 2131690128;

  public static final int tv_303 = 2131690129;

  public static final int tv_3030 = 2131690130;

  public static final int tv_3031 = 2131690131;

  public static final int tv_3032 = 2131690132;

  public static final int tv_3033 = 2131690133;

  public static final int tv_3034 = 2131690134;

  public static final int tv_3035 = 2131690135;

  public static final int tv_3036 = 2131690136;

  public static final int tv_3037 = 2131690137;

  public static final int tv_3038 = 2131690138;

  public static final int tv_3039 = 2131690139;

  public static final int tv_304 = 2131690140;

  public static final int tv_3040 = 2131690141;

  public static final int tv_3041 = 2131690142;

  public static final int tv_3042 = 2131690143;

  public static final int tv_3043 = 2131690144;

  public static final int tv_3044 = 2131690145;

  public static final int tv_3045 = 2131690146;

  public static final int tv_3046 = 2131690147;

  public static final int tv_3047 = 2131690148;

  public static final int tv_3048 = 2131690149;

  public static final int tv_3049 = 2131690150;

  public static final int tv_305 = 2131690151;

  public static final int tv_3050 = 2131690152;

  public static final int tv_3051 = 2131690153;

  public static final int tv_3052 = 2131690154;

  public static final int tv_3053 = 2131690155;

  public static final int tv_3054 = 2131690156;

  public static final int tv_3055 = 2131690157;

  public static final int tv_3056 = 2131690158;

  public static final int tv_3057 = 2131690159;

  public static final int tv_3058 = 2131690160;

  public static final int tv_3059 = 2131690161;

  public static final int tv_306 = 2131690162;

  public static final int tv_3060 = 2131690163;

  public static final int tv_3061 = 2131690164;

  public static final int tv_3062 = 2131690165;

  public static final int tv_3063 = 2131690166;

  public static final int tv_3064 = 2131690167;

  public static final int tv_3065 = 2131690168;

  public static final int tv_3066 = 2131690169;

  public static final int tv_3067 = 2131690170;

  public static final int tv_3068 = 2131690171;

  public static final int tv_3069 = 2131690172;

  public static final int tv_307 = 2131690173;

  public static final int tv_3070 = 2131690174;

  public static final int tv_3071 = 2131690175;

  public static final int tv_3072 = 2131690176;

  public static final int tv_3073 = 2131690177;

  public static final int tv_3074 = 2131690178;

  public static final int tv_3075 = 2131690179;

  public static final int tv_3076 = 2131690180;

  public static final int tv_3077 = 2131690181;

  public static final int tv_3078 = 2131690182;

  public static final int tv_3079 = 2131690183;

  public static final int tv_308 = 2131690184;

  public static final int tv_3080 = 2131690185;

  public static final int tv_3081 = 2131690186;

  public static final int tv_3082 = 2131690187;

  public static final int tv_3083 = 2131690188;

  public static final int tv_3084 = 2131690189;

  public static final int tv_3085 = 2131690190;

  public static final int tv_3086 = 2131690191;

  public static final int tv_3087 = 2131690192;

  public static final int tv_3088 = 2131690193;

  public static final int tv_3089 = 2131690194;

  public static final int tv_309 = 2131690195;

  public static final int tv_3090 = 2131690196;

  public static final int tv_3091 = 2131690197;

  public static final int tv_3092 = 2131690198;

  public static final int tv_3093 = 2131690199;

  public static final int tv_3094 = 2131690200;

  public static final int tv_3095 = 2131690201;

  public static final int tv_3096 = 2131690202;

  public static final int tv_3097 = 2131690203;

  public static final int tv_3098 = 2131690204;

  public static final int tv_3099 = 2131690205;

  /**
   * With eleven per step, tv_n = 2131690096 + 11 × (n − 300) for three-digit n from 300 upward.
   * For tv_310 that gives 2131690096 + 110 = 2131690206.
   */
  public static final int tv_310 = 2131690206;

  public static final int tv_3100 = 2131690207;

  public static final int tv_3101 = 2131690208;

  public static final int tv_3102 = 2131690209;

  public static final int tv_3103 = 2131690210;

  public static final int tv_3104 = 2131690211;

  public static final int tv_3105 = 2131690212;

  public static final int tv_3106 = 2131690213;

  public static final int tv_3107 = 2131690214;

  public static final int tv_3108 = 2131690215;

  public static final int tv_3109 = 2131690216;

  public static final int tv_311 = 2131690217;

  public static final int tv_3110 = 2131690218;

  public static final int tv_3111 = 2131690219;

  public static final int tv_3112 = 2131690220;

  public static final int tv_3113 = 2131690221;

  public static final int tv_3114 = 2131690222;

  public static final int tv_3115 = 2131690223;

  public static final int tv_3116 = 2131690224;

  public static final int tv_3117 = 2131690225;

  public static final int tv_3118 = 2131690226;

  public static final int tv_3119 = 2131690227;

  public static final int tv_312 = 2131690228;

  public static final int tv_3120 = 2131690229;

  public static final int tv_3121 = 2131690230;

  public static final int tv_3122 = 2131690231;

  public static final int tv_3123 = 2131690232;

  public static final int tv_3124 = 2131690233;

  public static final int tv_3125 = 2131690234;

  public static final int tv_3126 = 2131690235;

  public static final int tv_3127 = 2131690236;

  public static final int tv_3128 = 2131690237;

  public static final int tv_3129 = 2131690238;

  public static final int tv_313 = 2131690239;

  public static final int tv_3130 = 2131690240;

  public static final int tv_3131 = 2131690241;

  public static final int tv_3132 = 2131690242;

  public static final int tv_3133 = 2131690243;

  public static final int tv_3134 = 2131690244;

  public static final int tv_3135 = 2131690245;

  public static final int tv_3136 = 2131690246;

  public static final int tv_3137 = 2131690247;

  public static final int tv_3138 = 2131690248;

  public static final int tv_3139 = 2131690249;

  public static final int tv_314 = 2131690250;

  public static final int tv_3140 = 2131690251;

  public static final int tv_3141 = 2131690252;

  public static final int tv_3142 = 2131690253;

  public static final int tv_3143 = 2131690254;

  public static final int tv_3144 = 2131690255;

  public static final int tv_3145 = 2131690256;

  public static final int tv_3146 = 2131690257;

  public static final int tv_3147 = 2131690258;

  public static final int tv_3148 = 2131690259;

  public static final int tv_3149 = 2131690260;

  public static final int tv_315 = 2131690261;

  public static final int tv_3150 = 2131690262;

  public static final int tv_3151 = 2131690263;

  public static final int tv_3152 = 2131690264;

  public static final int tv_3153 = 2131690265;

  public static final int tv_3154 = 2131690266;

  public static final int tv_3155 = 2131690267;

  public static final int tv_3156 = 2131690268;

  public static final int tv_3157 = 2131690269;

  public static final int tv_3158 = 2131690270;

  public static final int tv_3159 = 2131690271;

  public static final int tv_316 = 2131690272;

  public static final int tv_3160 = 2131690273;

  public static final int tv_3161 = 2131690274;

  public static final int tv_3162 = 2131690275;

  public static final int tv_3163 = 2131690276;

  public static final int tv_3164 = 2131690277;

  public static final int tv_3165 = 2131690278;

  public static final int tv_3166 = 2131690279;

  public static final int tv_3167 = 2131690280;

  public static final int tv_3168 = 2131690281;

  public static final int tv_3169 = 2131690282;

  public static final int tv_317 = 2131690283;

  public static final int tv_3170 = 2131690284;

  public static final int tv_3171 = 2131690285;

  public static final int tv_3172 = 2131690286;

  public static final int tv_3173 = 2131690287;

  public static final int tv_3174 = 2131690288;

  public static final int tv_3175 = 2131690289;

  public static final int tv_3176 = 2131690290;

  public static final int tv_3177 = 2131690291;

  public static final int tv_3178 = 2131690292;

  public static final int tv_3179 = 2131690293;

  public static final int tv_318 = 2131690294;

  public static final int tv_3180 = 2131690295;

  public static final int tv_3181 = 2131690296;

  public static final int tv_3182 = 2131690297;

  public static final int tv_3183 = 2131690298;

  public static final int tv_3184 = 2131690299;

  public static final int tv_3185 = 2131690300;

  public static final int tv_3186 = 2131690301;

  public static final int tv_3187 = 2131690302;

  public static final int tv_3188 = 2131690303;

  public static final int tv_3189 = 2131690304;

  public static final int tv_319 = 2131690305;

  public static final int tv_3190 = 2131690306;

  public static final int tv_3191 = 2131690307;

  public static final int tv_3192 = 2131690308;

  public static final int tv_3193 = 2131690309;

  public static final int tv_3194 = 2131690310;

  public static final int tv_3195 = 2131690311;

  public static final int tv_3196 = 2131690312;

  public static final int tv_3197 = 2131690313;

  public static final int tv_3198 = 2131690314;

  public static final int tv_3199 = 2131690315;

  /**
   * tv_320 is 2131690096 + 220 = 2131690316, at position 844.
   */
  public static final int tv_320 = 2131690316;

  public static final int tv_3200 = 2131690317;

  public static final int tv_3201 = 2131690318;

  public static final int tv_3202 = 2131690319;

  public static final int tv_3203 = 2131690320;

  public static final int tv_3204 = 2131690321;

  public static final int tv_3205 = 2131690322;

  public static final int tv_3206 = 2131690323;

  public static final int tv_3207 = 2131690324;

  public static final int tv_3208 = 2131690325;

  public static final int tv_3209 = 2131690326;

  public static final int tv_321 = 2131690327;

  public static final int tv_3210 = 2131690328;

  public static final int tv_3211 = 2131690329;

  public static final int tv_3212 = 2131690330;

  public static final int tv_3213 = 2131690331;

  public static final int tv_3214 = 2131690332;

  public static final int tv_3215 = 2131690333;

  public static final int tv_3216 = 2131690334;

  public static final int tv_3217 = 2131690335;

  public static final int tv_3218 = 2131690336;

  public static final int tv_3219 = 2131690337;

  public static final int tv_322 = 2131690338;

  public static final int tv_3220 = 2131690339;

  public static final int tv_3221 = 2131690340;

  public static final int tv_3222 = 2131690341;

  public static final int tv_3223 = 2131690342;

  public static final int tv_3224 = 2131690343;

  public static final int tv_3225 = 2131690344;

  public static final int tv_3226 = 2131690345;

  public static final int tv_3227 = 2131690346;

  public static final int tv_3228 = 2131690347;

  public static final int tv_3229 = 2131690348;

  public static final int tv_323 = 2131690349;

  public static final int tv_3230 = 2131690350;

  public static final int tv_3231 = 2131690351;

  public static final int tv_3232 = 2131690352;

  public static final int tv_3233 = 2131690353;

  public static final int tv_3234 = 2131690354;

  public static final int tv_3235 = 2131690355;

  public static final int tv_3236 = 2131690356;

  public static final int tv_3237 = 2131690357;

  public static final int tv_3238 = 2131690358;

  public static final int tv_3239 = 2131690359;

  public static final int tv_324 = 2131690360;

  public static final int tv_3240 = 2131690361;

  public static final int tv_3241 = 2131690362;

  public static final int tv_3242 = 2131690363;

  public static final int tv_3243 = 2131690364;

  public static final int tv_3244 = 2131690365;

  public static final int tv_3245 = 2131690366;

  public static final int tv_3246 = 2131690367;

  public static final int tv_3247 = 2131690368;

  public static final int tv_3248 = 2131690369;

  public static final int tv_3249 = 2131690370;

  public static final int tv_325 = 2131690371;

  public static final int tv_3250 = 2131690372;

  public static final int tv_3251 = 2131690373;

  public static final int tv_3252 = 2131690374;

  public static final int tv_3253 = 2131690375;

  public static final int tv_3254 = 2131690376;

  public static final int tv_3255 = 2131690377;

  public static final int tv_3256 = 2131690378;

  public static final int tv_3257 = 2131690379;

  public static final int tv_3258 = 2131690380;

  public static final int tv_3259 = 2131690381;

  public static final int tv_326 = 2131690382;

  public static final int tv_3260 = 2131690383;

  public static final int tv_3261 = 2131690384;

  public static final int tv_3262 = 2131690385;

  public static final int tv_3263 = 2131690386;

  public static final int tv_3264 = 2131690387;

  public static final int tv_3265 = 2131690388;

  public static final int tv_3266 = 2131690389;

  public static final int tv_3267 = 2131690390;

  public static final int tv_3268 = 2131690391;

  public static final int tv_3269 = 2131690392;

  public static final int tv_327 = 2131690393;

  public static final int tv_3270 = 2131690394;

  public static final int tv_3271 = 2131690395;

  public static final int tv_3272 = 2131690396;

  public static final int tv_3273 = 2131690397;

  public static final int tv_3274 = 2131690398;

  public static final int tv_3275 = 2131690399;

  public static final int tv_3276 = 2131690400;

  public static final int tv_3277 = 2131690401;

  public static final int tv_3278 = 2131690402;

  public static final int tv_3279 = 2131690403;

  public static final int tv_328 = 2131690404;

  public static final int tv_3280 = 2131690405;

  public static final int tv_3281 = 2131690406;

  public static final int tv_3282 = 2131690407;

  public static final int tv_3283 = 2131690408;

  public static final int tv_3284 = 2131690409;

  public static final int tv_3285 = 2131690410;

  public static final int tv_3286 = 2131690411;

  public static final int tv_3287 = 2131690412;

  public static final int tv_3288 = 2131690413;

  public static final int tv_3289 = 2131690414;

  public static final int tv_329 = 2131690415;

  public static final int tv_3290 = 2131690416;

  public static final int tv_3291 = 2131690417;

  public static final int tv_3292 = 2131690418;

  public static final int tv_3293 = 2131690419;

  public static final int tv_3294 = 2131690420;

  public static final int tv_3295 = 2131690421;

  public static final int tv_3296 = 2131690422;

  public static final int tv_3297 = 2131690423;

  public static final int tv_3298 = 2131690424;

  public static final int tv_3299 = 2131690425;

  /**
   * Check point: tv_330 is 2131690096 + 11 × 30 = 2131690426.
   */
  public static final int tv_330 = 2131690426;

  public static final int tv_3300 = 2131690427;

  public static final int tv_3301 = 2131690428;

  public static final int tv_3302 = 2131690429;

  public static final int tv_3303 = 2131690430;

  public static final int tv_3304 = 2131690431;

  public static final int tv_3305 = 2131690432;

  public static final int tv_3306 = 2131690433;

  public static final int tv_3307 = 2131690434;

  public static final int tv_3308 = 2131690435;

  public static final int tv_3309 = 2131690436;

  public static final int tv_331 = 2131690437;

  public static final int tv_3310 = 2131690438;

  public static final int tv_3311 = 2131690439;

  public static final int tv_3312 = 2131690440;

  public static final int tv_3313 = 2131690441;

  public static final int tv_3314 = 2131690442;

  public static final int tv_3315 = 2131690443;

  public static final int tv_3316 = 2131690444;

  public static final int tv_3317 = 2131690445;

  public static final int tv_3318 = 2131690446;

  public static final int tv_3319 = 2131690447;

  public static final int tv_332 = 2131690448;

  public static final int tv_3320 = 2131690449;

  public static final int tv_3321 = 2131690450;

  public static final int tv_3322 = 2131690451;

  public static final int tv_3323 = 2131690452;

  public static final int tv_3324 = 2131690453;

  public static final int tv_3325 = 2131690454;

  public static final int tv_3326 = 2131690455;

  public static final int tv_3327 = 2131690456;

  public static final int tv_3328 = 2131690457;

  public static final int tv_3329 = 2131690458;

  public static final int tv_333 = 2131690459;

  public static final int tv_3330 = 2131690460;

  public static final int tv_3331 = 2131690461;

  public static final int tv_3332 = 2131690462;

  public static final int tv_3333 = 2131690463;

  public static final int tv_3334 = 2131690464;

  public static final int tv_3335 = 2131690465;

  public static final int tv_3336 = 2131690466;

  public static final int tv_3337 = 2131690467;

  public static final int tv_3338 = 2131690468;

  public static final int tv_3339 = 2131690469;

  public static final int tv_334 = 2131690470;

  public static final int tv_3340 = 2131690471;

  public static final int tv_3341 = 2131690472;

  public static final int tv_3342 = 2131690473;

  public static final int tv_3343 = 2131690474;

  public static final int tv_3344 = 2131690475;

  public static final int tv_3345 = 2131690476;

  public static final int tv_3346 = 2131690477;

  public static final int tv_3347 = 2131690478;

  public static final int tv_3348 = 2131690479;

  public static final int tv_3349 = 2131690480;

  public static final int tv_335 = 2131690481;

  public static final int tv_3350 = 2131690482;

  public static final int tv_3351 = 2131690483;

  public static final int tv_3352 = 2131690484;

  public static final int tv_3353 = 2131690485;

  public static final int tv_3354 = 2131690486;

  public static final int tv_3355 = 2131690487;

  public static final int tv_3356 = 2131690488;

  public static final int tv_3357 = 2131690489;

  public static final int tv_3358 = 2131690490;

  public static final int tv_3359 = 2131690491;

  public static final int tv_336 = 2131690492;

  public static final int tv_3360 = 2131690493;

  public static final int tv_3361 = 2131690494;

  public static final int tv_3362 = 2131690495;

  public static final int tv_3363 = 2131690496;

  public static final int tv_3364 = 2131690497;

  public static final int tv_3365 = 2131690498;

  public static final int tv_3366 = 2131690499;

  public static final int tv_3367 = 2131690500;

  public static final int tv_3368 = 2131690501;

  public static final int tv_3369 = 2131690502;

  public static final int tv_337 = 2131690503;

  public static final int tv_3370 = 2131690504;

  public static final int tv_3371 = 2131690505;

  public static final int tv_3372 = 2131690506;

  public static final int tv_3373 = 2131690507;

  public static final int tv_3374 = 2131690508;

  public static final int tv_3375 = 2131690509;

  public static final int tv_3376 = 2131690510;

  public static final int tv_3377 = 2131690511;

  public static final int tv_3378 = 2131690512;

  public static final int tv_3379 = 2131690513;

  public static final int tv_338 = 2131690514;

  public static final int tv_3380 = 2131690515;

  public static final int tv_3381 = 2131690516;

  public static final int tv_3382 = 2131690517;

  public static final int tv_3383 = 2131690518;

  public static final int tv_3384 = 2131690519;

  public static final int tv_3385 = 2131690520;

  public static final int tv_3386 = 2131690521;

  public static final int tv_3387 = 2131690522;

  public static final int tv_3388 = 2131690523;

  public static final int tv_3389 = 2131690524;

  public static final int tv_339 = 2131690525;

  public static final int tv_3390 = 2131690526;

  public static final int tv_3391 = 2131690527;

  public static final int tv_3392 = 2131690528;

  public static final int tv_3393 = 2131690529;

  public static final int tv_3394 = 2131690530;

  public static final int tv_3395 = 2131690531;

  public static final int tv_3396 = 2131690532;

  public static final int tv_3397 = 2131690533;

  public static final int tv_3398 = 2131690534;

  public static final int tv_3399 = 2131690535;

  /**
   * tv_340 is 2131690096 + 440 = 2131690536.
   */
  public static final int tv_340 = 2131690536;

  public static final int tv_3400 = 2131690537;

  public static final int tv_3401 = 2131690538;

  public static final int tv_3402 = 2131690539;

  public static final int tv_3403 = 2131690540;

  public static final int tv_3404 = 2131690541;

  public static final int tv_3405 = 2131690542;

  public static final int tv_3406 = 2131690543;

  public static final int tv_3407 = 2131690544;

  public static final int tv_3408 = 2131690545;

  public static final int tv_3409 = 2131690546;

  public static final int tv_341 = 2131690547;

  public static final int tv_3410 = 2131690548;

  public static final int tv_3411 = 2131690549;

  public static final int tv_3412 = 2131690550;

  public static final int tv_3413 = 2131690551;

  public static final int tv_3414 = 2131690552;

  public static final int tv_3415 = 2131690553;

  public static final int tv_3416 = 2131690554;

  public static final int tv_3417 = 2131690555;

  public static final int tv_3418 = 2131690556;

  public static final int tv_3419 = 2131690557;

  public static final int tv_342 = 2131690558;

  public static final int tv_3420 = 2131690559;

  public static final int tv_3421 = 2131690560;

  public static final int tv_3422 = 2131690561;

  public static final int tv_3423 = 2131690562;

  public static final int tv_3424 = 2131690563;

  public static final int tv_3425 = 2131690564;

  public static final int tv_3426 = 2131690565;

  public static final int tv_3427 = 2131690566;

  public static final int tv_3428 = 2131690567;

  public static final int tv_3429 = 2131690568;

  public static final int tv_343 = 2131690569;

  public static final int tv_3430 = 2131690570;

  public static final int tv_3431 = 2131690571;

  public static final int tv_3432 = 2131690572;

  public static final int tv_3433 = 2131690573;

  public static final int tv_3434 = 2131690574;

  public static final int tv_3435 = 2131690575;

  public static final int tv_3436 = 2131690576;

  public static final int tv_3437 = 2131690577;

  public static final int tv_3438 = 2131690578;

  public static final int tv_3439 = 2131690579;

  public static final int tv_344 = 2131690580;

  public static final int tv_3440 = 2131690581;

  public static final int tv_3441 = 2131690582;

  public static final int tv_3442 = 2131690583;

  public static final int tv_3443 = 2131690584;

  public static final int tv_3444 = 2131690585;

  public static final int tv_3445 = 2131690586;

  public static final int tv_3446 = 2131690587;

  public static final int tv_3447 = 2131690588;

  public static final int tv_3448 = 2131690589;

  public static final int tv_3449 = 2131690590;

  /**
   * Check point: 2131690096 + 11 × 45 = 2131690591 for tv_345.
   */
  public static final int tv_345 = 2131690591;

  public static final int tv_3450 = 2131690592;

  public static final int tv_3451 = 2131690593;

  public static final int tv_3452 = 2131690594;

  public static final int tv_3453 = 2131690595;

  public static final int tv_3454 = 2131690596;

  public static final int tv_3455 = 2131690597;

  public static final int tv_3456 = 2131690598;

  public static final int tv_3457 = 2131690599;

  public static final int tv_3458 = 2131690600;

  public static final int tv_3459 = 2131690601;

  public static final int tv_346 = 2131690602;

  public static final int tv_3460 = 2131690603;

  public static final int tv_3461 = 2131690604;

  public static final int tv_3462 = 2131690605;

  public static final int tv_3463 = 2131690606;

  public static final int tv_3464 = 2131690607;

  public static final int tv_3465 = 2131690608;

  public static final int tv_3466 = 2131690609;

  public static final int tv_3467 = 2131690610;

  public static final int tv_3468 = 2131690611;

  public static final int tv_3469 = 2131690612;

  public static final int tv_347 = 2131690613;

  public static final int tv_3470 = 2131690614;

  public static final int tv_3471 = 2131690615;

  public static final int tv_3472 = 2131690616;

  public static final int tv_3473 = 2131690617;

  public static final int tv_3474 = 2131690618;

  public static final int tv_3475 = 2131690619;

  public static final int tv_3476 = 2131690620;

  public static final int tv_3477 = 2131690621;

  public static final int tv_3478 = 2131690622;

  public static final int tv_3479 = 2131690623;

  public static final int tv_348 = 2131690624;

  public static final int tv_3480 = 2131690625;

  public static final int tv_3481 = 2131690626;

  public static final int tv_3482 = 2131690627;

  public static final int tv_3483 = 2131690628;

  public static final int tv_3484 = 2131690629;

  public static final int tv_3485 = 2131690630;

  public static final int tv_3486 = 2131690631;

  public static final int tv_3487 = 2131690632;

  public static final int tv_3488 = 2131690633;

  public static final int tv_3489 = 2131690634;

  public static final int tv_349 = 2131690635;

  public static final int tv_3490 = 2131690636;

  public static final int tv_3491 = 2131690637;

  public static final int tv_3492 = 2131690638;

  public static final int tv_3493 = 2131690639;

  public static final int tv_3494 = 2131690640;

  public static final int tv_3495 = 2131690641;

  public static final int tv_3496 = 2131690642;

  public static final int tv_3497 = 2131690643;

  public static final int tv_3498 = 2131690644;

  public static final int tv_3499 = 2131690645;

  /**
   * tv_350 is 2131690096 + 550 = 2131690646.
   */
  public static final int tv_350 = 2131690646;

  /**
   * tv_3500 is tv_350 + 0 + 1 = 2131690647, applying the d + 1 rule for four-digit names.
   */
  public static final int tv_3500 = 2131690647;

  public static final int tv_3501 = 2131690648;

  public static final int tv_3502 = 2131690649;

  public static final int tv_3503 = 2131690650;

  public static final int tv_3504 = 2131690651;

  public static final int tv_3505 = 2131690652;

  public static final int tv_3506 = 2131690653;

  public static final int tv_3507 = 2131690654;

  public static final int tv_3508 = 2131690655;

  public static final int tv_3509 = 2131690656;

  public static final int tv_351 = 2131690657;

  public static final int tv_3510 = 2131690658;

  public static final int tv_3511 = 2131690659;

  public static final int tv_3512 = 2131690660;

  public static final int tv_3513 = 2131690661;

  public static final int tv_3514 = 2131690662;

  public static final int tv_3515 = 2131690663;

  public static final int tv_3516 = 2131690664;

  public static final int tv_3517 = 2131690665;

  public static final int tv_3518 = 2131690666;

  public static final int tv_3519 = 2131690667;

  public static final int tv_352 = 2131690668;

  public static final int tv_3520 = 2131690669;

  public static final int tv_3521 = 2131690670;

  public static final int tv_3522 = 2131690671;

  public static final int tv_3523 = 2131690672;

  public static final int tv_3524 = 2131690673;

  public static final int tv_3525 = 2131690674;

  public static final int tv_3526 = 2131690675;

  public static final int tv_3527 = 2131690676;

  public static final int tv_3528 = 2131690677;

  public static final int tv_3529 = 2131690678;

  public static final int tv_353 = 2131690679;

  public static final int tv_3530 = 2131690680;

  public static final int tv_3531 = 2131690681;

  public static final int tv_3532 = 2131690682;

  public static final int tv_3533 = 2131690683;

  public static final int tv_3534 = 2131690684;

  public static final int tv_3535 = 2131690685;

  public static final int tv_3536 = 2131690686;

  public static final int tv_3537 = 2131690687;

  public static final int tv_3538 = 2131690688;

  public static final int tv_3539 = 2131690689;

  public static final int tv_354 = 2131690690;

  public static final int tv_3540 = 2131690691;

  public static final int tv_3541 = 2131690692;

  public static final int tv_3542 = 2131690693;

  public static final int tv_3543 = 2131690694;

  public static final int tv_3544 = 2131690695;

  public static final int tv_3545 = 2131690696;

  public static final int tv_3546 = 2131690697;

  public static final int tv_3547 = 2131690698;

  public static final int tv_3548 = 2131690699;

  public static final int tv_3549 = 2131690700;

  public static final int tv_355 = 2131690701;

  public static final int tv_3550 = 2131690702;

  public static final int tv_3551 = 2131690703;

  public static final int tv_3552 = 2131690704;

  public static final int tv_3553 = 2131690705;

  public static final int tv_3554 = 2131690706;

  public static final int tv_3555 = 2131690707;

  public static final int tv_3556 = 2131690708;

  public static final int tv_3557 = 2131690709;

  public static final int tv_3558 = 2131690710;

  public static final int tv_3559 = 2131690711;

  public static final int tv_356 = 2131690712;

  public static final int tv_3560 = 2131690713;

  public static final int tv_3561 = 2131690714;

  public static final int tv_3562 = 2131690715;

  public static final int tv_3563 = 2131690716;

  public static final int tv_3564 = 2131690717;

  public static final int tv_3565 = 2131690718;

  public static final int tv_3566 = 2131690719;

  public static final int tv_3567 = 2131690720;

  public static final int tv_3568 = 2131690721;

  public static final int tv_3569 = 2131690722;

  public static final int tv_357 = 2131690723;

  public static final int tv_3570 = 2131690724;

  public static final int tv_3571 = 2131690725;

  public static final int tv_3572 = 2131690726;

  public static final int tv_3573 = 2131690727;

  public static final int tv_3574 = 2131690728;

  public static final int tv_3575 = 2131690729;

  public static final int tv_3576 = 2131690730;

  public static final int tv_3577 = 2131690731;

  public static final int tv_3578 = 2131690732;

  public static final int tv_3579 = 2131690733;

  /**
   * tv_358 is 2131690096 + 11 × 58 = 2131690734.
   */
  public static final int tv_358 = 2131690734;

  public static final int tv_3580 = 2131690735;

  public static final int tv_3581 = 2131690736;

  public static final int tv_3582 = 2131690737;

  public static final int tv_3583 = 2131690738;

  public static final int tv_3584 = 2131690739;

  public static final int tv_3585 = 2131690740;

  /**
   * tv_3586 is tv_358 (2131690734) + 6 + 1 = 2131690741, which matches its declaration.
   */
  public static final int tv_3586 = 2131690741;

  public static final int tv_3587 = 2131690742;

  public static final int tv_3588 = 2131690743;

  public static final int tv_3589 = 2131690744;

  public static final int tv_359 = 2131690745;

  public static final int tv_3590 = 2131690746;

  public static final int tv_3591 = 2131690747;

  public static final int tv_3592 = 2131690748;

  public static final int tv_3593 = 2131690749;

  public static final int tv_3594 = 2131690750;

  public static final int tv_3595 = 2131690751;

  public static final int tv_3596 = 2131690752;

  public static final int tv_3597 = 2131690753;

  public static final int tv_3598 = 2131690754;

  public static final int tv_3599 = 2131690755;

  /**
   * Check point: tv_360 is 2131690096 + 660 = 2131690756.
   */
  public static final int tv_360 = 2131690756;

  public static final int tv_3600 = 2131690757;

  public static final int tv_3601 = 2131690758;

  public static final int tv_3602 = 2131690759;

  public static final int tv_3603 = 2131690760;

  public static final int tv_3604 = 2131690761;

  public static final int tv_3605 = 2131690762;

  public static final int tv_3606 = 2131690763;

  public static final int tv_3607 = 2131690764;

  public static final int tv_3608 = 2131690765;

  public static final int tv_3609 = 2131690766;

  public static final int tv_361 = 2131690767;

  public static final int tv_3610 = 2131690768;

  public static final int tv_3611 = 2131690769;

  public static final int tv_3612 = 2131690770;

  public static final int tv_3613 = 2131690771;

  public static final int tv_3614 = 2131690772;

  public static final int tv_3615 = 2131690773;

  public static final int tv_3616 = 2131690774;

  public static final int tv_3617 = 2131690775;

  public static final int tv_3618 = 2131690776;

  public static final int tv_3619 = 2131690777;

  public static final int tv_362 = 2131690778;

  public static final int tv_3620 = 2131690779;

  public static final int tv_3621 = 2131690780;

  public static final int tv_3622 = 2131690781;

  public static final int tv_3623 = 2131690782;

  public static final int tv_3624 = 2131690783;

  public static final int tv_3625 = 2131690784;

  public static final int tv_3626 = 2131690785;

  public static final int tv_3627 = 2131690786;

  public static final int tv_3628 = 2131690787;

  public static final int tv_3629 = 2131690788;

  public static final int tv_363 = 2131690789;

  public static final int tv_3630 = 2131690790;

  public static final int tv_3631 = 2131690791;

  public static final int tv_3632 = 2131690792;

  public static final int tv_3633 = 2131690793;

  public static final int tv_3634 = 2131690794;

  public static final int tv_3635 = 2131690795;

  public static final int tv_3636 = 2131690796;

  public static final int tv_3637 = 2131690797;

  public static final int tv_3638 = 2131690798;

  public static final int tv_3639 = 2131690799;

  public static final int tv_364 = 2131690800;

  public static final int tv_3640 = 2131690801;

  public static final int tv_3641 = 2131690802;

  public static final int tv_3642 = 2131690803;

  public static final int tv_3643 = 2131690804;

  public static final int tv_3644 = 2131690805;

  public static final int tv_3645 = 2131690806;

  public static final int tv_3646 = 2131690807;

  public static final int tv_3647 = 2131690808;

  public static final int tv_3648 = 2131690809;

  public static final int tv_3649 = 2131690810;

  public static final int tv_365 = 2131690811;

  public static final int tv_3650 = 2131690812;

  public static final int tv_3651 = 2131690813;

  public static final int tv_3652 = 2131690814;

  public static final int tv_3653 = 2131690815;

  public static final int tv_3654 = 2131690816;

  public static final int tv_3655 = 2131690817;

  public static final int tv_3656 = 2131690818;

  public static final int tv_3657 = 2131690819;

  public static final int tv_3658 = 2131690820;

  public static final int tv_3659 = 2131690821;

  public static final int tv_366 = 2131690822;

  public static final int tv_3660 = 2131690823;

  public static final int tv_3661 = 2131690824;

  public static final int tv_3662 = 2131690825;

  public static final int tv_3663 = 2131690826;

  public static final int tv_3664 = 2131690827;

  public static final int tv_3665 = 2131690828;

  public static final int tv_3666 = 2131690829;

  public static final int tv_3667 = 2131690830;

  public static final int tv_3668 = 2131690831;

  public static final int tv_3669 = 2131690832;

  public static final int tv_367 = 2131690833;

  public static final int tv_3670 = 2131690834;

  public static final int tv_3671 = 2131690835;

  public static final int tv_3672 = 2131690836;

  public static final int tv_3673 = 2131690837;

  public static final int tv_3674 = 2131690838;

  public static final int tv_3675 = 2131690839;

  public static final int tv_3676 = 2131690840;

  public static final int tv_3677 = 2131690841;

  public static final int tv_3678 = 2131690842;

  public static final int tv_3679 = 2131690843;

  public static final int tv_368 = 2131690844;

  public static final int tv_3680 = 2131690845;

  public static final int tv_3681 = 2131690846;

  public static final int tv_3682 = 2131690847;

  public static final int tv_3683 = 2131690848;

  public static final int tv_3684 = 2131690849;

  public static final int tv_3685 = 2131690850;

  public static final int tv_3686 = 2131690851;

  public static final int tv_3687 = 2131690852;

  public static final int tv_3688 = 2131690853;

  public static final int tv_3689 = 2131690854;

  public static final int tv_369 = 2131690855;

  public static final int tv_3690 = 2131690856;

  public static final int tv_3691 = 2131690857;

  public static final int tv_3692 = 2131690858;

  public static final int tv_3693 = 2131690859;

  public static final int tv_3694 = 2131690860;

  public static final int tv_3695 = 2131690861;

  public static final int tv_3696 = 2131690862;

  public static final int tv_3697 = 2131690863;

  public static final int tv_3698 = 2131690864;

  public static final int tv_3699 = 2131690865;

  /**
   * tv_370 is 2131690096 + 770 = 2131690866.
   */
  public static final int tv_370 = 2131690866;

  public static final int tv_3700 = 2131690867;

  public static final int tv_3701 = 2131690868;

  public static final int tv_3702 = 2131690869;

  public static final int tv_3703 = 2131690870;

  public static final int tv_3704 = 2131690871;

  public static final int tv_3705 = 2131690872;

  public static final int tv_3706 = 2131690873;

  public static final int tv_3707 = 2131690874;

  public static final int tv_3708 = 2131690875;

  public static final int tv_3709 = 2131690876;

  public static final int tv_371 = 2131690877;

  public static final int tv_3710 = 2131690878;

  public static final int tv_3711 = 2131690879;

  public static final int tv_3712 = 2131690880;

  public static final int tv_3713 = 2131690881;

  public static final int tv_3714 = 2131690882;

  public static final int tv_3715 = 2131690883;

  public static final int tv_3716 = 2131690884;

  public static final int tv_3717 = 2131690885;

  public static final int tv_3718 = 2131690886;

  public static final int tv_3719 = 2131690887;

  public static final int tv_372 = 2131690888;

  public static final int tv_3720 = 2131690889;

  public static final int tv_3721 = 2131690890;

  public static final int tv_3722 = 2131690891;

  public static final int tv_3723 = 2131690892;

  public static final int tv_3724 = 2131690893;

  public static final int tv_3725 = 2131690894;

  public static final int tv_3726 = 2131690895;

  public static final int tv_3727 = 2131690896;

  public static final int tv_3728 = 2131690897;

  public static final int tv_3729 = 2131690898;

  public static final int tv_373 = 2131690899;

  public static final int tv_3730 = 2131690900;

  public static final int tv_3731 = 2131690901;

  public static final int tv_3732 = 2131690902;

  public static final int tv_3733 = 2131690903;

  public static final int tv_3734 = 2131690904;

  public static final int tv_3735 = 2131690905;

  public static final int tv_3736 = 2131690906;

  public static final int tv_3737 = 2131690907;

  public static final int tv_3738 = 2131690908;

  public static final int tv_3739 = 2131690909;

  public static final int tv_374 = 2131690910;

  public static final int tv_3740 = 2131690911;

  public static final int tv_3741 = 2131690912;

  public static final int tv_3742 = 2131690913;

  public static final int tv_3743 = 2131690914;

  public static final int tv_3744 = 2131690915;

  public static final int tv_3745 = 2131690916;

  public static final int tv_3746 = 2131690917;

  public static final int tv_3747 = 2131690918;

  public static final int tv_3748 = 2131690919;

  public static final int tv_3749 = 2131690920;

  public static final int tv_375 = 2131690921;

  public static final int tv_3750 = 2131690922;

  public static final int tv_3751 = 2131690923;

  public static final int tv_3752 = 2131690924;

  public static final int tv_3753 = 2131690925;

  public static final int tv_3754 = 2131690926;

  public static final int tv_3755 = 2131690927;

  public static final int tv_3756 = 2131690928;

  public static final int tv_3757 = 2131690929;

  public static final int tv_3758 = 2131690930;

  public static final int tv_3759 = 2131690931;

  public static final int tv_376 = 2131690932;

  public static final int tv_3760 = 2131690933;

  public static final int tv_3761 = 2131690934;

  public static final int tv_3762 = 2131690935;

  public static final int tv_3763 = 2131690936;

  public static final int tv_3764 = 2131690937;

  public static final int tv_3765 = 2131690938;

  public static final int tv_3766 = 2131690939;

  public static final int tv_3767 = 2131690940;

  public static final int tv_3768 = 2131690941;

  public static final int tv_3769 = 2131690942;

  public static final int tv_377 = 2131690943;

  public static final int tv_3770 = 2131690944;

  public static final int tv_3771 = 2131690945;

  public static final int tv_3772 = 2131690946;

  public static final int tv_3773 = 2131690947;

  public static final int tv_3774 = 2131690948;

  public static final int tv_3775 = 2131690949;

  public static final int tv_3776 = 2131690950;

  public static final int tv_3777 = 2131690951;

  public static final int tv_3778 = 2131690952;

  public static final int tv_3779 = 2131690953;

  public static final int tv_378 = 2131690954;

  public static final int tv_3780 = 2131690955;

  public static final int tv_3781 = 2131690956;

  public static final int tv_3782 = 2131690957;

  public static final int tv_3783 = 2131690958;

  public static final int tv_3784 = 2131690959;

  public static final int tv_3785 = 2131690960;

  public static final int tv_3786 = 2131690961;

  public static final int tv_3787 = 2131690962;

  public static final int tv_3788 = 2131690963;

  public static final int tv_3789 = 2131690964;

  public static final int tv_379 = 2131690965;

  public static final int tv_3790 = 2131690966;

  public static final int tv_3791 = 2131690967;

  public static final int tv_3792 = 2131690968;

  public static final int tv_3793 = 2131690969;

  public static final int tv_3794 = 2131690970;

  public static final int tv_3795 = 2131690971;

  public static final int tv_3796 = 2131690972;

  public static final int tv_3797 = 2131690973;

  public static final int tv_3798 = 2131690974;

  public static final int tv_3799 = 2131690975;

  /**
   * tv_380 is 2131690096 + 880 = 2131690976.
   */
  public static final int tv_380 = 2131690976;

  public static final int tv_3800 = 2131690977;

  public static final int tv_3801 = 2131690978;

  public static final int tv_3802 = 2131690979;

  public static final int tv_3803 = 2131690980;

  public static final int tv_3804 = 2131690981;

  public static final int tv_3805 = 2131690982;

  public static final int tv_3806 = 2131690983;

  public static final int tv_3807 = 2131690984;

  public static final int tv_3808 = 2131690985;

  public static final int tv_3809 = 2131690986;

  public static final int tv_381 = 2131690987;

  public static final int tv_3810 = 2131690988;

  public static final int tv_3811 = 2131690989;

  public static final int tv_3812 = 2131690990;

  public static final int tv_3813 = 2131690991;

  public static final int tv_3814 = 2131690992;

  public static final int tv_3815 = 2131690993;

  public static final int tv_3816 = 2131690994;

  public static final int tv_3817 = 2131690995;

  public static final int tv_3818 = 2131690996;

  public static final int tv_3819 = 2131690997;

  public static final int tv_382 = 2131690998;

  public static final int tv_3820 = 2131690999;

  public static final int tv_3821 = 2131691000;

  public static final int tv_3822 = 2131691001;

  public static final int tv_3823 = 2131691002;

  public static final int tv_3824 = 2131691003;

  public static final int tv_3825 = 2131691004;

  public static final int tv_3826 = 2131691005;

  public static final int tv_3827 = 2131691006;

  public static final int tv_3828 = 2131691007;

  public static final int tv_3829 = 2131691008;

  public static final int tv_383 = 2131691009;

  public static final int tv_3830 = 2131691010;

  public static final int tv_3831 = 2131691011;

  public static final int tv_3832 = 2131691012;

  public static final int tv_3833 = 2131691013;

  public static final int tv_3834 = 2131691014;

  public static final int tv_3835 = 2131691015;

  public static final int tv_3836 = 2131691016;

  public static final int tv_3837 = 2131691017;

  public static final int tv_3838 = 2131691018;

  public static final int tv_3839 = 2131691019;

  public static final int tv_384 = 2131691020;

  public static final int tv_3840 = 2131691021;

  public static final int tv_3841 = 2131691022;

  public static final int tv_3842 = 2131691023;

  public static final int tv_3843 = 2131691024;

  public static final int tv_3844 = 2131691025;

  public static final int tv_3845 = 2131691026;

  public static final int tv_3846 = 2131691027;

  public static final int tv_3847 = 2131691028;

  public static final int tv_3848 = 2131691029;

  public static final int tv_3849 = 2131691030;

  public static final int tv_385 = 2131691031;

  public static final int tv_3850 = 2131691032;

  public static final int tv_3851 = 2131691033;

  public static final int tv_3852 = 2131691034;

  public static final int tv_3853 = 2131691035;

  public static final int tv_3854 = 2131691036;

  public static final int tv_3855 = 2131691037;

  public static final int tv_3856 = 2131691038;

  public static final int tv_3857 = 2131691039;

  public static final int tv_3858 = 2131691040;

  public static final int tv_3859 = 2131691041;

  public static final int tv_386 = 2131691042;

  public static final int tv_3860 = 2131691043;

  public static final int tv_3861 = 2131691044;

  public static final int tv_3862 = 2131691045;

  public static final int tv_3863 = 2131691046;

  public static final int tv_3864 = 2131691047;

  public static final int tv_3865 = 2131691048;

  public static final int tv_3866 = 2131691049;

  public static final int tv_3867 = 2131691050;

  public static final int tv_3868 = 2131691051;

  public static final int tv_3869 = 2131691052;

  public static final int tv_387 = 2131691053;

  public static final int tv_3870 = 2131691054;

  public static final int tv_3871 = 2131691055;

  public static final int tv_3872 = 2131691056;

  public static final int tv_3873 = 2131691057;

  public static final int tv_3874 = 2131691058;

  public static final int tv_3875 = 2131691059;

  public static final int tv_3876 = 2131691060;

  public static final int tv_3877 = 2131691061;

  public static final int tv_3878 = 2131691062;

  public static final int tv_3879 = 2131691063;

  public static final int tv_388 = 2131691064;

  public static final int tv_3880 = 2131691065;

  public static final int tv_3881 = 2131691066;

  public static final int tv_3882 = 2131691067;

  public static final int tv_3883 = 2131691068;

  public static final int tv_3884 = 2131691069;

  public static final int tv_3885 = 2131691070;

  public static final int tv_3886 = 2131691071;

  public static final int tv_3887 = 2131691072;

  public static final int tv_3888 = 2131691073;

  public static final int tv_3889 = 2131691074;

  public static final int tv_389 = 2131691075;

  public static final int tv_3890 = 2131691076;

  public static final int tv_3891 = 2131691077;

  public static final int tv_3892 = 2131691078;

  public static final int tv_3893 = 2131691079;

  public static final int tv_3894 = 2131691080;

  public static final int tv_3895 = 2131691081;

  public static final int tv_3896 = 2131691082;

  public static final int tv_3897 = 2131691083;

  public static final int tv_3898 = 2131691084;

  public static final int tv_3899 = 2131691085;

  /**
   * Check point: tv_390 is 2131690096 + 990 = 2131691086.
   */
  public static final int tv_390 = 2131691086;

  public static final int tv_3900 = 2131691087;

  public static final int tv_3901 = 2131691088;

  public static final int tv_3902 = 2131691089;

  public static final int tv_3903 = 2131691090;

  public static final int tv_3904 = 2131691091;

  public static final int tv_3905 = 2131691092;

  public static final int tv_3906 = 2131691093;

  public static final int tv_3907 = 2131691094;

  public static final int tv_3908 = 2131691095;

  public static final int tv_3909 = 2131691096;

  public static final int tv_391 = 2131691097;

  public static final int tv_3910 = 2131691098;

  public static final int tv_3911 = 2131691099;

  public static final int tv_3912 = 2131691100;

  public static final int tv_3913 = 2131691101;

  public static final int tv_3914 = 2131691102;

  public static final int tv_3915 = 2131691103;

  public static final int tv_3916 = 2131691104;

  public static final int tv_3917 = 2131691105;

  public static final int tv_3918 = 2131691106;

  public static final int tv_3919 = 2131691107;

  public static final int tv_392 = 2131691108;

  public static final int tv_3920 = 2131691109;

  public static final int tv_3921 = 2131691110;

  public static final int tv_3922 = 2131691111;

  public static final int tv_3923 = 2131691112;

  public static final int tv_3924 = 2131691113;

  public static final int tv_3925 = 2131691114;

  public static final int tv_3926 = 2131691115;

  public static final int tv_3927 = 2131691116;

  public static final int tv_3928 = 2131691117;

  public static final int tv_3929 = 2131691118;

  public static final int tv_393 = 2131691119;

  public static final int tv_3930 = 2131691120;

  public static final int tv_3931 = 2131691121;

  public static final int tv_3932 = 2131691122;

  public static final int tv_3933 = 2131691123;

  public static final int tv_3934 = 2131691124;

  public static final int tv_3935 = 2131691125;

  public static final int tv_3936 = 2131691126;

  public static final int tv_3937 = 2131691127;

  public static final int tv_3938 = 2131691128;

  public static final int tv_3939 = 2131691129;

  public static final int tv_394 = 2131691130;

  public static final int tv_3940 = 2131691131;

  public static final int tv_3941 = 2131691132;

  public static final int tv_3942 = 2131691133;

  public static final int tv_3943 = 2131691134;

  public static final int tv_3944 = 2131691135;

  public static final int tv_3945 = 2131691136;

  public static final int tv_3946 = 2131691137;

  public static final int tv_3947 = 2131691138;

  public static final int tv_3948 = 2131691139;

  public static final int tv_3949 = 2131691140;

  public static final int tv_395 = 2131691141;

  public static final int tv_3950 = 2131691142;

  public static final int tv_3951 = 2131691143;

  public static final int tv_3952 = 2131691144;

  public static final int tv_3953 = 2131691145;

  public static final int tv_3954 = 2131691146;

  public static final int tv_3955 = 2131691147;

  public static final int tv_3956 = 2131691148;

  public static final int tv_3957 = 2131691149;

  public static final int tv_3958 = 2131691150;

  public static final int tv_3959 = 2131691151;

  public static final int tv_396 = 2131691152;

  public static final int tv_3960 = 2131691153;

  public static final int tv_3961 = 2131691154;

  public static final int tv_3962 = 2131691155;

  public static final int tv_3963 = 2131691156;

  public static final int tv_3964 = 2131691157;

  public static final int tv_3965 = 2131691158;

  public static final int tv_3966 = 2131691159;

  public static final int tv_3967 = 2131691160;

  public static final int tv_3968 = 2131691161;

  public static final int tv_3969 = 2131691162;

  public static final int tv_397 = 2131691163;

  public static final int tv_3970 = 2131691164;

  public static final int tv_3971 = 2131691165;

  public static final int tv_3972 = 2131691166;

  public static final int tv_3973 = 2131691167;

  public static final int tv_3974 = 2131691168;

  public static final int tv_3975 = 2131691169;

  public static final int tv_3976 = 2131691170;

  public static final int tv_3977 = 2131691171;

  public static final int tv_3978 = 2131691172;

  public static final int tv_3979 = 2131691173;

  public static final int tv_398 = 2131691174;

  public static final int tv_3980 = 2131691175;

  public static final int tv_3981 = 2131691176;

  public static final int tv_3982 = 2131691177;

  public static final int tv_3983 = 2131691178;

  public static final int tv_3984 = 2131691179;

  public static final int tv_3985 = 2131691180;

  public static final int tv_3986 = 2131691181;

  public static final int tv_3987 = 2131691182;

  public static final int tv_3988 = 2131691183;

  public static final int tv_3989 = 2131691184;

  /**
   * tv_399 is 2131690096 + 11 × 99 = 2131691185.
   */
  public static final int tv_399 = 2131691185;

  public static final int tv_3990 = 2131691186;

  public static final int tv_3991 = 2131691187;

  public static final int tv_3992 = 2131691188;

  public static final int tv_3993 = 2131691189;

  public static final int tv_3994 = 2131691190;

  public static final int tv_3995 = 2131691191;

  public static final int tv_3996 = 2131691192;

  public static final int tv_3997 = 2131691193;

  public static final int tv_3998 = 2131691194;

  /**
   * tv_3999 is tv_399 + 9 + 1 = 2131691195, the last value before tv_400.
   */
  public static final int tv_3999 = 2131691195;

  /**
   * tv_400 is 2131690096 + 1100 = 2131691196. 'tv_3999' sorts before 'tv_400' because, at the
   * fourth character, '3' is below '4'.
   */
  public static final int tv_400 = 2131691196;

  /**
   * tv_4000 is tv_400 + 1 = 2131691197, and the same interleaving continues through the tv_4xx
   * range.
   */
  public static final int tv_4000 = 2131691197;

  public static final int tv_4001 = 2131691198;

  public static final int tv_4002 = 2131691199;

  public static final int tv_4003 = 2131691200;

  public static final int tv_4004 = 2131691201;

  public static final int tv_4005 = 2131691202;

  public static final int tv_4006 = 2131691203;

  public static final int tv_4007 = 2131691204;

  public static final int tv_4008 = 2131691205;

  public static final int tv_4009 = 2131691206;

  public static final int tv_401 = 2131691207;

  public static final int tv_4010 = 2131691208;

  public static final int tv_4011 = 2131691209;

  public static final int tv_4012 = 2131691210;

  public static final int tv_4013 = 2131691211;

  public static final int tv_4014 = 2131691212;

  public static final int tv_4015 = 2131691213;

  public static final int tv_4016 = 2131691214;

  public static final int tv_4017 = 2131691215;

  public static final int tv_4018 = 2131691216;

  public static final int tv_4019 = 2131691217;

  public static final int tv_402 = 2131691218;

  public static final int tv_4020 = 2131691219;

  public static final int tv_4021 = 2131691220;

  public static final int tv_4022 = 2131691221;

  public static final int tv_4023 = 2131691222;

  public static final int tv_4024 = 2131691223;

  public static final int tv_4025 = 2131691224;

  public static final int tv_4026 = 2131691225;

  public static final int tv_4027 = 2131691226;

  public static final int tv_4028 = 2131691227;

  public static final int tv_4029 = 2131691228;

  public static final int tv_403 = 2131691229;

  public static final int tv_4030 = 2131691230;

  public static final int tv_4031 = 2131691231;

  public static final int tv_4032 = 2131691232;

  public static final int tv_4033 = 2131691233;

  public static final int tv_4034 = 2131691234;

  public static final int tv_4035 = 2131691235;

  public static final int tv_4036 = 2131691236;

  public static final int tv_4037 = 2131691237;

  public static final int tv_4038 = 2131691238;

  public static final int tv_4039 = 2131691239;

  public static final int tv_404 = 2131691240;

  public static final int tv_4040 = 2131691241;

  public static final int tv_4041 = 2131691242;

  public static final int tv_4042 = 2131691243;

  public static final int tv_4043 = 2131691244;

  public static final int tv_4044 = 2131691245;

  public static final int tv_4045 = 2131691246;

  public static final int tv_4046 = 2131691247;

  public static final int tv_4047 = 2131691248;

  public static final int tv_4048 = 2131691249;

  public static final int tv_4049 = 2131691250;

  public static final int tv_405 = 2131691251;

  public static final int tv_4050 = 2131691252;

  public static final int tv_4051 = 2131691253;

  public static final int tv_4052 = 2131691254;

  public static final int tv_4053 = 2131691255;

  public static final int tv_4054 = 2131691256;

  public static final int tv_4055 = 2131691257;

  public static final int tv_4056 = 2131691258;

  public static final int tv_4057 = 2131691259;

  public static final int tv_4058 = 2131691260;

  public static final int tv_4059 = 2131691261;

  public static final int tv_406 = 2131691262;

  public static final int tv_4060 = 2131691263;

  public static final int tv_4061 = 2131691264;

  public static final int tv_4062 = 2131691265;

  public static final int tv_4063 = 2131691266;

  public static final int tv_4064 = 2131691267;

  public static final int tv_4065 = 2131691268;

  public static final int tv_4066 = 2131691269;

  public static final int tv_4067 = 2131691270;

  public static final int tv_4068 = 2131691271;

  public static final int tv_4069 = 2131691272;

  public static final int tv_407 = 2131691273;

  public static final int tv_4070 = 2131691274;

  public static final int tv_4071 = 2131691275;

  public static final int tv_4072 = 2131691276;

  public static final int tv_4073 = 2131691277;

  public static final int tv_4074 = 2131691278;

  public static final int tv_4075 = 2131691279;

  public static final int tv_4076 = 2131691280;

  public static final int tv_4077 = 2131691281;

  public static final int tv_4078 = 2131691282;

  public static final int tv_4079 = 2131691283;

  public static final int tv_408 = 2131691284;

  public static final int tv_4080 = 2131691285;

  public static final int tv_4081 = 2131691286;

  public static final int tv_4082 = 2131691287;

  public static final int tv_4083 = 2131691288;

  public static final int tv_4084 = 2131691289;

  public static final int tv_4085 = 2131691290;

  public static final int tv_4086 = 2131691291;

  public static final int tv_4087 = 2131691292;

  public static final int tv_4088 = 2131691293;

  public static final int tv_4089 = 2131691294;

  public static final int tv_409 = 2131691295;

  public static final int tv_4090 = 2131691296;

  public static final int tv_4091 = 2131691297;

  public static final int tv_4092 = 2131691298;

  public static final int tv_4093 = 2131691299;

  public static final int tv_4094 = 2131691300;

  public static final int tv_4095 = 2131691301;

  public static final int tv_4096 = 2131691302;

  public static final int tv_4097 = 2131691303;

  public static final int tv_4098 = 2131691304;

  public static final int tv_4099 = 2131691305;

  /**
   * Check point: tv_410 is 2131690096 + 1210 = 2131691306.
   */
  public static final int tv_410 = 2131691306;

  public static final int tv_4100 = 2131691307;

  public static final int tv_4101 = 2131691308;

  public static final int tv_4102 = 2131691309;

  public static final int tv_4103 = 2131691310;

  public static final int tv_4104 = 2131691311;

  public static final int tv_4105 = 2131691312;

  public static final int tv_4106 = 2131691313;

  public static final int tv_4107 = 2131691314;

  public static final int tv_4108 = 2131691315;

  public static final int tv_4109 = 2131691316;

  public static final int tv_411 = 2131691317;

  public static final int tv_4110 = 2131691318;

  public static final int tv_4111 = 2131691319;

  public static final int tv_4112 = 2131691320;

  public static final int tv_4113 = 2131691321;

  public static final int tv_4114 = 2131691322;

  public static final int tv_4115 = 2131691323;

  public static final int tv_4116 = 2131691324;

  public static final int tv_4117 = 2131691325;

  public static final int tv_4118 = 2131691326;

  public static final int tv_4119 = 2131691327;

  public static final int tv_412 = 2131691328;

  public static final int tv_4120 = 2131691329;

  public static final int tv_4121 = 2131691330;

  public static final int tv_4122 = 2131691331;

  public static final int tv_4123 = 2131691332;

  public static final int tv_4124 = 2131691333;

  public static final int tv_4125 = 2131691334;

  public static final int tv_4126 = 2131691335;

  public static final int tv_4127 = 2131691336;

  public static final int tv_4128 = 2131691337;

  public static final int tv_4129 = 2131691338;

  public static final int tv_413 = 2131691339;

  public static final int tv_4130 = 2131691340;

  public static final int tv_4131 = 2131691341;

  public static final int tv_4132 = 2131691342;

  public static final int tv_4133 = 2131691343;

  public static final int tv_4134 = 2131691344;

  public static final int tv_4135 = 2131691345;

  public static final int tv_4136 = 2131691346;

  public static final int tv_4137 = 2131691347;

  public static final int tv_4138 = 2131691348;

  public static final int tv_4139 = 2131691349;

  public static final int tv_414 = 2131691350;

  public static final int tv_4140 = 2131691351;

  public static final int tv_4141 = 2131691352;

  public static final int tv_4142 = 2131691353;

  public static final int tv_4143 = 2131691354;

  public static final int tv_4144 = 2131691355;

  public static final int tv_4145 = 2131691356;

  public static final int tv_4146 = 2131691357;

  public static final int tv_4147 = 2131691358;

  public static final int tv_4148 = 2131691359;

  public static final int tv_4149 = 2131691360;

  public static final int tv_415 = 2131691361;

  public static final int tv_4150 = 2131691362;

  public static final int tv_4151 = 2131691363;

  public static final int tv_4152 = 2131691364;

  public static final int tv_4153 = 2131691365;

  public static final int tv_4154 = 2131691366;

  public static final int tv_4155 = 2131691367;

  public static final int tv_4156 = 2131691368;

  public static final int tv_4157 = 2131691369;

  public static final int tv_4158 = 2131691370;

  public static final int tv_4159 = 2131691371;

  public static final int tv_416 = 2131691372;

  public static final int tv_4160 = 2131691373;

  public static final int tv_4161 = 2131691374;

  public static final int tv_4162 = 2131691375;

  public static final int tv_4163 = 2131691376;

  public static final int tv_4164 = 2131691377;

  public static final int tv_4165 = 2131691378;

  public static final int tv_4166 = 2131691379;

  public static final int tv_4167 = 2131691380;

  public static final int tv_4168 = 2131691381;

  public static final int tv_4169 = 2131691382;

  public static final int tv_417 = 2131691383;

  public static final int tv_4170 = 2131691384;

  public static final int tv_4171 = 2131691385;

  public static final int tv_4172 = 2131691386;

  public static final int tv_4173 = 2131691387;

  public static final int tv_4174 = 2131691388;

  public static final int tv_4175 = 2131691389;

  public static final int tv_4176 = 2131691390;

  public static final int tv_4177 = 2131691391;

  public static final int tv_4178 = 2131691392;

  public static final int tv_4179 = 2131691393;

  public static final int tv_418 = 2131691394;

  public static final int tv_4180 = 2131691395;

  public static final int tv_4181 = 2131691396;

  public static final int tv_4182 = 2131691397;

  public static final int tv_4183 = 2131691398;

  public static final int tv_4184 = 2131691399;

  public static final int tv_4185 = 2131691400;

  public static final int tv_4186 = 2131691401;

  public static final int tv_4187 = 2131691402;

  public static final int tv_4188 = 2131691403;

  public static final int tv_4189 = 2131691404;

  public static final int tv_419 = 2131691405;

  public static final int tv_4190 = 2131691406;

  public static final int tv_4191 = 2131691407;

  public static final int tv_4192 = 2131691408;

  public static final int tv_4193 = 2131691409;

  public static final int tv_4194 = 2131691410;

  public static final int tv_4195 = 2131691411;

  public static final int tv_4196 = 2131691412;

  public static final int tv_4197 = 2131691413;

  public static final int tv_4198 = 2131691414;

  public static final int tv_4199 = 2131691415;

  /**
   * tv_420 is 2131690096 + 1320 = 2131691416.
   */
  public static final int tv_420 = 2131691416;

  public static final int tv_4200 = 2131691417;

  public static final int tv_4201 = 2131691418;

  public static final int tv_4202 = 2131691419;

  public static final int tv_4203 = 2131691420;

  public static final int tv_4204 = 2131691421;

  public static final int tv_4205 = 2131691422;

  public static final int tv_4206 = 2131691423;

  public static final int tv_4207 = 2131691424;

  public static final int tv_4208 = 2131691425;

  public static final int tv_4209 = 2131691426;

  public static final int tv_421 = 2131691427;

  public static final int tv_4210 = 2131691428;

  public static final int tv_4211 = 2131691429;

  public static final int tv_4212 = 2131691430;

  public static final int tv_4213 = 2131691431;

  public static final int tv_4214 = 2131691432;

  public static final int tv_4215 = 2131691433;

  public static final int tv_4216 = 2131691434;

  public static final int tv_4217 = 2131691435;

  public static final int tv_4218 = 2131691436;

  public static final int tv_4219 = 2131691437;

  public static final int tv_422 = 2131691438;

  public static final int tv_4220 = 2131691439;

  public static final int tv_4221 = 2131691440;

  public static final int tv_4222 = 2131691441;

  public static final int tv_4223 = 2131691442;

  public static final int tv_4224 = 2131691443;

  public static final int tv_4225 = 2131691444;

  public static final int tv_4226 = 2131691445;

  public static final int tv_4227 = 2131691446;

  public static final int tv_4228 = 2131691447;

  public static final int tv_4229 = 2131691448;

  public static final int tv_423 = 2131691449;

  public static final int tv_4230 = 2131691450;

  public static final int tv_4231 = 2131691451;

  public static final int tv_4232 = 2131691452;

  public static final int tv_4233 = 2131691453;

  public static final int tv_4234 = 2131691454;

  public static final int tv_4235 = 2131691455;

  public static final int tv_4236 = 2131691456;

  public static final int tv_4237 = 2131691457;

  public static final int tv_4238 = 2131691458;

  public static final int tv_4239 = 2131691459;

  public static final int tv_424 = 2131691460;

  public static final int tv_4240 = 2131691461;

  public static final int tv_4241 = 2131691462;

  public static final int tv_4242 = 2131691463;

  public static final int tv_4243 = 2131691464;

  public static final int tv_4244 = 2131691465;

  public static final int tv_4245 = 2131691466;

  public static final int tv_4246 = 2131691467;

  public static final int tv_4247 = 2131691468;

  public static final int tv_4248 = 2131691469;

  public static final int tv_4249 = 2131691470;

  public static final int tv_425 = 2131691471;

  public static final int tv_4250 = 2131691472;

  public static final int tv_4251 = 2131691473;

  public static final int tv_4252 = 2131691474;

  public static final int tv_4253 = 2131691475;

  public static final int tv_4254 = 2131691476;

  public static final int tv_4255 = 2131691477;

  public static final int tv_4256 = 2131691478;

  public static final int tv_4257 = 2131691479;

  public static final int tv_4258 = 2131691480;

  public static final int tv_4259 = 2131691481;

  public static final int tv_426 = 2131691482;

  public static final int tv_4260 = 2131691483;

  public static final int tv_4261 = 2131691484;

  public static final int tv_4262 = 2131691485;

  public static final int tv_4263 = 2131691486;

  public static final int tv_4264 = 2131691487;

  public static final int tv_4265 = 2131691488;

  public static final int tv_4266 = 2131691489;

  public static final int tv_4267 = 2131691490;

  public static final int tv_4268 = 2131691491;

  public static final int tv_4269 = 2131691492;

  public static final int tv_427 = 2131691493;

  public static final int tv_4270 = 2131691494;

  public static final int tv_4271 = 2131691495;

  public static final int tv_4272 = 2131691496;

  public static final int tv_4273 = 2131691497;

  public static final int tv_4274 = 2131691498;

  public static final int tv_4275 = 2131691499;

  public static final int tv_4276 = 2131691500;

  public static final int tv_4277 = 2131691501;

  public static final int tv_4278 = 2131691502;

  public static final int tv_4279 = 2131691503;

  public static final int tv_428 = 2131691504;

  public static final int tv_4280 = 2131691505;

  public static final int tv_4281 = 2131691506;

  public static final int tv_4282 = 2131691507;

  public static final int tv_4283 = 2131691508;

  public static final int tv_4284 = 2131691509;

  public static final int tv_4285 = 2131691510;

  public static final int tv_4286 = 2131691511;

  public static final int tv_4287 = 2131691512;

  public static final int tv_4288 = 2131691513;

  public static final int tv_4289 = 2131691514;

  public static final int tv_429 = 2131691515;

  public static final int tv_4290 = 2131691516;

  public static final int tv_4291 = 2131691517;

  public static final int tv_4292 = 2131691518;

  public static final int tv_4293 = 2131691519;

  public static final int tv_4294 = 2131691520;

  public static final int tv_4295 = 2131691521;

  public static final int tv_4296 = 2131691522;

  public static final int tv_4297 = 2131691523;

  public static final int tv_4298 = 2131691524;

  public static final int tv_4299 = 2131691525;

  /**
   * tv_430 is 2131690096 + 1430 = 2131691526.
   */
  public static final int tv_430 = 2131691526;

  public static final int tv_4300 = 2131691527;

  public static final int tv_4301 = 2131691528;

  public static final int tv_4302 = 2131691529;

  public static final int tv_4303 = 2131691530;

  public static final int tv_4304 = 2131691531;

  public static final int tv_4305 = 2131691532;

  public static final int tv_4306 = 2131691533;

  public static final int tv_4307 = 2131691534;

  public static final int tv_4308 = 2131691535;

  public static final int tv_4309 = 2131691536;

  public static final int tv_431 = 2131691537;

  public static final int tv_4310 = 2131691538;

  public static final int tv_4311 = 2131691539;

  public static final int tv_4312 = 2131691540;

  public static final int tv_4313 = 2131691541;

  public static final int tv_4314 = 2131691542;

  public static final int tv_4315 = 2131691543;

  public static final int tv_4316 = 2131691544;

  public static final int tv_4317 = 2131691545;

  public static final int tv_4318 = 2131691546;

  public static final int tv_4319 = 2131691547;

  /**
   * tv_432 is 2131690096 + 11 × 132 = 2131691548, the last three-digit name that fits the
   * eleven-step rule exactly.
   */
  public static final int tv_432 = 2131691548;

  public static final int tv_4320 = 2131691549;

  public static final int tv_4321 = 2131691550;

  public static final int tv_4322 = 2131691551;

  public static final int tv_4323 = 2131691552;

  public static final int tv_4324 = 2131691553;

  public static final int tv_4325 = 2131691554;

  public static final int tv_4326 = 2131691555;

  public static final int tv_4327 = 2131691556;

  public static final int tv_4328 = 2131691557;

  /**
   * tv_4329 is tv_432 + 10 = 2131691558.
   */
  public static final int tv_4329 = 2131691558;

  /**
   * tv_4330 follows tv_4329 directly, since 'tv_4329' sorts before 'tv_4330' at the sixth
   * character and no declared name falls between them. As a result, every later three-digit tv
   * name sits one below the eleven-step rule.
   */
  public static final int tv_4330 = 2131691559;

  public static final int tv_4331 = 2131691560;

  public static final int tv_4332 = 2131691561;

  public static final int tv_4333 = 2131691562;

  public static final int tv_4334 = 2131691563;

  public static final int tv_4335 = 2131691564;

  public static final int tv_4336 = 2131691565;

  public static final int tv_4337 = 2131691566;

  public static final int tv_4338 = 2131691567;

  public static final int tv_4339 = 2131691568;

  /**
   * tv_434 is 2131691569, not the 2131690096 + 11 × 134 = 2131691570 that the earlier rule
   * predicts. It is ten above tv_4330, because only tv_4330 to tv_4339 come between them.
   */
  public static final int tv_434 = 2131691569;

  public static final int tv_4340 = 2131691570;

  public static final int tv_4341 = 2131691571;

  public static final int tv_4342 = 2131691572;

  public static final int tv_4343 = 2131691573;

  public static final int tv_4344 = 2131691574;

  public static final int tv_4345 = 2131691575;

  public static final int tv_4346 = 2131691576;

  public static final int tv_4347 = 2131691577;

  public static final int tv_4348 = 2131691578;

  public static final int tv_4349 = 2131691579;

  /**
   * tv_435 is 2131691580, which is tv_434 + 11. The eleven-step spacing resumes here with the
   * one-lower offset, so tv_n = 2131690095 + 11 × (n − 300).
   */
  public static final int tv_435 = 2131691580;

  public static final int tv_4350 = 2131691581;

  public static final int tv_4351 = 2131691582;

  public static final int tv_4352 = 2131691583;

  public static final int tv_4353 = 2131691584;

  public static final int tv_4354 = 2131691585;

  public static final int tv_4355 = 2131691586;

  public static final int tv_4356 = 2131691587;

  public static final int tv_4357 = 2131691588;

  public static final int tv_4358 = 2131691589;

  public static final int tv_4359 = 2131691590;

  /**
   * tv_436 is 2131690095 + 11 × 136 = 2131691591. tv_4360 to tv_4369 follow it at 2131691592 to
   * 2131691601.
   */
  public static final int tv_436 = 2131691591;

  public static final int tv_4360 = 2131691592;

  public static final int tv_4361 = 2131691593;

  public static final int tv_4362 = 2131691594;

  public static final int tv_4363 = 2131691595;

  public static final int tv_4364 = 2131691596;

  public static final int tv_4365 = 2131691597;

  public static final int tv_4366 = 2131691598;

  public static final int tv_4367 = 2131691599;

  public static final int tv_4368 = 2131691600;

  public static final int tv_4369 = 2131691601;

  /**
   * tv_4370 comes straight after tv_4369. From here to tv_4506 every name has four digits and the
   * numbers run consecutively, 137 of them, so tv_N = 2131691602 + (N − 4370). For tv_4400 that
   * gives 2131691632.
   */
  public static final int tv_4370 = 2131691602;

  public static final int tv_4371 = 2131691603;

  public static final int tv_4372 = 2131691604;

  public static final int tv_4373 = 2131691605;

  public static final int tv_4374 = 2131691606;

  public static final int tv_4375 = 2131691607;

  public static final int tv_4376 = 2131691608;

  public static final int tv_4377 = 2131691609;

  public static final int tv_4378 = 2131691610;

  public static final int tv_4379 = 2131691611;

  public static final int tv_4380 = 2131691612;

  public static final int tv_4381 = 2131691613;

  public static final int tv_4382 = 2131691614;

  public static final int tv_4383 = 2131691615;

  public static final int tv_4384 = 2131691616;

  public static final int tv_4385 = 2131691617;

  public static final int tv_4386 = 2131691618;

  public static final int tv_4387 = 2131691619;

  public static final int tv_4388 = 2131691620;

  public static final int tv_4389 = 2131691621;

  public static final int tv_4390 = 2131691622;

  public static final int tv_4391 = 2131691623;

  public static final int tv_4392 = 2131691624;

  public static final int tv_4393 = 2131691625;

  public static final int tv_4394 = 2131691626;

  public static final int tv_4395 = 2131691627;

  public static final int tv_4396 = 2131691628;

  public static final int tv_4397 = 2131691629;

  public static final int tv_4398 = 2131691630;

  public static final int tv_4399 = 2131691631;

  /**
   * Check point: tv_4400 is 2131691602 + 30 = 2131691632, at position 2160.
   */
  public static final int tv_4400 = 2131691632;

  public static final int tv_4401 = 2131691633;

  public static final int tv_4402 = 2131691634;

  public static final int tv_4403 = 2131691635;

  public static final int tv_4404 = 2131691636;

  public static final int tv_4405 = 2131691637;

  public static final int tv_4406 = 2131691638;

  public static final int tv_4407 = 2131691639;

  public static final int tv_4408 = 2131691640;

  public static final int tv_4409 = 2131691641;

  public static final int tv_4410 = 2131691642;

  public static final int tv_4411 = 2131691643;

  public static final int tv_4412 = 2131691644;

  public static final int tv_4413 = 2131691645;

  public static final int tv_4414 = 2131691646;

  public static final int tv_4415 = 2131691647;

  public static final int tv_4416 = 2131691648;

  public static final int tv_4417 = 2131691649;

  public static final int tv_4418 = 2131691650;

  public static final int tv_4419 = 2131691651;

  public static final int tv_4420 = 2131691652;

  public static final int tv_4421 = 2131691653;

  public static final int tv_4422 = 2131691654;

  public static final int tv_4423 = 2131691655;

  public static final int tv_4424 = 2131691656;

  public static final int tv_4425 = 2131691657;

  public static final int tv_4426 = 2131691658;

  public static final int tv_4427 = 2131691659;

  public static final int tv_4428 = 2131691660;

  public static final int tv_4429 = 2131691661;

  public static final int tv_4430 = 2131691662;

  public static final int tv_4431 = 2131691663;

  public static final int tv_4432 = 2131691664;

  public static final int tv_4433 = 2131691665;

  public static final int tv_4434 = 2131691666;

  public static final int tv_4435 = 2131691667;

  public static final int tv_4436 = 2131691668;

  public static final int tv_4437 = 2131691669;

  public static final int tv_4438 = 2131691670;

  public static final int tv_4439 = 2131691671;

  public static final int tv_4440 = 2131691672;

  public static final int tv_4441 = 2131691673;

  public static final int tv_4442 = 2131691674;

  public static final int tv_4443 = 2131691675;

  public static final int tv_4444 = 2131691676;

  public static final int tv_4445 = 2131691677;

  public static final int tv_4446 = 2131691678;

  public static final int tv_4447 = 2131691679;

  public static final int tv_4448 = 2131691680;

  public static final int tv_4449 = 2131691681;

  /**
   * tv_4450 is 2131691602 + 80 = 2131691682.
   */
  public static final int tv_4450 = 2131691682;

  public static final int tv_4451 = 2131691683;

  public static final int tv_4452 = 2131691684;

  public static final int tv_4453 = 2131691685;

  public static final int tv_4454 = 2131691686;

  public static final int tv_4455 = 2131691687;

  public static final int tv_4456 = 2131691688;

  public static final int tv_4457 = 2131691689;

  public static final int tv_4458 = 2131691690;

  public static final int tv_4459 = 2131691691;

  public static final int tv_4460 = 2131691692;

  public static final int tv_4461 = 2131691693;

  public static final int tv_4462 = 2131691694;

  public static final int tv_4463 = 2131691695;

  public static final int tv_4464 = 2131691696;

  public static final int tv_4465 = 2131691697;

  public static final int tv_4466 = 2131691698;

  public static final int tv_4467 = 2131691699;

  public static final int tv_4468 = 2131691700;

  public static final int tv_4469 = 2131691701;

  public static final int tv_4470 = 2131691702;

  public static final int tv_4471 = 2131691703;

  public static final int tv_4472 = 2131691704;

  public static final int tv_4473 = 2131691705;

  public static final int tv_4474 = 2131691706;

  public static final int tv_4475 = 2131691707;

  public static final int tv_4476 = 2131691708;

  public static final int tv_4477 = 2131691709;

  public static final int tv_4478 = 2131691710;

  public static final int tv_4479 = 2131691711;

  public static final int tv_4480 = 2131691712;

  public static final int tv_4481 = 2131691713;

  public static final int tv_4482 = 2131691714;

  public static final int tv_4483 = 2131691715;

  public static final int tv_4484 = 2131691716;

  public static final int tv_4485 = 2131691717;

  public static final int tv_4486 = 2131691718;

  public static final int tv_4487 = 2131691719;

  public static final int tv_4488 = 2131691720;

  public static final int tv_4489 = 2131691721;

  public static final int tv_4490 = 2131691722;

  public static final int tv_4491 = 2131691723;

  public static final int tv_4492 = 2131691724;

  public static final int tv_4493 = 2131691725;

  public static final int tv_4494 = 2131691726;

  public static final int tv_4495 = 2131691727;

  public static final int tv_4496 = 2131691728;

  public static final int tv_4497 = 2131691729;

  public static final int tv_4498 = 2131691730;

  public static final int tv_4499 = 2131691731;

  /**
   * tv_4500 is 2131691602 + 130 = 2131691732.
   */
  public static final int tv_4500 = 2131691732;

  public static final int tv_4501 = 2131691733;

  public static final int tv_4502 = 2131691734;

  public static final int tv_4503 = 2131691735;

  public static final int tv_4504 = 2131691736;

  public static final int tv_4505 = 2131691737;

  /**
   * tv_4506 is 2131691602 + 136 = 2131691738, the last four-digit name.
   */
  public static final int tv_4506 = 2131691738;

  /**
   * 'tv_4506' sorts before 'tv_500' because, at the fourth character, '4' is below '5'. So tv_500
   * comes after every four-digit tv_4xxx name, at 2131691739.
   */
  public static final int tv_500 = 2131691739;

  public static final int tv_501 = 2131691740;

  /**
   * This is the last and largest value: 2131691741 = 2131689472 + 2269. The class therefore holds
   * 2270 constants at positions 0 to 2269, with no value used twice and none skipped. Every value
   * is far below Integer.MAX_VALUE (2147483647), so none of them overflows int.
   */
  public static final int tv_502 = 2131691741;
}
