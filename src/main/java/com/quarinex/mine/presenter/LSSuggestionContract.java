/*
 * Declares a suggestion screen contract with a plain base view and one action that submits
 * suggestion text.
 */
package com.quarinex.mine.presenter;

import com.quarinex.common.base.BSBaseView;

public interface LSSuggestionContract {

    public interface View extends BSBaseView {

    }

    public interface SuggestionActions {
        void submitSuggestion(String suggestion);
    }
}
