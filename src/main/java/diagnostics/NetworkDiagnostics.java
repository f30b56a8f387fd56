package diagnostics;

/**
 * The markers the socket puts in its log messages, for the write/read timing trace.
 */
public class NetworkDiagnostics {

    public static final String WRITE_START = "write_start";
    public static final String WRITE_SUCCESS = "write_success";
    public static final String WRITE_FAIL = "write_fail";
    public static final String READ = "read";
}
