/*
 * Contract for a page: supply a layout resource id, set up the inflated root view, and save and
 * restore state through a Bundle.
 */
package page.lifecycle;

import android.os.Bundle;
import android.view.View;

public interface PageLayoutDelegate {
    int getLayoutId();

    void initView(View rootView);

    void saveState(Bundle bundle);

    void restoreState(Bundle bundle);
}
