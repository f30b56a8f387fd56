/*
 * Integer message codes grouped by high byte, 0x1 to 0x7, with a running low byte; each name
 * repeats its own decimal value, for example 0x301 is 769.
 */
package app.msg;

public class MessageCodes {

    public static final int code256 = 0x100;
    public static final int code257 = 0x101;
    public static final int code512 = 0x200;
    public static final int code513 = 0x201;
    public static final int code768 = 0x300;
    public static final int code769 = 0x301;
    public static final int code770 = 0x302;
    public static final int code771 = 0x303;
    public static final int code772 = 0x304;
    public static final int code773 = 0x305;
    public static final int code1024 = 0x400;
    public static final int code1025 = 0x401;
    public static final int code1026 = 0x402;
    public static final int code1027 = 0x403;
    public static final int code1280 = 0x500;
    public static final int code1281 = 0x501;
    public static final int code1536 = 0x600;
    public static final int code1537 = 0x601;
    public static final int code1538 = 0x602;
    public static final int code1539 = 0x603;
    public static final int code1792 = 0x700;
    public static final int code1793 = 0x701;
    public static final int code1794 = 0x702;
    public static final int code1795 = 0x703;
    public static final int code1796 = 0x704;
    public static final int code1797 = 0x705;

}
