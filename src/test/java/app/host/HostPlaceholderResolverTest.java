package app.host;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class HostPlaceholderResolverTest {

    /** ${host}, plain or URL-encoded, becomes the first label of the saved app host. */
    @Test
    public void placeholderTakesTheShopsSecondLevelName() {
        SpUtil.put("appInfo", "{\"result\":{\"appHost\":\"shop42.example.test\"}}");
        assertEquals("http://shop42.api.test/a?b=shop42",
                HostResolverChain.resolveAll("http://${host}.api.test/a?b=$%7Bhost%7D"));
    }

    /** With no app info saved, an address is left as it is. */
    @Test
    public void withoutAppInfoTheAddressStays() {
        assertEquals("http://${host}.api.test/", new HostPlaceholderResolver().resolve("http://${host}.api.test/"));
    }
}
