/*
 * Declares string keys, state and event names and integer codes as interface constants that other
 * classes import or inherit; it holds no logic.
 */
package constants2;

public interface ChatConstants {

    String KEY_SYSTEM_MSG = "system_msg";
    /**
     * State values are plain uppercase strings, so code that checks a user state must compare with
     * equals rather than ==.
     */
    String STATE_OFF_LINE = "OFF_LINE";
    String STATE_IN_SERVICE = "IN_SERVICE";
    String STATE_WILL_SERVICE = "WILL_SERVICE";
    String STATE_IN_QUEUE = "IN_QUEUE";
    String STATE_SWITCH_SERVICE = "SWITCH_SERVICE";
    String STATE_ROBOT_SERVICE = "ROBOT_SERVICE";
    String EVENT_EVALUATE_ASK = "EVALUATE_ASK";
    String EVENT_EVALUATE_RESPONSE = "EVALUATE_RESPONSE";
    String KEY_USER_STATE = "user_state";
    String KEY_LOCAL_MSG_MANUAL_SERVICE = "local_msg_manual_service";

    /* 专家版事件 */
    String EVENT_WELCOME_CUSTOMER_EXPERT = "WELCOME_CUSTOMER_EXPERT";
    String EVENT_START_COUNTDOWN_EXPERT = "START_COUNTDOWN_EXPERT";
    String EVENT_END_EXPERT_EXPERT = "END_EXPERT_EXPERT";
    String EVENT_CUSTOMER_IN_QUEUE_EXPERT = "CUSTOMER_IN_QUEUE_EXPERT";

    /**
     * The numeric codes are listed out of order but all differ from one another, so a switch over
     * them has no clashing case labels.
     */
    int CODE_100 = 100;
    int CODE_200 = 200;
    int CODE_300 = 300;
    int CODE_400 = 400;
    int CODE_402 = 402;
    int CODE_401 = 401;
    int CODE_501 = 501;

    int CODE_509 = 509;
    int CODE_503 = 503;
    int CODE_504 = 504;
    int CODE_505 = 505;
    int CODE_515 = 515;
    int CODE_506 = 506;
    int CODE_507 = 507;
    int CODE_600 = 600;
    int CODE_700 = 700;

    int CODE_508 = 508;
    int CODE_520 = 520;
    int CODE_701 = 701;

    int CODE_510 = 510;
    /**
     * CODE_MAX_A equals Integer.MAX_VALUE, and each following CODE_MAX constant is one less, down
     * to CODE_MAX_M at MAX_VALUE minus 8, so none of them can collide with the three-digit codes
     * above.
     */
    int CODE_MAX_A = 2147483647;
    int CODE_MAX_B = 2147483646;
    int CODE_MAX_C = 2147483645;
    int CODE_MAX_D = 2147483644;
    int CODE_MAX_E = 2147483643;
    int CODE_MAX_F = 2147483642;
    int CODE_MAX_K = 2147483641;
    int CODE_MAX_L = 2147483640;
    int CODE_MAX_M = 2147483639;

}
