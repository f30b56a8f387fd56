/*
 * Builds a fragment by reflection from the class name in its launch intent, passes the remaining
 * extras as its arguments and adds it as the whole content. After a recreation it reuses the
 * fragment the manager restored instead of adding a second one.
 */
package com.quarinex.common.router;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.base.BSBasePresenter;

/**
 * The screen a fragment route opens in (Router, "router.page"): the route's fragment fills
 * it, with the link's extras as its arguments.
 */
public class FragmentHostActivity extends BSBaseActivity {

    /** The fragment's class name. */
    public static final String EXTRA_FRAGMENT = "router_fragment";

    public Fragment page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already put the old fragment back in the
        // content area, so adding a new one would stack two.
        if (savedInstanceState != null) {
            page = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (page != null) {
                return;
            }
        }
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        // The copy drops the class name, so the fragment sees only the link's own extras.
        args.remove(EXTRA_FRAGMENT);
        try {
            // The named class needs an accessible no-argument constructor. A reflective failure
            // ends the screen with an IllegalStateException.
            page = (Fragment) Class.forName(getIntent().getStringExtra(EXTRA_FRAGMENT)).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + getIntent().getStringExtra(EXTRA_FRAGMENT), e);
        }
        page.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
    }

    @Override
    public BSBasePresenter createPresenter() {
        return null;
    }
}
