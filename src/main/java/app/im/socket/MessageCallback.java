package app.im.socket;

/**
 * Hears what the socket reads: RawMessage for the connection state, the parsed BridgeMessage for
 * the rest.
 */
public interface MessageCallback {
    void onMessage(Object message);
}
