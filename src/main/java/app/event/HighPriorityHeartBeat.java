package app.event;

/**
 * A heartbeat priority the socket runs at: SocketHeartBeatHelper picks the interval by which of
 * these marker types it is given (high, message tab on, low).
 */
public interface HighPriorityHeartBeat {
}
