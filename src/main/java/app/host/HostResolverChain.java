/*
 * Runs a URL through each resolver in a list, feeding every output into the next; the list is
 * rebuilt per call and holds only the placeholder resolver.
 */
package app.host;

import java.util.ArrayList;
import java.util.List;

public class HostResolverChain {

    public static String resolveAll(String url) {
        List<HostResolver> resolverList = new ArrayList<>();
        resolverList.add(new HostPlaceholderResolver());

        String resolved = url;
        for (HostResolver resolver : resolverList) {
            resolved = resolver.resolve(resolved);
        }
        return resolved;
    }
}
