package diagnostics;

/**
 * The markers the socket puts in its log messages, for the write/read timing trace.
 */
public class NetworkDiagnostics {

    public static final String WRITE_START = "write_start";
    public static final String WRITE_SUCCESS = "write_success";
    public static final String WRITE_FAIL = "write_fail";
    public static final String READ = "read";

    /**
     * What the socket logs say about a channel when its read times out.
     */
    public static String collectDiagnostics(io.netty.channel.ChannelHandlerContext ctx) {
        if (ctx == null || ctx.channel() == null) {
            return "no channel";
        }
        return "local=" + ctx.channel().localAddress() + " remote=" + ctx.channel().remoteAddress()
                + " active=" + ctx.channel().isActive() + " writable=" + ctx.channel().isWritable();
    }
}
