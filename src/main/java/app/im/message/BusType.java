/*
 * Bus-type codes that SocketResponseConverter maps to message classes by exact string match.
 */
package app.im.message;

public interface BusType {
    String BUS_TYPE_PRIMARY = "10000", BUS_TYPE_SECONDARY = "001", BUS_TYPE_TERTIARY = "002";
}
