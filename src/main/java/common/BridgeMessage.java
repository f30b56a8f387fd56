package common;

/**
 * A message read from the IM socket, as the socket listener parsed it (by its busType).
 */
public interface BridgeMessage {
}
