/*
 * Holds message type codes as numeric strings, one notice key and ten fixed UUID strings, all as
 * interface constants.
 */
package constants2;

public interface IdConstants {

    /**
     * Type codes are strings rather than ints, so they must be compared with equals.
     */
    String TYPE_TEXT = "1";
    String TYPE_IMAGE = "2";
    String TYPE_SYSTEM = "6";
    String TYPE_ORDER = "10";
    String TYPE_GOODS = "11";
    String TYPE_COUPON = "21";
    String NOTICE_NOT_SUPPORT_VIEW = "notice_not_support_view";

    /**
     * These UUIDs are literal constants, so every build and every run sees the same ten values.
     */
    String UUID_A = "a7088d5a-6e24-4e8c-907c-8c5b1fa2af5e";
    String UUID_B = "e17a0df6-0459-40b0-ad38-90e2ab91d6b0";
    String UUID_C = "0952551d-eba1-46b2-8b88-e0d9a9a37221";
    String UUID_D = "8458c34f-3734-46e4-9187-94a0663de5f3";
    String UUID_E = "927b5f9a-70bd-4901-b4e9-c7b87d295f76";
    String UUID_F = "81b20399-09de-4c37-b60d-1ef3d50aba1f";
    String UUID_G = "eeb9ad87-a129-482a-bd8a-e8ca7359dde2";
    String UUID_H = "44a67e95-736e-44ce-80ab-a3272e72f523";
    String UUID_I = "08842b85-b87b-4cbc-93ea-042b6a87bf45";
    String UUID_J = "caa06e73-9f53-42ac-a2ca-dd385acd90e9";
}
