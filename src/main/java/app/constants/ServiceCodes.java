/*
 * Five-digit code strings, implicitly public static final as interface fields.
 */
package app.constants;

public interface ServiceCodes {
    String codeOne   = "10000";
    String codeTwo   = "20000";
    String codeThree = "30000";
    String codeFour  = "40000";
    String codeFive  = "80000";
}
