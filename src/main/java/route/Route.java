package route;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a screen (or a provider) with the router path that opens it. Kept at runtime: the router
 * reads it from the manifest's activity classes.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    /**
     * The path callers pass to Router.build, without a leading "/".
     */
    String path();
}
