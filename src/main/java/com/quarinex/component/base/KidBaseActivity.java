package com.quarinex.component.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarinex.common.dialog.BaseLoadingDialog;
import com.quarinex.router.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * Root of the app's activities: it tells the screen apart by its id (the instance hash), keeps a
 * per-screen cache, shows one loading dialog at a time and sends the user to login.
 */
public class KidBaseActivity extends AppCompatActivity {

    public static final String TAG_LOADING = "kid_loading_dialog";
    public static final String KEY_EVENT_ID = "key_event_id";

    public Context mContext;
    public final Map<String, Object> cache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public Context provideContext() {
        return this;
    }

    /**
     * The id events carry to reach this screen.
     */
    public int provideId() {
        return hashCode();
    }

    public Map<String, Object> provideCache() {
        return cache;
    }

    public void initBundle(Bundle bundle, Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initView(View view) {
    }

    /**
     * Opens the login screen for the screen with the given id, waiting for its result.
     */
    public void reLogin(int eventId, int requestCode) {
        Router.getInstance().build("login").withInt(KEY_EVENT_ID, eventId).navigation(this, requestCode);
    }

    /** Same as {@link #reLogin(int, int)}. */
    public void openLogin(int eventId, int requestCode) {
        reLogin(eventId, requestCode);
    }

    /**
     * Shows a loading dialog in place of the one showing, if any.
     */
    public void showLoadingDialog(final DialogFragment dialog) {
        if (dialog == null || isFinishing()) {
            return;
        }
        // Presenters may show loading from the thread their request subscribes on.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> showLoadingDialog(dialog));
            return;
        }
        hideLoadingProgress();
        if (dialog.isAdded()) {
            return;
        }
        dialog.show(getSupportFragmentManager(), TAG_LOADING);
    }

    public void showLoadingProgress() {
        showLoadingDialog(BaseLoadingDialog.getInstance());
    }

    public void hideLoadingProgress() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::hideLoadingProgress);
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG_LOADING);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /** The page's layout; 0 for a page that sets its own content. */
    public int getLayoutId() {
        return 0;
    }

    public void initStatusBar() {
    }

    /** Hook for a page's visit report when it comes to the front; reports nothing by default. */
    public void kwReportPointOnResume() {
    }

    /** Opens a page of this app by its class. */
    public void startActivity(Class<?> cls) {
        startActivity(new android.content.Intent(this, cls));
    }

    /** Called after a login that this page asked for; pages that care override it. */
    public void handleLogin(android.content.Intent data) {
    }
}
