package business;

/**
 * Which business a chat screen belongs to.
 */
public class ChatBusiness {

    public enum ChatBusinessType {
        COMMON,
        KTALK,
        KF
    }
}
