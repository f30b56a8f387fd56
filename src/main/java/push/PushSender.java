package push;

/**
 * The app's side of the push service. No push SDK is joined: the alias the login sets is kept,
 * and no channel is open (channel stays null).
 */
public class PushSender {

    public static final PushSender instance = new PushSender();

    public static Channel channel;

    public String alias;

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public interface Channel {
        void send(String message);
    }
}
