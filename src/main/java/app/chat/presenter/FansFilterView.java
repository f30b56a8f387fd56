/*
 * Callbacks FansFilterPresenter uses to deliver either the filter conditions or an error.
 */
package app.chat.presenter;

import app.mvp.MvpView;
import chat.model.ConditionItem;

import java.util.List;

public interface FansFilterView extends MvpView {

    void showFilterConfig(List<ConditionItem> list);

    void showFilterError();
}
