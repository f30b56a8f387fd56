package com.quarinex.component.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quarinex.router.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * Root of the app's fragments: like {@link KidBaseActivity} it tells the page apart by its id,
 * keeps a per-page cache and sends the user to login. Subclasses get the data steps
 * prepareData, initData and initView to fill in.
 */
public class KidBaseFragment extends Fragment {

    public final Map<String, Object> cache = new HashMap<>();

    public Context provideContext() {
        return getActivity();
    }

    public int provideId() {
        return hashCode();
    }

    public Map<String, Object> provideCache() {
        return cache;
    }

    public void prepareData(Bundle savedInstanceState) {
    }

    public void initData(Bundle bundle, Bundle savedInstanceState) {
    }

    public void initView(View view) {
    }

    /**
     * Opens the login screen for the page with the given id, waiting for its result.
     */
    public void reLogin(int eventId, int requestCode) {
        if (getActivity() == null) {
            return;
        }
        Router.getInstance().build("login").withInt(KidBaseActivity.KEY_EVENT_ID, eventId)
                .navigation(getActivity(), requestCode);
    }

    /** Shows the hosting screen's loading dialog. */
    public void showLoadingProgress() {
        if (getActivity() instanceof KidBaseActivity) {
            ((KidBaseActivity) getActivity()).showLoadingProgress();
        }
    }

    public void hideLoadingProgress() {
        if (getActivity() instanceof KidBaseActivity) {
            ((KidBaseActivity) getActivity()).hideLoadingProgress();
        }
    }

    /** The page's layout; 0 for a page that makes its own view. */
    public int getLayoutId() {
        return 0;
    }
}
