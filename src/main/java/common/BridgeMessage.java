package common;

/**
 * A message read from the IM socket, as the socket listener parsed it (by its busType).
 */
public interface BridgeMessage {

    /** The busType the message was parsed by, where the message keeps it. */
    default String getBusType() {
        return null;
    }
}
