/*
 * Joins the base MVP view and DialogView into one view type.
 */
package com.quarinex.common.base;

import com.quarinex.basic.base.mvp.ExBaseView;

import ui.dialog.DialogView;

public interface BSBaseView extends ExBaseView, DialogView {
}
