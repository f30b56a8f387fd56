/*
 * H5 fragment with status bar control whose name is its fully qualified class name.
 */
package com.quarinex.basic.base.mvp;

import com.quarinex.component.h5.KidH5Fragment;

import app.base.StatusBarController;

public class ParentBaseH5Fragment extends KidH5Fragment implements StatusBarController {

    public String getFragmentName() {
        return getClass().getName();
    }
}
