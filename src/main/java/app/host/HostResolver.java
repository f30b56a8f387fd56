/*
 * Contract for one step that rewrites a URL and returns the result.
 */
package app.host;

public interface HostResolver {

    String resolve(String url);
}
