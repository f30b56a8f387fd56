/*
 * Declares string codes for message kinds, and each value is the number in its name. They are
 * strings, so the leading zero in "016" is kept and comparisons must use equals. They are
 * compile-time constants, so they are inlined into the classes that use them. A changed value
 * takes effect in a caller only after that caller is recompiled. Declaration order is not numeric,
 * so find a code by its value rather than by its position.
 */
package app.chat.common;

/**
 * @desc: 描述：编码常量集合
 */
public class MessageTypeCodes {

    /**
     * Five digits long, and TYPE_016 has three, while every other code here has six.
     */
    public static final String TYPE_10000 = "10000";
    /**
     * The leading zero matters: "016" and "16" are different strings, but Integer.parseInt turns
     * both into 16.
     */
    public static final String TYPE_016 = "016";
    public static final String TYPE_100001 = "100001";
    public static final String TYPE_200001 = "200001";
    public static final String TYPE_200002 = "200002";
    public static final String TYPE_100003 = "100003";
    public static final String TYPE_200003 = "200003";
    /**
     * Holds the same string as TYPE_200004 further down, so a check against either constant
     * matches the same messages. A string switch cannot use both as case labels, because that
     * would be a duplicate label.
     */
    public static final String TYPE_200004_ALT = "200004";
    public static final String TYPE_200005 = "200005";
    public static final String TYPE_200006 = "200006";
    public static final String TYPE_200007 = "200007";
    public static final String TYPE_200008 = "200008";
    public static final String TYPE_200009 = "200009";
    public static final String TYPE_200136 = "200136";
    public static final String TYPE_200010 = "200010";
    public static final String TYPE_200011 = "200011";
    public static final String TYPE_200012 = "200012";
    public static final String TYPE_200013 = "200013";
    public static final String TYPE_200014 = "200014";
    public static final String TYPE_100004 = "100004";
    public static final String TYPE_200015 = "200015";
    public static final String TYPE_200016 = "200016";
    public static final String TYPE_200067 = "200067";
    public static final String TYPE_100005 = "100005";
    public static final String TYPE_200017 = "200017";
    public static final String TYPE_100007 = "100007";
    public static final String TYPE_100008 = "100008";
    public static final String TYPE_100024 = "100024";
    public static final String TYPE_200116 = "200116";
    public static final String TYPE_200178 = "200178";
    public static final String TYPE_200022 = "200022";
    public static final String TYPE_200062 = "200062";
    public static final String TYPE_200104 = "200104";
    public static final String TYPE_200179 = "200179";
    public static final String TYPE_200023 = "200023";
    public static final String TYPE_100025 = "100025";
    public static final String TYPE_200105 = "200105";
    public static final String TYPE_200180 = "200180";
    public static final String TYPE_200024 = "200024";
    public static final String TYPE_200063 = "200063";
    public static final String TYPE_200106 = "200106";
    public static final String TYPE_200181 = "200181";
    /**
     * Equal to TYPE_200004_ALT above, and interchangeable with it in any equals comparison.
     */
    public static final String TYPE_200004 = "200004";
    public static final String TYPE_100016 = "100016";
    public static final String TYPE_200103 = "200103";
    public static final String TYPE_200182 = "200182";
    public static final String TYPE_200019 = "200019";
    public static final String TYPE_200045 = "200045";
    public static final String TYPE_200101 = "200101";
    public static final String TYPE_200183 = "200183";
    public static final String TYPE_200020 = "200020";
    public static final String TYPE_200046 = "200046";
    public static final String TYPE_200098 = "200098";
    public static final String TYPE_100061 = "100061";
    public static final String TYPE_200021 = "200021";
    public static final String TYPE_100032 = "100032";
    public static final String TYPE_200100 = "200100";
    public static final String TYPE_200185 = "200185";
    public static final String TYPE_100009 = "100009";
    public static final String TYPE_100027 = "100027";
    public static final String TYPE_100042 = "100042";
    public static final String TYPE_200186 = "200186";
    public static final String TYPE_200025 = "200025";
    public static final String TYPE_200072 = "200072";
    public static final String TYPE_100043 = "100043";
    public static final String TYPE_100065 = "100065";
    public static final String TYPE_200026 = "200026";
    public static final String TYPE_200083 = "200083";
    public static final String TYPE_200119 = "200119";
    public static final String TYPE_200199 = "200199";
    public static final String TYPE_100010 = "100010";
    public static final String TYPE_100028 = "100028";
    public static final String TYPE_200120 = "200120";
    public static final String TYPE_200200 = "200200";
    public static final String TYPE_100011 = "100011";
    public static final String TYPE_100029 = "100029";
    public static final String TYPE_200121 = "200121";
    public static final String TYPE_200028 = "200028";
    public static final String TYPE_200073 = "200073";
    public static final String TYPE_200122 = "200122";
    public static final String TYPE_200029 = "200029";
    public static final String TYPE_200074 = "200074";
    public static final String TYPE_200118 = "200118";
    public static final String TYPE_100012 = "100012";
    public static final String TYPE_200075 = "200075";
    public static final String TYPE_200126 = "200126";
    public static final String TYPE_200030 = "200030";
    public static final String TYPE_200076 = "200076";
    public static final String TYPE_200133 = "200133";
    public static final String TYPE_100013 = "100013";
    public static final String TYPE_200077 = "200077";
    public static final String TYPE_200127 = "200127";
    public static final String TYPE_200031 = "200031";
    public static final String TYPE_100030 = "100030";
    public static final String TYPE_200128 = "200128";
    public static final String TYPE_200032 = "200032";
    public static final String TYPE_200078 = "200078";
    public static final String TYPE_200129 = "200129";
    public static final String TYPE_200033 = "200033";
    public static final String TYPE_100031 = "100031";
    public static final String TYPE_200130 = "200130";
    public static final String TYPE_100014 = "100014";
    public static final String TYPE_100033 = "100033";
    public static final String TYPE_100044 = "100044";
    public static final String TYPE_200034 = "200034";
    public static final String TYPE_200082 = "200082";
    public static final String TYPE_200134 = "200134";
    public static final String TYPE_200035 = "200035";
    /**
     * TYPE_100034_ALT further down holds this same string.
     */
    public static final String TYPE_100034 = "100034";
    public static final String TYPE_200135 = "200135";
    public static final String TYPE_100015 = "100015";
    /**
     * TYPE_200084_ALT further down holds this same string.
     */
    public static final String TYPE_200084 = "200084";
    public static final String TYPE_200137 = "200137";
    public static final String TYPE_200036 = "200036";
    public static final String TYPE_200085 = "200085";
    public static final String TYPE_200146 = "200146";
    public static final String TYPE_200037 = "200037";
    public static final String TYPE_200086 = "200086";
    public static final String TYPE_200143 = "200143";
    public static final String TYPE_200038 = "200038";
    public static final String TYPE_200095 = "200095";
    public static final String TYPE_100045 = "100045";
    public static final String TYPE_200039 = "200039";
    public static final String TYPE_200087 = "200087";
    public static final String TYPE_200144 = "200144";
    public static final String TYPE_200040 = "200040";
    public static final String TYPE_200088 = "200088";
    public static final String TYPE_200132 = "200132";
    public static final String TYPE_200041 = "200041";
    public static final String TYPE_200089 = "200089";
    public static final String TYPE_200131 = "200131";
    public static final String TYPE_200042 = "200042";
    public static final String TYPE_100038 = "100038";
    public static final String TYPE_200142 = "200142";
    public static final String TYPE_200043 = "200043";
    public static final String TYPE_100039 = "100039";
    public static final String TYPE_100046 = "100046";
    public static final String TYPE_200044 = "200044";
    public static final String TYPE_200090 = "200090";
    public static final String TYPE_200158 = "200158";
    public static final String TYPE_100018 = "100018";
    public static final String TYPE_200091 = "200091";
    public static final String TYPE_200161 = "200161";
    public static final String TYPE_200047 = "200047";
    public static final String TYPE_100040 = "100040";
    public static final String TYPE_200165 = "200165";
    public static final String TYPE_200048 = "200048";
    public static final String TYPE_200093 = "200093";
    public static final String TYPE_200166 = "200166";
    public static final String TYPE_100020 = "100020";
    public static final String TYPE_200094 = "200094";
    public static final String TYPE_200149 = "200149";
    public static final String TYPE_200050 = "200050";
    /**
     * Same value as TYPE_100034, so the two cannot both appear as case labels in one string
     * switch.
     */
    public static final String TYPE_100034_ALT = "100034";
    public static final String TYPE_100057 = "100057";
    public static final String TYPE_200051 = "200051";
    /**
     * Same value as TYPE_200084, so the two cannot both appear as case labels in one string
     * switch.
     */
    public static final String TYPE_200084_ALT = "200084";
    public static final String TYPE_100056 = "100056";
    public static final String TYPE_200052 = "200052";
    public static final String TYPE_100041 = "100041";
    public static final String TYPE_100055 = "100055";
    public static final String TYPE_200053 = "200053";
    public static final String TYPE_200096 = "200096";
    public static final String TYPE_100054 = "100054";
    public static final String TYPE_200054 = "200054";
    public static final String TYPE_200097 = "200097";
    public static final String TYPE_100058 = "100058";
    public static final String TYPE_200055 = "200055";
    public static final String TYPE_200107 = "200107";
    public static final String TYPE_200170 = "200170";
    public static final String TYPE_200056 = "200056";
    public static final String TYPE_200108 = "200108";
    public static final String TYPE_200171 = "200171";
    public static final String TYPE_200057 = "200057";
    public static final String TYPE_200109 = "200109";
    public static final String TYPE_200172 = "200172";
    public static final String TYPE_200058 = "200058";
    public static final String TYPE_200110 = "200110";
    public static final String TYPE_100060 = "100060";
    public static final String TYPE_200071 = "200071";
    public static final String TYPE_200111 = "200111";
    public static final String TYPE_200173 = "200173";
    public static final String TYPE_100022 = "100022";
    public static final String TYPE_200112 = "200112";
    public static final String TYPE_200174 = "200174";
    public static final String TYPE_200060 = "200060";
    public static final String TYPE_200113 = "200113";
    public static final String TYPE_200175 = "200175";
    public static final String TYPE_100023 = "100023";
    public static final String TYPE_200114 = "200114";
    public static final String TYPE_200176 = "200176";
    public static final String TYPE_200061 = "200061";
    public static final String TYPE_200115 = "200115";
    public static final String TYPE_200177 = "200177";
}
