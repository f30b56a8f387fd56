package provider;

import android.content.Context;

import java.util.Map;

/**
 * A screen or page as its helpers see it: the context to act with and the cache it keeps for them.
 */
public interface ContextProvider {

    Context provideContext();

    Map<String, Object> provideCache();
}
