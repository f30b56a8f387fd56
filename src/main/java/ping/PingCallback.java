/*
 * Formats the outcome of one PingRequest as an entry in the network check log. It names the host
 * as given and, once the name has resolved, the numeric address it resolved to.
 */
package ping;

import com.dralezo.networktools.NetCheckActivity;

/**
 * Writes one host's ping result into the network check's log.
 */
public class PingCallback implements PingRequest.PingListener {

    public final NetCheckActivity activity;
    public final String host;

    public PingCallback(NetCheckActivity activity, String host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onResult(String address, boolean reachable, long timeMillis) {
        if (reachable) {
            activity.appendLog("ping " + host + "(" + address + ")：成功，耗时" + timeMillis + "ms\n\n");
        } else {
            activity.appendLog("ping " + host + "(" + address + ")：失败\n\n");
        }
    }

    @Override
    public void onError(Exception e) {
        // getMessage may return null, and string concatenation then writes the word null. Each log
        // entry ends with a blank line.
        activity.appendLog("ping " + host + "：失败，" + e.getMessage() + "\n\n");
    }
}
