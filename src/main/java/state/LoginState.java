package state;

/**
 * Which POS flow the cart belongs to: 0 sale, 1 return, -1 to be reset.
 */
public class LoginState {

    public static int state;
}
