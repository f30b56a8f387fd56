package appcore;

import android.content.Context;

/**
 * What the app hands to its modules on request: for now the application context, which the audio
 * player falls back to when it was given none.
 */
public interface DataProvider {

    Context getContext();
}
