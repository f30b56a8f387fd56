/*
 * Callbacks a page supplies: a layout resource id, create and restore hooks that take saved state,
 * and view setup.
 */
package album.sdk;

import android.os.Bundle;
import android.view.View;

public interface AlbumPage {

    int getLayoutId();

    void onPageCreate(Bundle savedInstanceState);

    void onPageRestore(Bundle savedInstanceState);

    void initView(View rootView);


}
