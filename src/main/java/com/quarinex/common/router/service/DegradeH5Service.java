/*
 * Opens a web page in place of a route that could not be found. onLost asks the manager returned
 * by getCcsManager for a URL for the postcard's path, and falls back to the path itself when that
 * URL is null or blank. When the URL differs from the path, its query parameters are merged into
 * the postcard extras. An intent with action "<package>.action.ACTION_H5" then carries the
 * builder's bundle plus those extras.
 */
package com.quarinex.common.router.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.quarinex.router.facade.Postcard;
import com.quarinex.router.facade.service.DegradeService;

import com.quarinex.shell.AppContext;

import java.util.Set;

import web.H5IntentBuilder;

public class DegradeH5Service implements DegradeService {
    /**
     * Copies every query parameter into a Bundle as a string, e.g. "p?x=1&y=2" gives x="1", y="2";
     * returns null when there are no parameters or parsing throws.
     */
    public static Bundle buildBundle(String h5) {
        Bundle b = null;
        try {
            Uri uri = Uri.parse(h5);
            Set<String> names = uri.getQueryParameterNames();
            if (names != null && !names.isEmpty()) {
                b = new Bundle();
                for (String s : names) {
                    b.putString(s, uri.getQueryParameter(s));
                }
            }
        } catch (Exception e) {
        }

        return b;
    }

    @Override
    public void onLost(Context context, Postcard postcard) {
        String h5 = AppContext.getInstance().getCcsManager().getH5Url(postcard.getPath());
        if (h5 != null && !h5.trim().isEmpty()) {
            // When the looked-up URL equals the path, it has no extra parameters to merge.
            if (!TextUtils.equals(h5, postcard.getPath())) {
                Bundle b = buildBundle(h5);
                if (b != null && !b.isEmpty()) {
                    postcard.with(b);
                }
            }
        } else {
            h5 = postcard.getPath();
        }
        H5IntentBuilder builder = new H5IntentBuilder();
        builder.setUrl(h5);
        Intent intent = new Intent(context.getPackageName() + ".action.ACTION_H5");
        Bundle configBundle = builder.toBundle();
        // Extras are added after the builder's bundle, so a key present in both keeps the
        // postcard's value.
        if (postcard.getExtras() != null) {
            configBundle.putAll(postcard.getExtras());
        }
        intent.putExtras(configBundle);
        if (context instanceof Activity) {
            ContextCompat.startActivity(context, intent, postcard.getOptionsBundle());
        } else {
            // Starting an activity from a non-Activity context requires a new task; the options
            // bundle is used only in the Activity branch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void init(Context context) {
    }
}
