package common;

/**
 * What is sent over the IM socket: an object that writes itself as the JSON text of one frame.
 */
public interface JsonConvertible {
    String toJson();
}
