package voucher;

import java.util.HashMap;
import java.util.Map;

/**
 * A batch send of a voucher to groups: the voucher and the groups it goes to, posted as form
 * fields.
 */
public class ShareRequest {

    public String voucherId;
    public String groupIds;
    public String uid;

    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", voucherId);
        params.put("groupIds", groupIds);
        params.put("uid", uid);
        return params;
    }
}
