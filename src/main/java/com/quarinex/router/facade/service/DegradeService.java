package com.quarinex.router.facade.service;

import android.content.Context;

import com.quarinex.router.facade.Postcard;
import com.quarinex.router.facade.template.IProvider;

/**
 * Takes the paths that no route matches, when the caller gave no NavCallback.
 */
public interface DegradeService extends IProvider {
    void onLost(Context context, Postcard postcard);
}
