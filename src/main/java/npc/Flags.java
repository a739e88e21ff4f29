/*
 * Declares 112 private int instance fields, flag001 through flag112, with no methods and no
 * declared constructor.
 */
package npc;

// Only declares int fields; nothing reads or writes them.
public final class Flags
{
	/**
	 * Each field is per instance, not static, and starts at 0 by Java's default for int.
	 */
	private int flag001;
	private int flag002;
	private int flag003;
	private int flag004;
	private int flag005;
	private int flag006;
	private int flag007;
	private int flag008;
	private int flag009;
	private int flag010;
	private int flag011;
	private int flag012;
	private int flag013;
	private int flag014;
	private int flag015;
	private int flag016;
	private int flag017;
	private int flag018;
	private int flag019;
	private int flag020;
	private int flag021;
	private int flag022;
	private int flag023;
	private int flag024;
	private int flag025;
	private int flag026;
	private int flag027;
	private int flag028;
	private int flag029;
	private int flag030;
	private int flag031;
	private int flag032;
	private int flag033;
	private int flag034;
	private int flag035;
	private int flag036;
	private int flag037;
	private int flag038;
	private int flag039;
	private int flag040;
	private int flag041;
	private int flag042;
	private int flag043;
	private int flag044;
	private int flag045;
	private int flag046;
	private int flag047;
	private int flag048;
	private int flag049;
	private int flag050;
	private int flag051;
	private int flag052;
	private int flag053;
	private int flag054;
	private int flag055;
	private int flag056;
	private int flag057;
	private int flag058;
	private int flag059;
	private int flag060;
	private int flag061;
	private int flag062;
	private int flag063;
	private int flag064;
	private int flag065;
	private int flag066;
	private int flag067;
	private int flag068;
	private int flag069;
	private int flag070;
	private int flag071;
	private int flag072;
	private int flag073;
	private int flag074;
	private int flag075;
	private int flag076;
	private int flag077;
	private int flag078;
	private int flag079;
	private int flag080;
	private int flag081;
	private int flag082;
	private int flag083;
	private int flag084;
	private int flag085;
	private int flag086;
	private int flag087;
	private int flag088;
	private int flag089;
	private int flag090;
	private int flag091;
	private int flag092;
	private int flag093;
	private int flag094;
	private int flag095;
	private int flag096;
	private int flag097;
	private int flag098;
	private int flag099;
	private int flag100;
	private int flag101;
	private int flag102;
	private int flag103;
	private int flag104;
	private int flag105;
	private int flag106;
	private int flag107;
	private int flag108;
	private int flag109;
	private int flag110;
	private int flag111;
	private int flag112;
}
